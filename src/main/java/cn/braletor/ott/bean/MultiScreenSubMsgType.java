/*
 * Defines four int codes, 1 through 4, as public constants with no other state or behavior.
 */
package cn.braletor.ott.bean;

public class MultiScreenSubMsgType {
    public static final int multi_bind_msg = 1;
    public static final int multi_unbind_msg = 2;
    public static final int multi_control_msg = 3;
    public static final int multi_play_msg = 4;
}
