package evrilio.common.task;

/**
 * One step of the work that a task dialog runs, with the name that the dialog shows.
 */
public abstract class Task {

    private final String name;

    protected Task(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Does the work of the task. An exception fails the task, and the tasks after it don't run.
     */
    public abstract void perform(Whiteboard whiteboard) throws Exception;
}
