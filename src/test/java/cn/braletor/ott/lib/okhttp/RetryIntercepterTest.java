/*
 * Checks that RetryIntercepter(2) sends every failing request three times in all. Six queued 500
 * replies serve two calls, and after call n the server has seen 3·n requests. This shows the retry
 * count restarts for each call and the last 500 is returned as a response, not thrown.
 */
package cn.braletor.ott.lib.okhttp;

import static org.junit.Assert.assertEquals;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

public class RetryIntercepterTest {

    @Test
    public void eachFailingRequestIsTriedMaxRetryPlusOneTimes() throws Exception {
        MockWebServer server = new MockWebServer();
        for (int i = 0; i < 6; i++) {
            server.enqueue(new MockResponse().setResponseCode(500).setBody("busy"));
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RetryIntercepter(2)).build();
        for (int call = 1; call <= 2; call++) {
            try (Response response = client.newCall(new Request.Builder().url(server.url("/a")).build()).execute()) {
                assertEquals(500, response.code());
            }
            assertEquals(3 * call, server.getRequestCount());
        }
        server.shutdown();
    }
}
