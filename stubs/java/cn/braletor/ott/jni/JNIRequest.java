/*
 * Replacement for the Java face of the maker's native client library (cn.braletor.ott.jni), which
 * cannot be had. It does the library's work in Java with OkHttp: each call sends an HTTP request to
 * the server (the URL argument where the call has one, else BaseUrl.utermUrl) and hands the reply to
 * the listener as the native side did: EpgSimpleHttpResponseListener gets setRequestUrl(url) then
 * handleResponse(body) or handleError(httpCode), UtermSimpleHttpResponseListener handleResponse or
 * handleError, HttpResponseListener onSuccess or onError. Replies the server marks cacheable are
 * kept in the JNI cache folder (PathUtils.getJniCachePath()); delCacheByUrl drops one.
 */
package cn.braletor.ott.jni;

import cn.braletor.ott.lib.BaseUrl;
import cn.braletor.ott.lib.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JNIRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static JNIRequest instance;
    private final OkHttpClient client;
    private final Cache cache;

    private JNIRequest() {
        cache = new Cache(new File(PathUtils.getJniCachePath()), 10 * 1024 * 1024);
        client = new OkHttpClient.Builder().cache(cache).build();
    }

    public static synchronized JNIRequest getInstance() {
        if (instance == null) {
            instance = new JNIRequest();
        }
        return instance;
    }

    // ---- uterm server ----

    public void deviceAuth(String url, String id, Object listener) {
        get(url, "deviceAuth", listener, "id", id);
    }

    public void getEntryUrl(String url, Object listener) {
        get(url, "getEntryUrl", listener);
    }

    public void getSplashInfo(String url, Object listener) {
        get(url, "getSplashInfo", listener);
    }

    public void getAboutUs(String url, Object listener) {
        get(url, "getAboutUs", listener);
    }

    public void userLogout(String url, Object listener) {
        post(url + "/userLogout", "{}", listener);
    }

    public void getUnReadMessageCount(Object listener) {
        get(BaseUrl.utermUrl, "getUnReadMessageCount", listener);
    }

    public void getLocalRecordList(int page, int pageSize, Object listener) {
        get(BaseUrl.utermUrl, "getLocalRecordList", listener, "page", page, "pageSize", pageSize);
    }

    public void notifyUtermMsgResult(String id, int result, HttpResponseListener listener) {
        post(HttpUrl.get(BaseUrl.utermUrl + "/notifyUtermMsgResult").newBuilder()
                .addQueryParameter("id", id).addQueryParameter("result", String.valueOf(result)).build().toString(), "{}", listener);
    }

    // ---- EPG server ----

    public void getHomeNavigationList(String url, String packageName, int type, Object listener) {
        get(url, "getHomeNavigationList", listener, "packageName", packageName, "type", type);
    }

    public void getHomeNavContent(String url, String packageName, String nav, int pageIndex, Object listener) {
        get(url, "getHomeNavContent", listener, "packageName", packageName, "nav", nav, "pageIndex", pageIndex);
    }

    // ---- payment server ----

    public void getPaymentList(String url, int start, int count, Object listener) {
        get(url, "getPaymentList", listener, "start", start, "count", count);
    }

    // ---- log server ----

    public void reportEventLog(String eventName, String json) {
        post(HttpUrl.get(BaseUrl.utermUrl + "/reportEventLog").newBuilder()
                .addQueryParameter("event", eventName).build().toString(), json, null);
    }

    public void reportPageSkipLog(String json) {
        post(BaseUrl.utermUrl + "/reportPageSkipLog", json, null);
    }

    /** Sends an ad log record to the ad server's log address. */
    public void advertLogReport(String url, String json) {
        post(url, json, null);
    }

    // ---- cache ----

    /** Drops the cached reply of url; the listener gets the url, or an error when none was kept. */
    public void delCacheByUrl(String url, HttpResponseListener listener) {
        boolean removed = false;
        try {
            for (Iterator<String> it = cache.urls(); it.hasNext(); ) {
                if (it.next().equals(url)) {
                    it.remove();
                    removed = true;
                }
            }
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        if (removed) {
            listener.onSuccess(url);
        } else {
            listener.onError("not cached : " + url);
        }
    }

    private void get(String base, String path, Object listener, Object... query) {
        HttpUrl.Builder url = HttpUrl.get(base + "/" + path).newBuilder();
        for (int i = 0; i < query.length; i += 2) {
            url.addQueryParameter((String) query[i], String.valueOf(query[i + 1]));
        }
        send(new Request.Builder().url(url.build()).build(), listener);
    }

    private void post(String url, String json, Object listener) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), listener);
    }

    private void send(final Request request, final Object listener) {
        final String url = request.url().toString();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, url, 0, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? null : response.body().string();
                deliver(listener, url, response.code(), response.isSuccessful() ? body : null,
                        response.code() + " " + response.message());
            }
        });
    }

    /** body is null when the request failed; code is the HTTP status, 0 when none came. */
    private static void deliver(Object listener, String url, int code, String body, String error) {
        if (listener instanceof EpgSimpleHttpResponseListener) {
            EpgSimpleHttpResponseListener<?> l = (EpgSimpleHttpResponseListener<?>) listener;
            l.setRequestUrl(url);
            if (body != null) {
                l.handleResponse(body);
            } else {
                l.handleError(code);
            }
        } else if (listener instanceof UtermSimpleHttpResponseListener) {
            UtermSimpleHttpResponseListener<?> l = (UtermSimpleHttpResponseListener<?>) listener;
            if (body != null) {
                l.handleResponse(body);
            } else {
                l.handleError(code);
            }
        } else if (listener instanceof HttpResponseListener) {
            HttpResponseListener l = (HttpResponseListener) listener;
            if (body != null) {
                l.onSuccess(body);
            } else {
                l.onError(error);
            }
        }
    }
}
