/*
 * Turns raw HTTP results into typed ResponseEntity values posted to a LiveData. handleResponse
 * parses the JSON body into the class taken from the subclass's type argument, then calls
 * onSuccess, or onNullError or onParseError on failure. handleError picks a network error code
 * from the global connectivity flag. Every failure path also reports a code together with
 * requestUrl, so setRequestUrl should be called before either handler. Every callback reuses one
 * ResponseEntity, sets data or error, clears the other and posts it.
 */
package cn.braletor.ott.jni;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.braletor.ott.lib.Util;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.repository.ResponseEntity;
import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

public abstract class EpgSimpleHttpResponseListener<T> implements TypedHttpResponseListener<T> {

    private static final String TAG = "EpgSimpleHttpResponseLi";

    /**
     * Shared by all callbacks, so each post overwrites the previous data and error fields of the
     * same object.
     */
    private final ResponseEntity<T> responseEntity = new ResponseEntity<>();
    private MutableLiveData<ResponseEntity<T>> liveData;

    private String requestUrl;
    private Class<T> clz;

    /**
     * Works only when a subclass names a concrete class for T directly, as in new
     * EpgSimpleHttpResponseListener<Foo>(data) {}; a raw subclass or a type-variable argument
     * makes one of the casts throw ClassCastException.
     */
    public EpgSimpleHttpResponseListener(MutableLiveData<ResponseEntity<T>> liveData) {
        // Response type is taken from the subclass's generic type argument
        this.clz = (Class<T>) ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        this.liveData = liveData;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void handleResponse(String response) {
        // Null and zero-length bodies both skip parsing and take the null-error path.
        if (TextUtils.isEmpty(response)) {
            onNullError("0001");
            Util.reportRequestDataError(requestUrl, "0001", "数据为空");
        } else {
            // Any exception thrown while parsing, or by an overriding onSuccess, lands in the
            // catch below.
            try {
                onSuccess(JSON.parseObject(response, this.clz));
            } catch (Exception e) {
                e.printStackTrace();
                onParseError("0002");
                Util.reportRequestDataError(requestUrl, "0002", "数据异常，解析失败");
                // Requests deletion of the cached entry for this URL; the listener only logs on
                // success and ignores errors.
                JNIRequest.getInstance().delCacheByUrl(requestUrl, new HttpResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        Lg.i("delCacheByUrl", "delCacheByUrl --> url = " + requestUrl);
                    }
                    @Override
                    public void onError(String err) {}
                });
            }
        }
    }

    /**
     * httpCode is used only when connected: a 404 is reported as "0203:404", while offline it is
     * dropped and "0100" is reported.
     */
    public void handleError(int httpCode) {
        if (BaseApplication.is_network_connected) {
            onNetwrokError("0203");
            Util.reportRequestDataError(requestUrl, String.format("%s:%s", "0203", httpCode), "网络连通，访问失败");
        } else {
            onNetwrokError("0100");
            Util.reportRequestDataError(requestUrl, "0100", "网络未连接");
        }
    }

    @Override
    public void onSuccess(T response) {
        responseEntity.setData(response);
        responseEntity.setError(null);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onUnknownError(String err) {
        Lg.e(TAG, "---------onUnknownError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.UNKNOWN_ERROR);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onServerError(String err) {
        Lg.e(TAG, "---------onServerError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.SERVER_ERROR);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onNetwrokError(String err) {
        Lg.e(TAG, "---------onNetwrokError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.NETWORK_ERROR);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onParseError(String err) {
        Lg.e(TAG, "---------onParseError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.PARSE_ERROR);
        liveData.postValue(responseEntity);
    }

    @Override
    public void onNullError(String err) {
        Lg.e(TAG, "---------onNullError-----");
        responseEntity.setData(null);
        responseEntity.setError(ResponseEntity.ResponseError.NULL_ERROR);
        liveData.postValue(responseEntity);
    }
}
