package cn.braletor.ott.lib.wigdets;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

//uses the private mMarquee of TextView through reflection so the marquee speed can be changed
public class AlwaysMarqueeTextView extends CTextView {
    private boolean focused = true;
    public boolean alwaysRun = false;
    private long marqueeDelay = 1000;
    private Object marqueeObj;
    private Method startMarquee;
    private Method stopMarquee;
    private Field speedField;
    private float initSpeed;

    public View parentFocusView;
    private Context context;

    public AlwaysMarqueeTextView(Context context) {
        super(context);
        this.setMarqueeRepeatLimit(-1);
        this.context = context;
        ini();
    }

    public AlwaysMarqueeTextView(Context context,AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        ini();
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;
        ini();
    }

    /**
     * Walks up to TextView itself because getDeclaredField and getDeclaredMethod only see members
     * declared on that exact class. If any lookup fails, the exception is printed and the related
     * fields stay null. The speed setters check marqueeObj and speedField for null; the looked-up
     * startMarquee and stopMarquee are no longer invoked, as marqueeStart and stopMarquee call
     * TextView's own methods through super.
     */
    private void ini(){
        Class textViewClass = this.getClass();
        while (!textViewClass.equals(TextView.class))
            textViewClass = textViewClass.getSuperclass();
        Class[] innerClazz = textViewClass.getDeclaredClasses();
        Field marqueeField = null;
        try {
            marqueeField = textViewClass.getDeclaredField("mMarquee");
            marqueeField.setAccessible(true);

            startMarquee = textViewClass.getDeclaredMethod("startMarquee");
            startMarquee.setAccessible(true);

            stopMarquee = textViewClass.getDeclaredMethod("stopMarquee");
            stopMarquee.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Class clazz : innerClazz){
            if(clazz.getSimpleName().equalsIgnoreCase("Marquee")){
                try {
                    // Marquee is an inner class, so its constructor takes the outer TextView, and
                    // this view is passed in as that instance.
                    Constructor con = clazz.getDeclaredConstructor(textViewClass);
                    con.setAccessible(true);
                    marqueeObj = con.newInstance(this);
                    // The speed field of Marquee has a different name below API 21 than from API
                    // 21 on, and later versions keep the speed per millisecond instead.
                    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                        speedField = clazz.getDeclaredField("mScrollUnit");
                    }else{
                        try {
                            speedField=clazz.getDeclaredField("mPixelsPerSecond");
                        } catch (NoSuchFieldException e) {
                            speedField=clazz.getDeclaredField("mPixelsPerMs");
                        }
                    }
                    speedField.setAccessible(true);
                    // Keeps the original speed as the baseline, so factors do not compound.
                    // Calling the 1.5 setter twice still gives 1.5 × initSpeed.
                    initSpeed = (float)speedField.get(marqueeObj);
                    marqueeField.set(this,marqueeObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void setMarqueeSpeedFactor(float factor) {
        // Factors below 0.1, including zero and negatives, are raised to 0.1 so the text still
        // moves.
        if (factor < 0.1f) factor = 0.1f;
        if (marqueeObj != null && speedField != null) {
            try {
                speedField.set(marqueeObj, initSpeed * factor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void setFastMarqueeSpeed(){
        setMarqueeSpeedFactor(1.5f);
    }

    public void setSlowMarqueeSpeed(){
        setMarqueeSpeedFactor(0.5f);
    }

    public void setNormalMarqueeSpeed(){
        setMarqueeSpeedFactor(1.0f);
    }
    private void marqueeStart(){
        try {
            // Set before invoking, so isFocused reports true while TextView decides whether to run
            // the marquee.
            alwaysRun = true;
            // TextView's own startMarquee: since it is protected, invoking it through reflection
            // would dispatch to this class's override again.
            super.startMarquee();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMarqueeDelay(long delay){
        this.marqueeDelay = delay;
    }

    private Runnable marqueeRunnable = new Runnable() {
        @Override
        public void run() {
            marqueeStart();
        }
    };

    @Override
    public void startMarquee() {
        // Where TextView's own startMarquee and stopMarquee are protected rather than private (as
        // on SDK 35), its layout, focus and visibility code reaches these overrides too; those
        // calls keep TextView's behaviour.
        if (calledByTextView()) {
            super.startMarquee();
            return;
        }
        setMarquee(true);
        // Clears any pending start first, so repeated calls restart the delay instead of queueing
        // several starts.
        removeCallbacks(marqueeRunnable);
        postDelayed(marqueeRunnable,marqueeDelay);
    }

    @Override
    public void stopMarquee() {
        if (calledByTextView()) {
            super.stopMarquee();
            return;
        }
        try {
            // Drops a pending delayed start so it cannot fire after the stop.
            removeCallbacks(marqueeRunnable);
            setMarquee(false);
            alwaysRun = false;
            super.stopMarquee();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean calledByTextView() {
        return TextView.class.getName().equals(new Throwable().getStackTrace()[2].getClassName());
    }

    @Override
    public boolean isFocused(){
        // The view's own focus is ignored. It counts as focused only while alwaysRun is set or
        // parentFocusView has focus.
        return alwaysRun || (parentFocusView != null && parentFocusView.isFocused());
    }

    public void setMarquee(boolean marquee) {
        if(marquee){
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee repeat without end. A limit of 0 stops
            // repeating.
            setMarqueeRepeatLimit(-1);
        }else{
            setEllipsize(TextUtils.TruncateAt.END);
            setMarqueeRepeatLimit(0);
        }
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        if(this.focused){
            setEllipsize(TextUtils.TruncateAt.MARQUEE);
            setMarqueeRepeatLimit(-1);
        }else{
            setEllipsize(TextUtils.TruncateAt.END);
            setMarqueeRepeatLimit(0);
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // Prevents the delayed start from running after the view has left the window.
        removeCallbacks(marqueeRunnable);
    }
}
