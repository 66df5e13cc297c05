/*
 * Lazily created singleton holding three OkHttp clients that share one disk cache and differ only
 * in cache policy. One answers from the cache only, one skips the cache lookup, and one sends
 * requests normally and stamps responses with a Cache-Control header. Each getRetrofit method
 * keeps a map from base URL to a Retrofit bound to its client, so repeated lookups return one
 * instance. The constructor reads Small.getContext, so getInstance must not be called before that
 * context exists.
 */
package cn.braletor.ott.lib.okhttp;

import android.text.TextUtils;
import android.util.Log;

import cn.braletor.ott.lib.utils.Lg;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import net.wequick.small.Small;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    private static final String TAG = RetrofitFactory.class.getName();


    /**
     * BASIC logs the request line and the response status, time and size, but not headers or
     * bodies; it is read only in the constructor.
     */
    private HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;  //是否开启Log  (设定请求的发送等级是否是基本，默认为NONE)




    /**
     * 设置缓存时间
     */
    private static final long default_cache_time = 60 * 60 * 2 ;

    /**
     * In seconds; used for connect, read and write timeouts on all three clients.
     */
    private static final long default_timeout = 15 ;

    /**
     * 缓存的Retrofit
     */
    private HashMap<String, Retrofit> retrofitCacheHashMap = new HashMap<>();

    /**
     * 强制从网络读取的Retrofit
     */
    private HashMap<String, Retrofit> retrofitNetworkHashMap = new HashMap<>();

    /**
     * 普通网络，无缓存控制的Retrofit
     */
    private HashMap<String, Retrofit> retrofitNormalHashMap = new HashMap<>();



    /**
     * All three clients are assigned only in the constructor, and every Retrofit stored in the
     * maps keeps a reference to one of them.
     */
    private  OkHttpClient cacheClient;

    private OkHttpClient networkClient ;

    private OkHttpClient normalClient ;




    /**
     * Keyed by the exact string: a Retrofit is built and stored only on the first request for a
     * base URL, and later calls with the same string get it back. ApiService returns ResponseBody,
     * which Retrofit handles with its built-in converter before the Gson factory is consulted.
     */
    public Retrofit getRetrofitCache(String baseUrl) {
        Retrofit retrofit ;
        if (retrofitCacheHashMap.containsKey(baseUrl)) {
            Log.d(TAG, "retrofitCacheHashMap.size = " + retrofitCacheHashMap.size());
            retrofit = retrofitCacheHashMap.get(baseUrl);
        } else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(cacheClient)
                    .build();

             retrofitCacheHashMap.put(baseUrl, retrofit);
            Log.d(TAG, "retrofitCacheHashMap.size = " + retrofitCacheHashMap.size());
        }
        return retrofit;
    }


    /**
     * Same scheme as getRetrofitCache, bound to networkClient.
     */
    public Retrofit getRetrofitNetwork(String baseUrl) {
        Retrofit retrofit;
        if (retrofitNetworkHashMap.containsKey(baseUrl)) {
            Log.d(TAG, "retrofitNetworkHashMap.size = " + retrofitNetworkHashMap.size());
            retrofit = retrofitNetworkHashMap.get(baseUrl);
        } else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(networkClient)
                    .build();

            retrofitNetworkHashMap.put(baseUrl, retrofit);
            Log.d(TAG, "retrofitNetworkHashMap.size = " + retrofitNetworkHashMap.size());
        }
        return retrofit;
    }


    /**
     * Same scheme, bound to normalClient; RequestJob's shared service and upload service come
     * through here.
     */
    public Retrofit getRetrofitNormal(String baseUrl) {
        Retrofit retrofit;
        if (retrofitNormalHashMap.containsKey(baseUrl)) {
            Log.d(TAG, "retrofitNormalHashMap.size = " + retrofitNormalHashMap.size());
            retrofit = retrofitNormalHashMap.get(baseUrl);
        } else {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(normalClient)
                    .build();

           retrofitNormalHashMap.put(baseUrl, retrofit);
            Log.d(TAG, "retrofitNormalHashMap.size = " + retrofitNormalHashMap.size());
        }
        return retrofit;
    }





    // ----------------- 单例实现 Start ------------------
    private RetrofitFactory() {
        // One logging interceptor and one Cache object are shared by all three clients, so their
        // stored responses live in the same directory under the same size limit.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(level);

        // The app's cache directory from Small, limited to 1024 * 1024 * 30 = 31,457,280 bytes.
        Cache cache = new Cache(Small.getContext().getCacheDir(), 1024 * 1024 * 30);

        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // FORCE_CACHE makes OkHttp answer from the cache only; without a usable entry it
                // returns a 504 response instead of going to the network.
                Response response = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
                // The header is rewritten after proceed in an application interceptor, so it
                // changes only what the caller receives, not what the cache stored.
                CacheControl cacheControl = new CacheControl.Builder()
                        .onlyIfCached()
                        .maxAge(360, TimeUnit.DAYS)
                        .build();
                response = response.newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .removeHeader("Pragma")
                        .build();
                return response;
            }
        };
        Interceptor forceNetworkInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // FORCE_NETWORK skips the cache lookup, so every call reaches the server; the
                // header rewrite below, as above, only affects what the caller receives.
                Response response = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build());
                CacheControl cacheControl = new CacheControl.Builder()
                        .noCache()
                        .maxAge(360, TimeUnit.DAYS)
                        .build();
                response = response.newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .removeHeader("Pragma")
                        .build();
                return response;
            }
        };
        Interceptor normalInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // 请求未指定缓存策略时，使用默认缓存时间
                Request request = chain.request();
                // This runs as a network interceptor below the cache, so the Cache-Control it sets
                // is what the cache stores and honours on later requests.
                Response originalResponse = chain.proceed(request);
                String cacheControl = request.cacheControl().toString();
                // A request without Cache-Control gets public, max-age=7200, which is two hours
                // from 60 * 60 * 2. A header set in ApiService, for example public, max-age=1800,
                // is copied onto the response as is.
                if (TextUtils.isEmpty(cacheControl)) {
                    cacheControl = "public, max-age=" + default_cache_time;
                    Lg.d(TAG, "no cacheControl");
                } else {
                    Lg.d(TAG, "has cacheControl, cacheControl = " + cacheControl);

                }
                return originalResponse.newBuilder()
                        .header("Cache-Control", cacheControl)
                        .removeHeader("Pragma")
                        .build();
            }
        };
        // 缓存的OkHttpClient
        cacheClient =new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(cacheInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(default_timeout, TimeUnit.SECONDS)
                .readTimeout(default_timeout, TimeUnit.SECONDS)
                .writeTimeout(default_timeout, TimeUnit.SECONDS)
                .build();
        // 强制从网络读取的OkHttpClient
        networkClient = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(forceNetworkInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(default_timeout, TimeUnit.SECONDS)
                .readTimeout(default_timeout, TimeUnit.SECONDS)
                .writeTimeout(default_timeout, TimeUnit.SECONDS)
                .build();

        // Only this client rewrites headers below the cache, so only its responses are stored
        // under the policy chosen per request.
        normalClient = new OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(normalInterceptor) // 网络拦截器
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(default_timeout, TimeUnit.SECONDS)
                .readTimeout(default_timeout, TimeUnit.SECONDS)
                .writeTimeout(default_timeout, TimeUnit.SECONDS)
                .build();
    }


    /**
     * InnerClass is initialised on the first call, once and under the JVM's class-init lock, so
     * the constructor runs a single time.
     */
    public static RetrofitFactory getInstance() {
        return InnerClass.instance;
    }

    private static class InnerClass {
        private static RetrofitFactory instance = new RetrofitFactory();
    }


    // ----------------- 单例实现 End ------------------
}
