/*
 * Runs the host's start sequence as a single printing test. The stub server starts first, and
 * every library server address (BaseUrl, BaseApplication's epg, bms and cdn fields, and the ad
 * SDK's RequestUrl) is pointed at it before the page reads any of them. The test then prints the
 * application state left by setup and opens BaseActivity with a detail URI, printing the
 * parameters it parsed. The @After hook stops the server that the test started.
 */
package cn.braletor.ott.start;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.braletor.ott.lib.BaseUrl;
import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.base.BaseActivity;
import cn.braletor.ott.lib.base.BaseApplication;
import com.evvidor.advert.sdk.config.RequestUrl;
import stubserver.StubServer;

/**
 * The start (README): does the host's part. It starts the stub server and points the library's
 * server addresses at it; Robolectric creates the application named in the manifest, whose
 * onCreate runs the main-process setup, and launches BaseActivity with a Small-style URI; this
 * prints what the start did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        server = StubServer.start(0, new File("stubs/data"));
        // The chained assignment gives all four addresses the same server url.
        BaseUrl.utermUrl = BaseApplication.epgUrl = BaseApplication.bmsurl = BaseApplication.cdnPicUrl = server.url();
        RequestUrl.setServer(server.url());
        System.out.println("stub server: " + server.url());

        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("main-process setup ran: " + (BaseApplication.getInstance() == app));
        System.out.println("screen: " + BaseApplication.ScreenWidth + "x" + BaseApplication.ScreenHeight
                + ", scale " + BaseApplication.ScreenScale);
        System.out.println("focus_width " + BaseApplication.focus_width + ", circle_width " + BaseApplication.circle_width);
        System.out.println("backgrounds: " + BaseApplication.bgResources.length);
        System.out.println("download folder: " + Constant.DOWNLOADPATH);
        System.out.println("logged in: " + BaseApplication.isLogin);

        String uri = "detail?epgId=1&contentId=42&action=open_normal_detail_page";
        // setup() creates, starts and resumes the page; the fields printed next come from the
        // intent's data URI.
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                .setup().get();
        System.out.println("opened " + uri + " : epgId " + page.epgIdParam + ", contentId " + page.contentIdParam
                + ", action " + page.actionName);
        // Waits up to about 2 s of real time for the page to log to the server, then prints
        // whatever has arrived.
        for (int i = 0; i < 200 && server.logs("page").isEmpty(); i++) {
            Thread.sleep(10);
        }
        System.out.println("page log at the server: " + server.logs("page"));
    }
}
