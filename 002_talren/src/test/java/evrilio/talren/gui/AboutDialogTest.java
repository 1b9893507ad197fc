/*
 * Opens the about dialog on the event thread and finds it among the showing windows. It checks the
 * title, the label text and the close button, then clicks the button and checks that the dialog is
 * disposed.
 */
package evrilio.talren.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The about box of the demonstration case.
 */
public class AboutDialogTest {

	@Test
	public void demonstrationAboutBoxShowsVersionAndUser() throws Exception {
		SwingUtilities.invokeLater(AboutDialog::new);
		AboutDialog dialog = null;
		// Polls up to 500 times every 10 ms, about five seconds, because invokeLater builds the
		// dialog later; if it never shows, dialog stays null and the next line throws.
		for (int i = 0; i < 500 && dialog == null; i++) {
			Thread.sleep(10);
			dialog = (AboutDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof AboutDialog && w.isShowing()).findAny().orElse(null);
		}
		assertTrue(dialog.getTitle().endsWith("(démonstration) v6.2.20"));
		JLabel label = (JLabel) dialog.getContentPane().getComponent(0);
		assertTrue(label.getText().contains(System.getProperty("user.name")));
		assertTrue(label.getText().contains("6.2.20"));
		JButton closeButton = (JButton) dialog.getContentPane().getComponent(1);
		assertTrue(closeButton.getText().equalsIgnoreCase("fermer"));
		SwingUtilities.invokeAndWait(closeButton::doClick);
		assertFalse(dialog.isDisplayable());
	}
}
