/*
 * Keeps the login, logout and VIP state in BaseApplication in step with incoming messages and
 * server replies. handleLoginMsg stores the parsed user, starts checkVipStatus and announces the
 * login. handleLogoutMsg shows a notice, clears the user locally and then calls the logout
 * endpoint. checkVipStatus fetches the purchase list and sets the VIP name fields and the isVip
 * flag. Outcomes are announced through UserStateEvent and VipStateEvent, and toasts are moved onto
 * the current activity's UI thread.
 */
package cn.braletor.ott.jni;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.braletor.ott.bean.PurchaseRecordList;
import cn.braletor.ott.bean.UserBean;
import cn.braletor.ott.bean.UserVipStatusReportBean;
import cn.braletor.ott.eventBean.VipStateEvent;
import cn.braletor.ott.lib.BaseUrl;
import cn.braletor.ott.lib.ToastUtils;
import cn.braletor.ott.lib.UmengHelper;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Lg;
import cn.braletor.ott.lib.utils.TimeUtils;
import cn.braletor.ott.livebean.UserStateEvent;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.text.ParseException;

public class UserHelper {

    public static void handleLoginMsg(final String response) {
        // Login messages are ignored while a user is already logged in, so a repeated login
        // message does not re-save the user or re-run the VIP check.
        if (response != null && !BaseApplication.isLogin) {
            final UserBean userBean = JSON.parseObject(response, UserBean.class);
            if (userBean != null) {
                // The user is saved before checkVipStatus runs, because its success callback reads
                // BaseApplication.userId to fill the report.
                BaseApplication.saveUserInfo(userBean);
                checkVipStatus();//登录后 检测是否vip
                EventBus.getDefault().post(new UserStateEvent(true));
                // If no activity is current, the login still takes effect, but the analytics call
                // and the toast are skipped.
                final Activity activity = BaseApplication.getAppManager().currentActivity();
                if (activity != null) {
                    UmengHelper.onLoginSuccess(activity);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show_common_style(activity, "您已成功登录CIBN高清影视");
                        }
                    });
                }
            }
        }
    }

    public static void handleLogoutMsg(final String msg) {
        // Logout acts only while logged in, so a duplicate logout message does nothing.
        if (BaseApplication.isLogin) {
            final Activity activity = BaseApplication.getAppManager().currentActivity();
            // The name is read here, before logoutUser() below, because the toast runnable runs
            // later on the UI thread.
            final String userName = BaseApplication.userName;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show_common_style(activity, userName + " " + msg);
                    }
                });
            } else {
                Lg.e("handleLogoutMsg activity == null");
            }
            BaseApplication.logoutUser();

            // Local state is already cleared before this request is sent. UserStateEvent(false) is
            // posted on both success and error, so listeners learn of the logout whatever the
            // server answers.
            HttpRequest.getInstance().excute("userLogout", BaseUrl.utermUrl, new HttpResponseListener() {
                @Override
                public void onSuccess(String response) {
                    EventBus.getDefault().post(new UserStateEvent(false));
                }

                @Override
                public void onError(String error) {
                    EventBus.getDefault().post(new UserStateEvent(false));
                }
            });
        }
    }

    public static void checkVipStatus() {
        HttpRequest.getInstance().excute("getPaymentList", BaseApplication.bmsurl, 0, 100, new HttpResponseListener() {
            @Override
            public void onSuccess(String response) {
                UserVipStatusReportBean userVipStatusReportBean = new UserVipStatusReportBean();
                userVipStatusReportBean.setUid(BaseApplication.userId + "");
                PurchaseRecordList order = JSON.parseObject(response, PurchaseRecordList.class);
                if (order != null && order.getDataList() != null && order.getDataList().size() > 0) {
                    for (PurchaseRecordList.DataListBean data : order.getDataList()) {
                        // An expiry time that fails to parse leaves time at 0, which is earlier
                        // than now, so that record is treated as expired and skipped.
                        long time = 0;
                        try {
                            time = TimeUtils.DEFAULT_DATE_FORMAT.parse(data.getExpTime()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (time >= System.currentTimeMillis()) {
                            String productId = data.getProductId();
                            // Product id "1" always goes to cibnvip. Any other product fills the
                            // first empty slot among eduvip, djyvip and lbvip, in that order. For
                            // example, two active non-"1" records with all slots empty set eduvip
                            // and then djyvip. These slots are not reset in this method, so a name
                            // set earlier keeps its slot filled.
                            if ("1".equals(productId)) {
                                BaseApplication.cibnvip = data.getProductName();
                            } else if (TextUtils.isEmpty(BaseApplication.eduvip)) {
                                BaseApplication.eduvip = data.getProductName();
                            } else if (TextUtils.isEmpty(BaseApplication.djyvip)) {
                                BaseApplication.djyvip = data.getProductName();
                            } else if (TextUtils.isEmpty(BaseApplication.lbvip)) {
                                BaseApplication.lbvip = data.getProductName();
                            }
                            // Every unexpired record is added to the report, whether or not it
                            // filled a slot.
                            userVipStatusReportBean.getProducts().add(userVipStatusReportBean.new Product(productId, data.getProductName(), data.getExpTime()));
                        }
                    }
                    // Having any non-empty slot makes the user VIP. The return skips the non-VIP
                    // branch below.
                    if (!TextUtils.isEmpty(BaseApplication.cibnvip) || !TextUtils.isEmpty(BaseApplication.eduvip) || !TextUtils.isEmpty(BaseApplication.djyvip) || !TextUtils.isEmpty(BaseApplication.lbvip)) {
                        BaseApplication.isVip = true;
                        EventBus.getDefault().post(new VipStateEvent(true));
                        userVipStatusReportBean.setVip(true);
                        UmengHelper.selfReportApi("event_vip_status", userVipStatusReportBean);
                        return;
                    }
                }
                // This is reached when the list is null or empty, or when no slot is filled.
                BaseApplication.isVip = false;
                EventBus.getDefault().post(new VipStateEvent(false));
                userVipStatusReportBean.setVip(false);
                UmengHelper.selfReportApi("event_vip_status", userVipStatusReportBean);
            }

            @Override
            public void onError(String error) {
                // On request failure, VIP is cleared and an event is posted, but no report is
                // sent.
                BaseApplication.isVip = false;
                EventBus.getDefault().post(new VipStateEvent(false));
                Log.e("TAG", "getOrderList onError , " + (error == null ? "" : error));
            }
        });
    }


}
