/*
 * Tracks live activities in a stack shared across the app through a synchronized singleton, so
 * other code can ask which page is in front and which page is below it, or can end them all. The
 * top of the stack is the most recently added activity, and currentActivity, along with the three
 * showing checks built on it, reads from there.
 */
package cn.braletor.ott.lib;

import android.app.Activity;
import android.content.Context;

import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.utils.Lg;

import java.util.ArrayList;
import java.util.Stack;

/**
 * activity 栈管理：BaseActivity 创建时入栈，finish 时出栈，栈顶为当前页面。
 */
public class AppManager {
    private static final String TAG = "AppManager";
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Pushes onto the top; adding the same activity twice leaves two entries, and
        // removeActivity drops only the first of them.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that is not in the stack changes nothing.
        activityStack.remove(activity);
    }

    /** 当前（栈顶）activity，栈空时为 null */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** 栈顶下面的那个 activity，不足两个时为 null */
    public Activity getSecondTopActivity() {
        // Example: with A, B and C pushed, the size is 3, so index 1 gives B.
        return activityStack.size() < 2 ? null : activityStack.get(activityStack.size() - 2);
    }

    /** 栈里只有这一个 activity */
    public boolean isSingleTopActivity(Activity activity) {
        return activityStack.size() == 1 && activityStack.contains(activity);
    }

    public boolean isEmpty() {
        return activityStack.isEmpty();
    }

    /** 结束所有 activity */
    public void finishAllActivity() {
        // Iterates over a copy, because finishing can call back into removeActivity and change the
        // stack in the middle of the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so the stack is empty even when some activities were already
        // finishing and were skipped.
        activityStack.clear();
    }

    /** 退出应用：结束所有 activity 并结束进程 */
    public void AppExit(Context context) {
        finishAllActivity();
        // Killing the process ends the app at once, so no code after AppExit runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** 当前页面正在显示跑马灯消息 */
    public boolean isMarqueeMessageShowing() {
        Activity current = currentActivity();
        return current instanceof BaseActivity && ((BaseActivity) current).isMarqueeShowing();
    }

    /** 当前页面是 Uterm 消息页 */
    public boolean isUterMessageShowing() {
        Activity current = currentActivity();
        // The check compares simple class names as strings, so renaming that activity class stops
        // it from matching.
        return current != null && current.getClass().getSimpleName().equals("UtermNotifyMessageActivity");
    }

    /** 当前页面是播放器页面（类名含 Player） */
    public boolean isPlayerInfront() {
        Activity current = currentActivity();
        // Any class whose simple name contains Player counts, for example both VideoPlayerActivity
        // and PlayerSettingsActivity.
        return current != null && current.getClass().getSimpleName().contains("Player");
    }

    public void log() {
        StringBuilder sb = new StringBuilder();
        for (Activity activity : activityStack) {
            sb.append(activity.getClass().getSimpleName()).append(" ");
        }
        Lg.d(TAG, "activity stack : " + sb);
    }
}
