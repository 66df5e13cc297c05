/*
 * OkHttp interceptor that swaps a successful response's body for a wrapper whose source counts
 * bytes as the caller reads them and reports to DownloadCallback.
 */
package cn.braletor.ott.lib.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载进度拦截器：读取应答体时报告已读字节数与总字节数，读完后报告成功。
 */
public class DownloadProgressInterceptor implements Interceptor {

    private final DownloadCallback downloadCallback;

    public DownloadProgressInterceptor(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Failed (non-2xx) responses and a null callback pass through unwrapped, so no progress or
        // success is reported for them.
        if (downloadCallback == null || !response.isSuccessful()) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body())).build();
    }

    private class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final BufferedSource source;
        private long readSize;

        ProgressResponseBody(final ResponseBody body) {
            this.body = body;
            // Wrapped once here, so every source() call returns the same buffered reader and no
            // bytes are read past the counter.
            this.source = Okio.buffer(new ForwardingSource(body.source()) {
                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read == -1) {
                        downloadCallback.onSuccess();
                    } else {
                        readSize += read;
                        // The total is contentLength(), which is -1 when the server sent no
                        // length; readSize is the running sum, so reads of 8192 then 1808 bytes
                        // report 8192 and then 10000.
                        downloadCallback.onProgress(readSize, body.contentLength());
                    }
                    return read;
                }
            });
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return source;
        }
    }
}
