/*
 * Callback for an advert list request; implementations must accept a null list on success.
 */
package com.evvidor.advert.sdk.Listener;

import cn.braletor.ott.bean.AdInfoBean;

import java.util.List;

/**
 * 广告请求结果：成功时给出广告列表（可能为 null），失败时给出错误码（300 未初始化，3010 网络错误）。
 */
public interface OnSplashAdvertListenner {
    void onAdSuccess(List<AdInfoBean> list);

    void onAdFailed(int code);
}
