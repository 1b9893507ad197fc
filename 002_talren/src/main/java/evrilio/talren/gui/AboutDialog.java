/*
 * Shows the modal about box: a fixed-size image panel carrying an HTML label with product, user,
 * machine, OS and Java details, and a close button. The title and version line carry a suffix from
 * getSuppl, based on the launcher's last good version type. Clicking anywhere on the panel opens
 * the configured website in the desktop browser.
 */
package evrilio.talren.gui;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.URI;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import evrilio.common.LoggedDialog;
import evrilio.common.PanelImage;
import evrilio.common.Resource;
import evrilio.talren.business.VersionType;
import evrilio.talren.file.Config;
import evrilio.talren.gui.image.Image;

/**
 * Dialog for about box
 *
 */
public class AboutDialog extends LoggedDialog {

	/**
	 * Constructor
	 */
	public AboutDialog() {
		// getSuppl is static because it is called inside the super(...) arguments, before the
		// instance exists.
		super(MainFrame.getMainFrame(), Resource.getLabel("a_propos_de") + " Talren" + getSuppl() + " v6.2.20", true);
		// background image and panel
		JPanel jpFond = new PanelImage(Image.getImage("talren_about.png"));
		// A null layout means every child must be positioned with setBounds, as the label and
		// button are below.
		jpFond.setLayout(null);
		jpFond.setPreferredSize(new Dimension(450, 460));

		// system properties
		Properties systemProperties = System.getProperties();
		String systemName;
		try {
			// If the local host name cannot be resolved, "?" is shown instead.
			systemName = InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			systemName = "?";
		}

		// information area
		String text = "<html>" + Resource.getLabel("contenu_a_propos") + "<br/><br/>";
		text += Resource.getLabel("nom_utilisateur") + " : " + systemProperties.getProperty("user.name") + "<br/>";
		text += Resource.getLabel("nom_machine") + " : " + systemName + "<br/>";
		text += Resource.getLabel("version_systeme") + " : " + systemProperties.getProperty("os.name") + "<br/>";
		text += Resource.getLabel("version_java") + " : " + systemProperties.getProperty("java.version") + " " + System.getProperty("sun.arch.data.model") + " bits<br/>";
		text += Resource.getLabel("version_talren") + " : 6.2.20" + getSuppl() + "<br/>";
		text += Resource.getLabel("version_tscommon") + " : 2.6.3<br/><br/>";
		text += Resource.getLabel("contenu_iddn") + "<br/>";
		text += "</html>";
		JLabel jlTexte = new JLabel(text);
		jlTexte.setBounds(10, 60, 430, 310);
		jpFond.add(jlTexte);

		// button
		JButton closeButton = new JButton(Resource.getLabel("fermer"));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				dispose();
			}
		});
		closeButton.setBounds(185, 420, 70, 20);
		// Restores the normal cursor on the button, which would otherwise take the hand cursor set
		// on the panel.
		closeButton.setCursor(Cursor.getDefaultCursor());
		jpFond.add(closeButton);

		// handle association to the site
		jpFond.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jpFond.setToolTipText(Resource.getLabel("naviguer_site"));
		// Failures to open the browser, such as an unsupported desktop or a malformed address, are
		// only printed to the error stream.
		jpFond.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					Desktop.getDesktop().browse(new URI(Config.getConfig().getWebsiteURL()));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// all set
		setContentPane(jpFond);
		setSize(450, 480);
		setResizable(false);
		setLocationRelativeTo(MainFrame.getMainFrame());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// The dialog is modal, so this call blocks the constructor until the dialog is closed.
		setVisible(true);
	}

	/**
	 * Returns the additional string that describes the version type used
	 *
	 * @return the additional string that describes the version type used
	 */
	private static String getSuppl() {
		// Other version types keep the empty string, so nothing is appended; the demonstration
		// suffix is used when no good version type is known (null).
		String suppl = "";
		if (Launcher.getLastGoodVersionType() == VersionType.LT) {
			suppl = " " + VersionType.LT.toString();
		} else if (Launcher.getLastGoodVersionType() == VersionType.COMPLETE_WITH_WALL) {
			suppl = " + " + Resource.getLabel("mur");
		} else if (Launcher.getLastGoodVersionType() == VersionType.EVALUATION) {
			suppl = " (" + VersionType.EVALUATION.toString() + ")";
		} else if (Launcher.getLastGoodVersionType() == null) {
			suppl = " (" + Resource.getLabel("demonstration") + ")";
		}

		return suppl;
	}
}
