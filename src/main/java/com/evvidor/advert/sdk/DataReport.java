/*
 * Sends per-ad exposure logs and a batched report for the ad SDK. adStart lazily builds a
 * BaseDataBean from the static Config values and device info, adds the ad to a shared
 * AdReportBean, fires any monitoring URLs and posts a "start" log. adEnd posts the matching "end"
 * log with the play time, and adFinish posts the collected AdReportBean and drops it. adStart
 * stores the start time, ad and space type that adEnd reuses, so each adEnd pairs with the latest
 * adStart. setSocurInfo supplies the content ids copied into every log.
 */
package com.evvidor.advert.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.braletor.ott.bean.AdInfoBean;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.lib.base.BaseApplication;

import com.alibaba.fastjson.JSON;
import com.evvidor.advert.sdk.bean.AdLogBean;
import com.evvidor.advert.sdk.bean.AdReportBean;
import com.evvidor.advert.sdk.bean.BaseDataBean;
import com.evvidor.advert.sdk.config.RequestUrl;
import com.evvidor.advert.sdk.utils.CommonUtils;
import com.evvidor.advert.sdk.utils.DeviceUtils;
import com.evvidor.advert.sdk.utils.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 数据上报类
 */

public class DataReport {
    /**
     * Built once on first use, so later changes to Config are not picked up by this instance.
     */
    private BaseDataBean baseDataBean;
    /**
     * Collects every ad started since the last adFinish; created again by the next adStart.
     */
    private AdReportBean adReportBean;
    private AdInfoBean startAdInfoBean;
    private long startMills;
    private Context mContext;
    private String cid, sid, videtype, adspacetype;
    private AdLogBean adLogBean;

    public static final String ADTYPE_APP_LAYER = "2"; // 应用层浮层
    public static final String ADTYPE_CODE = "7";// 二维码
    public static final String ADTYPE_FRONTPOST = "3";//前贴片
    public static final String ADTYPE_PAUSE = "4";//暂停
    public static final String ADTYPE_PLAY_LAYER = "5";// 播放层浮层
    public static final String ADTYPE_PLAY_MIDDLE = "6"; // 播放中间层
    public static final String ADTYPE_SCREENSAVER = "8"; // 待机
    public static final String ADTYPE_SPLASH = "1";//开屏

    public DataReport(Context context) {
        // Writes the device MAC into the static Config, where every other reader of Config.mac
        // sees it.
        Config.mac = DeviceUtils.getMac(context);
        mContext = context;
    }

    public void setSocurInfo(String cid, String sid, String videtype) {
        this.cid = cid;
        this.sid = sid;
        this.videtype = videtype;
    }

    /**
     * 广告曝光，开始上报
     * @param adInfoBean 广告信息
     * @param adSpaceType 广告位类型，全局统一：1-开屏3-前贴片4-暂停5-浮层上/下6-中间浮层7-二维码8-待机
     */
    public void adStart(AdInfoBean adInfoBean, String adSpaceType) {
        Log.i("TAG", "adStart: ");
        if (baseDataBean == null) {
            baseDataBean = new BaseDataBean();
            initBaseDataBean(mContext);
        }
        if (adReportBean == null) {
            adReportBean = new AdReportBean(baseDataBean);
        }
        adReportBean.addContent(adInfoBean);

        this.startAdInfoBean = adInfoBean;
        this.adspacetype = adSpaceType;
        startMills = System.currentTimeMillis();
        adLogBean = new AdLogBean(baseDataBean, adInfoBean);
        adLogBean.setAdspacetype(adSpaceType);
        adLogBean.setCid(cid);
        adLogBean.setSid(sid);
        adLogBean.setCtype(videtype);
        adLogBean.setDispevent("start");
        // The start time in ms doubles as the display id, so the start and end logs of one showing
        // share it.
        adLogBean.setDispid(startMills + "");
        // Runs before serialization, so the posted JSON carries the filled-in monitoring URLs.
        initMiaoZhenUrl(adLogBean);
        HttpRequest.getInstance().excute(
                "advertLogReport",
                RequestUrl.AD_LOGREPORT,
                JSON.toJSONString(adLogBean));
        adLogBean = null;
    }

    public void adEnd(AdInfoBean adInfoBean) {
        if (baseDataBean == null) {
            baseDataBean = new BaseDataBean();
            initBaseDataBean(mContext);
        }

        if (adInfoBean == null) {
            // A null argument falls back to the ad from the last adStart; with neither, nothing is
            // sent.
            adInfoBean = startAdInfoBean;
        }
        if (adInfoBean == null) return;
        adLogBean = new AdLogBean(baseDataBean, adInfoBean);
        adLogBean.setAdspacetype(adspacetype);
        adLogBean.setCid(cid);
        adLogBean.setSid(sid);
        adLogBean.setCtype(videtype);
        adLogBean.setDispevent("end");
        adLogBean.setDispid(startMills + "");
        long endMills = System.currentTimeMillis();
        // Whole seconds since adStart, truncated: 12700 ms gives "12"; a play time already set on
        // the ad replaces it.
        adLogBean.setPlaytime((endMills - startMills) / 1000 + "");
        if (!TextUtils.isEmpty(adInfoBean.getPlaytime())) {
            adLogBean.setPlaytime(adInfoBean.getPlaytime());
        }
        // Unlike adStart, no monitoring URLs are fired for the end event.
        HttpRequest.getInstance().excute(
                "advertLogReport",
                RequestUrl.AD_LOGREPORT,
                JSON.toJSONString(adLogBean));
        adLogBean = null;
        // Clearing the start ad means a second adEnd(null) sends nothing.
        startAdInfoBean = null;
    }

    /**
     * Posts through HttpUtils to a different endpoint than the per-ad logs; with no adStart since
     * the last call, nothing is sent.
     */
    public void adFinish() {
        if (adReportBean == null) return;
        HttpUtils.getInstance().postJson(RequestUrl.POST_ADLOGREPORT,
                JSON.toJSONString(adReportBean), null);
        adReportBean = null;
    }

    /**
     * 上报数据前对数据简单加工
     */
    private void initMiaoZhenUrl(AdLogBean adLogBean) {
        // Each tracking URL is handled only when present; its placeholders are swapped for device
        // values, then a GET is fired.
        if (!TextUtils.isEmpty(adLogBean.getMiaozhenurl())) {//秒针服务器地址
            String miaozhenurl = adLogBean.getMiaozhenurl();
            miaozhenurl = miaozhenurl.replace("__IP__", Config.ip);
            miaozhenurl = miaozhenurl.replace("__TDT__", Build.MODEL);
            if (!TextUtils.isEmpty(Config.mac)) {
                // The MAC is normalized before being passed to MD5Utils.encrypt:
                // "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF"; with no MAC, __MAC__ stays in the
                // URL.
                String mac = MD5Utils.encrypt(Config.mac.toUpperCase().replaceAll(":", ""));
                miaozhenurl = miaozhenurl.replace("__MAC__", mac);
            }
            // Unix time in seconds, not milliseconds.
            miaozhenurl = miaozhenurl.replace("__TIME__", System.currentTimeMillis() / 1000 + "");
            adLogBean.setMiaozhenurl(miaozhenurl);
            HttpUtils.getInstance().getJson(miaozhenurl, null);
        }
        if (!TextUtils.isEmpty(adLogBean.getAdmasterurl())) {//第三方监测服务器地址
            String admaster = adLogBean.getAdmasterurl();
            admaster = admaster.replace("__IP__", Config.ip);
            if (!TextUtils.isEmpty(Config.mac)) {
                String mac = MD5Utils.encrypt(Config.mac.toUpperCase().replaceAll(":", ""));
                admaster = admaster.replace("__MAC__", mac);
            }
            // __OS__ always gets the fixed value "0"; __TS__ takes seconds like __TIME__ above.
            admaster = admaster.replace("__OS__", "0");
            admaster = admaster.replace("__TS__", System.currentTimeMillis() / 1000 + "");
            try {
                // Here the model name is URL-encoded, unlike __TDT__ above; if encoding throws,
                // __TERM__ stays in the URL.
                admaster = admaster.replace("__TERM__", URLEncoder.encode(Build.MODEL, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            adLogBean.setAdmasterurl(admaster);
            // Fired with a null callback, so no result is handled here.
            HttpUtils.getInstance().getJson(admaster, null);
        }
    }

    private void initBaseDataBean(Context context) {
        baseDataBean.setTermid(DeviceUtils.getAndroidId(context));
        baseDataBean.setChnid(Config.chnid);
        // An empty or null hid is sent as "-1".
        baseDataBean.setHid(TextUtils.isEmpty(Config.hid) ? "-1" : Config.hid);
        baseDataBean.setIp(Config.ip);
        baseDataBean.setMac(Config.mac);
        baseDataBean.setTerm(Build.MODEL);
        baseDataBean.setTid(Config.tid);
        baseDataBean.setProjid(Config.projid);
        baseDataBean.setAppver(CommonUtils.transform(BaseApplication.versionName) + "");
        baseDataBean.setCountryid(Config.countryid);
        baseDataBean.setProvid(Config.provid);
        baseDataBean.setCityid(Config.cityid);
        baseDataBean.setAppid(Config.appId);
    }
}
