package evrilio.talren.gui.image;

import javax.swing.ImageIcon;

/**
 * Gives the images stored next to this class.
 */
public class Image {

	/**
	 * @param resourceName the file name of the image in this package
	 * @return the loaded image
	 */
	public static java.awt.Image getImage(String resourceName) {
		return new ImageIcon(Image.class.getResource(resourceName)).getImage();
	}
}
