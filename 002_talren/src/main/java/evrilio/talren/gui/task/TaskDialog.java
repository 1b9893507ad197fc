package evrilio.talren.gui.task;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import evrilio.common.Common;
import evrilio.common.task.EndMode;
import evrilio.common.task.Task;
import evrilio.common.task.Whiteboard;
import evrilio.talren.gui.MainFrame;

/**
 * A modal dialog that runs its tasks in order on a worker thread, sharing one whiteboard, and
 * shows the name of the running task. A task that fails is logged and stops those after it. The
 * constructor returns once the dialog is closed.
 */
public class TaskDialog extends JDialog {

	private final JLabel label = new JLabel(" ", JLabel.CENTER);

	public TaskDialog(EndMode endMode, Task... tasks) {
		super(MainFrame.getMainFrame(), "Calcul en cours", true);
		this.setContentPane(this.label);
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setSize(420, 100);
		this.setLocationRelativeTo(this.getOwner());
		// The worker starts once the dialog is shown, so it can't close the dialog before that.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				new Thread(() -> TaskDialog.this.run(endMode, tasks), "TaskDialog").start();
			}
		});
		this.setVisible(true);
	}

	private void run(EndMode endMode, Task[] tasks) {
		try {
			Whiteboard whiteboard = new Whiteboard();
			for (Task task : tasks) {
				SwingUtilities.invokeLater(() -> this.label.setText(task.getName()));
				task.perform(whiteboard);
			}
		} catch (Exception ex) {
			Common.getLogger().error(ex, this);
		} finally {
			if (endMode == EndMode.ALWAYS_CLOSE) {
				SwingUtilities.invokeLater(this::dispose);
			}
		}
	}
}
