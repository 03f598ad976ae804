/*
 * Callbacks for each stage of a download task. onProgress receives the error codes a task reports.
 */
package unnamed;

public interface DownloadListener {
    void onStart(DownloadTask entity);
    void onProgress(DownloadTask entity, int errorCode);
    void onConnecting(DownloadTask entity);
    void onDownloading(DownloadTask entity);
    void onCancelled(DownloadTask entity);
    void onDeleted(DownloadTask entity);
    void onCompleted(DownloadTask entity);
}
