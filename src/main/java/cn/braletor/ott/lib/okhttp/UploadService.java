/*
 * Declares a Retrofit call that posts one multipart request, carrying a description part and a
 * single file part, to android/index.php.
 */
package cn.braletor.ott.lib.okhttp;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @Describe
 * 文件上传输接口
 */

public interface UploadService {
    @Multipart
    @POST("android/index.php")

    Call<ResponseBody> uploadSingleFile(@Part("description") RequestBody description,
                                    @Part MultipartBody.Part file);

}
