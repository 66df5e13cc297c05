/*
 * Downloads one file over HTTP into a local path, using a Retrofit and OkHttp client built just
 * for that download. The constructor creates the target file and builds the call. The callback is
 * also handed to DownloadProgressInterceptor on that client. start enqueues the call once. The
 * response body is streamed into the file on a one-thread executor, and that executor is shut down
 * after the first response or failure. Failures go to onFailed with the HTTP status, or with -1
 * when no status applies.
 */
package cn.braletor.ott.lib.download;

import cn.braletor.ott.lib.okhttp.ApiService;
import cn.braletor.ott.lib.utils.Lg;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Downloader {

    private static final String TAG = "Downloader";


    /**
     * Sent as the query value when the URL is not full, and printed in failure logs.
     */
    private String fid ;
    private String filePath ;

    /**
     * Created empty in the constructor, so its parent directory and the file exist before the sink
     * opens it.
     */
    private File downloadFile;

    private DownloadCallback downloadCallback ;

    /**
     * Stays null if the constructor threw, which makes start and cancel do nothing.
     */
    private Call<ResponseBody> downloadCall ;

    /**
     * Retrofit's callback executor, so onResponse and the file write run on this thread and not on
     * the caller's thread.
     */
    private ExecutorService executorService ;


    /**
     * Setup errors are not thrown; they are reported through onFailed with code -1, so callers
     * learn of them only through the callback.
     */
    public Downloader(boolean isFullUrl, String downloadUrl , String fid , String filePath , DownloadCallback downloadCallback) {
        try {
            this.fid = fid ;
            this.filePath = filePath ;
            this.downloadFile = new File(filePath) ;
            this.downloadCallback = downloadCallback ;

            // getParentFile returns null for a bare file name; the resulting exception goes to the
            // outer catch.
            if (!downloadFile.getParentFile().exists()) {
                downloadFile.getParentFile().mkdirs();
            }
            if (!downloadFile.exists()) {
                    try {
                        downloadFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }



            executorService = Executors.newFixedThreadPool(1) ;

            OkHttpClient client = new OkHttpClient().newBuilder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new DownloadProgressInterceptor(downloadCallback))
                    .build();

            // 完整URL时，取协议和主机部分作为baseUrl
                String baseUrl  = downloadUrl ;
                if (isFullUrl){
                    baseUrl = HttpUrl.get(downloadUrl).resolve("/").toString() ;
                }

            Lg.d(TAG , "baseUrl : " + baseUrl);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(executorService)
                    .build();



            ApiService apiService = retrofit.create(ApiService.class);
            // In full-URL mode the whole URL goes through @Url. Otherwise downloadUrl is used as
            // the base as given, and fid becomes the query of the play endpoint.
            if (isFullUrl){
                downloadCall = apiService.downloadFileWithFullUrl(downloadUrl) ;
            } else {
                downloadCall = apiService.downloadFile(fid) ;
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (downloadCallback != null){
                downloadCallback.onFailed(e.getMessage() , -1);
            }
        }

    }

    public void start(){
        // A Retrofit Call can run only once, so this blocks a second start and a start after
        // cancel.
        if (downloadCall != null && !downloadCall.isCanceled() && !downloadCall.isExecuted()){
            downloadCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        BufferedSink bufferedSink = null;
                        try {
                            // Okio.sink opens the file without append, so any earlier content is
                            // replaced; writeAll reads the streamed body until it ends.
                            bufferedSink = Okio.buffer(Okio.sink(downloadFile));
                            bufferedSink.writeAll(response.body().source());
                        } catch (Exception e) {
                            if (e != null) {
                                e.printStackTrace();
                            }

                            Lg.e(TAG , "downloadCall -- Exception") ;

                            // A write error reports code -1, because the HTTP exchange itself
                            // succeeded.
                            if (downloadCallback != null){
                                downloadCallback.onFailed(e.getMessage() , -1);
                            }
                        } finally {
                            if (bufferedSink != null) {
                                try {
                                    bufferedSink.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else {
                        Lg.e(TAG , "download failed code :" +response.raw().code()) ;
                        if (downloadCallback != null){
                            // For a non-2xx response the raw status, for example 404, is the code
                            // and the status message is the text.
                            downloadCallback.onFailed(response.message() , response.raw().code());
                        }
                    }
                    // This Downloader makes only one call, so the worker thread is released once
                    // the call finishes.
                    executorService.shutdown();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A cancel also ends up here, because Retrofit reports a cancelled call as a
                    // failure.
                    try {
                        if (downloadCallback != null){
                            downloadCallback.onFailed(t.getMessage() , -1);
                        }
                        Lg.e(TAG , "Downloader onFailure , fid = " + fid + " , errorMsg = " + t.getMessage());
                        t.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    executorService.shutdown();
                }
            });

        }
    }

    /**
     * If the call has not started yet, it is only marked cancelled, and a later start then does
     * nothing.
     */
    public void cancel(){
        if (downloadCall != null && !downloadCall.isCanceled()){
            downloadCall.cancel();
        }
    }

}
