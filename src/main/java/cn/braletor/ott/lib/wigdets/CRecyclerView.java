/*
 * Provides a RecyclerView that adapts its own size, margins and padding once through
 * DisplayUtils.getAdaptValue on first attach, and draws its focused child on top of the others.
 * Every constructor installs a drawing-order callback, which calls getSelectedChildPosition on
 * each draw pass to find the focused child's slot among the attached children. Separately,
 * setParame classifies a child's vertical position inside a given list as one of four int
 * constants, and asks that list to scroll to a position.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;

public class CRecyclerView extends RecyclerView {
	private boolean firstMeasure = true;
	/**
	 * These are the return codes of setParame. UPGLIDELINE means the child is cut by the top edge.
	 * MID_GLIDELINE means its top lies in the upper band. DOWNGLIDELINE means its top is below
	 * that band but still inside the list. SINGLE_STATE covers everything else.
	 */
	private static final int SINGLE_STATE = 0;
	private static final int UPGLIDELINE = 1;
	private static final int DOWNGLIDELINE = 3;
	private static final int MID_GLIDELINE = 2;

	public CRecyclerView(Context context) {
		super(context);
		// The callback makes the focused child draw last. All three constructors install it, so
		// inflated and code-created lists behave alike.
		setChildDrawingOrderCallback();
	}

	public CRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChildDrawingOrderCallback();
	}

	public CRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setChildDrawingOrderCallback();
	}

	@Override
	protected void onAttachedToWindow() {
		// This is the same one-time adaptation as the other widgets here: cast the params by
		// runtime type, run width, height and margins through getAdaptValue, adapt the padding,
		// then reassign the params to request a layout. Null or unlisted params are skipped, but
		// the flag is still cleared.
		if (firstMeasure) {
			ViewGroup.LayoutParams params = super.getLayoutParams();
			if (params != null && params instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
				layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);

				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()),
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				setLayoutParams(layoutParams);
			} else if (params != null && params instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
				layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);

				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()),
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				setLayoutParams(layoutParams);
			} else if (params != null && params instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
				layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);

				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()),
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				setLayoutParams(layoutParams);
			} else if (params != null && params instanceof AbsoluteLayout.LayoutParams) {
				// AbsoluteLayout.LayoutParams has no margins, so only the size is adapted.
				AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) params;
				layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);

				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()),
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				setLayoutParams(layoutParams);
			} else if (params != null && params instanceof TableLayout.LayoutParams) {
				TableLayout.LayoutParams layoutParams = (TableLayout.LayoutParams) params;
				layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);

				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()),
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				setLayoutParams(layoutParams);
			}
			firstMeasure = false;
		}

		super.onAttachedToWindow();
	}

	/**
	 * Returns the focused child's offset from the first attached child, measured in adapter
	 * positions, and this offset is used as a child index. Example: a first child at adapter
	 * position 10 and a focused child at 13 give 3. Returns -1 when there are no children or when
	 * no direct child holds focus.
	 */
	public int getSelectedChildPosition() {
		View focusedChild = getFocusedChild();
		if (getChildCount() > 0 && focusedChild != null) {
			return getChildAdapterPosition(focusedChild) - getChildAdapterPosition(getChildAt(0));
		} else {
			return -1;
		}
	}

	// Draws the focused child last so it is rendered on top of its neighbours.
	private void setChildDrawingOrderCallback() {
		setChildDrawingOrderCallback(new ChildDrawingOrderCallback() {
			@Override
			public int onGetChildDrawingOrder(int childCount, int i) {
				// The position is recomputed on every call, so the draw order follows focus
				// changes without any stored state.
				int selectedItemPosition = getSelectedChildPosition();
				if (selectedItemPosition >= 0) {
					// Swaps the focused child with the last slot: the last iteration draws the
					// focused child, and the focused child's iteration draws the last child.
					// Example with 5 children and focus at 2: the draw order is 0, 1, 4, 3, 2. If
					// the offset is past the last index, every index comes back unchanged.
					if (i == childCount - 1) {
						if (selectedItemPosition > i) {
							return i;
						} else {
							return selectedItemPosition;
						}
					} else if (i == selectedItemPosition) {
						return childCount - 1;
					}
				}
				return i;
			}
		});
	}

	/**
	 * Classifies where view sits inside recyclerView, not necessarily this list. row cancels out:
	 * bottom = height * (row - 1) - (height * row - listHeight) = listHeight - height. Example:
	 * view height 100 and list height 350 give bottom 250.
	 */
	public int setParame(int row, View view, int position, RecyclerView recyclerView) {
		int top = view.getTop();
		int height = view.getHeight();
		int listHeight = recyclerView.getHeight();
		int overflow = view.getHeight() * row - recyclerView.getHeight();
		int bottom = view.getHeight() * (row - 1) - overflow;
		// The scroll is requested after top was read, so the returned code describes where view
		// sat before this call.
		recyclerView.scrollToPosition(position);
		// Example with view height 100, list height 350 and bottom 250: top 120 gives
		// MID_GLIDELINE, top -40 gives UPGLIDELINE, top 300 gives DOWNGLIDELINE, and top 400 or
		// -100 gives SINGLE_STATE.
		if (top >= 0 && top <= bottom) {
			return MID_GLIDELINE;
		} else if (top > -height && top < 0) {
			return UPGLIDELINE;
		} else if (top > bottom && top < listHeight) {
			return DOWNGLIDELINE;
		}
		return SINGLE_STATE;
	}
}
