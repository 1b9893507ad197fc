package evrilio.common.result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import evrilio.common.Sequence;
import evrilio.common.SmartList;

/**
 * A result container: one binary file that holds a header, then records, each a stored file or an
 * empty space.
 * <p>
 * The header is the format version (int), then the software extension and version (modified
 * UTF-8). A record is its kind (byte: 1 file, 0 empty space), the content size (long), the storage
 * method (byte: 0 stored, 1 deflated), the original size (long), the length of the name (int) and
 * the name in UTF-8, then the content. An empty space keeps the bytes of the file it replaced.
 */
public class ResultContainer {

    private static final int FILE = 1;
    private static final int EMPTY_SPACE = 0;
    // Kind, content size, storage method, original size and name length.
    private static final int FIXED_HEADER_SIZE = 1 + 8 + 1 + 8 + 4;
    private final File file;
    private final RandomAccessFile randomAccessFile;
    private final int formatVersion;
    private final String softwareExtension;
    private final String softwareVersion;
    private final SmartList<ResultRecord> resultRecords = new SmartList<>();

    /**
     * Opens the container, or creates it with the header of {@link ResultFormat} when the file is
     * missing.
     */
    public ResultContainer(File file) throws IOException {
        this.file = file;
        boolean exists = file.exists();
        this.randomAccessFile = new RandomAccessFile(file, "rw");
        if (!exists) {
            this.randomAccessFile.writeInt(ResultFormat.FORMAT_VERSION);
            this.randomAccessFile.writeUTF(ResultFormat.getSoftwareExtension());
            this.randomAccessFile.writeUTF(ResultFormat.getSoftwareVersion());
            this.randomAccessFile.seek(0);
        }
        this.formatVersion = this.randomAccessFile.readInt();
        this.softwareExtension = this.randomAccessFile.readUTF();
        this.softwareVersion = this.randomAccessFile.readUTF();
        long position = this.randomAccessFile.getFilePointer();
        while (position < this.randomAccessFile.length()) {
            this.randomAccessFile.seek(position);
            int kind = this.randomAccessFile.readByte();
            long contentSize = this.randomAccessFile.readLong();
            int storageMethod = this.randomAccessFile.readByte();
            long originalFileSize = this.randomAccessFile.readLong();
            byte[] name = new byte[this.randomAccessFile.readInt()];
            this.randomAccessFile.readFully(name);
            long headerSize = ResultContainer.FIXED_HEADER_SIZE + name.length;
            if (kind == ResultContainer.FILE) {
                this.resultRecords.add(new ResultFile(position, new String(name, StandardCharsets.UTF_8), storageMethod, originalFileSize, headerSize, contentSize));
            } else {
                this.resultRecords.add(new ResultEmptySpace(headerSize + contentSize));
            }
            position = position + headerSize + contentSize;
        }
    }

    /**
     * Stores the file under the name, deflated when that makes it smaller. A file already stored
     * under the name becomes an empty space.
     */
    public void storeFile(String name, File file) throws IOException {
        byte[] original = Files.readAllBytes(file.toPath());
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(deflated)) {
            deflaterOutputStream.write(original);
        }
        int storageMethod = deflated.size() < original.length ? ResultFile.DEFLATED : ResultFile.STORED;
        byte[] content = storageMethod == ResultFile.DEFLATED ? deflated.toByteArray() : original;
        ResultFile oldFile = this.find(name);
        if (oldFile != null) {
            this.randomAccessFile.seek(oldFile.position);
            this.randomAccessFile.writeByte(ResultContainer.EMPTY_SPACE);
            this.resultRecords.set(this.resultRecords.indexOf(oldFile), new ResultEmptySpace(oldFile.getHeaderSize() + oldFile.getContentSize()));
        }
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        long position = this.randomAccessFile.length();
        this.randomAccessFile.seek(position);
        this.randomAccessFile.writeByte(ResultContainer.FILE);
        this.randomAccessFile.writeLong(content.length);
        this.randomAccessFile.writeByte(storageMethod);
        this.randomAccessFile.writeLong(original.length);
        this.randomAccessFile.writeInt(nameBytes.length);
        this.randomAccessFile.write(nameBytes);
        this.randomAccessFile.write(content);
        this.resultRecords.add(new ResultFile(position, name, storageMethod, original.length, ResultContainer.FIXED_HEADER_SIZE + nameBytes.length, content.length));
    }

    public boolean fileExists(String name) {
        return this.find(name) != null;
    }

    /**
     * Returns the original content of the file stored under the name.
     *
     * @throws FileNotFoundException when no file is stored under the name
     */
    public InputStream getFileInputStream(String name) throws IOException {
        ResultFile resultFile = this.find(name);
        if (resultFile == null) {
            throw new FileNotFoundException(name);
        }
        byte[] content = new byte[(int) resultFile.getContentSize()];
        this.randomAccessFile.seek(resultFile.position + resultFile.getHeaderSize());
        this.randomAccessFile.readFully(content);
        InputStream inputStream = new ByteArrayInputStream(content);
        return resultFile.storageMethod == ResultFile.DEFLATED ? new InflaterInputStream(inputStream) : inputStream;
    }

    private ResultFile find(String name) {
        for (ResultRecord resultRecord : this.resultRecords) {
            if (resultRecord instanceof ResultFile && ((ResultFile) resultRecord).getFileName().equals(name)) {
                return (ResultFile) resultRecord;
            }
        }
        return null;
    }

    public void close() throws IOException {
        this.randomAccessFile.close();
    }

    public String getAbsoluteStorePath() {
        return this.file.getAbsolutePath();
    }

    public long length() {
        return this.file.length();
    }

    public int getFormatVersion() {
        return this.formatVersion;
    }

    public String getSoftwareExtension() {
        return this.softwareExtension;
    }

    public String getSoftwareVersion() {
        return this.softwareVersion;
    }

    public int getRecordCount() {
        return this.resultRecords.size();
    }

    public Sequence<ResultRecord> getResultRecords() {
        return this.resultRecords;
    }
}
