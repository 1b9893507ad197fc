package evrilio.common.result;

/**
 * A file stored in a result container, deflated or as it is.
 */
public class ResultFile extends ResultRecord {

    static final int STORED = 0;
    static final int DEFLATED = 1;
    final long position;
    final int storageMethod;
    private final String fileName;
    private final long originalFileSize;
    private final long headerSize;
    private final long contentSize;

    ResultFile(long position, String fileName, int storageMethod, long originalFileSize, long headerSize, long contentSize) {
        this.position = position;
        this.fileName = fileName;
        this.storageMethod = storageMethod;
        this.originalFileSize = originalFileSize;
        this.headerSize = headerSize;
        this.contentSize = contentSize;
    }

    public String getStorageMethod() {
        return this.storageMethod == ResultFile.DEFLATED ? "deflate" : "stocké";
    }

    public String getFileName() {
        return this.fileName;
    }

    public long getOriginalFileSize() {
        return this.originalFileSize;
    }

    public long getHeaderSize() {
        return this.headerSize;
    }

    public long getContentSize() {
        return this.contentSize;
    }

    /**
     * Returns the stored content size over the original size: 0.25 for a file deflated to a
     * quarter, 1.0 for a file stored as it is or empty.
     */
    public double getCompressionRatio() {
        return this.originalFileSize == 0 ? 1.0 : (double) this.contentSize / this.originalFileSize;
    }
}
