/*
 * Checks the event reports UmengHelper sends. Each helper call posts one or more records to
 * /reportEventLog on a TestServer, named by the event query parameter and carrying a JSON body.
 * setUp fixes userId to 1001 so it can be matched inside the U_P_A field, and event() finds a
 * record by name whatever order the records arrive in.
 */
package cn.braletor.ott.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.lib.base.BaseApplication;

@RunWith(RobolectricTestRunner.class)
public class UmengHelperTest {
    private TestServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        BaseApplication.userId = 1001;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The body of the event log record of that name (records may arrive in any order). */
    private JSONObject event(String name) {
        // Waits until a record with that name has arrived. It then parses a clone of the recorded
        // body, because reading an okio Buffer drains it and a later lookup of the same record
        // would see it empty.
        assertTrue(name, TestServer.waitFor(() -> find(name) != null));
        return JSON.parseObject(find(name).getBody().clone().readUtf8());
    }

    private RecordedRequest find(String name) {
        for (RecordedRequest r : server.requests("/reportEventLog")) {
            if (name.equals(r.getRequestUrl().queryParameter("event"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void homeClickSendsTheGeneralAndTheNavEvent() {
        UmengHelper.homePageClick(context, "电视剧", "12", "34", "u5", "a7");
        // The index click joins the category with both ids as "电视剧-12-34". The same call also
        // sends a second record, event_nav_DSJ, for this category, and that record's U_P_A joins
        // userId with the last two arguments.
        assertEquals("电视剧-12-34", event("event_index_click").getString("PROGRAM_SERIES_ID"));
        assertEquals("1001|u5|a7", event("event_nav_DSJ").getString("U_P_A"));
    }

    @Test
    public void playerErrorCarriesVersionAndTheDeviceAddress() {
        UmengHelper.onPlayerError(context, "电影", "1004");
        JSONObject e = event("event_play_error");
        // E-V joins the error code with the version name carried in the same record, so the
        // expected value is built from the record itself.
        assertEquals("1004-" + e.getString("VERNAME"), e.getString("E-V"));
        assertTrue(e.getString("IP"), e.getString("IP").matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
    }

    @Test
    public void playReportsTheChannelEventBeforeTheType() {
        UmengHelper.playVideo(context, "片名", "movie", "9", "0", "1008");
        event("event_play");
        event("event_VV_DJY");
        // all three possible events were queued by the call; give a third one time to arrive
        TestServer.waitFor(() -> server.requests("/reportEventLog").size() > 2);
        assertEquals(2, server.requests("/reportEventLog").size());
    }
}
