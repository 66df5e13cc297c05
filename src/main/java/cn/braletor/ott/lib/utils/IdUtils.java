/*
 * Hands out ids from the platform generator, so code-built views never collide.
 */
package cn.braletor.ott.lib.utils;

import android.view.View;

/**
 * 为代码生成的控件分配 id.
 */
public class IdUtils {

    /**
     * 与 View.generateViewId 同一序列, 不与资源 id 及其他生成的 id 冲突 (minSdk 17).
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
