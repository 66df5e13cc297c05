/*
 * Verifies that a Request handed out again by Request.obtain keeps no response listener from an
 * earlier call. A request with a listener runs first, and a second request obtained without one
 * must still reach the local TestServer exactly once. JUnit creates a new instance per test, so
 * each test gets its own server, which tearDown stops.
 */
package cn.braletor.ott.jni;

import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.MutableLiveData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.bean.SplashResultBean;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private final TestServer server;

    public RequestTest() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aReusedRequestCarriesNoListenerOfTheLastCall() {
        Request.obtain().method("getSplashInfo").argsString(server.url())
                .listener(new UtermSimpleHttpResponseListener<SplashResultBean>(new MutableLiveData<>()) {
                }).run();
        Request.obtain().method("reportPageSkipLog").argsString("{\"pageName\":\"p\"}").run();
        assertTrue(TestServer.waitFor(() -> server.requests("/reportPageSkipLog").size() == 1));
    }
}
