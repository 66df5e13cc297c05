/*
 * Processes notify messages given as JSON text. handle() queues the work on ThreadExecutor, which
 * parses a UtermMessageEntity, validates it, and then shows or refuses it. Most outcomes are
 * reported back through JNIRequest.notifyUtermMsgResult with a status code: 0 when no activity is
 * running, 2 when the message is refused because something is in the way, and 1 once it is handed
 * on for display. Non-ad messages are shown by posting UtermNotifyMessageShowEvent. Ad messages go
 * through handleAd, which looks up ad content through the ad SDK and posts the same event only
 * when ads come back.
 */
package cn.braletor.ott.jni;

import android.text.TextUtils;

import cn.braletor.ott.bean.AdInfoBean;
import cn.braletor.ott.bean.BlockContentEntity;
import cn.braletor.ott.bean.NavigationInfoItemBean;
import cn.braletor.ott.bean.UtermMessageEntity;
import cn.braletor.ott.eventBean.UtermMessageFlagEvent;
import cn.braletor.ott.eventBean.UtermNotifyMessageShowEvent;
import cn.braletor.ott.lib.ThreadExecutor;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;
import com.evvidor.advert.sdk.CIBNAd;
import com.evvidor.advert.sdk.Listener.OnSplashAdvertListenner;

import de.greenrobot.event.EventBus;

import java.util.List;

public class UtermNotifyMessageDispatcher {
    private static final String TAG = "UtermNotifyMessageDispa";

    public static void handle(final String response) {
        // All of the work runs on ThreadExecutor, so handle() returns at once and the events are
        // posted from that worker thread.
        ThreadExecutor.getInstance().excute(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(response)) {
                    Lg.e(TAG, "----------uterm_notify_msg_type  response is null ----------");
                } else {
                    UtermMessageEntity utermMessageEntity;
                    try {
                        utermMessageEntity = JSON.parseObject(response, UtermMessageEntity.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Lg.e(TAG, "----------uterm_notify_msg_type  parse to java entity failed ----------");
                        return;
                    }
                    // A message without a block or an id is dropped with no result report, since
                    // the report needs the id.
                    if (utermMessageEntity == null || utermMessageEntity.getBlock() == null
                            || TextUtils.isEmpty(utermMessageEntity.getId())) {
                        Lg.e(TAG, "----------uterm_notify_msg_type  entity is invalid !!! ----------");
                        return;
                    }
                    // The flag event is posted for every valid non-ad message before any display
                    // check, so it fires even when the message is later refused.
                    if (utermMessageEntity.getCateid() != UtermMessageEntity.AD_CONTENT_LEVEL) {
                        EventBus.getDefault().post(new UtermMessageFlagEvent(true));
                    }
                    // When no activity has started, status 0 is reported and nothing is shown.
                    if (BaseApplication.getAppManager().isEmpty()) {
                        Lg.w(TAG, "------activity hasn't start up , don't process --------");
                        JNIRequest.getInstance().notifyUtermMsgResult(utermMessageEntity.getId(), 0, new HttpResponseListener.EmptyResponseListener());
                        return;
                    }
                    // A normal-type message stops here after the flag event, and no result is
                    // reported for it.
                    if (utermMessageEntity.getShowtype() == UtermMessageEntity.NORMAL_MSG_TYPE) {
                        return;
                    }
                    // A marquee message that arrives while another marquee is showing is refused
                    // with status 2.
                    if (utermMessageEntity.getShowtype() == UtermMessageEntity.MARQUEE_MSG_TYPE
                            && BaseApplication.getAppManager().isMarqueeMessageShowing()) {
                        JNIRequest.getInstance().notifyUtermMsgResult(utermMessageEntity.getId(), 2,
                                new HttpResponseListener.EmptyResponseListener());
                        return;
                    }
                    // A non-marquee message is refused while another message is showing, and any
                    // message is refused while the player is in front. For example, a marquee
                    // message with no marquee on screen but the player in front still gets status
                    // 2.
                    if ((utermMessageEntity.getShowtype() != UtermMessageEntity.MARQUEE_MSG_TYPE
                            && BaseApplication.getAppManager().isUterMessageShowing())
                            || BaseApplication.getAppManager().isPlayerInfront()) {
                        JNIRequest.getInstance().notifyUtermMsgResult(utermMessageEntity.getId(), 2,
                                new HttpResponseListener.EmptyResponseListener());
                        return;
                    }
                    if (utermMessageEntity.getCateid() == UtermMessageEntity.AD_CONTENT_LEVEL) {
                        handleAd(utermMessageEntity);
                    } else {
                        EventBus.getDefault().post(new UtermNotifyMessageShowEvent(utermMessageEntity));
                    }
                    // Status 1 is sent as soon as display is requested. For ads, this happens
                    // before the asynchronous ad lookup finishes, so 1 is reported even if the ad
                    // later fails.
                    JNIRequest.getInstance().notifyUtermMsgResult(utermMessageEntity.getId(), 1, new HttpResponseListener.EmptyResponseListener());
                }

            }
        });

    }

    private static final void handleAd(final UtermMessageEntity utermMessageEntity) {
        try {
            // The block field holds nested JSON, which is parsed again here. Only the first index
            // content item is used, and its content id is the key for the ad request.
            BlockContentEntity blockContentEntity = JSON.parseObject(utermMessageEntity.getBlock(), BlockContentEntity.class);
            if (blockContentEntity != null && blockContentEntity.getData() != null && blockContentEntity.getData().getIndexContents() != null) {
                List<NavigationInfoItemBean> indexContents = blockContentEntity.getData().getIndexContents();
                if (indexContents == null || indexContents.isEmpty()) {
                    Lg.e(TAG, "---------epg data indexContents is empty or null--------");
                    return;
                }
                NavigationInfoItemBean navigationInfoItemBean = indexContents.get(0);
                if (navigationInfoItemBean != null) {
                    // The callback attaches the ad list to the entity and posts the show event
                    // only when a non-empty list arrives. A failure is only logged.
                    CIBNAd.getInstance(BaseApplication.getInstance()).getAdInfo(navigationInfoItemBean.getContentId(), new OnSplashAdvertListenner() {
                        @Override
                        public void onAdSuccess(List<AdInfoBean> list) {
                            if (list == null || list.isEmpty()) {
                                Lg.e(TAG, "---------uterm message request ad content is invalid ,adInfoBeans is empty or null --------");
                            } else {
                                utermMessageEntity.setAdInfoBeans(list);
                                EventBus.getDefault().post(new UtermNotifyMessageShowEvent(utermMessageEntity));
                            }
                        }

                        @Override
                        public void onAdFailed(int code) {
                            Lg.e(TAG, "---------uterm message request ad content failed , can not show this ad --------");
                        }
                    });
                }
            } else {
                Lg.e(TAG, "---------epg data is invalid--------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
