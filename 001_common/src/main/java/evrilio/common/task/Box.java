/*
 * Draws a selectable box with rounded corners, filled with a translucent version of its color,
 * holding its contents in a vertical stack. getDimensions, paint and getBoxAt walk the contents
 * with the same 14-pixel padding and gaps, so the area found by hit testing lines up with what is
 * drawn. getBoxAt descends into nested containers to find the innermost box under a point.
 * Selection is only a flag that adds a dashed red outline.
 */
package evrilio.common.task;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;

import evrilio.common.Tools;

public class Box extends Container {

    private final BoxSelectionAction boxSelectionAction;
    private Color color;
    private boolean selected;
    private static final int CORNER_DIAMETER = 20;
    private static final int GRADIENT_STEP_COUNT = 1;

    public Box(Color color, BoxSelectionAction boxSelectionAction) {
        super();
        this.boxSelectionAction = boxSelectionAction;
        this.color = color;
        this.selected = false;
    }

    public BoxSelectionAction getBoxSelectionAction() {
        return this.boxSelectionAction;
    }

    public Color getColor() {
        return this.color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public Dimension getDimensions(FontRenderContext fontRenderContext) {
        // Height starts with the 14-pixel top padding and gains each content's height plus a
        // 14-pixel gap; width is the widest content plus 14 on each side. Two contents of 100x20
        // and 60x30 give 128x92.
        int width = 0;
        int height = 14;
        Dimension dimensions;
        for (Content content : this.getContents()) {
            dimensions = content.getDimensions(fontRenderContext);
            if (dimensions.width > width) {
                width = dimensions.width;
            }
            height = height + dimensions.height + 14;
        }
        width = width + (2 * 14);
        return new Dimension(width, height);
    }

    @Override
    public void paint(Graphics2D g2d, Point cursor) {
        Dimension dimensions = this.getDimensions(g2d.getFontRenderContext());
        // With a step count of 1 this runs once with i = 0, filling exactly at the cursor with
        // width and height one pixel smaller than measured.
        for (int i = 0; i < Box.GRADIENT_STEP_COUNT; i++) {
            g2d.setColor(Tools.getAlphaizedColor(this.color, 433));
            g2d.fillRoundRect(cursor.x - i, cursor.y - i, dimensions.width + (2 * i) - 1, dimensions.height + (2 * i) - 1, Box.CORNER_DIAMETER, Box.CORNER_DIAMETER);
        }
        if (this.selected) {
            g2d.setColor(Color.RED);
            g2d.setStroke(new BasicStroke(2.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1.0F, new float[]{8, 5}, 0));
            g2d.drawRoundRect(cursor.x, cursor.y, dimensions.width, dimensions.height, Box.CORNER_DIAMETER, Box.CORNER_DIAMETER);
        }
        // These offsets must stay the same as in getDimensions and getBoxAt, or clicks would
        // resolve to the wrong content.
        int y = 14;
        for (Content content : this.getContents()) {
            content.paint(g2d, new Point(cursor.x + 14, cursor.y + y));
            y = y + content.getDimensions(g2d.getFontRenderContext()).height + 14;
        }
    }

    @Override
    protected Box getBoxAt(Point point, Point cursor, FontRenderContext fontRenderContext) {
        Dimension dimensions;
        int y = 14;
        for (Content content : this.getContents()) {
            dimensions = content.getDimensions(fontRenderContext);
            if (new Rectangle(cursor.x + 14, cursor.y + y, dimensions.width, dimensions.height).contains(point) && (content instanceof Container)) {
                return ((Container) content).getBoxAt(point, new Point(cursor.x + 14, cursor.y + y), fontRenderContext);
            }
            y = y + dimensions.height + 14;
        }
        return this;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
