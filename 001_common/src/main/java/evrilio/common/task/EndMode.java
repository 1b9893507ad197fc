package evrilio.common.task;

/**
 * What a task dialog does once its tasks have ended.
 */
public enum EndMode {

    /**
     * Closes the dialog whatever happened.
     */
    ALWAYS_CLOSE
}
