/*
 * Declares the Retrofit endpoints used by the request and download code; every method returns an
 * unexecuted Call of raw ResponseBody that the caller parses. The Cache-Control header on each
 * method is the request's cache policy, and RetrofitFactory's normal client copies it onto the
 * response, so the effect depends on which client created the service.
 */
package cn.braletor.ott.lib.okhttp;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Api
 */
public interface ApiService {

    @GET
    @Headers("Cache-Control: public, max-age=1800")
    Call<ResponseBody> getApi2(@Url String url);

    /**
     * With max-age=0 a stored copy counts as stale right away and must be revalidated.
     */
    @GET
    @Headers("Cache-Control: public, max-age=0")
    Call<ResponseBody> getApi(@Url String url);

    @Headers("Cache-Control: public, max-age=0")
    @POST
    Call<ResponseBody> postApi(@Url String url , @HeaderMap Map<String, Object> headers);


    /**
     * Even though this is a POST, every non-null argument is appended to the URL as a query
     * parameter. The max-age of 86400 seconds is one day.
     */
    @Headers("Cache-Control: public, max-age=86400")
    @POST
    Call<ResponseBody> postApiByCache(@Url String url , @Query(value = "version") String version , @Query(value = "channelsid") String channelsid , @Query(value = "cpid") String cpid
                                     , @Query(value = "appid") String appid , @Query(value = "ip") String ip , @Query(value = "hardware") String hardware
                                     , @Query(value = "ishandle") String ishandle , @Query(value = "devicename") String devicename , @Query(value = "imei") String imei
                                     , @Query(value = "ethernet_mac") String ethernet_mac , @Query(value = "wlan_mac") String wlan_mac
                                     , @Query(value = "bluetooth_mac") String bluetooth_mac , @Query(value = "applist") String applist , @Query(value = "sign") String sign
                                     , @Query(value = "versioncode") String versioncode , @Query(value = "deviceid") String deviceid , @Query(value = "dtype") String dtype);


    /**
     * 获取轮播频道
     */
    @Headers("Cache-Control: public, max-age=1800")
    @GET("getCarouselChannel")
    Call<ResponseBody> requestCarouselChannel() ;

    /**
     * 获取轮播节目单
     */
    @Headers("Cache-Control: public, max-age=0")
    @GET("getCarouselPrograms")
    Call<ResponseBody> requestCarouselProgram(@Query(value = "channelId") String channelId) ;


    /**
     * 下载文件
     */
    @Streaming
    @GET("play")
    Call<ResponseBody> downloadFile(@Query(value = "fid") String fid) ;

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithFullUrl(@Url String downloadUrl ) ;


}
