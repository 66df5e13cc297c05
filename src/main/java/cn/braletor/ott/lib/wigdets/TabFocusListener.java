/*
 * Callback for focus gained or lost by the tab view at an index.
 */
package cn.braletor.ott.lib.wigdets;

import android.view.View;

public interface  TabFocusListener {
    public void onFocusChange(int index, View v, boolean hasFocus);
}
