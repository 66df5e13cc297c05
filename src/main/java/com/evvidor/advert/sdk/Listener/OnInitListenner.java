/*
 * Callback pair reporting whether initialisation succeeded or failed; neither carries data.
 */
package com.evvidor.advert.sdk.Listener;

/**
 * 所在地区初始化完成
 */
public interface OnInitListenner {
    void onInitSuccess();

    void onInitFailed();
}
