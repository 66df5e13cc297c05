package cn.braletor.ott.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.braletor.ott.lib.Constant;
import cn.braletor.ott.lib.base.BaseApplication;

/**
 * The start (README): does the host's part. Robolectric creates the application named in the
 * manifest, whose onCreate runs the main-process setup; this prints what the start did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartExample {

    @Test
    public void start() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("main-process setup ran: " + (BaseApplication.getInstance() == app));
        System.out.println("screen: " + BaseApplication.ScreenWidth + "x" + BaseApplication.ScreenHeight
                + ", scale " + BaseApplication.ScreenScale);
        System.out.println("focus_width " + BaseApplication.focus_width + ", circle_width " + BaseApplication.circle_width);
        System.out.println("backgrounds: " + BaseApplication.bgResources.length);
        System.out.println("download folder: " + Constant.DOWNLOADPATH);
        System.out.println("logged in: " + BaseApplication.isLogin);
    }
}
