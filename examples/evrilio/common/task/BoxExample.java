/*
 * Measures a nested box tree with a font render context from a throwaway image, then hit-tests a
 * point and selects the box found. Only then does it size the real image from the measured
 * dimensions and paint the tree, so the PNG shows the state after selection. Hit-test and paint
 * share the origin (10, 10), keeping click and drawing in the same coordinates.
 */
package evrilio.common.task;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Builds a box holding boxes, paints it into a PNG, finds the box under a point and selects it,
 * as the panel that hosts the boxes would. Argument: the PNG path (box-example.png by default).
 */
public class BoxExample {

    /**
     * A line of text, the leaf content of the example.
     */
    private static class Label implements Content {

        /**
         * One font serves both measuring and drawing, so measured sizes match the painted text.
         */
        private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
        private final String text;

        Label(String text) {
            this.text = text;
        }

        @Override
        public Dimension getDimensions(FontRenderContext fontRenderContext) {
            Rectangle2D bounds = Label.FONT.getStringBounds(this.text, fontRenderContext);
            // Rounding up keeps fractional text extents from being cut, e.g. a width of 41.2
            // becomes 42.
            return new Dimension((int) Math.ceil(bounds.getWidth()), (int) Math.ceil(bounds.getHeight()));
        }

        @Override
        public void paint(Graphics2D g2d, Point cursor) {
            g2d.setColor(Color.BLACK);
            g2d.setFont(Label.FONT);
            // drawString places text by its baseline, so adding the ascent makes the cursor the
            // text's top-left corner.
            g2d.drawString(this.text, cursor.x, cursor.y + Label.FONT.getLineMetrics(this.text, g2d.getFontRenderContext()).getAscent());
        }
    }

    private static Box box(Color color, String name, Content... contents) {
        // The action captures the name and prints it only when the action is called.
        Box box = new Box(color, selectedBox -> System.out.println("Boîte sélectionnée : " + name));
        // The label is added before the children, so each box's name comes first among its
        // contents.
        box.add(new Label(name));
        for (Content content : contents) {
            box.add(content);
        }
        return box;
    }

    public static void main(String[] args) throws IOException {
        Box calculation = box(Color.ORANGE, "Calcul");
        Box outer = box(Color.BLUE, "Projet", box(Color.GREEN, "Données"), box(Color.GRAY, "Phase 1", calculation));
        // A 1x1 image suffices here because only its font render context is needed for measuring.
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = image.createGraphics();
        FontRenderContext fontRenderContext = g2d.getFontRenderContext();
        Dimension dimensions = outer.getDimensions(fontRenderContext);
        System.out.println("Dimensions : " + dimensions.width + " x " + dimensions.height);
        // The host panel hit-tests a click and selects the box under it.
        Point click = new Point(50, dimensions.height - 30);
        Box found = outer.getBoxAt(click, new Point(10, 10), fontRenderContext);
        found.setSelected(true);
        found.getBoxSelectionAction().boxSelected(found);
        // The 20 extra pixels give a 10-pixel margin on each side of the origin, e.g. 300 x 200
        // becomes 320 x 220.
        image = new BufferedImage(dimensions.width + 20, dimensions.height + 20, BufferedImage.TYPE_INT_ARGB);
        g2d = image.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(Color.WHITE);
        // An ARGB image starts fully transparent, so it is filled with white first.
        g2d.fillRect(0, 0, image.getWidth(), image.getHeight());
        outer.paint(g2d, new Point(10, 10));
        g2d.setColor(Color.BLACK);
        // A 6-pixel dot centered on the click marks the tested point.
        g2d.fillOval(click.x - 3, click.y - 3, 6, 6);
        File png = new File(args.length > 0 ? args[0] : "box-example.png");
        ImageIO.write(image, "png", png);
        System.out.println("Image : " + png.getAbsolutePath());
    }
}
