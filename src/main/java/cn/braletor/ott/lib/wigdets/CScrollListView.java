/*
 * Builds a ListView that always measures to the full height of its items. On first attach it
 * adapts its size, margins, padding and divider height once through DisplayUtils.getAdaptValue. It
 * also reports touch mode while unfocused, and puts back the previously selected row after gaining
 * focus, so focus moves keep the selection the list had.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;

public class CScrollListView extends ListView {
	/**
	 * True until the first attach. It is cleared unconditionally, so the divider and layout values
	 * go through getAdaptValue at most once.
	 */
	private boolean firstMeasure = true;

	public CScrollListView(Context context) {
		super(context);
	}

	public CScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		if (firstMeasure) {
			ViewGroup.LayoutParams params = super.getLayoutParams();
			// Each branch matches the parent's params type to reach its margin fields. Width,
			// height and the four margins are replaced in place.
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
				// AbsoluteLayout.LayoutParams has no margins, so this branch adapts only size and
				// padding.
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

			// This sits outside the type branches, so the divider height is adapted even when the
			// params are null or of an unlisted type.
			setDividerHeight(DisplayUtils.getAdaptValue(getDividerHeight()));

			firstMeasure = false;
		}

		super.onAttachedToWindow();
	}

	// Measures with an effectively unbounded height so all items are laid out.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the size in the low 30 bits, so Integer.MAX_VALUE >> 2 is a large size
		// that still fits. With AT_MOST the list sizes itself to all of its rows, and the height
		// spec from the parent is discarded.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean isInTouchMode() {
		// While the list lacks focus it claims touch mode, so superclass checks of touch mode
		// behave as if in touch mode. Once the list is focused, the real mode from super is used.
		return !hasFocus() || super.isInTouchMode();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		// The selection is read before super.onFocusChanged because the superclass may move it
		// when focus arrives.
		int selection = getSelectedItemPosition();
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Restores the row that was selected before focus arrived. Example: row 4 was selected,
		// focus comes in from above, and setSelection(4) puts it back. Losing focus, or a saved
		// selection of -1, leaves the list as super left it.
		if (gainFocus && selection >= 0)
			setSelection(selection);
	}

}
