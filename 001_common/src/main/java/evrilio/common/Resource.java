package evrilio.common;

import java.util.ResourceBundle;

/**
 * The labels of the user interface, read from the bundle "labels".
 */
public class Resource {

    private static final ResourceBundle LABELS = ResourceBundle.getBundle("labels");

    public static String getLabel(String key) {
        return Resource.LABELS.getString(key);
    }
}
