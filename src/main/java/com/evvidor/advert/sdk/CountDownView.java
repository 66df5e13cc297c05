/*
 * Shows a "广告" label followed by a two-digit seconds counter, and drives it from a Handler message
 * loop that ticks every mCountdownInterval ms until mStopTimeInFuture. start builds cumulative
 * switch times from the list given to setAdList. Each tick refreshes the counter through onTick
 * and, once the current ad's switch time has passed, moves currPos on and calls the subclass's
 * onSwitch; onFinish fires when time runs out. cancel keeps the remaining time so a later start
 * resumes, and reset clears position and switch times for a new run. The public methods and the
 * handler all lock the view itself, so these fields change under one monitor.
 */
package com.evvidor.advert.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.ott.bean.AdInfoBean;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.base.R;

import java.util.List;

/**
 * 广告倒计时
 */
@SuppressWarnings("ALL")
public abstract class CountDownView extends RelativeLayout {
    /**
     * Remaining duration; start counts from it, and cancel rewrites it with whatever was left.
     */
    private long mMillisInFuture; // 毫秒数
    private long mCountdownInterval; // 时间间隔(ms数)
    private long mStopTimeInFuture;// 停止的毫秒数
    private static final int MSG = 1;
    private boolean mCancelled = false;// 取消操作状态
    /**
     * Absolute elapsedRealtime deadlines, one per ad, for leaving that ad; null until the first
     * start that has a non-empty ad list.
     */
    private long[] swithTimes;//广告切换时间戳（单位毫秒）
    private List<AdInfoBean> adInfoBeans;
    /**
     * Index of the ad now showing; only the handler moves it forward, and only construction or
     * reset puts it back to 0.
     */
    private int currPos;
    private TextView adNum;
    /**
     * Keeps start from running twice; only cancel clears it.
     */
    public boolean mStarted = false;

    public CountDownView(Context context, long millisInFuture, long countDownInterval) {
        super(context);
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        init();
    }

    /**
     * The inflation constructor leaves duration and interval at 0, so reset must set them before
     * start, or start finishes at once.
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("ResourceType")
    private void init() {
        currPos = 0;
        setBackgroundResource(R.drawable.time_bg);
        setPadding(DisplayUtils.getPxOnHDpi(24), 0, DisplayUtils.getPxOnHDpi(20), 0);
        TextView adText = new TextView(getContext());
        RelativeLayout.LayoutParams adTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // adNum is placed to the right of this label by id; API levels below 17 lack
            // generateViewId, so a fixed id is used there.
            adText.setId(View.generateViewId());
        } else {
            adText.setId(88758);
        }
        adText.setTextColor(Color.WHITE);
        adText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(28));
        adText.setText("广告 ");
        addView(adText, adTextParams);

        adNum = new TextView(getContext());
        RelativeLayout.LayoutParams adNumParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adNumParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adNumParams.addRule(RelativeLayout.RIGHT_OF, adText.getId());
        adNum.setTextColor(Color.parseColor("#f9942c"));
        adNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.getPxOnHDpi(32));
        addView(adNum, adNumParams);
    }

    /** 停止倒计时 **/
    public final synchronized void cancel() {
        mStarted = false;
        mCancelled = true;
        // Keeps what was left for the next start, e.g. a stop time of 30000 and a cancel at 18000
        // leave 12000.
        mMillisInFuture = mStopTimeInFuture - SystemClock.elapsedRealtime();
        // removeMessages drops queued ticks; a tick already waiting for the lock sees mCancelled
        // and returns.
        mHandler.removeMessages(MSG);
    }

    /**
     * Only sets values for the next run: it touches neither mStarted nor queued ticks, so start
     * does nothing until cancel has cleared mStarted.
     */
    public final synchronized void reset(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        currPos = 0;
        // Nulling the switch times makes the next start rebuild them from the ad list instead of
        // shifting the old ones.
        swithTimes = null;
    }


    /**
     * 启动倒计时
     */
    public final synchronized void start() {
        if (!mStarted) {
            mStarted = true;
            mCancelled = false;
            // A zero or negative remaining time calls onFinish at once and leaves mStarted true.
            if (mMillisInFuture <= 0) {
                onFinish();
            } else {
                // A start after cancel moves the kept switch times on by the time spent cancelled.
                long cancelled = SystemClock.elapsedRealtime() + mMillisInFuture - mStopTimeInFuture;
                mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
                if (swithTimes != null) {
                    for (int i = 0; i < swithTimes.length; i++) {
                        swithTimes[i] += cancelled;
                    }
                } else if (adInfoBeans != null && adInfoBeans.size() > 0) {
                    swithTimes = new long[adInfoBeans.size()];
                    for (int i = 0; i < adInfoBeans.size(); i++) {
                        if (i == 0) {
                            // Switch times add up from now: ads of 5, 10 and 15 s give now+5000,
                            // now+15000 and now+30000. They are built on the first start after
                            // construction or reset.
                            swithTimes[i] = SystemClock.elapsedRealtime() + adInfoBeans.get(i).getTimeLen() * 1000;
                        } else {
                            swithTimes[i] = swithTimes[i - 1] + adInfoBeans.get(i).getTimeLen() * 1000;
                        }
                    }
                }
                // The first tick is handled right away, so the counter appears before a full
                // interval passes.
                mHandler.sendMessage(mHandler.obtainMessage(MSG));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownView.this) {
                if (mCancelled) {
                    return;
                }
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    onTick(millisLeft);
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // Switching never goes past the last ad, so the final ad stays until the
                    // countdown ends.
                    if (swithTimes != null && adInfoBeans != null && swithTimes.length - 1 > currPos && currPos < adInfoBeans.size() - 1) {
                        // At most one step per tick: if two deadlines have passed, the second
                        // switch waits for the next tick.
                        if (swithTimes[currPos] <= lastTickStart) {
                            currPos += 1;
                            onSwitch(currPos);
                        }
                    }

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0)
                        delay += mCountdownInterval;
                    // Example: an interval of 1000 and an onTick taking 2500 ms give delay -1500,
                    // then -500, then 500, so ticks keep their original phase.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };


    public void onTick(long millisUntilFinished) {
        if (adNum != null) {
            // Rounds up to whole seconds: 4500 ms shows "05" and 12000 ms shows "13"; below 10 a
            // leading zero keeps two digits.
            long num = millisUntilFinished / 1000 + 1;
            if (num < 10) {
                adNum.setText("0" + num);
            } else {
                adNum.setText("" + num);
            }
        }
    }

    /**
     * Switch times are built from this list only on a start that finds none, that is, the first
     * start after construction or reset.
     */
    public void setAdList(List<AdInfoBean> adInfoBeans) {
        this.adInfoBeans = adInfoBeans;
    }

    /**
     * Called on the handler's thread with the index of the ad to show next, from 1 up to the list
     * size minus one.
     */
    public abstract void onSwitch(int curPos);

    /**
     * Called when the stop time is reached, or straight from start when no time remains.
     */
    public abstract void onFinish();
}
