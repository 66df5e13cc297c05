/*
 * Unrelated static helpers. Each reads what it needs from the Context or widget it is given, and
 * falls back to null or "0" instead of throwing when the system cannot answer.
 */
package cn.braletor.ott.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

import cn.braletor.ott.lib.wigdets.AlwaysMarqueeTextView;

public class Utils {

    /**
     * 当前进程名；找不到时返回 null。
     */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The result is null when the service or its list is missing; matching info.pid against
        // Process.myPid picks this process's entry.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 应用的 versionCode（字符串）；取不到时为 "0"。
     */
    public static String getVersionCode(Context context) {
        try {
            // The int versionCode becomes text, so version 12 returns "12".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** URI 查询参数 "key=value"；value 由调用方先行编码 */
    public static String getUrlParameter(String key, String value) {
        // Plain concatenation: ("id", "a b") gives "id=a b", with nothing escaped.
        return key + "=" + value;
    }

    /**
     * 按 alwaysRun 重新起动跑马灯：为 true 时（选中项）延时开始滚动，为 false 时（离开选中）停止。
     */
    public static void startMarquee(AlwaysMarqueeTextView textView) {
        if (textView.alwaysRun) {
            textView.startMarquee();
        } else {
            textView.stopMarquee();
        }
    }
}
