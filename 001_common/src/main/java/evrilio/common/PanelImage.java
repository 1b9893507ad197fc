package evrilio.common;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that paints an image over its whole surface.
 */
public class PanelImage extends JPanel {

    private final Image image;

    public PanelImage(Image image) {
        this.image = image;
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        graphics.drawImage(this.image, 0, 0, getWidth(), getHeight(), this);
    }
}
