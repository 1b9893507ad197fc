package evrilio.common;

import java.awt.Component;
import java.util.logging.Level;

/**
 * The logger of the application, given by {@link Common#getLogger()}.
 */
public class Logger {

    private final java.util.logging.Logger logger;

    Logger(String name) {
        this.logger = java.util.logging.Logger.getLogger(name);
    }

    public void info(String message) {
        this.logger.info(message);
    }

    public void debug(String message) {
        this.logger.fine(message);
    }

    /**
     * Logs an error that happened while the given component was in use.
     */
    public void error(Throwable throwable, Component component) {
        this.logger.log(Level.SEVERE, throwable.toString() + (component == null ? "" : " (" + component.getName() + ")"), throwable);
    }
}
