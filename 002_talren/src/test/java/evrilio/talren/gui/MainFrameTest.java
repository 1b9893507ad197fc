/*
 * Opens a copy of the classic example through the main window and expects no messages and a
 * non-null project with stages. It then overwrites the same file with plain text and expects one
 * opening message and a null project.
 */
package evrilio.talren.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

import evrilio.common.Sequence;
import evrilio.talren.business.ProjectUtils;

/**
 * Opening of project files by the main window.
 */
public class MainFrameTest {

	@Test
	public void exampleOpensAndBrokenFileLeavesNullProject() throws Exception {
		MainFrame mainFrame = new MainFrame();
		File file = File.createTempFile("projet", ".t6p");
		file.deleteOnExit();
		Files.copy(new File("../examples/classic.t6p").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		assertTrue(mainFrame.openProject(file, true).isEmpty());
		assertFalse(ProjectUtils.getProject().isNull());
		assertFalse(ProjectUtils.getProject().getStages().isEmpty());
		// Lets the background result loading of the first project end before another file is
		// opened over it.
		while (!mainFrame.getBackgroundResultLoader().hasTerminated()) {
			Thread.sleep(10);
		}

		Files.writeString(file.toPath(), "pas un projet");
		Sequence<OpeningMessage> messages = mainFrame.openProject(file, true);
		assertEquals(1, messages.size());
		assertTrue(ProjectUtils.getProject().isNull());
	}
}
