/*
 * Receives progress, completion and failure events for one file download.
 */
package cn.braletor.ott.lib.download;

public interface DownloadCallback {

    void onProgress(long currentSize, long totalSize);
    void onSuccess();
    void onFailed(String errorMsg , int code);
}
