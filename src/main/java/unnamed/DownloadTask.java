/*
 * Downloads one URL into a temp file and renames it to the final file name once it is complete.
 * Progress is resumed from the byte count in a saved record. fromRecord rebuilds a task from a
 * saved record. setDao must be called before run, because run uses the DAO on every path past its
 * first cancel check. run moves the volatile status through prepare, connecting and downloading to
 * a final state, saves the record at each step and calls every registered listener. Another thread
 * can call setStatus with 3 (deleted) or 6 (cancelled); the read loop then stops, and run either
 * removes or keeps the temp file.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.mivinex.android.base.download.DownloadInfoDao;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask implements Runnable {
    private static final String TAG = DownloadTask.class.getSimpleName();
    /**
     * Bytes read between record saves and onDownloading calls. With 2048-byte reads, 25 reads make
     * 51200 bytes, which equals this interval.
     */
    private int progressInterval = 50 * 1024;// 50kb
    private String downloadId;
    private String url;
    /**
     * 下载文件保存目录
     */
    private String saveDirPath;
    private String fileName;
    private String tempFileName;// fileName+.temp
    /**
     * Bytes already in the temp file. This is also the start offset sent in the Range header.
     */
    private long completedSize;
    /**
     * A value of 0 or less means the size is not yet known.
     */
    private long totalSize;
    /**
     * Speed in KB per second, reset to 0 whenever the read loop is not running.
     */
    private double speed;
    /**
     * Opened in "rwd" mode, so every content write goes synchronously to storage.
     */
    private RandomAccessFile tempFile;
    private DownloadRecord record;

    /**
     * status
     * -1:init
     * 0:prepare
     * 1:connecting
     * 2:downloading
     * 3:deleted
     * 4:error
     * 5:completed
     * 6:cancelled
     */
    private volatile int status = -1;
    /**
     * Called in the order the listeners were added. addListener drops nulls, and each notify loop
     * also skips them.
     */
    private List<DownloadListener> listeners = new ArrayList<>();

    private DownloadInfoDao dao;

    /**
     * Copies the record's fields only. The DAO and the listeners must be set on the returned task
     * afterwards.
     */
    public static DownloadTask fromRecord(DownloadRecord record) {
        DownloadTask task = new DownloadTask();
        task.setDownloadId(record.getDownloadId());
        task.setStatus(record.getStatus());
        task.setUrl(record.getUrl());
        task.setFileName(record.getFileName());
        task.setSaveDirPath(record.getSaveDirPath());
        task.setCompletedSize(record.getCompletedSize());
        task.setRecord(record);
        task.setTotalSize(record.getTotalSize());
        return task;
    }

    /**
     * Used only on failure: -1 when a FileNotFoundException is caught, -2 for any other response
     * code or IOException.
     */
    private void notifyProgress(int errorCode) {
        for (DownloadListener listener : listeners) {
            if (listener != null) {
                listener.onProgress(this, errorCode);
            }
        }
    }

    private void notifyStart() {
        for (DownloadListener listener : listeners) {
            if (listener != null) {
                listener.onStart(this);
            }

        }
    }

    private void notifyConnecting() {
        for (DownloadListener listener : listeners) {
            if (listener != null) {
                listener.onConnecting(this);
            }
        }
    }

    private void notifyDownloading() {
        Log.d("onDownloading", downloadId + "listener size:" + listeners.size());
        for (DownloadListener listener : listeners) {
            if (listener != null) {
                listener.onDownloading(this);
            }
        }
    }

    private void notifyCompleted() {
        for (DownloadListener listener : listeners) {
            if (listener != null) {
                listener.onCompleted(this);
            }
        }
    }

    private void notifyCancelled() {
        for (DownloadListener listener : listeners) {
            if (listener != null) {
                listener.onCancelled(this);
            }

        }
    }

    private void notifyDeleted() {
        for (DownloadListener listener : listeners) {
            if (listener != null) {
                listener.onDeleted(this);
            }
        }
    }

    public String getDownloadId() {
        return downloadId;
    }

    /**
     * status is volatile, so other threads can call this. A 6 set before run makes run return at
     * once. A 3 or 6 set during the read loop ends it after the current chunk.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setDao(DownloadInfoDao dao) {
        this.dao = dao;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void addListener(DownloadListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public void setRecord(DownloadRecord record) {
        this.record = record;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Two tasks are equal when both the id and the URL match, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadTask that = (DownloadTask) o;

        if (downloadId != null ? !downloadId.equals(that.downloadId) : that.downloadId != null)
            return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Runs the whole download on the calling thread and ends with at most one final callback.
     */
    @Override
    public void run() {

        // cancelled
        if (status == 6) {
            // A task cancelled before it starts sends no callbacks and touches neither the DAO nor
            // the files.
            return;
        }
        // prepare
        status = 0;
        notifyStart();
        InputStream stream = null;
        BufferedInputStream bufferedInputStream = null;
        try {

            File saveDir = new File(saveDirPath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            // check if file is already exist
            File destFile = new File(saveDirPath + fileName);
            // saveDirPath is joined to the file name by plain concatenation, so it must end with a
            // separator. A non-empty final file counts as finished: both sizes take its length and
            // a new record with status 5 is saved, with no network access.
            if (destFile.exists() && destFile.length() > 0) {
                completedSize = totalSize = destFile.length();
                status = 5;
                DownloadRecord dbEntity = new DownloadRecord(downloadId, totalSize, completedSize, url, saveDirPath, fileName,
                        status);
                dao.save(dbEntity);
                notifyCompleted();
                return;
            }

            // null for a download that has no saved record yet.
            record = dao.findById(downloadId);
            tempFileName = fileName + ".temp";
            // The "rwd" open creates a missing temp file, so a new download starts from length 0.
            tempFile = new RandomAccessFile(saveDirPath + tempFileName, "rwd");
            if (record != null) {
                completedSize = record.getCompletedSize();
                totalSize = record.getTotalSize();
            }
            // A record claiming more bytes than are on disk is trimmed to the real length. For
            // example, a record of 300000 with a 200000-byte file resumes at 200000.
            if (tempFile.length() < completedSize)
                completedSize = tempFile.length();
            long fileSize = tempFile.length();
            // if temp file is equal net content, do not need download
            if (fileSize != 0 && record != null && totalSize != 0 && totalSize <= fileSize) {
                // For example, a stored total of 1000 with a 1000-byte temp file: the record is
                // marked complete and the temp file is renamed to the final name.
                status = 5;
                completedSize = totalSize = fileSize;
                record.setStatus(status);
                record.setCompletedSize(completedSize);
                dao.save(record);
                new File(saveDirPath + tempFileName).renameTo(destFile);
                notifyCompleted();
                return;
            }
            // connecting
            status = 1;
            // First attempt: a new record is built from the current sizes before connecting.
            if (record == null) {
                record = new DownloadRecord(downloadId, totalSize, completedSize, url, saveDirPath, fileName,
                        status);
            }
            record.setCompletedSize(completedSize);
            record.setStatus(status);
            dao.save(record);
            notifyConnecting();
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setReadTimeout(50000);
            connection.setConnectTimeout(50000);
            // For example, completedSize 204800 sends "bytes=204800-". HTTP header names are
            // case-insensitive.
            connection.setRequestProperty("RANGE", "bytes=" + completedSize + "-");
            int responseCode = connection.getResponseCode();
            // Only 200 and 206 continue. Any other code is treated as an error.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                long contentLength = connection.getContentLengthLong();
                // A zero Content-Length skips the body, and status stays at 1. A missing one (-1,
                // as with chunked transfer) reads the body to its end.
                if (contentLength != 0) {
                    // A stored total wins. The reported length only fills in a missing one.
                    if (totalSize <= 0 && contentLength > 0)
                        totalSize = contentLength;
                    // downloading
                    status = 2;
                    speed = 0;
                    record.setTotalSize(totalSize);
                    record.setStatus(status);
                    dao.save(record);

                    // use range,but no Content-Range
                    if (TextUtils.isEmpty(connection.getHeaderField("Content-Range"))) {
                        File checkFile = new File(saveDirPath + tempFileName);
                        tempFile.close();
                        if (checkFile.exists())
                            checkFile.delete();
                        tempFile = new RandomAccessFile(saveDirPath + tempFileName, "rwd");
                        completedSize = 0;
                    }
                    // Appends after the bytes already on disk.
                    tempFile.seek(completedSize);

                    stream = connection.getInputStream();
                    bufferedInputStream = new BufferedInputStream(stream);
                    final byte[] buff = new byte[2048];
                    int n;
                    int readByte = 0;
                    // Start of the current speed interval. It is reset at each progress report.
                    long startTime = System.currentTimeMillis();
                    record.setCompletedSize(completedSize);
                    record.setStatus(status);
                    dao.save(record);
                    // stop reading once the task is deleted (3) or cancelled (6)
                    while ((n = bufferedInputStream.read(buff)) > 0 && status != 3 && status != 6) {
                        tempFile.write(buff, 0, n);
                        completedSize += n;
                        readByte += n;
                        // Example: 51200 bytes in 500 ms gives 51200*1000/1024/500 = 100 KB per
                        // second.
                        if (readByte >= progressInterval) {
                            long readBytes = readByte;
                            readByte = 0;
                            record.setCompletedSize(completedSize);
                            status = 2;
                            record.setStatus(status);
                            dao.save(record);
                            long endTime = System.currentTimeMillis();
                            long timeUse = endTime - startTime;
                            startTime = endTime;
                            // KB per second
                            double speed = timeUse > 0 ? readBytes * 1000.0 / 1024 / timeUse : 0;
                            // An interval measured as 0 ms keeps the previous speed.
                            if (speed > 0)
                                DownloadTask.this.speed = speed;
                            Log.d(TAG, record.toString());
                            notifyDownloading();
                        }
                    }
                    speed = 0;
                    // With no length given, the whole body is the file.
                    if (totalSize <= 0 && status == 2) {
                        totalSize = completedSize;
                        record.setTotalSize(totalSize);
                    }
                    record.setCompletedSize(completedSize);
                    record.setStatus(status);
                    dao.save(record);
                    notifyDownloading();
                }

            } else {
                // Non-200/206 response: the record is saved with status 4, and listeners get -2.
                speed = 0;
                // error
                status = 4;
                record.setCompletedSize(completedSize);
                record.setStatus(status);
                dao.save(record);
                notifyProgress(-2);
                return;
            }

        } catch (FileNotFoundException e) {
            speed = 0;
            status = 4;
            if (record == null) {
                record = new DownloadRecord(downloadId, totalSize, completedSize, url, saveDirPath, fileName,
                        status);
            }
            record.setCompletedSize(completedSize);
            record.setStatus(status);
            dao.save(record);
            notifyProgress(-1);
            return;
        } catch (IOException e) {
            speed = 0;
            status = 4;
            record.setCompletedSize(completedSize);
            record.setStatus(status);
            dao.save(record);
            notifyProgress(-2);
            return;
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (tempFile != null) {
                try {
                    tempFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a 200 or 206 response, including one with zero length.
        speed = 0;
        // Completion is decided by byte count. A cancel or delete arriving just as the last chunk
        // completed the file still ends as 5.
        if (totalSize > 0 && totalSize == completedSize) {
            status = 5;
        }
        record.setStatus(status);
        dao.save(record);
        Log.d(TAG, record.toString());
        // A status of 1 or 2 here matches no case. For example, a stream ending at 800 of 1000
        // bytes leaves status 2, and the last callback sent is onDownloading.
        switch (status) {
            // completed
            case 5:
                File tempFile = new File(saveDirPath + tempFileName);
                File dstFile = new File(saveDirPath + fileName);
                // An existing final file is left as it is, and the temp file is not renamed over
                // it.
                if (!dstFile.exists())
                    tempFile.renameTo(dstFile);
                notifyCompleted();
                break;
            // cancelled
            case 6:
                notifyCancelled();
                break;
            // deleted
            case 3:
                // Deleting removes the record from the DAO and removes the temp file; the final
                // file is not touched.
                dao.delete(record);
                File tempFile2 = new File(saveDirPath + tempFileName);
                if (tempFile2.exists())
                    tempFile2.delete();
                notifyDeleted();
                break;
        }
    }

    /**
     * Lists the id, both sizes, URL, directory, file name and status on one line.
     */
    @Override
    public String toString() {
        return "DownloadDBEntity{" +
                "downloadId=" + downloadId +
                ", completedSize='" + completedSize + '\'' +
                ", totalSize=" + totalSize +
                ", url='" + url + '\'' +
                ", saveDirPath='" + saveDirPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", downloadStatus=" + status +
                '}';
    }
}
