/*
 * Shows DownloadDialog for a HostUpgradeDataBean whose url is the package and whose fid is the
 * expected MD5, then follows the download to one of its outcomes. These are an install intent, a
 * silent PackageInstaller session when INSTALL_PACKAGES is granted, or a toast and a closed dialog
 * when the digest differs or the download fails. The package is written to host_upgrade.apk under
 * Constant.DOWNLOADPATH, which the constructor deletes first. Progress, title and messages are
 * read from the dialog's views and the latest toast.
 */
package cn.braletor.ott.lib.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.bean.HostUpgradeDataBean;
import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.base.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    /** stubs/data/files/<MD5>: the upgrade package, named by its MD5 */
    private static final String MD5 = "41ab2d627847c346918da6e2616edb1d";
    private final StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    public DownloadDialogTest() throws Exception {
        // Each test instance starts its own stub on the stubs/data directory and stops it in
        // tearDown.
        server = StubServer.start(0, new File("stubs/data"));
        // a package left by an earlier test would look complete before this download is
        new File(Constant.DOWNLOADPATH, "host_upgrade.apk").delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadDialog show(String url, String md5) {
        HostUpgradeDataBean bean = new HostUpgradeDataBean();
        bean.setUrl(url);
        bean.setFid(md5);
        // The dialog is built on a Robolectric activity; the fid given here is the digest the
        // download is checked against.
        DownloadDialog dialog = new DownloadDialog(activity, R.style.CommonErrorDialogStyle, bean);
        dialog.show();
        return dialog;
    }

    /**
     * The success report comes as the body is read, just before Downloader closes the file; the
     * paused main looper holds the MD5 check until the file is whole.
     */
    private static void awaitPackage() throws InterruptedException {
        File file = new File(Constant.DOWNLOADPATH, "host_upgrade.apk");
        // Polls up to 500 times at 10 ms, about 5 s, until the file has the length at which this
        // helper treats it as whole. On timeout it returns quietly and the later asserts fail
        // instead.
        for (int i = 0; i < 500 && file.length() != 49; i++) {
            Thread.sleep(10);
        }
    }

    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_text)).getText().toString();
    }

    private static String toastAfterClose(DownloadDialog dialog) {
        // Waits for the dialog to close, then reads the toast shown with the close.
        assertTrue(TestServer.waitFor(() -> !dialog.isShowing()));
        return lastToast();
    }

    @Test
    public void upgradeIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        // The fid is upper-cased while the served name is lower-case, so the digest comparison is
        // expected to ignore case.
        DownloadDialog dialog = show(server.url() + "/play?fid=" + MD5, MD5.toUpperCase());
        // Back is refused during the download: a toast is shown and the dialog stays open.
        dialog.onBackPressed();
        assertEquals("升级包正在下载中，请稍候", lastToast());
        assertTrue(dialog.isShowing());
        awaitPackage();

        Intent[] install = new Intent[1];
        // Polls for the next started activity and keeps it in a one-element array, since the
        // lambda cannot assign a local variable.
        assertTrue(TestServer.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(new File(Constant.DOWNLOADPATH, "host_upgrade.apk").getPath(), install[0].getData().getPath());
        // By the time the installer starts, the bar has reached 100, the title has changed and the
        // dialog is closed.
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
        assertEquals("即将安装升级包,请稍候", ((TextView) dialog.findViewById(R.id.downloadtitle)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withSystemRightsTheUpgradeInstallsSilently() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.INSTALL_PACKAGES);
        show(server.url() + "/play?fid=" + MD5, MD5);
        awaitPackage();
        assertTrue(TestServer.waitFor(() -> !app.getPackageManager().getPackageInstaller().getAllSessions().isEmpty()));
        // With the permission granted, a session exists and no activity is started, so the
        // installer intent path was not taken.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void percentFollowsTheDownloadAndAWrongMd5OrMissingPackageToastsAndCloses() throws Exception {
        TestServer slow = new TestServer();
        // 20000 zero bytes throttled to 5000 bytes per 200 ms take about 800 ms, long enough to
        // read a percent strictly between 0 and 100. The body cannot match the digest, so the
        // check fails and the dialog closes with a toast.
        slow.reply("/big.apk", new MockResponse().setBody(new Buffer().write(new byte[20000])).throttleBody(5000, 200, TimeUnit.MILLISECONDS));
        DownloadDialog dialog = show(slow.url() + "/big.apk", MD5);
        TextView percent = (TextView) dialog.findViewById(R.id.proTv);
        assertTrue(TestServer.waitFor(() -> !"0%".equals(percent.getText().toString())));
        int first = Integer.parseInt(percent.getText().toString().replace("%", ""));
        assertTrue("percent " + first, first > 0 && first < 100);
        assertEquals("升级包校验失败，请重试或联系客服!", toastAfterClose(dialog));
        slow.stop();

        // A fid the stub has no file for makes the download fail with a different toast, and no
        // installer is started.
        assertEquals("升级包下载失败，请重试或联系客服!", toastAfterClose(show(server.url() + "/play?fid=no-such-package", MD5)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
