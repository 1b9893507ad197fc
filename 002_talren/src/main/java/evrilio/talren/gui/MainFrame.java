package evrilio.talren.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import evrilio.common.Common;
import evrilio.common.List2;
import evrilio.common.Resource;
import evrilio.common.Sequence;
import evrilio.common.SmartList;
import evrilio.talren.business.Project;
import evrilio.talren.business.ProjectUtils;
import evrilio.talren.file.ProjectFile;

/**
 * The main window; it opens, saves and closes the current project.
 */
public class MainFrame extends JFrame {

	private static MainFrame mainFrame;

	private BackgroundResultLoader backgroundResultLoader;

	public MainFrame() {
		MainFrame.mainFrame = this;
		JMenu helpMenu = new JMenu(Resource.getLabel("aide"));
		JMenuItem aboutItem = new JMenuItem(Resource.getLabel("a_propos_de") + "...");
		aboutItem.addActionListener(e -> new AboutDialog());
		helpMenu.add(aboutItem);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				Common.exit(0);
			}
		});
		setSize(800, 600);
		setLocationRelativeTo(null);
		updateTitle();
	}

	/**
	 * @return the main window, or null before it is created
	 */
	public static MainFrame getMainFrame() {
		return MainFrame.mainFrame;
	}

	/**
	 * Reads the project file into the current project and starts loading its stored results. A
	 * file that can't be read gives one message with the reason and leaves the null project.
	 *
	 * @param file the project file
	 * @param silent true to only return the messages (batch calculation); false to show them too
	 * @return the opening messages
	 */
	public Sequence<OpeningMessage> openProject(File file, boolean silent) {
		List2<OpeningMessage> messages = new SmartList<>();
		try {
			ProjectUtils.setProject(ProjectFile.read(file));
			this.backgroundResultLoader = new BackgroundResultLoader(ProjectUtils.getProject());
			this.backgroundResultLoader.start();
		} catch (IOException e) {
			ProjectUtils.setProject(Project.NULL_PROJECT);
			messages.add(new OpeningMessage(e.getMessage()));
		}
		updateTitle();
		if (!silent) {
			for (OpeningMessage message : messages) {
				JOptionPane.showMessageDialog(this, message.getMessage());
			}
		}
		return messages;
	}

	/**
	 * @return the loader started by the last opening of a project
	 */
	public BackgroundResultLoader getBackgroundResultLoader() {
		return this.backgroundResultLoader;
	}

	/**
	 * Writes the current project to its file.
	 */
	public void saveProject() throws IOException {
		ProjectFile.write(ProjectUtils.getProject(), ProjectUtils.getProject().getFile());
	}

	/**
	 * Leaves the null project as the current project.
	 */
	public void closeProject() {
		ProjectUtils.setProject(Project.NULL_PROJECT);
		updateTitle();
	}

	private void updateTitle() {
		Project project = ProjectUtils.getProject();
		setTitle(Resource.getLabel("version_talren") + " 6.2.20" + (project.isNull() ? "" : " - " + project.getFile().getName()));
	}
}
