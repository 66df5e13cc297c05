/*
 * Gives the page count and an icon resource id for each index.
 */
package cn.braletor.ott.lib.wigdets;

public interface IconPagerAdapter {
	int getIconResId(int index);
    int getCount();
}
