/*
 * Checks a result container against temporary files: what a reopened container reads back from its
 * header and records, when content is deflated, and how an absent name fails. The inputs come from
 * the file helper, and entries are read back through the read helper.
 */
package evrilio.common.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResultContainerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new file under the temporary root.
     */
    private File file(String name, String content) throws IOException {
        File file = new File(this.folder.getRoot(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * getFileInputStream already inflates deflated entries, so the string is the original text
     * whatever the storage method.
     */
    private static String read(ResultContainer resultContainer, String name) throws IOException {
        return new String(resultContainer.getFileInputStream(name).readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void reopenedContainerListsHeaderFilesAndTheEmptySpaceOfAReplacedFile() throws IOException {
        // These static values are written only when the container file is created, so they must be
        // set before the constructor below.
        ResultFormat.setSoftwareExtension("t6p");
        ResultFormat.setSoftwareVersion("6.2.20");
        File containerFile = new File(this.folder.getRoot(), "projet.t6r");
        ResultContainer resultContainer = new ResultContainer(containerFile);
        resultContainer.storeFile("situation.res", this.file("a", "ancien"));
        resultContainer.storeFile("tranches.bin", this.file("b", "xy"));
        // Storing situation.res again turns record 0 into an empty space in place and appends the
        // new content as record 2.
        resultContainer.storeFile("situation.res", this.file("c", "nouveau"));
        resultContainer.close();

        resultContainer = new ResultContainer(containerFile);
        assertEquals(containerFile.getAbsolutePath(), resultContainer.getAbsoluteStorePath());
        assertEquals(containerFile.length(), resultContainer.length());
        assertEquals(ResultFormat.FORMAT_VERSION, resultContainer.getFormatVersion());
        assertEquals("t6p", resultContainer.getSoftwareExtension());
        assertEquals("6.2.20", resultContainer.getSoftwareVersion());
        // Two files and one empty space: the replaced entry still counts as a record.
        assertEquals(3, resultContainer.getRecordCount());
        // The old record keeps its 22 fixed bytes, its 13-byte name and its 6-byte content.
        assertEquals(22 + 13 + 6, ((ResultEmptySpace) resultContainer.getResultRecords().get(0)).getTotalSize());
        assertEquals("tranches.bin", ((ResultFile) resultContainer.getResultRecords().get(1)).getFileName());
        ResultFile replaced = (ResultFile) resultContainer.getResultRecords().get(2);
        assertEquals("situation.res", replaced.getFileName());
        // The header is the 22 fixed bytes plus the 13-byte UTF-8 name, and the content isn't
        // counted in it.
        assertEquals(22 + 13, replaced.getHeaderSize());
        assertEquals("nouveau", read(resultContainer, "situation.res"));
        resultContainer.close();
    }

    @Test
    public void deflatesOnlyWhenItMakesTheFileSmaller() throws IOException {
        ResultContainer resultContainer = new ResultContainer(new File(this.folder.getRoot(), "projet.t6r"));
        // Eighteen characters repeated 100 times give 1800 repetitive bytes, which deflate to well
        // under a tenth of that.
        String repeated = "0.000 1.000 2.000 ".repeat(100);
        resultContainer.storeFile("grand", this.file("a", repeated));
        // Deflating two bytes yields more than two, so they stay stored and the ratio is 2/2.
        resultContainer.storeFile("petit", this.file("b", "xy"));
        // An empty file is stored as it is, and its ratio takes the zero-size branch, which gives
        // 1.0.
        resultContainer.storeFile("vide", this.file("c", ""));
        ResultFile large = (ResultFile) resultContainer.getResultRecords().get(0);
        ResultFile tiny = (ResultFile) resultContainer.getResultRecords().get(1);
        ResultFile empty = (ResultFile) resultContainer.getResultRecords().get(2);
        assertEquals("deflate", large.getStorageMethod());
        assertTrue(large.getCompressionRatio() < 0.1);
        assertEquals(repeated, read(resultContainer, "grand"));
        assertEquals("stocké", tiny.getStorageMethod());
        assertEquals(1.0, tiny.getCompressionRatio(), 0.0);
        assertEquals("xy", read(resultContainer, "petit"));
        assertEquals(1.0, empty.getCompressionRatio(), 0.0);
        resultContainer.close();
    }

    @Test(expected = FileNotFoundException.class)
    public void anAbsentEntryDoesNotExistAndCannotBeRead() throws IOException {
        ResultContainer resultContainer = new ResultContainer(new File(this.folder.getRoot(), "projet.t6r"));
        resultContainer.storeFile("situation.res", this.file("a", "1"));
        // If this assertion failed, it would raise AssertionError rather than the expected
        // exception, and the test would fail.
        assertFalse(resultContainer.fileExists("autre.res"));
        try {
            resultContainer.getFileInputStream("autre.res");
        } finally {
            resultContainer.close();
        }
    }
}
