/*
 * Routes multi-screen messages that arrive as JSON text. dispatchMultiScreenMessage parses the
 * text into a MultiScreenMsgBean and hands it to one of three private handlers, chosen by its
 * sub-type. The bind and play handlers post an EventBus event and queue a toast on the main
 * looper. The control handler turns the message's object id into a key code and passes it to the
 * application's control manager. BaseApplication.isForeground decides whether bind messages act at
 * all, and it also decides how play messages are announced.
 */
package cn.braletor.ott.jni;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.braletor.ott.bean.KeyType;
import cn.braletor.ott.bean.MultiScreenMsgBean;
import cn.braletor.ott.bean.MultiScreenSubMsgType;
import cn.braletor.ott.eventBean.MultiScreenBindEvent;
import cn.braletor.ott.eventBean.MultiScreenPlayEvent;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import net.wequick.small.Small;

public class MessageDispatcher {
    public static void dispatchMultiScreenMessage(final String response) {
        // An empty or null response is only logged, and nothing is dispatched.
        if (TextUtils.isEmpty(response)) {
            Lg.e("-----handleMultiScreenMsg response is null.");
        } else {
            // Any exception from parsing or from a handler is caught here, so a malformed message
            // ends in a log line and never reaches the caller.
            try {
                final MultiScreenMsgBean multiScreenMsgBean = JSON.parseObject(response, MultiScreenMsgBean.class);
                System.out.println("-----------JSON.parseObject , time : " + System.currentTimeMillis());
                if (multiScreenMsgBean != null) {
                    // Sub-types other than these three cases fall through the switch with no
                    // action and no log.
                    switch (multiScreenMsgBean.getMsgsubtype()) {
                        case MultiScreenSubMsgType.multi_bind_msg:
                            handleMultiScreenBindMessage(multiScreenMsgBean);
                            break;
                        case MultiScreenSubMsgType.multi_control_msg:
                            handleMultiScreenPhoneControlMessage(multiScreenMsgBean);
                            break;
                        case MultiScreenSubMsgType.multi_play_msg:
                            handleMultiScreenPlayMessage(multiScreenMsgBean);
                            break;
                    }
                } else {
                    Lg.e("-----handleMultiScreenMsg response multiScreenMsgBean is null.");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Lg.e("-----handleMultiScreenMsg response parse failed.");
            }
        }
    }

    private static void handleMultiScreenBindMessage(final MultiScreenMsgBean multiScreenMsgBean) {
        // When the app is not in the foreground, a bind message is dropped entirely: no event is
        // posted and no toast is shown.
        if (BaseApplication.isForeground) {
            EventBus.getDefault().post(new MultiScreenBindEvent(true));
            // Toasts must run on the main thread. Posting to a Handler on the main looper moves
            // the work there, whatever thread this is called on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show_common_style2(Small.getContext(),
                            multiScreenMsgBean.getNickname() + " \u7684" + multiScreenMsgBean.getTermname()
                                    + "\u7ec8\u7aef\u5df2\u4e0e\u672c\u8bbe\u5907\u7ed1\u5b9a\u6210\u529f");
                }
            });
        }
    }

    private static void handleMultiScreenPhoneControlMessage(final MultiScreenMsgBean multiScreenMsgBean) {
        // The (int) cast narrows the object id before it is mapped to a real key code.
        BaseApplication.getControlManager().dispatchKeyEvent(KeyType.getRealKeyCode((int) multiScreenMsgBean.getObjId()));
    }

    private static void handleMultiScreenPlayMessage(final MultiScreenMsgBean multiScreenMsgBean) {
        // In the foreground, the event carries only the bean and the toast is posted at once.
        if (BaseApplication.isForeground) {
            EventBus.getDefault().post(new MultiScreenPlayEvent(multiScreenMsgBean));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show_common_style2(Small.getContext(),
                            multiScreenMsgBean.getNickname() + " " + "\u5f00\u59cb\u5728\u672c\u8bbe\u5907\u6295\u5c4f\u64ad\u653e");
                }
            });
        } else {
            // In the background, the event is built with an extra true flag and the toast waits
            // 1000 ms. Unlike a bind message, a play message is never dropped here.
            EventBus.getDefault().post(new MultiScreenPlayEvent(multiScreenMsgBean, true));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show_common_style2(Small.getContext(),
                            multiScreenMsgBean.getNickname() + " " + "\u5f00\u59cb\u5728\u672c\u8bbe\u5907\u6295\u5c4f\u64ad\u653e");
                }
            }, 1000);
        }
    }
}
