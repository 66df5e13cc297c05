/*
 * Builds directory path strings for JNI cache, download, recommended-APK and database storage;
 * nothing here creates the directories. The three storage methods use the internal cache when
 * external storage is unmounted and removable. Otherwise they use the external cache, or, below
 * Android M for download and recommend, a folder under the external storage root. On any exception
 * they fall back to the internal cache of the Small context.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import cn.braletor.ott.lib.base.BaseApplication;

import net.wequick.small.Small;

/**
 * 路径工具类
 * 
 */
public class PathUtils {
	/**
	 * 获取JNI缓存路径
	 */
	public static String getJniCachePath() {
		String path;
		try {
			// Internal cache is chosen only when both conditions hold; unmounted but non-removable
			// storage still takes the external branch.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
				path = BaseApplication.getInstance().getCacheDir().getPath();
			} else {
				path = BaseApplication.getInstance().getExternalCacheDir().getPath();
			}
			path = path + "/jni";

		} catch (Exception e) {
			e.printStackTrace();
			path = Small.getContext().getCacheDir().getPath() + "/jni";
		}

		return path;
	}

	/**
	 * 获取下载路径
	 */
	public static String getDownloadPath() {
		String path;
		try {
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
				path = BaseApplication.getInstance().getCacheDir().getPath() + "/download";

			} else {

				// From Android M the app-specific external cache is used; older versions use a
				// shared folder under the storage root.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					path = BaseApplication.getInstance().getExternalCacheDir().getPath() + "/download";
				}else {
					path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cibn/download";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			path = Small.getContext().getCacheDir().getPath() + "/download";
		}

		return path;
	}

	public static String getRecommendApkDownloadPath() {

		String path;
		try {
			//当外部存储不可用时
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
				path = Small.getContext().getCacheDir().getPath() + "/recommend";

			} else {
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					path = BaseApplication.getInstance().getExternalCacheDir().getPath() + "/recommend";
				}else {
					path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cibn/recommend";
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			path = Small.getContext().getCacheDir().getPath() + "/recommend";
		}

		return path;
	}

	public static String getDatabasePath() {
		try {
			Context context = Small.getContext();
			// If the context is null or any call throws, the path falls through to the fixed
			// package name below.
			if (context != null) {
				return "/data/data/" + context.getPackageName() + "/databases";
			}
		} catch (Throwable e) {
		}
		return "/data/data/cn.braletor.ott/databases";
	}
}
