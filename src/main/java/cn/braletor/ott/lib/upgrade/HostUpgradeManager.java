/*
 * Holds the Context it is given; it has no other state or behaviour.
 */
package cn.braletor.ott.lib.upgrade;

import android.content.Context;

/**
 * 宿主升级管理
 */
public class HostUpgradeManager {
    private final Context context;

    public HostUpgradeManager(Context context) {
        this.context = context;
    }
}
