/*
 * Same indicator contract as PageIndicator, but bound to the ViewPager in this library's viewpager
 * package and to its listener type.
 */
package cn.braletor.ott.lib.wigdets;

import cn.braletor.ott.lib.wigdets.viewpager.ViewPager;

public interface PageIndicatorArch extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
