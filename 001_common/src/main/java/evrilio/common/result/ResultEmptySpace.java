package evrilio.common.result;

/**
 * The place of a file that was replaced, kept in the container as unused bytes.
 */
public class ResultEmptySpace extends ResultRecord {

    private final long totalSize;

    ResultEmptySpace(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns the size of the whole record, header included.
     */
    public long getTotalSize() {
        return this.totalSize;
    }
}
