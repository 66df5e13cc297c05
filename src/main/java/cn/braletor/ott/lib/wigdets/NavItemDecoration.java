/*
 * Adds fixed offsets on all four sides of every RecyclerView item.
 */
package cn.braletor.ott.lib.wigdets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the same gap around every item: vertical above and below, horizontal left and right, so
 * two neighbours end up twice the value apart.
 */
public class NavItemDecoration extends RecyclerView.ItemDecoration {
    private final int vertical;
    private final int horizontal;

    public NavItemDecoration(int vertical, int horizontal) {
        this.vertical = vertical;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Nothing checks the position, so edge items get a single gap: with horizontal 10,
        // neighbours sit 20 apart and the list ends get 10.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
