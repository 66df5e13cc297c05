/*
 * Maps the Orientation enum onto LinearLayoutManager's constants for its subclasses.
 */
package cn.braletor.ott.lib.tvrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Base of the TvRecyclerView layout managers: lays items out in one direction, horizontal or
 * vertical, through the support library's LinearLayoutManager.
 */
public abstract class TwoWayLayoutManager extends LinearLayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public TwoWayLayoutManager(Context context, Orientation orientation) {
        // reverseLayout false lays items out from the left or top; any value but VERTICAL, null
        // included, gives a horizontal list.
        super(context, orientation == Orientation.VERTICAL ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
    }
}
