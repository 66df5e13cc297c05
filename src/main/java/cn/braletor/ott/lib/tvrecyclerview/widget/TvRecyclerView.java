/*
 * Couples focus with selection: requestChildFocus records the item holding focus, sets its
 * activated state, notifies OnItemListener and may scroll it to the centre. dispatchKeyEvent runs
 * the D-pad itself, searching for the next item and sending edge presses to the border listener or
 * the intercept flag; onRequestFocusInDescendants returns focus to the stored position, and
 * onScrollStateChanged reports the focused item when scrolling stops. The four flags come from XML
 * attributes and setters can change them at any time.
 */
package cn.braletor.ott.lib.tvrecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.wigdets.NavItemDecoration;

/**
 * RecyclerView for the remote control. The focused item is the selected one: listeners hear
 * when it changes, it can be kept at the centre, and a menu keeps it activated. Direction keys
 * move focus between items; at the list's edge they go to OnInBorderKeyEventListener first.
 */
public class TvRecyclerView extends RecyclerView {

    private boolean mIsMenu;
    private boolean mIsInterceptKeyEvent;
    private boolean mSelectedItemCentered;
    private boolean mIsSelectFirstVisiblePosition;
    /**
     * The direct child item holding focus, not the focused descendant inside it; mSelectedPosition
     * is its adapter position, NO_POSITION until something is focused.
     */
    private View mSelectedView;
    private int mSelectedPosition = NO_POSITION;
    private OnItemListener mOnItemListener;
    private OnInBorderKeyEventListener mOnInBorderKeyEventListener;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvRecyclerView, defStyle, 0);
        mSelectedItemCentered = a.getBoolean(R.styleable.TvRecyclerView_tv_selectedItemIsCentered, false);
        mIsInterceptKeyEvent = a.getBoolean(R.styleable.TvRecyclerView_tv_isInterceptKeyEvent, false);
        mIsMenu = a.getBoolean(R.styleable.TvRecyclerView_tv_isMenu, false);
        mIsSelectFirstVisiblePosition = a.getBoolean(R.styleable.TvRecyclerView_tv_isSelectFirstVisiblePosition, false);
        // The TypedArray must be recycled after reading; all four attributes default to false.
        a.recycle();
    }

    /** A menu keeps its selected item activated while focus is elsewhere. */
    public void setMenu(boolean isMenu) {
        mIsMenu = isMenu;
    }

    /** Consume edge keys that no OnInBorderKeyEventListener handles, so focus stays in the list. */
    public void setInterceptKeyEvent(boolean intercept) {
        mIsInterceptKeyEvent = intercept;
    }

    public void setSelectedItemAtCentered(boolean centered) {
        mSelectedItemCentered = centered;
    }

    /** When false, the list regains focus on the item selected last rather than the first one. */
    public void setSelectFirstVisiblePosition(boolean selectFirst) {
        mIsSelectFirstVisiblePosition = selectFirst;
    }

    /** Gaps between items: verticalSpacing between rows, horizontalSpacing between columns. */
    public void setSpacingWithMargins(int verticalSpacing, int horizontalSpacing) {
        // Each value is halved before it reaches NavItemDecoration, so an odd gap such as 15
        // becomes 7; every call adds one more decoration.
        addItemDecoration(new NavItemDecoration(verticalSpacing / 2, horizontalSpacing / 2));
    }

    public void setOnItemListener(OnItemListener listener) {
        mOnItemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        mOnInBorderKeyEventListener = listener;
    }

    public int getLastVisiblePosition() {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        }
        // The fallback for other managers takes the last child's adapter position, or NO_POSITION
        // when nothing is attached.
        return getChildCount() == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(getChildCount() - 1));
    }

    /** Focuses the item at position, scrolling it in first when it is not laid out. */
    public void setSelection(final int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
            return;
        }
        // The item is not laid out yet; the posted task looks again after the scroll has had a
        // chance to lay it out, and does nothing if it still has no holder.
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
            }
        });
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        // Moving focus between views inside the same item changes nothing here, so listeners hear
        // only real item changes.
        if (child != mSelectedView) {
            View previous = mSelectedView;
            mSelectedView = child;
            mSelectedPosition = getChildAdapterPosition(child);
            if (previous != null) {
                previous.setActivated(false);
                // A previous item that was recycled or detached is deactivated but not reported,
                // since it is no longer this list's child.
                if (mOnItemListener != null && previous.getParent() == this) {
                    mOnItemListener.onItemPreSelected(this, previous, getChildAdapterPosition(previous));
                }
            }
            // A menu keeps the selected item activated so it stays marked after focus leaves the
            // list; other lists set it false.
            child.setActivated(mIsMenu);
            if (mOnItemListener != null) {
                mOnItemListener.onItemSelected(this, child, mSelectedPosition);
            }
        }
        if (mSelectedItemCentered) {
            // Replaces the scroll that only brought the child on screen.
            int dx = getLayoutManager().canScrollHorizontally() ? (child.getLeft() + child.getRight() - getWidth()) / 2 : 0;
            int dy = getLayoutManager().canScrollVertically() ? (child.getTop() + child.getBottom() - getHeight()) / 2 : 0;
            smoothScrollBy(dx, dy);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (!mIsSelectFirstVisiblePosition) {
            // With nothing selected yet the position is NO_POSITION, no holder is found, and the
            // default search picks the item.
            ViewHolder holder = findViewHolderForAdapterPosition(mSelectedPosition);
            if (holder != null && holder.itemView.requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Focused views inside an item get the key first; if one consumes it, no navigation or
        // click happens here.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        View focused = findFocus();
        if (focused == null || focused == this) {
            // Without a focused descendant there is nothing to move from, so the key goes on to
            // the window.
            return false;
        }
        int direction = getDirection(event.getKeyCode());
        if (direction != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Focus moves here rather than in the window, which searches from whatever a container
            // reports as focused. RecyclerView's focusSearch also lays out items not shown yet.
            View next = focusSearch(focused, direction);
            // A result outside this list's items counts as the edge, so focus never leaves the
            // list through this path.
            if (next != null && next != focused && findContainingItemView(next) != null) {
                return next.requestFocus(direction);
            }
            // No item in that direction: the list's edge.
            if (mOnInBorderKeyEventListener != null) {
                // When a listener is set its answer decides and mIsInterceptKeyEvent is ignored;
                // false lets the window move focus out of the list.
                return mOnInBorderKeyEventListener.onInBorderKeyEvent(direction, event.getKeyCode(), event);
            }
            return mIsInterceptKeyEvent;
        }
        // The click fires on key release; ACTION_DOWN of these keys and ACTION_UP of direction
        // keys fall through to false.
        if (event.getAction() == KeyEvent.ACTION_UP && mOnItemListener != null
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            View item = findContainingItemView(focused);
            mOnItemListener.onItemClick(this, item, getChildAdapterPosition(item));
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View focused = getFocusedChild();
        // Also runs when a centring smoothScrollBy settles, giving the focused item's final
        // position.
        if (state == SCROLL_STATE_IDLE && focused != null && mOnItemListener != null) {
            mOnItemListener.onReviseFocusFollow(this, focused, getChildAdapterPosition(focused));
        }
    }

    private static int getDirection(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return FOCUS_RIGHT;
            default:
                // The FOCUS_* constants are nonzero, so 0 can stand for a key that is not a
                // direction.
                return 0;
        }
    }

    public interface OnItemListener {
        /** The item that was selected before loses the selection. */
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        /**
         * Called after onItemPreSelected for the old item, with the new item already recorded and
         * its activated state set.
         */
        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        /**
         * Sent on release of DPAD_CENTER or ENTER, with the item that contains the focused view.
         */
        void onItemClick(TvRecyclerView parent, View itemView, int position);

        /** Scrolling has settled with this item focused, so a focus frame can follow it. */
        void onReviseFocusFollow(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnInBorderKeyEventListener {
        /** Returns true to consume the key. */
        boolean onInBorderKeyEvent(int direction, int keyCode, KeyEvent event);
    }
}
