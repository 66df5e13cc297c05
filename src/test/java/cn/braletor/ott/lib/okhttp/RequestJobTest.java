/*
 * Drives the static RequestJob calls against a local TestServer and records each listener callback
 * as one string in a shared list, so the asserts compare outcomes without caring which thread
 * delivered them. Each test issues its requests, polls with TestServer.waitFor until the expected
 * number of results has arrived, and then inspects what the server recorded. The upload test uses
 * a separate StubServer and points RequestJob.uploadBaseUrl at it. That is a static field, so it
 * stays set for later tests in the same JVM.
 */
package cn.braletor.ott.lib.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.bean.AdListResultBean;
import cn.braletor.ott.lib.utils.MD5FileUtil;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RequestJobTest {
    private final TestServer server;
    /**
     * Copy-on-write so that callbacks adding entries and waitFor reading size() from the test
     * thread do not race over the list.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    /**
     * JUnit builds a new instance for every test method, so each test gets its own TestServer and
     * sees only its own recorded requests and overridden replies.
     */
    public RequestJobTest() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Both callbacks reduce to one string: "bean true" for a non-null bean, "bean false" for null,
     * and "<code> <message>" for an error. For example, a 500 with body busy becomes "500 busy".
     */
    private SimpleRequestJobResponseListener<AdListResultBean> adListener() {
        return new SimpleRequestJobResponseListener<AdListResultBean>() {
            @Override
            public void onSuccess(AdListResultBean data) {
                results.add("bean " + (data != null));
            }

            @Override
            public void onError(int code, String errorMessage) {
                results.add(code + " " + errorMessage);
            }
        };
    }

    @Test
    public void adCallsReachTheGivenServerWithTheirParameters() {
        // The three calls share one result list: two use the bean listener and one uses the string
        // listener, so exactly three entries are expected. The non-ASCII video name checks that
        // such query values reach the server intact.
        RequestJob.getAdListByGet(server.url() + "/ad/list", "12", "tv-1", "box", "1.0", "ch", "cp", "app", "p-3", "片名", "mac", "0", "1", "s", adListener());
        RequestJob.upPlayDuration(server.url() + "/ad/duration", "12", "tv-1", "box", "1.0", "ch", "cp", "app", "p-3", "log-1", "ad-9", "2024-01-01", "15", "mac", "0", "s", adListener());
        RequestJob.registerAdByDeviceAndType(server.url() + "/ad/register", "1.0", "ch", "cp", "app", "10.0.0.2", "hw", "1", "tv", "imei", "e-mac", "w-mac", "b-mac",
                "a,b", "s", "12", "tv-1", "box", new RequestJobStringResponseListener() {
                    @Override
                    public void onSuccess(String data) {
                        results.add("string " + data);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        results.add(code + " " + errorMessage);
                    }
                });
        // The order of arrival is not fixed, so the asserts count and search the results rather
        // than index them.
        assertTrue(TestServer.waitFor(() -> results.size() == 3));
        assertEquals(2, results.stream().filter("bean true"::equals).count());
        assertTrue(results.contains("string {}"));

        // Recorded requests are looked up by path; the query keys, including "postionid", are the
        // names the server actually received.
        HttpUrl list = server.requests("/ad/list").get(0).getRequestUrl();
        assertEquals("片名", list.queryParameter("videoname"));
        assertEquals("p-3", list.queryParameter("postionid"));
        HttpUrl duration = server.requests("/ad/duration").get(0).getRequestUrl();
        assertEquals("15", duration.queryParameter("duration"));
        assertEquals("ad-9", duration.queryParameter("adid"));
        // The register call is a POST, yet its app list still travels as a query parameter, with
        // the comma kept intact.
        assertEquals("POST", server.requests("/ad/register").get(0).getMethod());
        assertEquals("a,b", server.requests("/ad/register").get(0).getRequestUrl().queryParameter("applist"));
    }

    @Test
    public void serverErrorReachesOnError() {
        // The overridden reply passes status and body into onError unchanged, giving exactly the
        // string "500 busy".
        server.reply("/ad/list", 500, "busy");
        RequestJob.getAdListByGet(server.url() + "/ad/list", "12", "tv-1", "box", "1.0", "ch", "cp", "app", "p-3", "v", "mac", "0", "1", "s", adListener());
        assertTrue(TestServer.waitFor(() -> !results.isEmpty()));
        assertEquals("[500 busy]", results.toString());
    }

    @Test
    public void aReplyThatIsNotTheExpectedJsonReachesOnError() {
        // A 200 carrying HTML cannot become the bean, so the error path is taken with the HTTP
        // code kept. Only the "200 " prefix is checked because this test does not fix the rest of
        // the message.
        server.reply("/ad/list", 200, "<html>portal</html>");
        RequestJob.getAdListByGet(server.url() + "/ad/list", "12", "tv-1", "box", "1.0", "ch", "cp", "app", "p-3", "v", "mac", "0", "1", "s", adListener());
        assertTrue(TestServer.waitFor(() -> !results.isEmpty()));
        assertTrue(results.toString(), results.get(0).startsWith("200 "));
    }

    @Test
    public void uploadedFileIsStoredAtTheServerAndDeleted() throws Exception {
        StubServer stub = StubServer.start(0, new File("stubs/data"));
        try {
            // Static base address, so it remains pointed at this stub after the test; the trailing
            // slash is part of the base.
            RequestJob.uploadBaseUrl = stub.url() + "/";
            File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crash-1.log");
            Files.write(log.toPath(), "崩溃日志 line 1\n".getBytes(StandardCharsets.UTF_8));
            // The digest is taken before the upload because the local file is expected to be
            // deleted afterwards, and the stub must report the same digest.
            String md5 = MD5FileUtil.getMD5(log);
            RequestJob.uploadSingleFile(log);
            // Waits for both effects together: the stub has logged the upload and the local file
            // no longer exists.
            assertTrue(TestServer.waitFor(() -> !stub.logs("upload").isEmpty() && !log.exists()));
            Map<?, ?> stored = (Map<?, ?>) stub.logs("upload").get(0);
            assertEquals("crash-1.log", stored.get("filename"));
            assertEquals(md5, stored.get("md5"));
            assertEquals("upload-single-file", stored.get("description"));
        } finally {
            stub.stop();
        }
    }
}
