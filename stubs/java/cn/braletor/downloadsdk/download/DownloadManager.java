/*
 * Stand-in for the maker's download SDK (cn.braletor.downloadsdk): keeps the folder downloads go
 * to.
 */
package cn.braletor.downloadsdk.download;

import java.io.File;

public final class DownloadManager {
    private String targetFolder;

    /** Downloads are saved in this folder, which is created when missing. */
    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
        new File(targetFolder).mkdirs();
    }
}
