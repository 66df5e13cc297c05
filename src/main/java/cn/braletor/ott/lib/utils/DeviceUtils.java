/*
 * Reads the device model and the eth0 hardware address, and returns an empty string instead of
 * null when either is missing.
 */
package cn.braletor.ott.lib.utils;

import android.os.Build;

import java.net.NetworkInterface;

public class DeviceUtils {

    /** 设备型号，不会为 null */
    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * 有线网卡（eth0）的 MAC，形如 "00:11:22:aa:bb:cc"；没有时为 ""。
     */
    public static String getLanMac() {
        try {
            NetworkInterface eth = NetworkInterface.getByName("eth0");
            byte[] mac = eth == null ? null : eth.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // A colon goes before every byte except the first, and %02x gives two lowercase
                // hex digits even for negative bytes, so six bytes make 17 characters.
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
