/*
 * Loads images through the ImageFetcher singleton from a StubServer serving stubs/data and checks
 * the pixels and sizes that reach each ImageView. Fid names such as qq-code-01 resolve against
 * BaseApplication.cdnPicUrl, which setUp points at the server. Loads are asynchronous, so shown
 * polls until the view's drawable holds a Glide bitmap, unwrapping a cross-fade TransitionDrawable
 * to its last layer. Native graphics mode makes getPixel return decoded colours;
 * CommonErrorDialogTest also uses shown.
 */
package cn.braletor.ott.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.io.File;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import cn.braletor.ott.TestServer;
import cn.braletor.ott.lib.base.BaseApplication;
import cn.braletor.ott.lib.base.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFetcherTest {
    /** stubs/data/files/qq-code-01: a 160×90 solid green PNG */
    private static final int GREEN = 0xFF2E7D32;
    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageFetcher fetcher = ImageFetcher.getInstance();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new File("stubs/data"));
        BaseApplication.cdnPicUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fixed 200×200 layout params give Glide a target size without a layout pass.
     */
    private ImageView view() {
        ImageView v = new ImageView(context);
        v.setLayoutParams(new FrameLayout.LayoutParams(200, 200));
        return v;
    }

    /** The bitmap the view shows once Glide delivered it (the last layer of a cross-fade). */
    static Bitmap shown(ImageView v) {
        TestServer.waitFor(() -> bitmap(v.getDrawable()) != null);
        return bitmap(v.getDrawable());
    }

    /**
     * Any other drawable, such as a placeholder, gives null, so shown keeps waiting.
     */
    private static Bitmap bitmap(Drawable d) {
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
        }
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void imagesByFidAndByUrlReachTheirViews() {
        ImageView byFid = view(), byUrl = view(), blur = view(), plain = view(), bbj = view(), circle = view(), bottom = view();
        fetcher.loadImage("qq-code-01", byFid);
        fetcher.loadImage(server.url() + "/play?fid=qq-code-01", byUrl, R.drawable.qq_code);
        fetcher.loadBlurImage("qq-code-01", blur);
        fetcher.loadImageWithoutAnimation("qq-code-01", plain);
        fetcher.loadCircleImage("qq-code-01", R.drawable.qq_code, bbj, 1);
        fetcher.loadCircleImage("qq-code-01", 0, circle);
        // the strip is cut from the image's bottom, so the image must be taller than the strip
        fetcher.loadImageTest("pic-1-1", bottom);
        // Each plain variant, whether by fid or by URL, blurred or without animation, keeps the
        // green centre pixel.
        for (ImageView v : new ImageView[]{byFid, byUrl, blur, plain, bbj}) {
            assertEquals(GREEN, shown(v).getPixel(5, 5));
        }
        // The 160×90 image becomes a 90-wide circle: the corner is fully transparent, with alpha 0
        // from getPixel >>> 24, and the centre (45,45) is green.
        Bitmap round = shown(circle);
        assertEquals(90, round.getWidth());
        assertEquals(0, round.getPixel(0, 0) >>> 24);
        assertEquals(GREEN, round.getPixel(45, 45));
        // The bottom strip cut from pic-1-1 is getPxOnHDpi(90) high.
        assertEquals(DisplayUtils.getPxOnHDpi(90), shown(bottom).getHeight());

        ImageView cut = view();
        // GlideBottomTransform(context, 0, 30) keeps a 30-pixel strip.
        Glide.with(context).load(server.url() + "/play?fid=qq-code-01").transform(new GlideBottomTransform(context, 0, 30)).into(cut);
        assertEquals(30, shown(cut).getHeight());
    }

    @Test
    public void httpsAddressIsLoadedAsIs() throws Exception {
        // A plain socket on a free port only proves that a connection arrives, so the https URL
        // went out unchanged; accept fails after 5 s if it does not.
        try (ServerSocket host = new ServerSocket(0)) {
            String url = "https://127.0.0.1:" + host.getLocalPort() + "/a.png";
            assertEquals(url, Util.getRealUrl(url));
            host.setSoTimeout(5000);
            fetcher.loadImage(url, view());
            host.accept().close();
        }
    }

    @Test
    public void tabWidensToTheImageRatio() {
        FrameLayout tab = new FrameLayout(context);
        tab.setLayoutParams(new FrameLayout.LayoutParams(50, 120));
        ImageView img = view();
        tab.addView(img);
        fetcher.loadImageAndUpdateSize("qq-code-01", tab, img);
        shown(img);
        // A tab 120 high showing a 160×90 image becomes 120*160/90 = 19200/90 = 213 wide after
        // integer division.
        assertEquals(120 * 160 / 90, tab.getLayoutParams().width);
    }

    @Test
    public void localBigImageIsSharedCountedAndReleased() {
        // Two loads of one resource share a single Bitmap; the first removeReference keeps it, and
        // the second, dropping the count to zero, recycles it.
        ImageView a = view(), b = view(), c = view();
        fetcher.loadLocalBigImage(R.drawable.sea, a);
        fetcher.loadLocalBigImage(R.drawable.sea, b);
        Bitmap shared = ((BitmapDrawable) a.getDrawable()).getBitmap();
        assertSame(shared, ((BitmapDrawable) b.getDrawable()).getBitmap());
        fetcher.removeReference(R.drawable.sea);
        assertFalse(shared.isRecycled());
        fetcher.removeReference(R.drawable.sea);
        assertTrue(shared.isRecycled());

        fetcher.loadLocalImage(R.drawable.lamp, c);
        // RGB_565 drops the low bits of each channel, so both colours are masked with 0xF8F8F8
        // before comparing.
        int lamp = shown(c).getPixel(1, 1); // 0xFFB8621B, decoded as RGB_565
        assertEquals(0xFFB8621B & 0xF8F8F8, lamp & 0xF8F8F8);
    }
}
