/*
 * Streams a file through MD5 in 8KB chunks, so a large file is never held in memory at once.
 */
package cn.braletor.ott.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 文件 MD5
 */
public class MD5FileUtil {

    /**
     * 文件内容的 MD5（32 位小写十六进制）；文件读取失败时返回空字符串。
     */
    public static String getMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            // BigInteger drops leading zeros, so %032x pads back to 32 digits; a digest starting
            // 0x0a would otherwise give 31.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
