/*
 * Finds a download task by id and attaches listeners to tasks.
 */
package unnamed;

public interface DownloadManager {
    DownloadTask getTask(String newsId);
    DownloadTask attachListener(DownloadTask task, DownloadListener listener);
}
