package cn.braletor.ott.lib.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.bean.PurchaseRecordList;
import cn.braletor.ott.bean.RecordListBean;
import cn.braletor.ott.jni.HttpResponseListener;
import cn.braletor.ott.lib.base.BaseViewModel;
import cn.braletor.ott.lib.utils.ErrorModel;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private TestServer server;
    private final DataRepository repository = DataRepository.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static <T> ResponseEntity<T> result(LiveData<ResponseEntity<T>> data) {
        ResponseEntity<T> entity = TestServer.await(data);
        assertNotNull("no reply reached the LiveData", entity);
        return entity;
    }

    @Test
    public void eachCallReachesItsServerPathAndDeliversTheParsedBean() {
        assertNotNull(result(repository.getAuthenResult("tv-1")).getData());
        assertNotNull(result(repository.getEntryUrl()).getData());
        assertNotNull(result(repository.getHomeNavList(0, "cn.braletor.ott.app.home")).getData());
        assertNotNull(result(repository.getHomeNavInfo("cn.braletor.ott.app.home", "3", 2)).getData());
        assertNotNull(result(repository.getSplashInfo()).getData());
        assertNotNull(result(repository.getAboutUs()).getData());
        assertEquals("tv-1", server.requests("/deviceAuth").get(0).getRequestUrl().queryParameter("id"));
        assertEquals("0", server.requests("/getHomeNavigationList").get(0).getRequestUrl().queryParameter("type"));
        assertEquals("3", server.requests("/getHomeNavContent").get(0).getRequestUrl().queryParameter("nav"));
        assertEquals("2", server.requests("/getHomeNavContent").get(0).getRequestUrl().queryParameter("pageIndex"));
        assertEquals(1, server.requests("/getEntryUrl").size());
        assertEquals(1, server.requests("/getSplashInfo").size());
        assertEquals(1, server.requests("/getAboutUs").size());

        server.reply("/getLocalRecordList", 200, "{\"localFlag\":\"1\",\"videoCollectList\":[{},{}]}");
        RecordListBean records = result(repository.getLocalRecordList(2)).getData();
        assertEquals("1", records.getLocalFlag());
        assertEquals(2, records.getVideoCollectList().size());
        assertEquals("2", server.requests("/getLocalRecordList").get(0).getRequestUrl().queryParameter("pageSize"));

        server.reply("/getPaymentList", 200, "{\"dataList\":[{\"productId\":\"1\",\"productName\":\"VIP\"}]}");
        PurchaseRecordList payments = result(repository.getUserVipState()).getData();
        assertEquals("VIP", payments.getDataList().get(0).getProductName());
        assertEquals("100", server.requests("/getPaymentList").get(0).getRequestUrl().queryParameter("count"));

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
        assertTrue(raw.get().contains("\"VIP\""));

        server.reply("/getUnReadMessageCount", 200, "{\"count\":3}");
        assertEquals("{\"count\":3}", TestServer.await(repository.requestUserUnreadMessageNumber(7L)));
    }

    @Test
    public void emptyBadAndFailedRepliesGiveTheirErrors() {
        server.reply("/getSplashInfo", 200, "");
        assertSame(ResponseEntity.ResponseError.NULL_ERROR, result(repository.getSplashInfo()).getError());
        server.reply("/getAboutUs", 200, "not json");
        assertSame(ResponseEntity.ResponseError.PARSE_ERROR, result(repository.getAboutUs()).getError());
        server.reply("/getEntryUrl", 500, "");
        assertSame(ResponseEntity.ResponseError.SERVER_ERROR, result(repository.getEntryUrl()).getError());

        server.reply("/getHomeNavigationList", 200, "");
        assertSame(ResponseEntity.ResponseError.NULL_ERROR, result(repository.getHomeNavList(0, "p")).getError());
        server.reply("/getHomeNavigationList", 404, "");
        assertSame(ResponseEntity.ResponseError.NETWORK_ERROR, result(repository.getHomeNavList(0, "p")).getError());
        // EPG errors are reported to the log server with their codes
        assertTrue(TestServer.waitFor(() -> server.requests("/reportEventLog").size() == 2));
        assertTrue(server.requests("/reportEventLog").stream().anyMatch(r -> r.getBody().clone().readUtf8().contains("\"code\":\"0203:404\"")));

        server.reply("/getUnReadMessageCount", 500, "");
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
        ResponseEntity<?> second = result(repository.getHomeNavList(1, "cache.test"));
        assertNull(second.getError());
        assertEquals(2, server.requests("/getHomeNavigationList").size());
    }

    @Test
    public void errorModelGivesTheCodePairOfEachError() {
        String[][] pairs = {{"NETWORK_ERROR", "01", "00"}, {"SERVER_ERROR", "02", "03"}, {"PARSE_ERROR", "00", "02"},
                {"NULL_ERROR", "00", "01"}, {"UNKNOWN_ERROR", "00", "00"}};
        for (String[] pair : pairs) {
            MutableLiveData<ResponseEntity<Object>> data = new MutableLiveData<>();
            ResponseEntity<Object> entity = new ResponseEntity<>();
            entity.setError(ResponseEntity.ResponseError.valueOf(pair[0]));
            data.setValue(entity);
            BaseViewModel<Object> model = new BaseViewModel<>();
            model.responseEntityLiveData = data;
            ErrorModel errorModel = model.getErrorModel();
            assertEquals(pair[0], pair[1] + pair[2], errorModel.getErrorCode() + errorModel.getHandleCode());
        }
        ErrorModel none = new BaseViewModel<Object>().getErrorModel();
        assertEquals("0000", none.getErrorCode() + none.getHandleCode());
    }
}
