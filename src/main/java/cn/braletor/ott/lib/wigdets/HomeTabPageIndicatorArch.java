/*
 * A horizontal tab strip, built on RecyclerView, that follows a ViewPager. It registers itself as
 * the pager's page-change listener and passes those events on to an optional listener. When the
 * adapter reports that a tab has gained focus, that event goes to every registered focus listener
 * in order. The internal listener always runs first: it centers the tab with a Scroller and
 * switches the pager to that page. Selection styling is applied straight to view holders that are
 * currently attached. The move methods put a tab at the left edge, sometimes in two steps that the
 * scroll listener finishes after layout. D-pad left and right presses can be consumed at the ends
 * of the strip.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import cn.braletor.ott.bean.NavigationItemBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.R;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.wigdets.viewpager.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeTabPageIndicatorArch extends CRecyclerView implements PageIndicatorArch {

    private static final String TAG = HomeTabPageIndicatorArch.class.getSimpleName();

    public HomeTabPageIndicatorArch(Context context) {
        super(context);
        init();
    }

    public HomeTabPageIndicatorArch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTabPageIndicatorArch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Only assigned in init, so it is set before any public method can run.
     */
    private ArchTabAdapter tabAdapter;
    /**
     * Null until setViewPager; setCurrentItem throws without it, and the internal focus listener
     * calls into it.
     */
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private List<NavigationItemBean> titles;
    /**
     * Page index last recorded by setCurrentItem; clamped to the tab count whenever the tab data
     * changes.
     */
    private int mSelectedTabIndex;
    private Scroller mScroller;
    /**
     * The scroller's x from the previous frame, so computeScroll can scroll by each frame's
     * difference.
     */
    private int mLastx = 0;
    private LinearLayoutManager layoutManager;

    public boolean isFirstItem() {
        return currentPosition == 0;
    }

    /**
     * With no tabs the last index is -1, so this is true only if currentPosition is -1, as after
     * setLastItemSelected on an empty strip.
     */
    public boolean isLastItem() {
        return currentPosition == getChildTotal() - 1;
    }

    public int getChildTotal() {
        return tabAdapter.getItemCount();
    }

    /**
     * Field initializers, including the listener list and both anonymous listeners, have already
     * run when a constructor reaches this. Adding tabFocusListener here makes it the first
     * listener to receive each focus event.
     */
    private void init() {
        mScroller = new Scroller(getContext(), new LinearInterpolator());
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        setClipChildren(true);
        setClipToPadding(true);
        tabAdapter = new ArchTabAdapter();
        setAdapter(tabAdapter);
        tabFocusListeners.add(tabFocusListener);
        tabAdapter.setTabFocusListener(adapterFocusChangeListener);
        // Needed for the second alignment step of MoveToPosition and moveToPosition.
        addOnScrollListener(new RecyclerViewListener());
    }

    public void addTabFocusListener(TabFocusListener listener) {
        tabFocusListeners.add(listener);
    }

    public void setTabOnclickListener(TabOnclickListener listener) {
        if (tabAdapter != null) {
            tabAdapter.setTabOnclickListener(listener);
        }
    }

    public void initData() {
        setData(new ArrayList<NavigationItemBean>());
    }

    public void setData(List<NavigationItemBean> titles) {
        this.titles = titles;
        tabAdapter.setData(this.titles);
    }

    /**
     * Does nothing before setData or initData, because titles is still null. Otherwise the list is
     * emptied in place and the strip is refreshed, which posts setCurrentItem and so needs a bound
     * pager.
     */
    public void clear() {
        if (titles != null) {
            titles.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * With no tabs this selects -1: no holder is found, and only currentPosition changes.
     */
    public void setLastItemSelected() {
        setSelected(getChildTotal() - 1);
    }

    /**
     * Records the position even when its tab is not attached; styling is applied only to a holder
     * that findViewHolderForAdapterPosition returns.
     */
    public void setSelected(int position) {
        currentPosition = position;
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (null != holder) {
            if (holder.getItemViewType() == ArchTabAdapter.common_viewType) {
                ArchTabViewHolder tempHolder = (ArchTabViewHolder) holder;
                tempHolder.text.setTextColor(tempHolder.itemView.getResources().getColor(R.color.blue));
                tempHolder.text.setBackgroundResource(R.drawable.home_nav_select);
                tempHolder.text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
            } else if (holder.getItemViewType() == ArchTabAdapter.custom_viewType) {
                // Custom tabs show the selected image. If that image has no resource, it is hidden
                // and the text is styled like a common tab instead.
                CustomTabViewHolder tempHolder = (CustomTabViewHolder) holder;
                tempHolder.focus.setVisibility(View.INVISIBLE);
                tempHolder.select.setVisibility(View.VISIBLE);
                tempHolder.navImg.setVisibility(View.INVISIBLE);
                if(!ArchTabAdapter.imageContainsResource(tempHolder.select)) {
                    tempHolder.select.setVisibility(View.INVISIBLE);
                    tempHolder.text.setVisibility(View.VISIBLE);
                    tempHolder.text.setTextColor(tempHolder.itemView.getResources().getColor(R.color.blue));
                    tempHolder.text.setBackgroundResource(R.drawable.home_nav_select);
                    tempHolder.text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
                }
            }
        }
    }

    /**
     * Mirror of setSelected that uses the unfocused color and the normal image, and leaves
     * currentPosition unchanged.
     */
    public void cancelSelected(int position) {
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (null != holder) {
            if (holder.getItemViewType() == ArchTabAdapter.common_viewType) {
                ArchTabViewHolder tempHolder = (ArchTabViewHolder) holder;
                tempHolder.text.setTextColor(tempHolder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
                tempHolder.text.setBackgroundResource(R.drawable.home_nav_unfocus);
                tempHolder.text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
            } else if (holder.getItemViewType() == ArchTabAdapter.custom_viewType) {
                CustomTabViewHolder tempHolder = (CustomTabViewHolder) holder;
                tempHolder.focus.setVisibility(View.INVISIBLE);
                tempHolder.select.setVisibility(View.INVISIBLE);
                tempHolder.navImg.setVisibility(View.VISIBLE);
                if(!ArchTabAdapter.imageContainsResource(tempHolder.navImg)) {
                    tempHolder.navImg.setVisibility(View.INVISIBLE);
                    tempHolder.text.setVisibility(View.VISIBLE);
                    tempHolder.text.setTextColor(tempHolder.itemView.getResources().getColor(R.color.home_tab_unfocus_color));
                    tempHolder.text.setBackgroundResource(R.drawable.home_nav_unfocus);
                    tempHolder.text.setPadding(DisplayUtils.getPxOnHDpi(27),0,DisplayUtils.getPxOnHDpi(27),0);
                }
            }
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing; binding a different pager first removes this
        // listener from the old one.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
    }

    /**
     * The scroll takes effect on the next layout, so focusing is posted to run after the target
     * tab has been laid out.
     */
    public void setSelectedPosition(final int position) {
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(position);
            }
        });
    }

    /**
     * Halves each spacing and passes the vertical value first: (20, 10) gives NavItemDecoration(5,
     * 10), and odd values round down, so 15 gives 7.
     */
    public void setSpacingWithMargins(int horizontalSpacing, int verticalSpacing) {
        addItemDecoration(new NavItemDecoration(
                verticalSpacing / 2,
                horizontalSpacing / 2));
    }


    public void setSelection(int position) {
        // Replaces any other setting, such as one that blocks descendants, so the item view below
        // can take focus.
        if (getDescendantFocusability() != FOCUS_BEFORE_DESCENDANTS) {
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        }
        ViewHolder holder = this.findViewHolderForLayoutPosition(position);
        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // If the position has no holder, the child at its offset from the first visible position
        // is tried, then the first attached child. Focus therefore may land on a different tab
        // than requested.
        if (holder == null && getChildAt(position - first) != null) {
            holder = this.getChildViewHolder(this.getChildAt(position - first));
        }
        if (holder == null && getChildCount() > 0) {
            holder = this.getChildViewHolder(this.getChildAt(0));

        }
        if (holder != null) {
            // requestFocusFromTouch leaves touch mode first, so focus holds even after touch
            // input.
            holder.itemView.requestFocusFromTouch();
            holder.itemView.requestFocus();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // While the scroller runs, each frame scrolls by the previous x minus the current x and
        // then asks for another frame.
        if (mScroller != null) {
            if (mScroller.computeScrollOffset()) {
                int dx = mLastx - mScroller.getCurrX();
                scrollBy(dx, 0);
                mLastx = mScroller.getCurrX();
                postInvalidate();
            }
        }
    }

    /**
     * Animates the tab so that its left edge reaches leftBound or its right edge reaches
     * rightBound. Example: with a width of 1000, a 200-wide tab gives bounds 400 and 600. A tab
     * with its left edge at 700 scrolls from 700 to 400 over 150 ms, and computeScroll applies
     * steps that add up to +300, moving the content left. A tab with its right edge at 300 scrolls
     * from 300 to 600, with steps that add up to -300.
     */
    public void smoothToCenter(int targetPos) {
        try{
            int containerWidth = getWidth();
            int childLength = getChildCount();
            int firstPos = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            int lastPos = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            int itemCount = ((LinearLayoutManager) getLayoutManager()).getItemCount();
            // Clamped into the adapter range: with 5 items, 7 becomes 4 and -1 becomes 0. The view
            // is then taken by its offset from the first visible position.
            mTargetPos = Math.max(0, Math.min(itemCount - 1, targetPos));
            View targetView = getChildAt(mTargetPos - firstPos);
            View firstView = getChildAt(0);
            View lastView = getChildAt(childLength - 1);
            int targetLeft = targetView.getLeft();
            int targetRight = targetView.getRight();
            int targetWidth = targetView.getWidth();
            int leftBound = containerWidth / 2 - targetWidth / 2;
            int rightBound = containerWidth / 2 + targetWidth / 2;

            // A tab that already spans the whole centered band starts no scroll.
            if (targetLeft > leftBound) {
                mLastx = targetLeft;
                mScroller.startScroll(targetLeft, 0, -(targetLeft - leftBound), 0, 150);
                postInvalidate();
            } else if (targetRight < rightBound) {
                mLastx = targetRight;
                mScroller.startScroll(targetRight, 0, rightBound - targetRight, 0, 150);
                postInvalidate();
            }
        }catch (Exception e){
            //ignore
        }

    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Stores the target for forwarded page events; nothing is registered on the pager here.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clamps the saved index to the new count: 3 tabs and an index of 5 give 2, and an empty
        // strip gives -1. The posted setCurrentItem runs after layout and throws if no pager is
        // bound by then.
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
            final int tabCount = tabAdapter.getItemCount();
            if (mSelectedTabIndex >= tabCount) {
                mSelectedTabIndex = tabCount - 1;
            }
            requestLayout();
            post(new Runnable() {
                @Override
                public void run() {
                    setCurrentItem(mSelectedTabIndex);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Records the page before forwarding, so mSelectedTabIndex is current when the listener
        // runs.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * State shared by both move methods and RecyclerViewListener. mIndex is the target position,
     * move asks onScrolled to finish the alignment after a jump, and scrollOverListener is called
     * once when the move is done.
     */
    private ScrollOverListener scrollOverListener;
    private int mIndex = 0;
    private boolean move = false;

    /**
     * Puts tab n at the left edge. Example: with positions 3 to 7 visible, n = 5 scrolls at once
     * by the left of child 2. n = 10 first jumps until the tab appears, and onScrolled then does
     * the final scrollBy. n = 1 only jumps.
     */
    public void MoveToPosition(int n) {
        mIndex = n;
        // Stops any running scroll, so the visible positions don't change while they are read.
        stopScroll();
        LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) getLayoutManager();
        //获取第一个可见 view 的位置
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见 view 的位置
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        Lg.d(TAG, "----" + "firstItem = " + firstItem + " , " + "lastItem = " + lastItem);
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int left = getChildAt(n - firstItem).getLeft();
            scrollBy(left, 0);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            //先调用scrollToPosition（）,上滑至目标项出现
            scrollToPosition(n);
            move = true;
        }
    }

    /**
     * Like MoveToPosition, but reports completion. After the first scroll, a posted check calls
     * MoveToPosition again while mIndex is still past the last visible item; otherwise it calls
     * onFinish once and clears the listener. In the case past the right edge, completion comes
     * from RecyclerViewListener instead.
     */
    public void moveToPosition(int n, ScrollOverListener scrollOverListener) {
        this.scrollOverListener = scrollOverListener;
        mIndex = n;
        stopScroll();
        //获取第一个可见 view 的位置
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        //获取最后一个可见 view 的位置
        int lastItem = layoutManager.findLastVisibleItemPosition();
        Lg.d(TAG, "----" + "firstItem = " + firstItem + " , " + "lastItem = " + lastItem);
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            scrollToPosition(n);
            post(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager.findLastVisibleItemPosition() < mIndex) {
                        MoveToPosition(mIndex);
                    } else {
                        if (null != HomeTabPageIndicatorArch.this.scrollOverListener) {
                            HomeTabPageIndicatorArch.this.scrollOverListener.onFinish();
                            HomeTabPageIndicatorArch.this.scrollOverListener = null;
                        }
                    }
                }
            });
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int left = getChildAt(n - firstItem).getLeft();
            scrollBy(left, 0);
            post(new Runnable() {
                @Override
                public void run() {
                    if (layoutManager.findLastVisibleItemPosition() < mIndex) {
                        MoveToPosition(mIndex);
                    } else {
                        if (null != HomeTabPageIndicatorArch.this.scrollOverListener) {
                            HomeTabPageIndicatorArch.this.scrollOverListener.onFinish();
                            HomeTabPageIndicatorArch.this.scrollOverListener = null;
                        }
                    }
                }
            });
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            //先调用scrollToPosition（）,上滑至目标项出现
            scrollToPosition(n);
            move = true;
        }
    }

    public interface ScrollOverListener {
        void onFinish();
    }

    /**
     * Scratch values, overwritten by each D-pad press.
     */
    View nextFocus;
    int focusedPosition;

    /**
     * Consumes a left press when a tab after the first finds no next focus, or when the first
     * tab's next focus is not a direct child of this list. Right presses are treated the same way
     * at the last tab. Other keys pass through, and any exception consumes the event.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                nextFocus = FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), FOCUS_LEFT);
                focusedPosition = getChildAdapterPosition(getFocusedChild());
                if ((focusedPosition > 0 && (nextFocus == null))
                        || (focusedPosition == 0 && (nextFocus != null) && nextFocus.getParent() != this)) {
                    return true;
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                focusedPosition = getChildAdapterPosition(getFocusedChild());
                nextFocus = FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), FOCUS_RIGHT);
                if ((focusedPosition < tabAdapter.getItemCount() - 1 && (nextFocus == null))
                        || (focusedPosition == tabAdapter.getItemCount() - 1 && (nextFocus != null) && nextFocus.getParent() != this)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    class RecyclerViewListener extends OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Clears move before scrolling, because the scrollBy below calls onScrolled again and
            // the alignment must not repeat. The index check skips the alignment when the target
            // is not among the attached children.
            if (move) {
                move = false;
                final LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) getLayoutManager();
                //获取第一个可见 view 的位置
                int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                final int n = mIndex - firstItem;
                if ((n >= 0) && (n < getChildCount())) {
                    //获取目标项左边离RecyclerView左边的距离
                    int left = getChildAt(n).getLeft();
                    //最后的移动
                    scrollBy(left, 0);
                    post(new Runnable() {

                        @Override
                        public void run() {
                            // The same retry-or-finish check as in moveToPosition.
                            if (mLinearLayoutManager.findLastVisibleItemPosition() < mIndex) {
                                MoveToPosition(mIndex);
                            } else {
                                if (null != scrollOverListener) {
                                    scrollOverListener.onFinish();
                                    scrollOverListener = null;
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    public interface TabFocusListener {
        void onFocus(int position);
    }

    public interface TabOnclickListener {
        void onClick(int position);
    }

    /**
     * Runs first for every focused tab: it records the position, centers the tab and switches the
     * pager, so a pager must be bound before any tab takes focus.
     */
    private TabFocusListener tabFocusListener = new TabFocusListener() {
        @Override
        public void onFocus(int position) {
            currentPosition = position;
            smoothToCenter(position);
            mViewPager.setCurrentItem(position);
        }
    };
    private int currentPosition = 0;

    /**
     * Given to the adapter; passes each focus event to the listeners in the order they were added.
     */
    private TabFocusListener adapterFocusChangeListener = new TabFocusListener() {
        @Override
        public void onFocus(int position) {
            // 把焦点事件”分发“给全部监听器
            for (TabFocusListener listener : tabFocusListeners) {
                listener.onFocus(position);
            }
        }
    };

    // 保存所有监听器的容器
    private List<TabFocusListener> tabFocusListeners = new ArrayList<>();


    /**
     * The clamped target of the last smoothToCenter call.
     */
    private int mTargetPos;

}
