/*
 * Inflates the given toast layout, puts the text in its custom_text TextView and shows it briefly
 * at the chosen gravity.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.braletor.ott.lib.base.R;

/**
 * 自定义样式的 Toast
 */
public class ToastUtils {

    /** 通用样式：屏幕底部 */
    public static void show_common_style(Context context, String text) {
        show(context, R.layout.common_toast_style, text, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    /** 样式二：屏幕中间 */
    public static void show_common_style2(Context context, String text) {
        show(context, R.layout.toast_style1, text, Gravity.CENTER);
    }

    private static void show(Context context, int layout, String text, int gravity) {
        // Each layout must contain a TextView with id custom_text, or setText fails with a
        // NullPointerException.
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(R.id.custom_text)).setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        // Bottom toasts sit 80 design pixels above the edge, 120 px on a 1920-wide screen; centred
        // ones get no offset.
        toast.setGravity(gravity, 0, gravity == Gravity.CENTER ? 0 : DisplayUtils.getAdaptValue(80));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
