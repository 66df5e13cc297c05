/*
 * A TextView that fits its text into a set number of lines by trimming characters and adding an
 * ellipsis. setAutoText strips whitespace and clears the trim state. Each later layout pass then
 * calls resize, which measures how much text fits and sets the shortened text. Setting sizeStr
 * stops further trimming until setAutoText runs again. setText may also rebuild the text with
 * no-break spaces between letters when spacing is on and no trimmed text is set.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.R;

public class AutoTextViewS extends TextView
{
	private float letterSpacing = 0;
	/**
	 * Space held back for the ellipsis when trimming. It can be replaced by the layout attribute
	 * or by setEmptyWidth.
	 */
	private int mEmptyWidth = DisplayUtils.getPxOnHDpi(120);
	/**
	 * The line count the text is fitted to. It also becomes the max line count whenever
	 * setAutoText runs.
	 */
	private int mMinLine = 1;
	public String sizeStr = null;
	public int hlSize = 0;
	private boolean spacingFlag = true;

	public AutoTextViewS(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.AutoTextView);
		// Only a positive attribute value replaces the default, so a missing or zero attribute
		// keeps the default.
		int width = (int) array.getDimension(R.styleable.AutoTextView_atv_empty_width, 0);
		array.recycle();
		if (width > 0)
			mEmptyWidth = width;
	}

	public AutoTextViewS(Context context)
	{
		this(context, null);
	}

	/**
	 * Also records the count as the fitting target, so resize trims to the same number of lines
	 * the view shows.
	 */
	public void setMaxLines(int maxLines)
	{
		super.setMaxLines(maxLines);
		mMinLine = maxLines;
	}

	public void setMyLines(int lines)
	{
		mMinLine = lines;
	}

	public void setDiaText(CharSequence s)
	{
		setText(s);
	}

	/**
	 * Empty or null input is ignored and leaves the current text. Clearing hlSize and sizeStr lets
	 * the next onLayout call resize again.
	 */
	public void setAutoText(CharSequence s)
	{
		if (TextUtils.isEmpty(s))
			return;
		if (mMinLine > 0)
			setMaxLines(mMinLine);
		hlSize = 0;
		sizeStr = null;
		setText(replaceBlank(s.toString()));
	}

	@Override
	public void setText(CharSequence text, BufferType type)
	{
		if (spacingFlag && sizeStr == null && text != null)
		{
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < text.length(); i++) {
				stringBuilder.append((text.charAt(i) + "").toLowerCase());
				if (i + 1 < text.length()) {
					stringBuilder.append("\u00a0");
				}
			}// 转换完成

			SpannableString spannableString = new SpannableString(stringBuilder.toString());

			//这里应该针对新的text而不是原始传入的text，不然空格和整形偏差还是会很大
			if (stringBuilder.toString().length() > 1) {
				// The no-break spaces sit at the odd indexes. With letterSpacing 0, each is scaled
				// to (0 + 1) / 10 = 0.1 of its width.
				for (int i = 1; i < stringBuilder.toString().length(); i += 2) {
					spannableString.setSpan(new ScaleXSpan(
									(letterSpacing + 1) / 10), i, i + 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			super.setText(spannableString, BufferType.NORMAL);
		}
		super.setText(text, type);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Once resize sets sizeStr, later layouts skip trimming, so setting the short text does
		// not trim it again.
		if (hlSize == 0 && sizeStr == null)
			resize();
	}

	public int resize()
	{
		CharSequence text = getText();
		int charNum = getCharNum();
		CharSequence newText = text.subSequence(0, charNum);
		int hiddenCount = text.length() - newText.length();
		// Trimming happens when characters fall past the last visible line, or when the text fills
		// exactly mMinLine lines.
		if (hiddenCount > 0 || getLayout().getLineCount() == mMinLine)
		{
			String textStr = newText.toString();
			TextPaint paint = getPaint();
			paint.setTextSize(getTextSize());
			int textWidth = (int) (paint.measureText(textStr));
			// For example, a 400 px content width, 2 lines and a 120 px reserve give a target of
			// 680 px. With no hidden text, a text wider than that is cut to 680 - 120 / 6 = 660.
			int targetWidth = (getWidth() - getPaddingLeft() - getPaddingRight())
					* mMinLine - mEmptyWidth;
			if (hiddenCount > 0 || textWidth > targetWidth)
			{
				if (hiddenCount > 0)
					targetWidth = textWidth - mEmptyWidth;
				else if (textWidth > targetWidth)
					targetWidth = targetWidth - mEmptyWidth / 6;
				int removed = 0;
				// A target below zero (a view narrower than the reserve) ends at the empty string,
				// which leaves only the ellipsis.
				while (textWidth > targetWidth && textStr.length() > 0)
				{
					textStr = textStr.substring(0, textStr.length() - 1);
					textWidth = (int) (paint.measureText(textStr));
					removed++;
				}
				// The count of kept characters, and the trimmed text with the ellipsis. sizeStr
				// being non-null makes setText skip the spacing step.
				hlSize = charNum - removed;
				sizeStr = textStr + "…";
				setText(sizeStr);
			}
		}
		return hiddenCount;
	}

	/**
	 * Returns the offset just past the last visible line. Near the end of the text, it may pull
	 * that offset back toward the offset found from the scroll position.
	 */
	public int getCharNum()
	{
		int line = getLineNum();
		int charNum = getLayout().getLineEnd(line);
		if (charNum >= getText().length() - 1)
		{
			int offset = getLayout().getOffsetForHorizontal(line, getScrollX()
					- getTotalPaddingLeft());
			int previousX = (int) (getLayout().getSecondaryHorizontal(offset - 1));
			int end = getLayout().getOffsetForHorizontal(line, previousX);
			if (end > 0 && charNum > end)
				charNum = end;
		}
		return charNum;
	}

	public int getLineNum()
	{
		// The line that holds the bottom edge of the content area, which is the last line that can
		// be seen.
		int y = getHeight() - getPaddingTop() - getPaddingBottom();
		return getLayout().getLineForVertical(y);
	}

	/**
	 * Removes every whitespace character. For example, "a b\nc" becomes "abc".
	 */
	public String replaceBlank(String str) {
		// "\\s" is a regular expression for any whitespace, so it takes replaceAll.
		return str.replaceAll("\\s", "").replace("\n", "").replace("\t", "").replace("\r", "");
	}

	/**
	 * The value goes through DisplayUtils.getPxOnHDpi, while the value from the layout attribute
	 * is used as it is.
	 */
	public void setEmptyWidth(int emptyWidth) {
		mEmptyWidth = DisplayUtils.getPxOnHDpi(emptyWidth);
	}

	public void setSpacingFlag(boolean spacingFlag) {
		this.spacingFlag = spacingFlag;
	}

	public class LetterSpacing {
		public static final float NORMAL = 0;
		public static final float NORMALBIG = 0.025f;
		public static final float BIGGEST = 0.2f;
		public static final float BIG = 0.05f;
		public static final float TWOFOUR = 79f;
		public static final float TWOFIVE = 24f;
		public static final float THREEFIVE = 15.7f;
		public static final float FOURFIVE = 11.5f;
		public static final float THREEFOUR = 12.3f;
	}
}
