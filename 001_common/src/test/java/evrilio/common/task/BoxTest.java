/*
 * Checks how a Box measures nested contents, and which box getBoxAt returns for points inside and
 * just outside a nested box. Blocks of fixed size that paint nothing keep the sizes exact.
 */
package evrilio.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;

import org.junit.Test;

public class BoxTest {

    private static Content block(int width, int height) {
        return new Content() {
            @Override
            public Dimension getDimensions(FontRenderContext fontRenderContext) {
                return new Dimension(width, height);
            }

            @Override
            public void paint(Graphics2D g2d, Point cursor) {
            }
        };
    }

    @Test
    public void nestedBoxesAreMeasuredAndHitTestedWithTheirMargins() {
        FontRenderContext fontRenderContext = new FontRenderContext(null, false, false);
        Box inner = new Box(Color.GREEN, null);
        inner.add(block(60, 30));
        Box outer = new Box(Color.BLUE, null);
        outer.add(block(100, 20));
        outer.add(inner);
        // The 60x30 content grows to 88x58, which is 28 pixels more in each direction.
        assertEquals(new Dimension(88, 58), inner.getDimensions(fontRenderContext));
        // The width is the wider content, 100, plus 28. The heights 20 + 58 = 78 grow by 42 to
        // 120.
        assertEquals(new Dimension(128, 120), outer.getDimensions(fontRenderContext));

        // Painted at (10, 10), the inner box spans x 24..111 and y 58..115.
        Point cursor = new Point(10, 10);
        assertSame(inner, outer.getBoxAt(new Point(24, 58), cursor, fontRenderContext));
        assertSame(inner, outer.getBoxAt(new Point(40, 75), cursor, fontRenderContext));
        assertSame(outer, outer.getBoxAt(new Point(40, 40), cursor, fontRenderContext));
        // y 116 is one pixel below the inner box's last row, 115, so the outer box is the one hit.
        assertSame(outer, outer.getBoxAt(new Point(24, 116), cursor, fontRenderContext));
    }
}
