/*
 * Base listener that turns a Retrofit response into a typed result: a 2xx body is parsed with
 * fastjson into the class given as the subclass's type argument, and everything else goes to
 * onError.
 */
package cn.braletor.ott.lib.okhttp;

import android.text.TextUtils;

import cn.braletor.ott.lib.utils.Lg;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class SimpleRequestJobResponseListener<T> implements RequestJobResponseListener<T> {

    private static final String TAG = SimpleRequestJobResponseListener.class.getSimpleName() ;

    private Class<T> clz;

    public SimpleRequestJobResponseListener() {
        // T is read from the generic superclass, so this works only in a subclass that names a
        // concrete type, for example an anonymous new
        // SimpleRequestJobResponseListener<AdListResultBean>(){...}.
        this.clz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }



    protected  void handleResponse(String apiName , Response<ResponseBody> responseBodyResponse) {
        try {
            if (TextUtils.isEmpty(apiName)){
                apiName = "RequestJob" ;
            }
            String result;
            if (responseBodyResponse.isSuccessful()) {
                result = responseBodyResponse.body().string().toString();
                Lg.d(TAG, apiName + " result --> " + result);
                // Parse errors and exceptions thrown inside onSuccess land in the catch, where a
                // 2xx reports the exception text along with the status code.
                onSuccess(JSON.parseObject(result, clz));

            } else {
                onError(responseBodyResponse.code(), responseBodyResponse.errorBody().string().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (responseBodyResponse.isSuccessful()) {
                onError(responseBodyResponse.code(), e.toString());

            } else {
                onError(responseBodyResponse.code(), "");

            }

        }
    }

    protected void handleError(Throwable t) {
        try {
            // A null message throws here, and the catch falls back to an empty message.
            onError(-1, t.getMessage().toString());
        } catch (Exception e) {
            e.printStackTrace();
            onError(-1, "");

        }
    }
}
