/*
 * Turns raw HTTP callbacks into ResponseEntity values posted to a LiveData. A subclass fixes T,
 * and the constructor reads it back by reflection. handleResponse parses the text into T, and
 * handleError chooses a server or network error from the connectivity flag. Every outcome fills
 * the one shared responseEntity and publishes it with postValue, which can be called from any
 * thread.
 */
package cn.braletor.ott.jni;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.repository.ResponseEntity;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class UtermSimpleHttpResponseListener<T> implements TypedHttpResponseListener<T> {
    private static final String TAG = "UtermSimpleHttpResponse";
    private MutableLiveData<ResponseEntity<T>> liveData;
    private final ResponseEntity<T> responseEntity = new ResponseEntity<>();
    private Class<T> clz;

    @SuppressWarnings("unchecked")
    public UtermSimpleHttpResponseListener(MutableLiveData<ResponseEntity<T>> liveData) {
        // This only works for a subclass that names a concrete class for T, as in new
        // UtermSimpleHttpResponseListener<Foo>(liveData){}. Its generic superclass is then a
        // ParameterizedType whose first argument is Foo.class; a subclass without one makes this
        // cast throw.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];//获取泛型实际类型
        this.clz = (Class<T>) type;//转换成Class<T>
        this.liveData = liveData;
    }

    public void handleResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            // An empty response gives "0001". Any exception from parsing, or from onSuccess
            // including a subclass override, ends in onParseError with "0002".
            onNullError("0001");
        } else {
            try {
                onSuccess(JSON.parseObject(response, clz));
            } catch (Exception e) {
                e.printStackTrace();
                onParseError("0002");
            }
        }
    }

    public void handleError(int error) {
        // The error argument is not consulted; only is_network_connected decides which callback
        // runs.
        if (BaseApplication.is_network_connected) {
            onServerError("0203");
        } else {
            onNetwrokError("0100");
        }
    }

    @Override
    public void onSuccess(T t) {
        // The same entity is reused for every post, so data and error are set together each time
        // to keep an earlier outcome's value from lingering.
        responseEntity.setData(t);
        responseEntity.setError(null);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onUnknownError(String msg) {
        Lg.e(TAG, "---------onUnknownError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.UNKNOWN_ERROR);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onServerError(String msg) {
        Lg.e(TAG, "---------onServerError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.SERVER_ERROR);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onNetwrokError(String msg) {
        Lg.e(TAG, "---------onNetwrokError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.NETWORK_ERROR);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onParseError(String msg) {
        Lg.e(TAG, "---------onParseError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.PARSE_ERROR);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onNullError(String msg) {
        Lg.e(TAG, "---------onNullError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.NULL_ERROR);
        liveData.postValue(responseEntity);
    }
}
