/*
 * Offers the app's remote and local data calls as LiveData or callbacks. Most methods create a
 * fresh MutableLiveData, build a native Request by naming a method and appending its arguments in
 * order, attach a listener wrapping that LiveData, start it and return the LiveData at once,
 * before any result exists; observers receive the value once the listener fills it in. The ad and
 * unread-count methods instead post straight from their own callbacks. One shared instance comes
 * from getInstance.
 */
package cn.braletor.ott.lib.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import cn.braletor.ott.bean.AboutUsResultBean;
import cn.braletor.ott.bean.AdInfoBean;
import cn.braletor.ott.bean.DeviceAuthenResultBean;
import cn.braletor.ott.bean.EntryResultBean;
import cn.braletor.ott.bean.NavigationInfoResultBean;
import cn.braletor.ott.bean.NavigationResultBean;
import cn.braletor.ott.bean.PurchaseRecordList;
import cn.braletor.ott.bean.RecordListBean;
import cn.braletor.ott.bean.SplashResultBean;
import cn.braletor.ott.jni.EpgSimpleHttpResponseListener;
import cn.braletor.ott.jni.HttpRequest;
import cn.braletor.ott.jni.HttpResponseListener;
import cn.braletor.ott.jni.Request;
import cn.braletor.ott.jni.UtermSimpleHttpResponseListener;
import cn.braletor.ott.lib.BaseUrl;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;
import com.evvidor.advert.sdk.CIBNAd;
import com.evvidor.advert.sdk.Listener.OnSplashAdvertListenner;

import java.util.List;

public class DataRepository {
    private static final String TAG = "DataRepository";
    private static DataRepository sInstance;

    private DataRepository() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static DataRepository getInstance() {
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository();
                }
            }
        }
        return sInstance;
    }


    /**
     * 设备认证
     */
    public LiveData<ResponseEntity<DeviceAuthenResultBean>> getAuthenResult(String id) {
        final MutableLiveData<ResponseEntity<DeviceAuthenResultBean>> data = new MutableLiveData<>();
        // The empty braces make an anonymous subclass, which keeps the bean type argument in its
        // generic superclass where reflection can read it; a plain new would erase it. Arguments
        // reach the native side in append order, here the base URL then the id.
        Request.obtain().method("deviceAuth").argsString(BaseUrl.utermUrl).argsString(id)
                .listener(new UtermSimpleHttpResponseListener<DeviceAuthenResultBean>(data) {
                }).run();
        return data;
    }

    public LiveData<ResponseEntity<EntryResultBean>> getEntryUrl() {
        final MutableLiveData<ResponseEntity<EntryResultBean>> data = new MutableLiveData<>();
        // Only the base URL is passed; getSplashInfo and getAboutUs use the same shape.
        Request.obtain().method("getEntryUrl").argsString(BaseUrl.utermUrl)
                .listener(new UtermSimpleHttpResponseListener<EntryResultBean>(data) {
                }).run();
        return data;
    }

    /**
     * 首页的导航头
     */
    public LiveData<ResponseEntity<NavigationResultBean>> getHomeNavList(int type, String packageName) {
        final MutableLiveData<ResponseEntity<NavigationResultBean>> data = new MutableLiveData<>();
        // Arguments go as base URL, package name, then type, which differs from the Java parameter
        // order.
        Request.obtain().method("getHomeNavigationList").argsString(BaseApplication.epgUrl).argsString(packageName).argsInteger(type)
                .listener(new EpgSimpleHttpResponseListener<NavigationResultBean>(data) {}).run();
        return data;
    }

    /**
     * 获取本地观看历史
     */
    public LiveData<ResponseEntity<RecordListBean>> getLocalRecordList(int pageSize) {
        final MutableLiveData<ResponseEntity<RecordListBean>> data = new MutableLiveData<>();
        // No base URL is sent, unlike the other Request calls, and 0 is passed before pageSize.
        Request.obtain().method("getLocalRecordList").argsInteger(0).argsInteger(pageSize).listener(new EpgSimpleHttpResponseListener<RecordListBean>(data) {
        }).run();
        return data;
    }

    /**
     * 首页的导航内容
     */
    public LiveData<ResponseEntity<NavigationInfoResultBean>> getHomeNavInfo(String packageName, String nav, int pageIndex) {
        final MutableLiveData<ResponseEntity<NavigationInfoResultBean>> data = new MutableLiveData<>();
        // Arguments go as base URL, package name, nav and page index, in that order.
        Request.obtain().method("getHomeNavContent").argsString(BaseApplication.epgUrl).argsString(packageName).argsString(nav).argsInteger(pageIndex)
                .listener(new EpgSimpleHttpResponseListener<NavigationInfoResultBean>(data) {
                }).run();
        return data;
    }

    public LiveData<ResponseEntity<SplashResultBean>> getSplashInfo() {
        final MutableLiveData<ResponseEntity<SplashResultBean>> data = new MutableLiveData<>();
        Request.obtain().method("getSplashInfo").argsString(BaseUrl.utermUrl).listener(new UtermSimpleHttpResponseListener<SplashResultBean>(data) {
        }).run();
        return data;
    }

    public LiveData<ResponseEntity<AboutUsResultBean>> getAboutUs() {
        final MutableLiveData<ResponseEntity<AboutUsResultBean>> data = new MutableLiveData<>();
        Request.obtain().method("getAboutUs").argsString(BaseUrl.utermUrl).listener(new UtermSimpleHttpResponseListener<AboutUsResultBean>(data) {
        }).run();
        return data;
    }

    /**
     * 获取用户vip状态
     */
    public LiveData<ResponseEntity<PurchaseRecordList>> getUserVipState() {
        final MutableLiveData<ResponseEntity<PurchaseRecordList>> data = new MutableLiveData<>();
        // The fixed arguments 0 and 100 are the same pair the listener overload below passes to
        // HttpRequest.
        Request.obtain().method("getPaymentList").argsString(BaseApplication.bmsurl).argsInteger(0).argsInteger(100)
                .listener(new EpgSimpleHttpResponseListener<PurchaseRecordList>(data) {
                }).run();
        return data;
    }

    public void getUserVipState(HttpResponseListener listener) {
        // Unlike the LiveData overload, this returns nothing and the caller's listener gets the
        // raw result directly.
        HttpRequest.getInstance().excute("getPaymentList", BaseApplication.bmsurl, 0, 100, listener);
    }

    public LiveData<List<AdInfoBean>> getAdvertInfo() {
        MutableLiveData<List<AdInfoBean>> liveData = new MutableLiveData<>();
        // postValue is used because the SDK callback may arrive off the main thread; LiveData
        // delivers on the main thread, and if several posts land before delivery only the last is
        // seen.
        CIBNAd.getInstance(BaseApplication.getInstance()).requestSplashAd(new OnSplashAdvertListenner() {
            @Override
            public void onAdSuccess(List<AdInfoBean> list) {
                Log.i(TAG, "onAdSuccess: " + JSON.toJSONString(list));
                liveData.postValue(list);
            }

            @Override
            public void onAdFailed(int code) {
                Lg.e(TAG,"------requestAdSplash : onAdFailed ------");
                // Failure posts null and drops the code, so observers must treat null as no ads.
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * 获取用户未读消息数量
     *
     * @param userId
     */
    public LiveData<String> requestUserUnreadMessageNumber(Long userId) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        // Only the method name and listener are passed to excute; success posts the raw response
        // string and an error posts null.
        HttpRequest.getInstance().excute("getUnReadMessageCount", new HttpResponseListener() {
            @Override
            public void onSuccess(String msg) {
                liveData.postValue(msg);
            }

            @Override
            public void onError(String msg) {
                liveData.postValue(null);
            }
        });
        return liveData;
    }

}
