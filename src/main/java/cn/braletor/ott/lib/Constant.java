/*
 * Download directories, computed once from PathUtils when the class is first loaded.
 */
package cn.braletor.ott.lib;

public class Constant {
    /** 下载目录 */
    public static final String DOWNLOADPATH = PathUtils.getDownloadPath();
    /** 推荐应用下载目录 */
    public static final String RECOMMENDPATH = PathUtils.getRecommendApkDownloadPath();
}
