/*
 * Contract for an indicator tied to a support ViewPager: it takes page-change callbacks, moves to
 * a page and passes events to one extra listener.
 */
package cn.braletor.ott.lib.wigdets;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener{
    void setViewPager(ViewPager viewPager);
    void setViewPager(ViewPager viewPager, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
