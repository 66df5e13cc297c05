package cn.braletor.ott.lib.utils;

import android.os.Build;

public class DeviceUtils {

    /** 设备型号，不会为 null */
    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
