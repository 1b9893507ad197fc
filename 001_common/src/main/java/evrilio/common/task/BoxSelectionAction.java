package evrilio.common.task;

/**
 * What a box does when it is selected.
 */
public interface BoxSelectionAction {

    void boxSelected(Box box);
}
