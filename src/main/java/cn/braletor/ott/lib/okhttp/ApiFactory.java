/*
 * Builds ApiService proxies on the shared RetrofitFactory, one method for each cache policy:
 * cached, normal or forced network. The Retrofit behind each proxy is reused for the same base
 * URL.
 */
package cn.braletor.ott.lib.okhttp;

public class ApiFactory {

    public static ApiService createCacheApiService(String baseUrl) {
        return RetrofitFactory.getInstance().getRetrofitCache(baseUrl).create(ApiService.class);
    }

    public static ApiService createNormalApiService(String baseUrl) {
        return RetrofitFactory.getInstance().getRetrofitNormal(baseUrl).create(ApiService.class);
    }

    public static ApiService createNetworkApiService(String baseUrl) {
        return RetrofitFactory.getInstance().getRetrofitNetwork(baseUrl).create(ApiService.class);
    }

}
