/*
 * Interface for views that supply a Context and a lifecycle owner for data loading.
 */
package cn.braletor.ott.lib.base;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

public interface LoadDataView {

    Context getContext();

    /**
     * 获取当前view的生命周期拥有者
     */
    LifecycleOwner getLifecyleOwner();
}
