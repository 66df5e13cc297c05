/*
 * A single-line text view with no font padding that shifts its drawing vertically to balance the
 * extra font space above and below the glyphs.
 */
package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineTextView extends CTextView {
	public LineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LineTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setSingleLine();
        setIncludeFontPadding(false);//不保留字体间距（看源码字体间距根据字体大小确定）
        // Zero padding leaves only the font metrics to set the text's position.
        setPadding(0, 0, 0, 0);

	}

    @Override
    protected void onDraw(Canvas canvas) {
        // Shifts by half of (ascent - top) minus (bottom - descent), truncated to an int. Example:
        // top -30, ascent -26, descent 7 and bottom 8 give (4 - 1) / 2 = 1 pixel down.
        canvas.translate(0,
                (int) (getPaint().getFontMetrics().ascent - getPaint().getFontMetrics().top
                        - (getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().descent)) / 2);
        super.onDraw(canvas);
	}
}
