/*
 * Writes a debug line with the dialog's title each time the dialog is shown. Hiding it passes
 * straight to JDialog.
 */
package evrilio.common;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * A dialog that logs its opening.
 */
public class LoggedDialog extends JDialog {

    public LoggedDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    @Override
    public void setVisible(boolean visible) {
        // Only showing is logged, and the line is written before super.setVisible, so a modal
        // dialog is logged before that call blocks.
        if (visible) {
            Common.getLogger().debug("Ouverture du dialogue : " + getTitle());
        }
        super.setVisible(visible);
    }
}
