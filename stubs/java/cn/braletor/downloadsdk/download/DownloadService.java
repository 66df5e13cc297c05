/*
 * Stand-in for the maker's download SDK (cn.braletor.downloadsdk): the process-wide download
 * manager.
 */
package cn.braletor.downloadsdk.download;

public final class DownloadService {
    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }
}
