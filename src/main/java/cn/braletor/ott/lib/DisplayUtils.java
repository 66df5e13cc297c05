/*
 * Converts 1280×720 design pixels to screen pixels by the global scale; the other two methods are
 * aliases of getAdaptValue.
 */
package cn.braletor.ott.lib;

import android.view.ViewGroup;

import cn.braletor.ott.lib.base.BaseApplication;

/**
 * 尺寸适配：布局按 1280×720 设计，按 BaseApplication.ScreenScale（屏宽/1280）缩放。
 * MATCH_PARENT(-1) 与 WRAP_CONTENT(-2) 原样返回。
 */
public class DisplayUtils {

    public static int getAdaptValue(int value) {
        if (value == ViewGroup.LayoutParams.MATCH_PARENT || value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return value;
        }
        // Rounds to the nearest pixel: with ScreenScale 1.5 (a 1920-wide screen), 80 becomes 120
        // and 7 becomes 11, since 10.5 rounds up.
        return Math.round(value * BaseApplication.ScreenScale);
    }

    /** hdpi(1280×720) 下的像素值换算到当前屏幕 */
    public static int getPxOnHDpi(int value) {
        return getAdaptValue(value);
    }

    public static int getPxAdaptValueBaseOnHDpi(int value) {
        return getAdaptValue(value);
    }
}
