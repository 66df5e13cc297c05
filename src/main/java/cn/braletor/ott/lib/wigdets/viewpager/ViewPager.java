/*
 * Thin subclass of the support ViewPager. The AttributeSet constructor lets layouts inflate it by
 * this class name, and all paging behaviour is inherited.
 */
package cn.braletor.ott.lib.wigdets.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager the tab strips bind to (HomeTabPageIndicatorArch, PageIndicatorArch): the support
 * library's ViewPager, whose OnPageChangeListener, adapter and current item the strips use.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
