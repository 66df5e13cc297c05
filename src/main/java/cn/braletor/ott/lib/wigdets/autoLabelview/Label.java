/*
 * Builds one label widget by inflating a layout into itself, then styling the inner text,
 * background frame and cross image from the seven-argument constructor's values. When clickable,
 * the inner frame, not the Label, takes focus and clicks, and reports each event as this Label to
 * whichever listener is stored at event time. Only that constructor inflates and styles the
 * children; the three-argument one leaves them null.
 */
package cn.braletor.ott.lib.wigdets.autoLabelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braletor.ott.lib.base.R;

public class Label extends LinearLayout {

	private TextView mTextView;
	private ImageView mImageView;

	private FrameLayout frameLayout;

	/**
	 * Calls no init, so the child fields stay null and the getters and setters below must not be
	 * used on a Label built this way.
	 */
	public Label(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public Label(Context context, int textSize, int textColor,
			boolean showCross, int backgroundResource,
			boolean labelsClickables, int padding) {
		super(context);
		init(context, textSize, textColor, showCross, backgroundResource,
				labelsClickables, padding);
	}

	private void init(Context context, int textSize, int textColor,
			boolean showCross, int backgroundResource,
			boolean labelsClickables, int padding) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attached to this view, so the returned root is the Label itself
		View labelView = inflater.inflate(R.layout.label_view, this, true);

		frameLayout = (FrameLayout) labelView.findViewById(R.id.llLabel);
		frameLayout.setBackgroundResource(backgroundResource);

		// Without this flag the frame gets no listeners, so listeners set later are stored but
		// never called.
		if (labelsClickables) {
			frameLayout.setFocusable(true);
			frameLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checked at event time, so a listener may be set or cleared after
					// construction; a null listener just drops the event.
					if (listenerOnLabelClick != null) {
						listenerOnLabelClick.onClickLabel((Label) labelView);
					}
				}
			});
			frameLayout
					.setOnFocusChangeListener(new OnFocusChangeListener() {

						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (listenerOnLabelFocusChange != null) {
								listenerOnLabelFocusChange.onfocusChangeLabel(
										(Label) labelView, hasFocus);
							}
						}
					});
		}

		mImageView = (ImageView) labelView.findViewById(R.id.ivCross);
		mTextView = (TextView) labelView.findViewById(R.id.tvLabel);

		mTextView.setTextColor(textColor);
		// Pixel unit, so a textSize of 24 gives 24 pixels on any screen density rather than 24
		// scaled points.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		mTextView.setPadding(padding, padding, padding, padding);
		// GONE rather than INVISIBLE, so a hidden cross takes no space in the label's layout.
		mImageView.setVisibility(showCross ? View.VISIBLE : View.GONE);
	}

	public String getText() {
		return mTextView.getText().toString();
	}

	/**
	 * Exposes the frame that holds focus and clicks, for example to request focus on a label.
	 */
	public View getFrameLayout() {
		return frameLayout;
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	/**
	 * Expects a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setCrossVisibility(int visibility) {
		mImageView.setVisibility(visibility);
	}

	private OnLabelClickListener listenerOnLabelClick;
	private OnLabelFocusChangeListener listenerOnLabelFocusChange;

	public interface OnClickCrossListener {
		void onClickCross(Label label);
	}

	public interface OnLabelClickListener {
		void onClickLabel(Label label);
	}
	public interface OnLabelFocusChangeListener {
        void onfocusChangeLabel(Label label,boolean hasfocus);
    }

	/**
	 * Replaces any earlier listener; passing null stops click reports.
	 */
	public void setOnLabelClickListener(
			OnLabelClickListener listenerOnLabelClick) {
		this.listenerOnLabelClick = listenerOnLabelClick;
	}
	
	public void setOnLabelFocusChangeListener(
			OnLabelFocusChangeListener listenerOnLabelFocusChange) {
		this.listenerOnLabelFocusChange = listenerOnLabelFocusChange;
	}

}
