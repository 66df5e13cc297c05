/*
 * Defines the phone remote's key numbers 1 to 10 and maps each one to the matching Android
 * KeyEvent code through getRealKeyCode, a pure switch that keeps no state.
 */
package cn.braletor.ott.bean;

import android.view.KeyEvent;

/**
 * 手机遥控器的按键编号，以及对应的 Android 按键码。
 */
public class KeyType {
    /**
     * These serve as case labels in the switch below, so they must stay distinct compile-time
     * constants.
     */
    public static final int KEY_UP = 1;
    public static final int KEY_DOWN = 2;
    public static final int KEY_LEFT = 3;
    public static final int KEY_RIGHT = 4;
    public static final int KEY_OK = 5;
    public static final int KEY_BACK = 6;
    public static final int KEY_MENU = 7;
    public static final int KEY_HOME = 8;
    public static final int KEY_VOLUME_UP = 9;
    public static final int KEY_VOLUME_DOWN = 10;

    /** 手机按键编号转为 Android 按键码；未知编号为 KEYCODE_UNKNOWN */
    public static int getRealKeyCode(int key) {
        // Example: key 5 from the phone becomes KEYCODE_DPAD_CENTER, while 0, 11 or any other
        // number falls through to the default, so a caller can drop the event by testing for
        // KEYCODE_UNKNOWN.
        switch (key) {
            case KEY_UP:
                return KeyEvent.KEYCODE_DPAD_UP;
            case KEY_DOWN:
                return KeyEvent.KEYCODE_DPAD_DOWN;
            case KEY_LEFT:
                return KeyEvent.KEYCODE_DPAD_LEFT;
            case KEY_RIGHT:
                return KeyEvent.KEYCODE_DPAD_RIGHT;
            case KEY_OK:
                return KeyEvent.KEYCODE_DPAD_CENTER;
            case KEY_BACK:
                return KeyEvent.KEYCODE_BACK;
            case KEY_MENU:
                return KeyEvent.KEYCODE_MENU;
            case KEY_HOME:
                return KeyEvent.KEYCODE_HOME;
            case KEY_VOLUME_UP:
                return KeyEvent.KEYCODE_VOLUME_UP;
            case KEY_VOLUME_DOWN:
                return KeyEvent.KEYCODE_VOLUME_DOWN;
            default:
                return KeyEvent.KEYCODE_UNKNOWN;
        }
    }
}
