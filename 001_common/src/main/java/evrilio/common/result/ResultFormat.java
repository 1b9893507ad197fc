package evrilio.common.result;

/**
 * The format of the result containers: its version, and the software extension and version that
 * each new container records in its header. Set them before any container is opened.
 */
public final class ResultFormat {

    public static final int FORMAT_VERSION = 1;
    private static String softwareExtension = "";
    private static String softwareVersion = "";

    private ResultFormat() {
    }

    public static String getSoftwareExtension() {
        return ResultFormat.softwareExtension;
    }

    public static void setSoftwareExtension(String softwareExtension) {
        ResultFormat.softwareExtension = softwareExtension;
    }

    public static String getSoftwareVersion() {
        return ResultFormat.softwareVersion;
    }

    public static void setSoftwareVersion(String softwareVersion) {
        ResultFormat.softwareVersion = softwareVersion;
    }
}
