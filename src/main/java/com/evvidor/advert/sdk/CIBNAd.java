/*
 * Drives video advertising on a player layout through one shared instance: splash ad-space
 * requests, front-roll ads played through a caller's listener with a countdown overlay, and a
 * pause image laid over the player. Front ads go from requestFrontAd through getAdInfo into
 * adInfoBeans, are handed to the listener one source URL at a time, and advance when the
 * countdown's onSwitch fires. onAdFinish tears down the countdown, pause view and listener and
 * sends the end reports. requestFrontAd must run before onPrepared, onVideoPause and
 * onVideoReStart do anything, because they read playerView, adspaceList and time set there. Splash
 * impressions are buffered by splashImageStart and splashImageEnd and sent by splashImageFinish
 * once init has run.
 */
package com.evvidor.advert.sdk;

import android.content.Context;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.braletor.ott.bean.AdInfoBean;
import cn.braletor.ott.bean.AdspaceBean;
import cn.braletor.ott.bean.SplashPicItem;
import cn.braletor.ott.lib.DisplayUtils;
import cn.braletor.ott.lib.ThreadExecutor;

import com.bumptech.glide.Glide;
import com.evvidor.advert.sdk.Listener.OnSplashAdvertListenner;
import com.evvidor.advert.sdk.Listener.OnVideoAdvertListenner;
import com.evvidor.advert.sdk.config.RequestUrl;

import java.util.ArrayList;
import java.util.List;

public class CIBNAd extends Dataservices {
    private static CIBNAd instance;
    private Context context;

    /**
     * Fixed view id used to find, reuse and remove the pause image inside playerView; any other
     * child of playerView with this id would be taken for it.
     */
    @IdRes
    int pauseViewId = 1000;

    /**
     * Only creates the report helper; the context field is set by getInstance on every call, not
     * here.
     */
    private CIBNAd(Context context) {
        dataReport = new DataReport(context);
    }

    /**
     * Stores the identifiers statically in Config and sets isInited, which lets splashImageFinish
     * report straight away; when an IP-info address is configured it also calls initCityCode with
     * null.
     */
    public static void init(String appId, String uniqueLogo, String chnid, String projid, String tid, String hid) {
        Config.appId = appId;
        Config.uniqueLogo = uniqueLogo;
        Config.chnid = chnid;
        Config.tid = tid;
        Config.hid = hid;
        Log.i("CIBNAd", "init: hid:" + hid);
        Config.projid = projid;
        Config.isInited = true;
        // 如果有广告IPINFO地址需要初始化所在地区
        if (!TextUtils.isEmpty(RequestUrl.AD_IPINFO)) {
            initCityCode(null);
        }
    }

    /**
     * Lazily creates the single instance under the class lock and replaces its context with the
     * caller's on each call, so later views and Glide loads use the latest context.
     */
    public static synchronized CIBNAd getInstance(Context context) {
        if (instance == null) {
            instance = new CIBNAd(context);
        }
        instance.context = context;
        return instance;
    }

    /**
     * 开屏广告
     */
    public void requestSplashAd(OnSplashAdvertListenner listenner) {
        getAdspaceList(listenner);
    }

    /**
     * 请求前贴广告
     */
    public void requestFrontAd(String passid, String accid, String device, RelativeLayout playerView, List<AdspaceBean> pfAdspaceList, OnVideoAdvertListenner onVideoAdvertListenner) {
        Log.i("CIBNAd", "requestFrontAd: ");
        // Ends any earlier session first: cancel drops the listener before onAdFinish, so the
        // previous caller gets no onCompletion while the reports, countdown and pause view are
        // still torn down.
        cancel();
        // A newly created DataReport gets no source info; only an existing one is updated with
        // passid, accid and device.
        if (dataReport == null) {
            dataReport = new DataReport(context);
        } else {
            dataReport.setSocurInfo(passid, accid, device);
        }
        // With no ad spaces or no player there is nothing to show, so the caller is told to
        // continue at once; a null listener on this path is rejected.
        if (pfAdspaceList == null || pfAdspaceList.size() == 0 || playerView == null) {
            if (onVideoAdvertListenner == null) {
                throw new IllegalArgumentException("adCompletionListenner is null");
            } else {
                onVideoAdvertListenner.onCompletion();
            }
        } else {
            this.playerView = playerView;
            this.adspaceList = pfAdspaceList;
            this.onVideoAdvertListenner = onVideoAdvertListenner;
            List<AdspaceBean> adspaceBeans = new ArrayList<>();
            for (int i = 0; i < pfAdspaceList.size(); i++) {
                AdspaceBean adspaceBean = pfAdspaceList.get(i);
                // Only spaces of type 3 are requested here, e.g. types [3, 4, 3] give two spaces,
                // while the full list stays in adspaceList for the later pause lookup.
                if (3 == adspaceBean.getAdSpaceType()) {
                    adspaceBeans.add(adspaceBean);
                }
            }
            if (adspaceBeans.size() > 0) {
                requestFrontAd(adspaceBeans, onVideoAdvertListenner);
            } else {
                Log.d("CIBNAd", "没有前贴广告位");
                onVideoAdvertListenner.onCompletion();
            }
        }

    }

    /**
     * 暂停广告
     */
    public void onVideoPause() {
        Log.i("CIBNAd", "onVideoPause: ");
        if (adspaceList != null && adspaceList.size() != 0) {
            List<AdspaceBean> adspaceBeans = new ArrayList<>();
            for (int i = 0; i < adspaceList.size(); i++) {
                AdspaceBean adspaceBean = adspaceList.get(i);
                // The pause path uses only spaces of type 4 from the list stored by
                // requestFrontAd.
                if (4 == adspaceBean.getAdSpaceType()) {
                    adspaceBeans.add(adspaceBean);
                }
            }
            if (adspaceBeans.size() > 0) {
                onVideoPause(adspaceBeans);
            } else {
                Log.d("CIBNAd", "没有播放暂停广告位");
            }
        }
    }

    /**
     * 暂停广告
     */
    private void onVideoPause(final List<AdspaceBean> adspaceList) {
        Log.i("CIBNAd", "onVideoPause: ");
        // Needs the player set by an earlier requestFrontAd with ad spaces.
        if (playerView == null) {
            throw new IllegalArgumentException("playerView is null");
        }
        if (adspaceList == null) {
            return;
        }
        // Opens a pause session that onVideoReStart or onAdFinish closes; the async callback below
        // checks the same flag, so an image arriving after resume is dropped.
        isPauseAdFinish = false;
        View pauseView = playerView.findViewById(pauseViewId);
        // A pause ad fetched earlier is reused: its view is shown and reported again with no new
        // request, but if the view was removed the ad is fetched anew.
        if (pauseView != null && pauseAdInfoBean != null) {
            pauseView.setVisibility(View.VISIBLE);
            dataReport.adStart(pauseAdInfoBean, DataReport.ADTYPE_PAUSE);
            Glide.with(context)
                    .load(pauseAdInfoBean.getSourceUrl())
                    .into((ImageView) pauseView);
            Log.i("CIBNAd", "getSourceUrl:" + pauseAdInfoBean.getSourceUrl());
        } else {
            // Requests ad info for the pause spaces; only the first returned item is used.
            getAdInfo(adspaceList, 1, new OnSplashAdvertListenner() {
                @Override
                public void onAdSuccess(List<AdInfoBean> adInfoBeans) {
                    // The pause ads stay out of the field, which holds a running front ad's items.
                    int pos = 0;
                    if (adInfoBeans != null && adInfoBeans.size() > 0 && adInfoBeans.get(0) != null) {
                        String sourceUrl = adInfoBeans.get(pos).getSourceUrl();
                        // Skips the image when there is no source URL or the player has already
                        // resumed.
                        if (sourceUrl != null && playerView != null && !isPauseAdFinish) {
                            pauseAdInfoBean = adInfoBeans.get(pos);
                            View pauseView = playerView.findViewById(pauseViewId);
                            if (pauseView == null) {
                                pauseView = new ImageView(context);
                                // The id lets later findViewById(pauseViewId) calls reuse or remove
                                // this view.
                                pauseView.setId(pauseViewId);
                                // Takes the size of the space the ad belongs to; e.g. a 400x300
                                // space gives a view of getPxOnHDpi(400) by getPxOnHDpi(300) with
                                // the image fitted inside, while no match or a zero side makes the
                                // view fill the player with the image only shrunk, never enlarged.
                                int adSpaceH = 0, adSpaceW = 0;
                                for (AdspaceBean adspaceBean : adspaceList) {
                                    if (adspaceBean.getAdSpaceId().equals(pauseAdInfoBean.getAdSpaceId())) {
                                        adSpaceH = adspaceBean.getAdSpaceH();
                                        adSpaceW = adspaceBean.getAdSpaceW();
                                        break;
                                    }
                                }
                                RelativeLayout.LayoutParams params;
                                if (adSpaceH == 0 || adSpaceW == 0) {
                                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    ((ImageView) pauseView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                } else {
                                    params = new RelativeLayout.LayoutParams(DisplayUtils.getPxOnHDpi(adSpaceW), DisplayUtils.getPxOnHDpi(adSpaceH));
                                    ((ImageView) pauseView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                playerView.addView(pauseView, params);
                            } else {
                                pauseView.setVisibility(View.VISIBLE);
                            }
                            // A start report is sent each time the pause image is shown, matched
                            // by the end report in onVideoReStart or onAdFinish.
                            dataReport.adStart(pauseAdInfoBean, DataReport.ADTYPE_PAUSE);
                            Glide.with(context)
                                    .load(pauseAdInfoBean.getSourceUrl())
                                    .into((ImageView) pauseView);
                            Log.i("TAG", "getSourceUrl:" + pauseAdInfoBean.getSourceUrl());
                        }
                    }
                }

                @Override
                public void onAdFailed(int retCode) {

                }
            });
        }
    }

    /**
     * 恢复正常播放
     */
    public void onVideoReStart() {
        // Acts once per pause session; the end reports go out only if the image was visible, so
        // resuming before the image loaded just closes the session.
        if (playerView != null && !isPauseAdFinish) {
            isPauseAdFinish = true;
            View pauseView = playerView.findViewById(pauseViewId);
            if (pauseView != null && pauseView.getVisibility() == View.VISIBLE) {
                pauseView.setVisibility(View.GONE);
                dataReport.adEnd(null);
                dataReport.adFinish();
            }
        }
    }


    /**
     * 请求前贴广告
     */
    private void requestFrontAd(final List<AdspaceBean> adspaceList, OnVideoAdvertListenner onVideoAdvertListenner) {
        if (context == null || adspaceList == null || onVideoAdvertListenner == null) {
            throw new IllegalArgumentException("requestFrontAd some params is null");
        }
        // Opens the front session so onAdFinish will run its teardown; onStart reaches the caller
        // before the ad request returns.
        isAdFinish = false;
        this.onVideoAdvertListenner = onVideoAdvertListenner;
        this.onVideoAdvertListenner.onStart();
        getAdInfo(adspaceList, 2, new OnSplashAdvertListenner() {
            @Override
            public void onAdSuccess(List<AdInfoBean> adInfoBeans) {
                // Stored in the field shared with playNext and the countdown overlay.
                CIBNAd.this.adInfoBeans = adInfoBeans;
                if (CIBNAd.this.adInfoBeans != null && CIBNAd.this.adInfoBeans.size() > 0) {
                    pos = 0;
                    // time sums each item's length, e.g. items of 15 and 30 give 45, which
                    // onPrepared passes to initCountdown.
                    time = 0;
                    for (AdInfoBean adInfoBean : CIBNAd.this.adInfoBeans) {
                        time += adInfoBean.getTimeLen();
                    }
                    // Only the first item is started here; later items are switched in by
                    // playNext, and a first item without a URL ends the whole session.
                    if (dataReport != null && CIBNAd.this.onVideoAdvertListenner != null && adInfoBeans != null && adInfoBeans.get(pos) != null && adInfoBeans.get(pos).getSourceUrl() != null) {
                        dataReport.adStart(adInfoBeans.get(pos), DataReport.ADTYPE_FRONTPOST);
                        CIBNAd.this.onVideoAdvertListenner.onSource(adInfoBeans.get(pos).getSourceUrl());
                    } else {
                        Log.i("CIBNAd", "广告位下无广告素材");
                        onAdFinish();
                    }
                } else {
                    Log.i("CIBNAd", "广告位下无广告素材");
                    onAdFinish();
                }
            }

            @Override
            public void onAdFailed(int retCode) {
                Log.i("CIBNAd", "requestFrontAd onADFialed--> errorCode:" + retCode);
                // A failed request ends the session, so the caller still gets onCompletion and can
                // start the main video.
                onAdFinish();
            }
        });

    }


    private List<AdInfoBean> adInfoBeans;
    private List<AdspaceBean> adspaceList;
    /**
     * pos indexes the item now playing in adInfoBeans; time is the summed item length that
     * initCountdown multiplies by 1000.
     */
    private int pos, time;
    /**
     * Guards onAdFinish so the end report and onCompletion happen once per ad session; the pause
     * ad has its own flag, so a resume does not end a running front ad.
     */
    private boolean isAdFinish, isPauseAdFinish;
    /**
     * Set by initCountdown and removed and nulled by onAdFinish; non-null means a countdown is
     * attached for the current session.
     */
    private CountDownView countdownView;
    private RelativeLayout playerView;
    /**
     * Listener of the current front session; nulled after onCompletion so it fires at most once,
     * or by cancel to suppress it.
     */
    private OnVideoAdvertListenner onVideoAdvertListenner;
    /**
     * Cached pause ad reused by later pauses until onAdFinish clears it.
     */
    private AdInfoBean pauseAdInfoBean;
    /**
     * 广告即将播放
     */
    public void onPrepared() {
        // Builds the countdown only for an open session and only once, so a prepare for each later
        // item does not restart it.
        if (!isAdFinish && countdownView == null) {
            initCountdown(time);
        }
    }

    /**
     * 广告播放完毕
     */
    public void onCompletion() {
        // Ends the whole front session, including any items not yet played.
        onAdFinish();
    }


    private void initCountdown(int timeLen) {
        // An existing countdown is stopped and reset to the new length instead of being rebuilt.
        if (countdownView != null) {
            countdownView.cancel();
            countdownView.reset(timeLen * 1000, 1000);
        } else {
            // Gets timeLen * 1000 with a step of 1000, e.g. 45 becomes 45000; onFinish closes the
            // session and onSwitch moves to the next item.
            countdownView = new CountDownView(context, timeLen * 1000, 1000) {
                @Override
                public void onFinish() {
                    Log.i("CIBNAd", "onFinish: ");
                    onAdFinish();
                }

                @Override
                public void onSwitch(int position) {
                    Log.i("CIBNAd", "onSwitch: 切换广告素材");
                    playNext();
                }
            };
        }
        // The overlay receives the same item list that playNext walks.
        countdownView.setAdList(adInfoBeans);
        // Added only if not already in playerView, at the top right, 58 high with top and right
        // margins of 40, all through getPxOnHDpi.
        if (countdownView.getParent() != playerView) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.getPxOnHDpi(58));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, DisplayUtils.getPxOnHDpi(40), DisplayUtils.getPxOnHDpi(40), 0);
            playerView.addView(countdownView, layoutParams);
        }
        countdownView.start();
    }


    // 恢复播放
    protected void resume() {
        // Restarts the countdown stopped by pause, if one is attached.
        if (countdownView != null) {
            countdownView.start();
        }
    }

    // 暂停播放
    protected void pause() {
        if (countdownView != null) {
            countdownView.cancel();
        }
    }

    // 取消广告
    public void cancel() {
        onVideoAdvertListenner = null;
        onAdFinish();
    }

    /**
     * Also runs when only the pause session is open, so a resume-less teardown still clears the
     * pause view.
     */
    private void onAdFinish() {
        if (!isAdFinish || !isPauseAdFinish) {
            isAdFinish = true;
            isPauseAdFinish = true;
            dataReport.adEnd(null);
            dataReport.adFinish();
            if (countdownView != null) {
                countdownView.cancel();
                if (playerView != null) {
                    playerView.removeView(countdownView);
                }
                countdownView = null;
            }
            if (onVideoAdvertListenner != null) {
                onVideoAdvertListenner.onCompletion();
                onVideoAdvertListenner = null;
            }
            // The pause view is removed rather than hidden, and pauseAdInfoBean is cleared, so the
            // next pause builds a new view from a new request.
            if (playerView != null) {
                View pauseView = playerView.findViewById(pauseViewId);
                if (pauseView != null) {
                    playerView.removeView(pauseView);
                }
            }
            pauseAdInfoBean = null;
        }
    }

    private void playNext() {
        // Moves pos on and reports the end of the previous item and the start of the next; e.g.
        // with two items, the first switch plays item 1, and a second makes pos 2 and only logs,
        // leaving the close to the countdown's onFinish.
        if (!isAdFinish) {
            pos++;
            if (adInfoBeans == null || adInfoBeans.size() <= pos) {
                Log.i("CIBNAd", "全部素材播放完成！");
            } else {
                dataReport.adEnd(adInfoBeans.get(pos - 1));
                dataReport.adStart(adInfoBeans.get(pos), DataReport.ADTYPE_FRONTPOST);
                if (onVideoAdvertListenner != null) {
                    onVideoAdvertListenner.onSource(adInfoBeans.get(pos).getSourceUrl());
                }
            }
        }
    }

    /**********************************开屏广告上报问题*********************************************/


    private DataReport dataReport;
    /**
     * Splash start and end records kept until doSplashLogReport sends and clears them.
     */
    private List<AdInfoBean> startSplashAds = new ArrayList<>(),endSplashAds = new ArrayList<>();
    /**
     * Time of the latest splashImageStart, used to measure the next end's show time.
     */
    private long startMills;

    /**
     * Reports each buffered start, then one adFinish, then each buffered end; clearing the buffers
     * stops a later call from sending them again.
     */
    private void doSplashLogReport() {
        if (dataReport == null) {
            dataReport = new DataReport(context);
        }
        if (startSplashAds.size() > 0) {
            for (AdInfoBean startSplashAd : startSplashAds) {
                dataReport.adStart(startSplashAd, DataReport.ADTYPE_SPLASH);
            }
            dataReport.adFinish();
            startSplashAds.clear();
        }
        if (endSplashAds.size() > 0) {
            for (AdInfoBean endSplashAd : endSplashAds) {
                dataReport.adEnd(endSplashAd);
            }
            endSplashAds.clear();
        }
    }

    public void splashImageStart(SplashPicItem splashPicItem) {
        AdInfoBean startBean = new AdInfoBean(splashPicItem);
        startMills = System.currentTimeMillis();
        // The start time doubles as the record's seq value.
        startBean.setSeq(startMills);
        startSplashAds.add(startBean);
    }

    public void splashImageEnd(SplashPicItem splashPicItem) {
        AdInfoBean endBean = new AdInfoBean(splashPicItem);
        // 计算showtime
        long showTimeSeconds = (System.currentTimeMillis() - startMills) / 1000;
        // An elapsed time below 0 or over an hour is replaced by the item's duration; e.g. an end
        // 7500 ms after start gives 7 by integer division.
        if (showTimeSeconds < 0 || showTimeSeconds > 3600) {
            showTimeSeconds = splashPicItem.getDuration();
        }
        // 设置播放时长，播放时长用展示时长代替
        endBean.setPlaytime(showTimeSeconds + "");
        endBean.setSeq(System.currentTimeMillis());
        endSplashAds.add(endBean);
    }

    public void splashImageFinish() {
        // Reports at once after init; otherwise a worker retries once after 3 s, and if init still
        // has not run the records stay buffered for a later finish.
        if (Config.isInited) {
            doSplashLogReport();
        } else {
            // 开天线程去
            ThreadExecutor.getInstance().excute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                        if (Config.isInited) {
                            doSplashLogReport();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
