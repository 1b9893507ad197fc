package evrilio.common.task;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;

/**
 * Something that can be measured and painted with its top-left corner at a cursor.
 */
public interface Content {

    Dimension getDimensions(FontRenderContext fontRenderContext);

    void paint(Graphics2D g2d, Point cursor);
}
