package evrilio.common.task;

/**
 * What the tasks of one task dialog share while they run.
 */
public class Whiteboard {
}
