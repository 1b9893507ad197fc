package evrilio.common;

import java.awt.Color;

/**
 * Small helpers shared by the applications.
 */
public class Tools {

    /**
     * Returns the color with the given opacity, in thousandths of full opacity: 1000 is opaque and
     * 433 gives an alpha of 110.
     */
    public static Color getAlphaizedColor(Color color, int opacity) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.round(opacity * 255f / 1000f));
    }

    /**
     * Returns the message as plain text: line breaks become spaces and the other HTML tags are
     * removed.
     */
    public static String convertToPretty(String message) {
        return message.replaceAll("(?i)<br\\s*/?>", " ").replaceAll("<[^>]*>", "").trim();
    }
}
