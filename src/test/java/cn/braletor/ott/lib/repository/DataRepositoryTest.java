/*
 * Exercises the DataRepository singleton, whose calls return LiveData of ResponseEntity. Results
 * are read with TestServer.await and must carry either data or a ResponseError. The success test
 * points the static base URLs at a StubServer serving files from stubs/data. The other tests use
 * per-path TestServer replies to produce empty, malformed, failing and cacheable answers. The last
 * test checks how each ResponseError maps to the two-part code that BaseViewModel exposes through
 * ErrorModel. Because the repository is shared and the base URLs are static, settings made by one
 * test remain for the next.
 */
package cn.braletor.ott.lib.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.bean.DeviceAuthenResultBean;
import cn.braletor.ott.bean.EntryResultBean;
import cn.braletor.ott.bean.NavigationInfoResultBean;
import cn.braletor.ott.bean.NavigationItemBean;
import cn.braletor.ott.bean.PurchaseRecordList;
import cn.braletor.ott.bean.RecordListBean;
import cn.braletor.ott.bean.SplashResultBean;
import cn.braletor.ott.jni.HttpResponseListener;
import cn.braletor.ott.lib.BaseUrl;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.BaseViewModel;
import cn.braletor.ott.lib.utils.ErrorModel;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private TestServer server;
    /**
     * getInstance returns the shared repository, so every test here calls the same object.
     */
    private final DataRepository repository = DataRepository.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * A null from await is treated as no reply; it fails here with a message rather than as a
     * NullPointerException further on.
     */
    private static <T> ResponseEntity<T> result(LiveData<ResponseEntity<T>> data) {
        ResponseEntity<T> entity = TestServer.await(data);
        assertNotNull("no reply reached the LiveData", entity);
        return entity;
    }

    @Test
    public void eachCallDeliversTheServedDataInItsBean() throws Exception {
        StubServer stub = StubServer.start(0, new File("stubs/data"));
        // The chained assignment points all three static bases at the stub, because the calls
        // below reach different services.
        BaseUrl.utermUrl = BaseApplication.epgUrl = BaseApplication.bmsurl = stub.url();
        try {
            // Each bean is compared with fixed values from the stub files; for example, device
            // tv-0002 has model TV-B and status 0.
            DeviceAuthenResultBean device = result(repository.getAuthenResult("tv-0002")).getData();
            assertEquals("TV-B", device.getModel());
            assertEquals(0, device.getStatus());
            EntryResultBean entry = result(repository.getEntryUrl()).getData();
            // The entry reply names the stub's own address for both the EPG and picture bases.
            assertEquals(stub.url(), entry.getEpgUrl());
            assertEquals(stub.url(), entry.getCdnPicUrl());
            List<NavigationItemBean> navs = result(repository.getHomeNavList(0, "cn.braletor.ott.app.home")).getData().getData();
            // The names are joined so that one assert checks both the content and the order of the
            // navigation list.
            assertEquals("推荐,电视剧,电影", navs.stream().map(NavigationItemBean::getName).collect(Collectors.joining(",")));
            NavigationInfoResultBean contents = result(repository.getHomeNavInfo("cn.braletor.ott.app.home", "1", 1)).getData();
            assertEquals(10, contents.getTotal());
            assertEquals(1, contents.getPageIndex());
            assertEquals("109", contents.getIndexContents().get(1).getContentId());
            SplashResultBean splash = result(repository.getSplashInfo()).getData();
            assertEquals("open_normal_detail_page", splash.getActionName());
            assertEquals(3, splash.getDuration());
            assertEquals("qq-code-01", result(repository.getAboutUs()).getData().getQqCodeFid());

            // getLocalRecordList(2) returns two entries while total still reports 5, so total is
            // the full count and the list holds only the requested entries.
            RecordListBean records = result(repository.getLocalRecordList(2)).getData();
            assertEquals("1", records.getLocalFlag());
            assertEquals(5, records.getTotal());
            assertEquals(2, records.getVideoCollectList().size());
            assertEquals("观看记录2", records.getVideoCollectList().get(1).getName());
            assertEquals(120, records.getVideoCollectList().get(1).getPosition());

            PurchaseRecordList payments = result(repository.getUserVipState()).getData();
            assertEquals("CIBN VIP", payments.getDataList().get(0).getProductName());
            assertEquals(3, payments.getDataList().size());
            // The AtomicReference carries the raw reply out of the callback to the test thread.
            // onError stores an "error " prefix so a failure still ends the wait and then fails
            // the contains check.
            AtomicReference<String> raw = new AtomicReference<>();
            repository.getUserVipState(new HttpResponseListener() {
                @Override
                public void onSuccess(String response) {
                    raw.set(response);
                }

                @Override
                public void onError(String err) {
                    raw.set("error " + err);
                }
            });
            assertTrue(TestServer.waitFor(() -> raw.get() != null));
            assertTrue(raw.get().contains("\"少儿会员\""));
            // requestUserUnreadMessageNumber delivers the raw body string, not a bean.
            assertEquals("{\"count\":2}", TestServer.await(repository.requestUserUnreadMessageNumber(7L)));
        } finally {
            stub.stop();
        }
    }

    @Test
    public void emptyBadAndFailedRepliesGiveTheirErrors() {
        // Each path override produces one kind of error: an empty 200 body gives NULL_ERROR, a
        // non-JSON 200 gives PARSE_ERROR, and a 500 gives SERVER_ERROR.
        server.reply("/getSplashInfo", 200, "");
        assertSame(ResponseEntity.ResponseError.NULL_ERROR, result(repository.getSplashInfo()).getError());
        server.reply("/getAboutUs", 200, "not json");
        assertSame(ResponseEntity.ResponseError.PARSE_ERROR, result(repository.getAboutUs()).getError());
        server.reply("/getEntryUrl", 500, "");
        assertSame(ResponseEntity.ResponseError.SERVER_ERROR, result(repository.getEntryUrl()).getError());

        server.reply("/getHomeNavigationList", 200, "");
        assertSame(ResponseEntity.ResponseError.NULL_ERROR, result(repository.getHomeNavList(0, "p")).getError());
        // A 404 counts as NETWORK_ERROR, not SERVER_ERROR.
        server.reply("/getHomeNavigationList", 404, "");
        assertSame(ResponseEntity.ResponseError.NETWORK_ERROR, result(repository.getHomeNavList(0, "p")).getError());
        // EPG errors are reported to the log server with their codes
        assertTrue(TestServer.waitFor(() -> server.requests("/reportEventLog").size() == 2));
        // The body is cloned before reading so the recorded buffer is not consumed; one of the two
        // reports must carry the code 0203:404.
        assertTrue(server.requests("/reportEventLog").stream().anyMatch(r -> r.getBody().clone().readUtf8().contains("\"code\":\"0203:404\"")));

        server.reply("/getUnReadMessageCount", 500, "");
        // The cast relies on the returned LiveData being mutable. Setting "pending" first shows
        // that the failed call later writes null rather than leaving the value untouched.
        MutableLiveData<String> unread = (MutableLiveData<String>) repository.requestUserUnreadMessageNumber(7L);
        unread.setValue("pending");
        assertTrue(TestServer.waitFor(() -> unread.getValue() == null));
    }

    @Test
    public void unparsableCachedReplyIsDroppedFromTheCache() {
        // the EPG server lets its reply be cached; a bad one must not be served again
        server.reply("/getHomeNavigationList", new MockResponse().setBody("[broken").addHeader("Cache-Control", "max-age=600"));
        assertSame(ResponseEntity.ResponseError.PARSE_ERROR, result(repository.getHomeNavList(1, "cache.test")).getError());
        assertTrue(TestServer.waitFor(() -> !ShadowLog.getLogsForTag("delCacheByUrl").isEmpty()));
        server.reply("/getHomeNavigationList", new MockResponse().setBody("{}").addHeader("Cache-Control", "max-age=600"));
        // Two recorded requests show the second call was not answered from cache; an empty JSON
        // object parses without error.
        ResponseEntity<?> second = result(repository.getHomeNavList(1, "cache.test"));
        assertNull(second.getError());
        assertEquals(2, server.requests("/getHomeNavigationList").size());
    }

    @Test
    public void errorModelGivesTheCodePairOfEachError() {
        // Each row holds an error name, its expected error code and its handle code. For example,
        // SERVER_ERROR gives "02" and "03", concatenated to "0203", the same code seen in the log
        // report above.
        String[][] pairs = {{"NETWORK_ERROR", "01", "00"}, {"SERVER_ERROR", "02", "03"}, {"PARSE_ERROR", "00", "02"},
                {"NULL_ERROR", "00", "01"}, {"UNKNOWN_ERROR", "00", "00"}};
        for (String[] pair : pairs) {
            MutableLiveData<ResponseEntity<Object>> data = new MutableLiveData<>();
            ResponseEntity<Object> entity = new ResponseEntity<>();
            entity.setError(ResponseEntity.ResponseError.valueOf(pair[0]));
            data.setValue(entity);
            // A fresh BaseViewModel has its responseEntityLiveData replaced by one that already
            // holds the entity, so getErrorModel reads that error.
            BaseViewModel<Object> model = new BaseViewModel<>();
            model.responseEntityLiveData = data;
            ErrorModel errorModel = model.getErrorModel();
            assertEquals(pair[0], pair[1] + pair[2], errorModel.getErrorCode() + errorModel.getHandleCode());
        }
        // A model with no response gives "0000", the same pair as UNKNOWN_ERROR.
        ErrorModel none = new BaseViewModel<Object>().getErrorModel();
        assertEquals("0000", none.getErrorCode() + none.getHandleCode());
    }
}
