/*
 * Callbacks marking a pre-roll's start, each clip's URL and the end.
 */
package com.evvidor.advert.sdk.Listener;

/**
 * 前贴片广告：开始请求、每段广告的播放地址、全部结束。
 */
public interface OnVideoAdvertListenner {
    void onStart();

    void onSource(String url);

    void onCompletion();
}
