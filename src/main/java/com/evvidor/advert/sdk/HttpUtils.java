/*
 * Sends HTTP requests asynchronously through one OkHttp client with 60-second timeouts and reports
 * results to an HttpCallBack. Each request method builds its request, calls OnStart synchronously
 * on the caller's thread, then enqueues the call. OkHttp's worker-thread callback routes a
 * successful body to onSuccess, and routes a network failure, non-2xx status or body-read failure
 * to OnError. Both of those post to a main-thread Handler. GET requests with a map get encoded
 * query parameters from setUrlParams, and getInstance lazily creates a shared instance.
 */
package com.evvidor.advert.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evvidor.advert.sdk.config.Constant;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile HttpUtils mInstance;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Value is in milliseconds, so 60 * 1000 = 60000 ms gives 60 seconds each for connect, write
     * and read.
     */
    public static final int TIMEOUT = 60 * 1000;

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever OkHttp worker
     * finished the call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;

    public HttpUtils() {
        this.client = new OkHttpClient();
        // newBuilder keeps the first client's connection pool and dispatcher and replaces only the
        // default timeouts.
        this.client = this.client.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static HttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * OnStart runs before enqueue, while success or error arrive later through the main-thread
     * handler, so onstart is reported before the outcome of the same call.
     */
    public void postJson(final String url, final String json, final HttpCallBack callBack) {
        Log.i(TAG, "postJson: url->" + url + " json->" + json);
        RequestBody body = RequestBody.create(JSON, json);

        Request request = new Request.Builder().url(url).post(body)
                .addHeader("version", Constant.AD_VERSION)
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();
        OnStart(callBack);
        // enqueue returns at once; onFailure and onResponse run later on an OkHttp background
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OnError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses go to onError with the status message, and so does a failure
                // to read the body.
                if (response.isSuccessful()) {
                    try {
                        // string() reads the whole body into memory and closes the response.
                        onSuccess(callBack, response.body().string());
                    } catch (Throwable t) {
                        t.printStackTrace();
                        OnError(callBack, t.getMessage());
                    }

                } else {
                    try {
                        response.close();
                        OnError(callBack, response.message());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Form-encoded POST with no version header; a null map sends an empty form body.
     */
    public void postMap(final String url, Map<String, String> mapParams, final HttpCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (mapParams != null) {
            for (Map.Entry<String, String> entry : mapParams.entrySet()) {
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }
        RequestBody body = builder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        OnStart(callBack);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OnError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same success and error routing as postJson.
                if (response.isSuccessful()) {
                    try {
                        onSuccess(callBack, response.body().string());
                    } catch (Throwable t) {
                        t.printStackTrace();
                        OnError(callBack, t.getMessage());
                    }
                } else {
                    try {
                        response.close();
                        OnError(callBack, response.message());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

        });
    }

    public void getJson(final String url, final Map<String, String> mapParams, final HttpCallBack callBack) {
        // Parameter names and values are URL-encoded as they are appended.
        getJson(setUrlParams(url, mapParams), callBack);
    }

    /**
     * GET with no body, though the same version and Content-Type headers are still added.
     */
    public void getJson(final String url, final HttpCallBack callBack) {
        Log.i(TAG, "getJson: url->" + url);
        Request request = new Request.Builder().url(url)
                .addHeader("version", Constant.AD_VERSION)
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();
        OnStart(callBack);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OnError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        onSuccess(callBack, response.body().string());
                    } catch (Throwable t) {
                        t.printStackTrace();
                        OnError(callBack, t.getMessage());
                    }
                } else {
                    try {
                        response.close();
                        OnError(callBack, response.message());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }

        });
    }


    /**
     * Unlike onSuccess and OnError, this runs directly on the calling thread rather than through
     * the handler.
     */
    public void OnStart(final HttpCallBack callBack) {
        if (callBack != null) {
            callBack.onstart();
        }
    }

    public void onSuccess(final HttpCallBack callBack, final String data) {
        Log.i(TAG, "onSuccess: " + data);
        if (callBack != null) {
            // Exceptions thrown by the callback are caught and printed inside the Runnable, so
            // they do not propagate out of the main looper.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callBack.onSusscess(data);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }

    public void OnError(final HttpCallBack callBack, final String msg) {
        Log.i(TAG, "OnError: " + msg);
        if (callBack != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callBack.onError(msg);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Only onSusscess must be overridden; onstart and onError default to doing nothing.
     */
    public abstract static class HttpCallBack {
        public void onstart() {

        }

        public abstract void onSusscess(String data);

        public void onError(String msg) {

        }
    }

    private String setUrlParams(String url, Map<String, String> mapParams) {
        if (mapParams != null) {
            Iterator<String> iterator = mapParams.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // The "?" check runs for every key, so only the first key gets "?" and later keys
                // get "&". A URL that already has a query string gets "&" from the start.
                if (TextUtils.isEmpty(url) || !url.contains("?")) {
                    url += "?" + Uri.encode(key) + "=" + Uri.encode(mapParams.get(key));
                } else {
                    url += "&" + Uri.encode(key) + "=" + Uri.encode(mapParams.get(key));
                }
            }
        }
        return url;

    }

    private String getUrlLastString(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            int lastSlash = url.lastIndexOf('/');
            return url.substring(lastSlash + 1, url.length());
        }
    }
}
