/*
 * Converts a ProgressBar's width, height, margins and padding through DisplayUtils.getAdaptValue
 * the first time the bar is attached to a window, then lets the normal attach proceed. The work
 * happens in onAttachedToWindow because the parent has assigned layout params by then. A branch is
 * chosen by the runtime type of those params, and a one-time flag stops later attachments from
 * repeating the work.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;

/**
 * ProgressBar whose declared layout values are passed through getAdaptValue instead of being used
 * as written.
 */
public class CProgressBar extends ProgressBar {
	/**
	 * True until the first onAttachedToWindow runs. It is cleared even when no branch matched, so
	 * a bar first attached with null params, or with an unlisted params type, is never adapted
	 * later.
	 */
	private boolean firstMeasure = true;

	public CProgressBar(Context context) {
		super(context);
	}

	public CProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		// The adaptation runs before super.onAttachedToWindow, so the adjusted values are already
		// in place when the superclass finishes attaching.
		if (firstMeasure) {
			ViewGroup.LayoutParams params = super.getLayoutParams();
			// The params object comes from the parent's layout type, so each branch casts it to
			// the matching class to reach its margin fields. Each field is then replaced in place
			// by getAdaptValue of its current value.
			if (params != null && params instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
				layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
				layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
				layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
				layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
				layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
				layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);

				// Padding is read from the view itself, not from the params, and is adapted in the
				// same pass. setPadding requests its own layout when the values change.
				setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()),
						DisplayUtils.getAdaptValue(getPaddingBottom()));
				// Reassigning the same mutated params object signals the change, so the parent
				// lays the view out again.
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

			// The flag is cleared outside the branches, so adaptation is attempted once per
			// instance. A detach and re-attach does not pass already adapted values through
			// getAdaptValue again.
			firstMeasure = false;
		}

		super.onAttachedToWindow();
	}
}
