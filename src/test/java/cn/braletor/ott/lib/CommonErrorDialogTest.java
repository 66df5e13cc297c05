/*
 * Tests the CommonErrorDialog built by its Builder: the error and code text, the support QR image
 * named by a cached about-us config, and keys forwarded to the listener. A StubServer serves
 * images and cdnPicUrl points at it; native graphics mode lets the decoded pixels be read. Each
 * listener callback appends its name to calls, so the order of key presses shows up in the list.
 */
package cn.braletor.ott.lib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonErrorDialogTest {
    private final StubServer server;
    /**
     * Built in a field initializer, so each test instance gets its own host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * The server starts in the constructor and is stopped in tearDown.
     */
    public CommonErrorDialogTest() throws Exception {
        server = StubServer.start(0, new File("stubs/data"));
        BaseApplication.cdnPicUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and shows a dialog whose listener records "try", "back" or "exit" in calls.
     */
    private CommonErrorDialog show(String errorTv, String errorCode) {
        CommonErrorDialog dialog = new CommonErrorDialog.Builder(activity, errorTv, "", errorCode, new CommonErrorDialog.CommonDialogListener() {
            @Override
            public void onTry(CommonErrorDialog d) {
                calls.add("try");
            }

            @Override
            public void onBack(CommonErrorDialog d) {
                calls.add("back");
            }

            @Override
            public void onExit(CommonErrorDialog d) {
                calls.add("exit");
            }
        }).create();
        dialog.show();
        return dialog;
    }

    /**
     * Sends down then up, so the dialog sees a whole key press whichever phase it acts on.
     */
    private static void press(CommonErrorDialog dialog, int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    private static String text(CommonErrorDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsErrorHintAndSupportCodeAndForwardsKeys() throws Exception {
        // 宿主缓存的关于我们配置（ACache：缓存目录下 ACache/key.hashCode()）
        BaseApplication.iniCache();
        // The config is written after iniCache, and its qqCodeFid names the stub image qq-code-01
        // that the dialog then loads.
        File cache = new File(activity.getApplicationContext().getCacheDir(), "ACache");
        cache.mkdirs();
        Files.write(new File(cache, String.valueOf("config_about_us".hashCode())).toPath(),
                "{\"qqCodeFid\":\"qq-code-01\",\"companyQQ\":\"800000000\"}".getBytes(StandardCharsets.UTF_8));

        CommonErrorDialog dialog = show("网络异常", "1001");
        // The code follows the message in full-width parentheses.
        assertEquals("网络异常（1001）", text(dialog, R.id.errorTv));
        assertEquals("按确定键重试或返回键退出", text(dialog, R.id.errorTv1));
        assertEquals("遇到问题？扫码找客服MM", text(dialog, R.id.errorTv2));
        // The pixel read through ImageFetcherTest.shown, which waits for the load, equals the stub
        // image's green.
        assertEquals(0xFF2E7D32, ImageFetcherTest.shown((ImageView) dialog.findViewById(R.id.qqQrcodeImg)).getPixel(5, 5));

        // Centre maps to onTry and Back to onBack, so the list reads "[try, back]".
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        press(dialog, KeyEvent.KEYCODE_BACK);
        assertEquals("[try, back]", calls.toString());
    }

    @Test
    public void withoutCodeOrTextTheDefaultsShow() {
        // An empty message and code fall back to the default text and code.
        assertEquals("数据异常（0002）", text(show("", ""), R.id.errorTv));
    }
}
