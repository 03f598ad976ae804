/*
 * Holds the state of one download. The id, source url, save directory and file name are fixed at
 * construction. The total size, completed size and status can be changed later through their
 * setters.
 */
package unnamed;

/**
 * The stored state of one download.
 */
public class DownloadRecord {
    private final String downloadId;
    private long totalSize;
    private long completedSize;
    private final String url;
    private final String saveDirPath;
    private final String fileName;
    private int status;

    /**
     * The constructor takes every field, including the sizes and status, so a record built from
     * stored values keeps its saved progress and status.
     */
    public DownloadRecord(String downloadId, long totalSize, long completedSize, String url, String saveDirPath,
                          String fileName, int status) {
        this.downloadId = downloadId;
        this.totalSize = totalSize;
        this.completedSize = completedSize;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.status = status;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
