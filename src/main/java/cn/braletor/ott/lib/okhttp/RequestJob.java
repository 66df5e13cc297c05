/*
 * Static entry points for ad requests, device registration and a single-file upload. The ad calls
 * fill a URL template, send it through the shared normal ApiService and pass the Call to
 * excuteCall. excuteCall picks its overload by listener type: one parses JSON into a bean, the
 * other hands over the raw text. Uploads build their own service on uploadBaseUrl and delete the
 * local file once any response or failure arrives.
 */
package cn.braletor.ott.lib.okhttp;

import android.net.Uri;

import cn.braletor.ott.bean.AdListResultBean;
import cn.braletor.ott.lib.utils.Lg;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求任务封装类
 */
public class RequestJob {

    /**
     * Relative URLs passed to the ad and registration methods resolve against this base.
     */
    private static final String baseUrl = "http://203.0.113.1:8180/";
    /** 文件上传服务地址；宿主可改为所连的上传服务 */
    public static String uploadBaseUrl = "http://203.0.113.2:8088/";

    private static final String TAG = RequestJob.class.getSimpleName();
    /**
     * Built at class load; checkApiService rebuilds it if it is null.
     */
    private static ApiService apiService = ApiFactory.createNormalApiService(baseUrl);

    /**
     * Filled by position with String.format: the first %s is the endpoint and the other thirteen
     * are query values in this order, so the arguments must follow the placeholder order exactly.
     */
    private static final String get_adlist_url = "%s?versioncode=%s&deviceid=%s&dtype=%s&version=%s&channelsid=%s&cpid=%s&appid=%s&postionid=%s&videoname=%s&mac=%s&os=%s&vip=%s&sign=%s";
    /**
     * Same positional scheme with sixteen slots, ending in sign; none of the values is
     * URL-encoded.
     */
    private static final String up_play_duration = "%s?versioncode=%s&deviceid=%s&dtype=%s&version=%s&channelsid=%s&cpid=%s&appid=%s&postionid=%s&logid=%s&adid=%s&logdate=%s&duration=%s&mac=%s&os=%s&sign=%s";


    private static void checkApiService() {
        if (apiService == null) {
            apiService = ApiFactory.createNormalApiService(baseUrl);
        }

    }


    /**
     * 获取Ads
     *
     * @param responseListener
     */
    public static void getAdListByGet(String url, String versioncode, String deviceid, String dtype, String version, String channelsid, String cpid, String appid, String postionid, String videoname, String mac, String os, String vip, String sign, SimpleRequestJobResponseListener<AdListResultBean> responseListener) {
        checkApiService();
        // Only videoname goes through Uri.encode, so a space or & in it cannot split the query.
        // Any null argument is written as the text null.
        String requestUrl = String.format(get_adlist_url, url, versioncode, deviceid, dtype, version, channelsid, cpid, appid, postionid, Uri.encode(videoname), mac, os, vip, sign);
        // The request carries getApi's max-age=0, which the normal client's network interceptor
        // copies onto the response.
        excuteCall(apiService.getApi(requestUrl), "getAdListByGet", responseListener);
    }

    /**
     * 上传文件
     * @param file
     */
    public static void uploadSingleFile(File file){
        // A null or missing file is only logged: nothing is sent, and there is no callback to
        // report it.
        if (file != null && file.exists()){
            // The service is created on every call, but RetrofitFactory reuses the Retrofit for
            // the same uploadBaseUrl string; changing that field adds a new cached instance.
            UploadService uploadService = RetrofitFactory.getInstance().getRetrofitNormal(uploadBaseUrl).create(UploadService.class);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            //表单类型
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

            // The first part is a text body holding upload-single-file. The file is sent as the
            // form field named file, under its own name, as application/octet-stream.
            uploadService.uploadSingleFile(RequestBody.create(MediaType.parse("multipart/form-data"), "upload-single-file"), part).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) {
                            // Reading the string consumes the body; an IOException here is only
                            // printed and does not skip the success check below.
                            String string = response.body().string().toString();
                            System.out.println("-------uploadSingleFile result --> " + string);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (response.isSuccessful()) {
                        System.out.println("------上传文件" + file.getAbsolutePath() + "成功！");

                    } else {
                        System.out.println("------上传文件" + file.getAbsolutePath() + "失败！");

                    }
                    // The file is deleted after any HTTP response, error codes included, so it is
                    // gone even when the server rejected it.
                    FileUtils.deleteQuietly(file);

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println("------上传文件" + file.getAbsolutePath() + "失败！");

                    // A transport failure deletes the file too.
                    FileUtils.deleteQuietly(file);
                }
            });


        }else {
            Lg.e("-----uploadSingleFile file 为空或者不存在 !-----");
        }

    }


    /**
     * Reports a play duration with a GET built from up_play_duration; the reply is parsed into
     * AdListResultBean, the same type as the ad list.
     */
    public static void upPlayDuration(String url, String versioncode, String deviceid, String dtype, String version, String channelsid, String cpid, String appid, String postionid, String logid, String adid, String logdate, String duration, String mac, String os, String sign, SimpleRequestJobResponseListener<AdListResultBean> requestJobResponseListener) {
        checkApiService();
        String requestUrl = String.format(up_play_duration, url, versioncode, deviceid, dtype, version, channelsid, cpid, appid, postionid, logid, adid, logdate, duration, mac, os, sign);
        excuteCall(apiService.getApi(requestUrl), "upPlayDuration", requestJobResponseListener);
    }


    /**
     * Sends the device fields as query parameters of a POST, with max-age=86400 on the request,
     * and returns the reply as text.
     */
    public static void registerAdByDeviceAndType(String url, String version, String channelsid, String cpid, String appid, String ip, String hardware,
                                                 String ishandle, String devicename, String imei, String ethernet_mac, String wlan_mac, String bluetooth_mac,
                                                 String applist, String sign, String versioncode, String deviceid, String dtype, RequestJobStringResponseListener requestJobStringResponseListener) {
        checkApiService();
        excuteCall(apiService.postApiByCache(url, version, channelsid, cpid, appid, ip, hardware, ishandle, devicename, imei, ethernet_mac, wlan_mac, bluetooth_mac, applist, sign, versioncode, deviceid, dtype), "registerAdByDeviceAndType - ", requestJobStringResponseListener);
    }


    //-------------通用回调 Start---------------
    private static <T> void excuteCall(Call<ResponseBody> responseBodyCall, final String apiName, final SimpleRequestJobResponseListener<T> jobResponseListener) {
        // Parsing and error mapping are left to the listener: handleResponse gets every HTTP
        // response and handleError every transport failure. With a null listener the result is
        // dropped.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBodyResponse) {
                if (jobResponseListener != null) {
                    jobResponseListener.handleResponse(apiName, responseBodyResponse);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (jobResponseListener != null) {
                    jobResponseListener.handleError(t);

                }
            }
        });

    }

    /**
     * 回调结果为String型
     *
     * @param responseBodyCall
     * @param apiName
     * @param requestJobStringResponseListener
     */
    private static void excuteCall(Call<ResponseBody> responseBodyCall, final String apiName, final RequestJobStringResponseListener requestJobStringResponseListener) {
        // Same flow as the generic overload, except that the body is read here and passed on as a
        // String.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBodyResponse) {
                if (requestJobStringResponseListener != null) {
                    try {
                        // A 2xx status sends the body text to onSuccess. Any other status, for
                        // example 500, sends that status and the error body text to onError.
                        if (responseBodyResponse.isSuccessful()) {
                            String string = responseBodyResponse.body().string().toString();
                            Lg.d(TAG, apiName + " result --> " + string);
                            requestJobStringResponseListener.onSuccess(string);

                        } else {
                            requestJobStringResponseListener.onError(responseBodyResponse.code(), responseBodyResponse.errorBody().string().toString());

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // This catch also gets exceptions thrown by onSuccess itself. The HTTP
                        // code is kept: a 2xx reports the exception text, any other status an
                        // empty message.
                        if (responseBodyResponse.isSuccessful()) {
                            requestJobStringResponseListener.onError(responseBodyResponse.code(), e.toString());

                        } else {
                            requestJobStringResponseListener.onError(responseBodyResponse.code(), "");

                        }
                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures use code -1; a missing message is replaced by a fixed text,
                // so onError gets a non-null string in every branch.
                if (requestJobStringResponseListener != null && t != null && t.getMessage() != null){
                    requestJobStringResponseListener.onError(-1 , t.getMessage().toString());
                }else if (requestJobStringResponseListener != null) {
                    requestJobStringResponseListener.onError(-1 , "unkhown error!");
                }
            }
        });


    }
    //-------------通用回调 End---------------
}
