/*
 * Loads splash ads in two HTTP steps and hands the result to an OnSplashAdvertListenner.
 * getAdspaceList fetches the app's ad spaces and keeps type 1; if Config.ip is empty, initCityCode
 * first fills the IP and region fields of the static Config. getAdInfo then requests ads for those
 * spaces, and filterList keeps one ad type and regroups them by space order. Failures reach the
 * listener as onAdFailed(300) when Config is not ready and 3010 for a failed request or unparsable
 * body; an empty answer is onAdSuccess(null).
 */
package com.evvidor.advert.sdk;

import android.text.TextUtils;
import android.util.Log;

import cn.braletor.ott.bean.AdInfoBean;
import cn.braletor.ott.bean.AdspaceBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.evvidor.advert.sdk.Listener.OnInitListenner;
import com.evvidor.advert.sdk.Listener.OnSplashAdvertListenner;
import com.evvidor.advert.sdk.bean.CityCodeBean;
import com.evvidor.advert.sdk.bean.ResultBean;
import com.evvidor.advert.sdk.config.RequestUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告数据请求类
 */
public class Dataservices {
    /**
     * Log tag shared by the instance methods and initCityCode.
     */
    static final String TAG = "CIBNAd";
    /**
     * 获取广告位ID
     */
    protected void getAdspaceList(OnSplashAdvertListenner adRequestListenner) {
        // A null listener throws at once; every later outcome is reported through the listener,
        // mostly from the HTTP callbacks.
        if (adRequestListenner == null) {
            throw new IllegalArgumentException("adRequestListenner is empty.");
        }
        // 300 marks calls made before Config.isInited is set.
        if (!Config.isInited) {
            Log.e(TAG, "getAdspaceList: Please initialize first.");
            adRequestListenner.onAdFailed(300);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", Config.projid);
        params.put("uniqueLogo", Config.uniqueLogo);
        HttpUtils.getInstance().getJson(RequestUrl.GET_ADSPACE_LIST, params, new HttpUtils.HttpCallBack() {
            @Override
            public void onSusscess(String data) {
                ResultBean<AdspaceBean> result;
                try {
                    // The TypeReference keeps the generic type, so fastjson builds AdspaceBean
                    // items rather than plain maps.
                    result = JSON.parseObject(data, new TypeReference<ResultBean<AdspaceBean>>() {
                    });
                } catch (Exception e) {
                    // A body that is not JSON fails like a network error.
                    adRequestListenner.onAdFailed(3010);
                    return;
                }
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    final List<AdspaceBean> adspaces = new ArrayList<>();
                    for (int i = 0; i < result.getData().size(); i++) {
                        AdspaceBean adspaceBean = result.getData().get(i);
                        // Only spaces of type 1 are kept, the value DataReport.ADTYPE_SPLASH also
                        // uses for splash.
                        if (1 == adspaceBean.getAdSpaceType()) {
                            adspaces.add(adspaceBean);
                        }
                    }
                    if (adspaces.size() > 0) {
                        // With no IP known yet, the location lookup runs first; getAdInfo runs only
                        // if that lookup parses, else the request fails as a network error.
                        if (TextUtils.isEmpty(Config.ip)) {
                            Dataservices.initCityCode(new OnInitListenner() {
                                @Override
                                public void onInitSuccess() {
                                    // The second argument is the ad type that filterList keeps.
                                    getAdInfo(adspaces, 1, adRequestListenner);
                                }

                                @Override
                                public void onInitFailed() {
                                    adRequestListenner.onAdFailed(3010);
                                }
                            });
                        } else {
                            getAdInfo(adspaces, 1, adRequestListenner);
                        }
                    } else {
                        Log.d(Dataservices.TAG, "没有开屏广告位");
                        // Spaces exist but none is of type 1: this counts as success with no ads,
                        // not as a failure.
                        adRequestListenner.onAdSuccess(null);
                    }
                } else {
                    // A missing or empty space list also ends as success with null.
                    adRequestListenner.onAdSuccess(null);
                }

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                adRequestListenner.onAdFailed(3010);
            }
        });
    }

    /**
     * Static and tied to no instance; the listener may be null, and then the lookup only updates
     * Config.
     */
    static void initCityCode(
            final OnInitListenner onInitListenner) {
        HttpUtils.getInstance().getJson(RequestUrl.AD_IPINFO, new HttpUtils.HttpCallBack() {
            @Override
            public void onSusscess(String data) {
                try {
                    CityCodeBean cityCodeBean = JSON.parseObject(data, CityCodeBean.class);
                    // getAdInfo later reads Config.ip as its ip parameter and fails with 300 if it
                    // is still null; DataReport reads these location fields too.
                    Config.ip = cityCodeBean.getNetIPsrc();
                    Config.countryid = cityCodeBean.getCountryid();
                    Config.provid = cityCodeBean.getProvid();
                    Config.cityid = cityCodeBean.getCityid();
                    // The success callback runs inside the try, so an exception it throws also
                    // leads to onInitFailed.
                    if (onInitListenner != null)
                        onInitListenner.onInitSuccess();
                } catch (Exception e) {
                    // Covers parse errors and a null bean. onInitFailed is then called instead.
                    e.printStackTrace();
                    Log.i(TAG, "initCityCode is exception.");
                    if (onInitListenner != null)
                        onInitListenner.onInitFailed();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (onInitListenner != null)
                    onInitListenner.onInitFailed();
            }
        });
    }

    /**
     * 根据广告位ID获取广告信息，或者广告跳转信息
     *
     * @param adspaceBeanList 广告位列表
     * @param adType 广告类型
     * @param adRequestListenner 广告请求监听器
     */
    protected void getAdInfo(final List<AdspaceBean> adspaceBeanList, final int adType,
                             final OnSplashAdvertListenner adRequestListenner) {
        if (adRequestListenner == null) {
            throw new IllegalArgumentException("adRequestListenner is empty.");
        }
        // Besides the init flag, this needs the IP, the terminal id and a non-empty space list,
        // and answers 300 if any is missing.
        if (!Config.isInited || Config.ip == null || Config.tid == null || adspaceBeanList == null || adspaceBeanList.size() == 0) {
            Log.e(TAG, "getAdInfo: Please initialize first.");
            adRequestListenner.onAdFailed(300);
            return;
        }

        String spaceIds = "";
        for (AdspaceBean adspaceBean : adspaceBeanList) {
            // Joins the space ids with commas: spaces 101 and 205 give "101,205".
            spaceIds = TextUtils.isEmpty(spaceIds) ? (spaceIds + adspaceBean.getAdSpaceId()) : (spaceIds + "," + adspaceBean.getAdSpaceId());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("chnid", Config.chnid);
        params.put("ip", Config.ip);
        params.put("tid", Config.tid);
        params.put("adSpaceId", spaceIds);

        HttpUtils.getInstance().getJson(RequestUrl.GET_ADINFO_LIST, params, new HttpUtils.HttpCallBack() {
            @Override
            public void onSusscess(String data) {
                ResultBean<AdInfoBean> result;
                try {
                    result = JSON.parseObject(data, new TypeReference<ResultBean<AdInfoBean>>() {
                    });
                } catch (Exception e) {
                    adRequestListenner.onAdFailed(3010);
                    return;
                }
                // A parsed body with no data list ends as success with null; otherwise the
                // filtered list is passed on, and it may be empty.
                if (result != null && result.getData() != null) {
                    List<AdInfoBean> adList = filterList(result.getData(), adspaceBeanList, adType);
                    adRequestListenner.onAdSuccess(adList);
                } else {
                    adRequestListenner.onAdSuccess(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                adRequestListenner.onAdFailed(3010);
            }
        });
    }

    /**
     * 根据广告位ID获取广告信息，或者广告跳转信息
     *
     * @param spaceIds 广告位ID
     * @param adRequestListenner 广告请求监听器
     */
    public void getAdInfo(final String spaceIds, final OnSplashAdvertListenner adRequestListenner) {
        // Both a null listener and null ids throw; the ids string is sent as given, e.g.
        // "101,205".
        if (adRequestListenner == null || spaceIds == null) {
            throw new IllegalArgumentException("getAdInfo param is empty.");
        }
        // With no space list to check, only the init flag, the IP and the terminal id are
        // required.
        if (!Config.isInited || Config.ip == null || Config.tid == null) {
            Log.e(TAG, "getAdInfo: Please initialize first.");
            adRequestListenner.onAdFailed(300);
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("chnid", Config.chnid);
        params.put("ip", Config.ip);
        params.put("tid", Config.tid);
        params.put("adSpaceId", spaceIds);

        HttpUtils.getInstance().getJson(RequestUrl.GET_ADINFO_LIST, params, new HttpUtils.HttpCallBack() {
            @Override
            public void onSusscess(String data) {
                ResultBean<AdInfoBean> result;
                try {
                    result = JSON.parseObject(data, new TypeReference<ResultBean<AdInfoBean>>() {
                    });
                } catch (Exception e) {
                    adRequestListenner.onAdFailed(3010);
                    return;
                }
                if (result != null) {
                    // The data list is passed through unchanged, without filterList, and may
                    // itself be null.
                    adRequestListenner.onAdSuccess(result.getData());
                } else {
                    adRequestListenner.onAdSuccess(null);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                adRequestListenner.onAdFailed(3010);
            }
        });
    }

    /**
     * 过滤广告数据并排序
     */
    private List<AdInfoBean> filterList(List<AdInfoBean> adInfoList, List<AdspaceBean> adspaceBeans, int adType) {
        // First keeps only ads whose type equals adType; with spaces given, it then rebuilds the
        // list space by space in the order of adspaceBeans.
        List<AdInfoBean> adsList = new ArrayList<AdInfoBean>();
        if (adInfoList != null) {
            for (int i = 0; i < adInfoList.size(); i++) {
                AdInfoBean adInfoBean = adInfoList.get(i);
                if (adInfoBean.getAdType() == adType) {
                    adsList.add(adInfoBean);
                }
            }
            if (adspaceBeans != null) {
                List<AdInfoBean> sortList = new ArrayList<AdInfoBean>();
                for (AdspaceBean adspaceBean : adspaceBeans) {
                    List<AdInfoBean> spaceAds = new ArrayList<AdInfoBean>();
                    for (AdInfoBean adInfoBean : adsList) {
                        // Ids are compared as strings, the space's id turned into text against the
                        // ad's id; an ad matching no space is dropped.
                        if (String.valueOf(adspaceBean.getAdSpaceId()).equals(adInfoBean.getAdSpaceId())) {
                            spaceAds.add(adInfoBean);
                        }
                    }
                    if (spaceAds.size() == 0) continue;
                    // Play type 2 orders a space's ads by ascending seq, and other play types keep
                    // the server's order; ads with seq 3 and 1 in a type-2 space come out as 1, 3.
                    if (adspaceBean.getPlayType() == 2) {
                        // Collections.sort is stable, so ads with equal seq keep their server
                        // order.
                        Collections.sort(spaceAds, new SortBySeq());
                    }
                    sortList.addAll(spaceAds);
                }
                // With spaces given, the result holds only the grouped ads; with null spaces the
                // type-filtered list is returned in server order.
                adsList = sortList;
            }
        }
        // A null adInfoList yields an empty list, never null.
        return adsList;
    }

    /**
     * Raw Comparator that orders ads by ascending seq; it casts both arguments to AdInfoBean, so
     * it only fits lists of that type.
     */
    class SortBySeq implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            AdInfoBean b1 = (AdInfoBean) o1;
            AdInfoBean b2 = (AdInfoBean) o2;
            if (b1.getSeq() > b2.getSeq()) {
                return 1;
            }
            if (b1.getSeq() == b2.getSeq()) {
                return 0;
            }
            return -1;
        }
    }
}
