/*
 * Reads and deletes entries of a per-key file cache: get creates the directory, each call maps the
 * key to its file, and reads return null rather than throwing on any failure.
 */
package cn.braletor.ott.lib.appsub;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件缓存：每个 key 一个文件，放在应用缓存目录下的 ACache 文件夹，文件名为 key 的 hashCode。
 * 字符串按 UTF-8 存放，对象按 Java 序列化存放。
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The mkdirs result is ignored; if it fails, later reads simply find no file.
        dir.mkdirs();
        return new ACache(dir);
    }

    private File file(String key) {
        // The same key always maps to the same file, as String.hashCode depends only on content; a
        // negative hash gives a name starting with "-".
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    /** 没有该 key 或读取失败时返回 null */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            // The whole file is read into memory at once.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** 没有该 key 或反序列化失败时返回 null */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** 删除该 key 的缓存，删除成功返回 true */
    public boolean remove(String key) {
        // Also false when no file exists for the key.
        return file(key).delete();
    }
}
