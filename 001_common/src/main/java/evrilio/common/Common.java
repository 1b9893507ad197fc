package evrilio.common;

/**
 * Start, logging and end of the applications.
 */
public final class Common {

    private static Logger logger = new Logger(Common.class.getName());

    /**
     * Logs every exception that no code caught.
     */
    public static final Thread.UncaughtExceptionHandler DEFAULT_UNCAUGHT_EXCEPTION_HANDLER = (thread, throwable) -> Common.getLogger().error(throwable, null);

    private Common() {
    }

    /**
     * Names the logger after the application and logs its start.
     */
    public static void init(String appName, String version) {
        Common.logger = new Logger(appName);
        Common.logger.info(appName + " v" + version + " started");
    }

    public static Logger getLogger() {
        return Common.logger;
    }

    /**
     * Releases the licence session, then ends the process with the given status.
     */
    public static void exit(int status) {
        DllLink.logout();
        System.exit(status);
    }
}
