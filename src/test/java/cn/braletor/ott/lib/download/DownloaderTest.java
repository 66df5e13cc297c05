/*
 * Checks Downloader against a TestServer. When the flag is true the address is requested as given;
 * when false it is a base, and the request goes to /play with the fid as a query parameter. The
 * callback records progress as "p current/total", then success, or failed with the HTTP code or
 * -1, into a shared list that the test thread polls.
 */
package cn.braletor.ott.lib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.braletor.ott.TestServer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final TestServer server;
    /**
     * The test does not create the download/a folders, so the download must end up writing the
     * file under them.
     */
    private final File path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "download/a/file.bin");
    /** What reached the callback: "p current/total", "success", "failed code". */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the callback thread writes it and the test thread reads it.
     */
    private volatile Thread callbackThread;
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onProgress(long currentSize, long totalSize) {
            events.add("p " + currentSize + "/" + totalSize);
        }

        @Override
        public void onSuccess() {
            callbackThread = Thread.currentThread();
            events.add("success");
        }

        @Override
        public void onFailed(String errorMsg, int code) {
            events.add("failed " + code);
        }
    };

    public DownloaderTest() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static byte[] bytes(int size) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // The varying byte pattern makes a dropped or misplaced chunk change the content.
            b[i] = (byte) (i * 31);
        }
        return b;
    }

    @Test
    public void fileByFidLandsAtPathWithProgressAndSuccess() throws Exception {
        byte[] content = bytes(20000);
        server.reply("/play", new MockResponse().setBody(new okio.Buffer().write(content)));
        new Downloader(false, server.url() + "/", "f-1", path.getPath(), callback).start();
        assertTrue(TestServer.waitFor(() -> events.contains("success") && path.length() == content.length));
        assertArrayEquals(content, Files.readAllBytes(path.toPath()));
        assertEquals("f-1", server.requests("/play").get(0).getRequestUrl().queryParameter("fid"));
        // The last progress event before success reports the full 20000/20000. More than three
        // events means progress arrived in several steps.
        assertEquals("p 20000/20000", events.get(events.size() - 2));
        assertTrue(events.size() > 3);
    }

    @Test
    public void missingFileFails() {
        server.reply("/files/none.apk", 404, "");
        new Downloader(true, server.url() + "/files/none.apk", "none", path.getPath(), callback).start();
        assertTrue(TestServer.waitFor(() -> !events.isEmpty()));
        assertEquals("[failed 404]", events.toString());
    }

    @Test
    public void cancelStopsARunningDownload() {
        // 500 bytes every 100 ms makes the 4000-byte body take about 800 ms, so the cancel lands
        // while the download is running.
        server.reply("/play", new MockResponse().setBody(new okio.Buffer().write(bytes(4000))).throttleBody(500, 100, TimeUnit.MILLISECONDS));
        Downloader downloader = new Downloader(false, server.url() + "/", "f-2", path.getPath(), callback);
        downloader.start();
        assertTrue(TestServer.waitFor(() -> !events.isEmpty()));
        downloader.cancel();
        // A cancel is reported as a failure, never as success, and the file stays shorter than the
        // full body.
        assertTrue(TestServer.waitFor(() -> events.get(events.size() - 1).startsWith("failed")));
        assertTrue(!events.contains("success") && path.length() < 4000);
    }

    @Test
    public void fullAddressWithoutPathIsFetchedAndTheCallbackThreadEnds() {
        // With the flag true the address is used as it stands, so the request goes to the root
        // path with fid taken from its own query.
        new Downloader(true, server.url() + "?fid=f-3", "f-3", path.getPath(), callback).start();
        assertTrue(TestServer.waitFor(() -> events.contains("success")));
        assertEquals("f-3", server.requests("/").get(0).getRequestUrl().queryParameter("fid"));
        // Each download's callback thread must end once it has reported.
        assertTrue("the callback thread ends", TestServer.waitFor(() -> !callbackThread.isAlive()));
    }

    @Test
    public void aBadAddressOrAFolderInPlaceOfTheFileIsReportedAsFailure() {
        new Downloader(true, "", "none", path.getPath(), callback).start();
        // Checked without waiting, so an empty address fails with -1 before start() returns.
        assertEquals("[failed -1]", events.toString());
        events.clear();
        File folder = new File(path.getParentFile(), "folder.bin");
        folder.mkdirs();
        // A folder at the target path makes the write fail, which is also reported as -1.
        new Downloader(false, server.url() + "/", "f-4", folder.getPath(), callback).start();
        assertTrue(TestServer.waitFor(() -> !events.isEmpty()));
        assertEquals("[failed -1]", events.toString());
    }
}
