/*
 * Runs a MockWebServer with itself as the dispatcher. Tests register replies by path, every
 * request lands in a shared list, and static helpers pump the main looper while waiting. Requests
 * arrive on the server's threads while tests read on their own thread, hence the concurrent
 * collections.
 */
package cn.braletor.ott;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import cn.braletor.ott.lib.BaseUrl;
import cn.braletor.ott.lib.base.BaseApplication;

/**
 * A server on this machine for the tests: answers each path with the reply set for it (200 "{}"
 * otherwise) and records every request. All the library's base URLs point at it.
 */
public class TestServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, MockResponse> replies = new ConcurrentHashMap<>();

    public TestServer() throws IOException {
        // The dispatcher is set before start, so even the first request is recorded and answered
        // from replies.
        server.setDispatcher(this);
        server.start();
        // These are static fields, so each new TestServer redirects every later request in the
        // process to itself.
        BaseUrl.utermUrl = url();
        BaseApplication.epgUrl = url();
        BaseApplication.bmsurl = url();
    }

    public String url() {
        String u = server.url("/").toString();
        // The root URL ends in '/', which is cut off so a path such as "/x" can be appended
        // directly.
        return u.substring(0, u.length() - 1);
    }

    public TestServer reply(String path, int code, String body) {
        replies.put(path, new MockResponse().setResponseCode(code).setBody(body));
        return this;
    }

    public TestServer reply(String path, MockResponse response) {
        replies.put(path, response);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        // Keys are the encoded path only, so "/a?x=1" and "/a?x=2" get the same reply. A path with
        // no reply gets MockResponse's default 200 with body "{}"; a later reply for a path
        // replaces the earlier one.
        MockResponse r = replies.get(request.getRequestUrl().encodedPath());
        return r != null ? r : new MockResponse().setBody("{}");
    }

    /** The requests made to a path, in order. */
    public List<RecordedRequest> requests(String path) {
        List<RecordedRequest> out = new CopyOnWriteArrayList<>();
        for (RecordedRequest r : requests) {
            if (r.getRequestUrl().encodedPath().equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (5 s at most); true when it held. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Each round runs pending main-thread work, checks the condition, then pauses 10 ms;
            // an interrupt ends the wait with false.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The first value the LiveData gets. */
    public static <T> T await(LiveData<T> data) {
        // Returns null if no value arrives within 5 s, and returns at once if a value is already
        // set.
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }
}
