/*
 * Runs the command-line explorer three times on one container that holds calcul.txt: once with an
 * output file path, once with an existing directory and once with an absent entry name. The first
 * two runs must reproduce the stored bytes exactly. The third must create no file.
 */
package evrilio.common.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResultContainerExploratorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void extractsAnEntryIntoAFileOrADirectoryAndNothingForAnAbsentEntry() throws Exception {
        // The UTF-8 text has accented characters and is compared byte for byte after extraction.
        byte[] bytes = "Coefficient de sécurité : 1,52".getBytes(StandardCharsets.UTF_8);
        File source = this.folder.newFile("calcul.txt");
        Files.write(source.toPath(), bytes);
        File containerFile = new File(this.folder.getRoot(), "projet.t6r");
        ResultContainer resultContainer = new ResultContainer(containerFile);
        resultContainer.storeFile("calcul.txt", source);
        // The container is closed before main runs, so the explorer opens the file on its own.
        resultContainer.close();
        String container = containerFile.getPath();

        File file = new File(this.folder.getRoot(), "copie.txt");
        ResultContainerExplorator.main(new String[]{container, "calcul.txt", file.getPath()});
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));

        File directory = this.folder.newFolder("sortie");
        // Given a directory, the expected output is a file inside it named after the entry.
        ResultContainerExplorator.main(new String[]{container, "calcul.txt", directory.getPath()});
        assertArrayEquals(bytes, Files.readAllBytes(new File(directory, "calcul.txt").toPath()));

        File absent = new File(this.folder.getRoot(), "absent.txt");
        ResultContainerExplorator.main(new String[]{container, "absent.txt", absent.getPath()});
        assertFalse(absent.exists());
    }
}
