/*
 * Concrete layout manager that adds nothing to TwoWayLayoutManager, so it behaves as a
 * LinearLayoutManager in the given orientation.
 */
package cn.braletor.ott.lib.tvrecyclerview.widget;

import android.content.Context;

import cn.braletor.ott.lib.tvrecyclerview.TwoWayLayoutManager;

/**
 * A single row or column of items.
 */
public class ListLayoutManager extends TwoWayLayoutManager {

    public ListLayoutManager(Context context, Orientation orientation) {
        super(context, orientation);
    }
}
