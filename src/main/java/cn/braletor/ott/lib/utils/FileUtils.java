/*
 * File wrappers where a null path counts as absent and creatDir is false if nothing new was made.
 */
package cn.braletor.ott.lib.utils;

import java.io.File;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** 创建目录（含上级目录） */
    public static boolean creatDir(String path) {
        return new File(path).mkdirs();
    }
}
