package evrilio.common;

/**
 * The bridge to the native protection library, which checks the licence. When the library can't be
 * loaded, every licence check is refused.
 */
public class DllLink {

    private static final boolean LOADED = load();
    private static boolean loggedIn = false;

    private static boolean load() {
        try {
            System.loadLibrary("evrilio_protection");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    private static native String nativeLogin(String product);

    private static native void nativeLogout();

    /**
     * Asks the protection library for a licence of the given product.
     *
     * @return the name of the version type granted, or null when the licence is refused
     */
    public static synchronized String login(String product) {
        if (!LOADED) {
            return null;
        }
        String versionType = nativeLogin(product);
        DllLink.loggedIn = versionType != null;
        return versionType;
    }

    /**
     * Releases the licence session, when there is one.
     */
    public static synchronized void logout() {
        if (DllLink.loggedIn) {
            nativeLogout();
            DllLink.loggedIn = false;
        }
    }
}
