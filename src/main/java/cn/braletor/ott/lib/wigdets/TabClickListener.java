/*
 * Callback for a click on the tab at an index, returning a boolean.
 */
package cn.braletor.ott.lib.wigdets;

public interface TabClickListener {
    public boolean onTabClick(int index);
}
