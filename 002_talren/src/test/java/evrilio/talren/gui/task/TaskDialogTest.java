/*
 * Runs three tasks through a dialog that always closes, with the second one throwing, and checks
 * from the recorded names that the third never ran.
 */
package evrilio.talren.gui.task;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import evrilio.common.task.EndMode;
import evrilio.common.task.Task;
import evrilio.common.task.Whiteboard;

/**
 * The run of a task dialog's tasks.
 */
public class TaskDialogTest {

	private static Task task(String name, List<String> performed, boolean failing) {
		return new Task(name) {
			@Override
			public void perform(Whiteboard whiteboard) throws Exception {
				performed.add(name);
				if (failing) {
					throw new IOException("échec");
				}
			}
		};
	}

	@Test
	public void failingTaskStopsTheNextOnesAndTheDialogCloses() {
		// The names are added on the dialog's worker thread, so the list must be thread-safe; the
		// constructor returns only once the modal dialog has closed, so the list is complete when
		// checked.
		List<String> performed = new CopyOnWriteArrayList<>();
		new TaskDialog(EndMode.ALWAYS_CLOSE, task("1", performed, false), task("2", performed, true), task("3", performed, false));
		assertEquals(List.of("1", "2"), performed);
	}
}
