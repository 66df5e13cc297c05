package cn.braletor.ott.lib;

import android.os.Build;

import cn.braletor.ott.lib.base.BaseApplication;

/**
 * 通用工具。
 */
public class Util {

    /**
     * 图片地址：http 地址原样返回，否则按 fid 拼成图片服务器地址（与 ImageFetcher 相同）。
     */
    public static String getRealUrl(String fid) {
        if (fid.startsWith("http://")) {
            return fid;
        }
        return BaseApplication.cdnPicUrl + "/play?fid=" + fid;
    }

    /**
     * 系统解码不了带透明通道的 webp 导航图（Android 4.3 以前）时为 true，这时图片交给 ImageFetcher 加载。
     */
    public static boolean needNativeDecode() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
