/*
 * A HorizontalScrollView that adapts its layout size, margins and padding through
 * DisplayUtils.getAdaptValue on first attach, and its scroll bar size on first measure. Each step
 * has its own flag so it runs once per instance. When a child is brought into view through focus,
 * the rectangle to reveal is widened by a left and a right offset, so scrolling leaves extra room
 * beside the focused child. After every scroll change it checks whether the viewport's right edge
 * has reached the end of its first child and, if so, calls the registered ScrollListener.
 */
package cn.braletor.ott.lib.wigdets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import cn.braletor.ott.lib.DisplayUtils;

public class CHorizontalScrollView extends HorizontalScrollView{

    /**
     * Guards the one-time layout adaptation in onAttachedToWindow, so reattaching the view does
     * not adapt its sizes a second time.
     */
    private boolean firstMeasure = true;
    /**
     * Kept apart from firstMeasure because the scroll bar is adapted in onMeasure rather than at
     * attach, and the two steps run at different times.
     */
    private boolean scrollBarScaled = false;
    private static final String TAG = CHorizontalScrollView.class.getSimpleName();
    private Handler handler = new Handler();

    /**
     * Notified from onScrollChanged on every scroll change that leaves the viewport at or past the
     * right end of the content, so it can be called more than once.
     */
    public interface ScrollListener{
        void onScrollFinish();
    }

    public CHorizontalScrollView(Context context) {
        super(context);
        // Every constructor turns off the animation drawing cache and keeps the context, so all
        // three entry points leave the view in the same state.
        setAnimationCacheEnabled(false);
        mContext = context;
    }

	public CHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context,attrs);
		setAnimationCacheEnabled(false);
		mContext = context;
	}
	
	public CHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		setAnimationCacheEnabled(false);
		mContext = context;
	}
	private Context mContext;
	@Override
	protected void onAttachedToWindow(){
		if(firstMeasure){
			ViewGroup.LayoutParams params = getLayoutParams();
            // Each branch edits the current params object in place and hands it back through
            // setLayoutParams. Null or unlisted params types leave size, margins and padding
            // unchanged.
            if(params != null && params instanceof FrameLayout.LayoutParams){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
                layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
                layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
                layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }else if(params != null && params instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
                layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
                layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
                layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }else if(params != null && params instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
                layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
                layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
                layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }else if(params != null && params instanceof AbsoluteLayout.LayoutParams){
                AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)params;
                layoutParams.width = DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }else if(params != null && params instanceof TableLayout.LayoutParams){
                TableLayout.LayoutParams layoutParams = (TableLayout.LayoutParams)params;
                layoutParams.width =  DisplayUtils.getAdaptValue(layoutParams.width);
                layoutParams.height = DisplayUtils.getAdaptValue(layoutParams.height);
                layoutParams.leftMargin = DisplayUtils.getAdaptValue(layoutParams.leftMargin);
                layoutParams.topMargin = DisplayUtils.getAdaptValue(layoutParams.topMargin);
                layoutParams.bottomMargin = DisplayUtils.getAdaptValue(layoutParams.bottomMargin);
                layoutParams.rightMargin = DisplayUtils.getAdaptValue(layoutParams.rightMargin);
                this.setPadding(DisplayUtils.getAdaptValue(getPaddingLeft()), DisplayUtils.getAdaptValue(getPaddingTop()), DisplayUtils.getAdaptValue(getPaddingRight()), DisplayUtils.getAdaptValue(getPaddingBottom()));
                this.setLayoutParams(layoutParams);
            }
            // Cleared whether or not a branch matched, so no later attach adapts this view.
            firstMeasure = false;
		}
		super.onAttachedToWindow();
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Applies only from API 18 up, on the first measure pass only, so the bar size is scaled
		// once however often the view is measured.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && !scrollBarScaled){
			setScrollBarSize(DisplayUtils.getAdaptValue(getScrollBarSize()));
			scrollBarScaled = true;
		}
	}

    /**
     * Extra width added on each side of the rectangle to reveal, initialised from
     * DisplayUtils.getPxAdaptValueBaseOnHDpi(100). Values passed to the setters below are stored
     * as given, without going through DisplayUtils.
     */
    private int leftOffset = DisplayUtils.getPxAdaptValueBaseOnHDpi(100);
    private int rightOffset = DisplayUtils.getPxAdaptValueBaseOnHDpi(100);

    public void setLeftOffset(int offset){
        leftOffset = offset;
    }

    public void setRightOffset(int offset){
        rightOffset = offset;
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Widens the caller's Rect in place before the superclass computes the scroll distance.
        // Example with both offsets at 150: a focused child spanning 500 to 700 becomes 350 to
        // 850, so the returned delta aims to show 150 px on each side of that child.
        rect.right += rightOffset;
        rect.left -= leftOffset;
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Maps the four D-pad key codes to the View focus direction constants and returns -1 for any
     * other key.
     */
    private int getDirection(int keyCode){
        int direction = -1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = FOCUS_DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = FOCUS_RIGHT;
                break;
            default:
                direction = -1;
                break;
        }
        return direction;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A child at index 0 must exist whenever a scroll change happens, since its measured width
        // is read without a null check.
        int measuredWidth = getChildAt(0).getMeasuredWidth();
        int viewportRight = getScrollX() + getWidth();
        // Example: content 2000 wide in a viewport 900 wide, scrolled to x 1100, gives a right
        // edge of 2000, so the listener fires. At x 1000 the edge is 1900 and nothing happens.
        // Content narrower than the viewport passes this test on any scroll change.
        if(measuredWidth <= viewportRight){
            if(scrollListener != null){
                scrollListener.onScrollFinish();
            }
        }
    }

    private ScrollListener scrollListener;

    /**
     * Replaces any earlier listener. Passing null stops the callbacks, since onScrollChanged
     * checks for null before calling.
     */
    public void setScrollListener(ScrollListener listener){
        this.scrollListener = listener;
    }
}
