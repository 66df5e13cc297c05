/*
 * Checks ZxingHandler's QR output by reading it back with ZXing's QRCodeReader. The plain bitmap,
 * a copy cropped to a margin, and one with a logo drawn over the centre must all decode to the
 * same text. NATIVE graphics mode provides real pixel data for getPixels and for the logo drawing.
 */
package cn.braletor.ott.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZxingHandlerTest {
    private static final String TEXT = "http://127.0.0.1:8866/bind?deviceId=tv-1&扫码=绑定";

    /**
     * Copies the ARGB pixels row by row into one array, binarizes them and decodes. An unreadable
     * image makes QRCodeReader throw rather than return null.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void qrBitmapsDecodeBackToTheirText() throws Exception {
        assertEquals(TEXT, decode(ZxingHandler.encode(TEXT, 300, 300)));

        // With margin 4, the white border is cut down to four pixels: (3,3) is still white and
        // (4,4) is the first black module.
        Bitmap cropped = ZxingHandler.encode(TEXT, 300, 300, 4);
        assertTrue("the white border is cropped to the margin", cropped.getWidth() < 300);
        assertEquals(Color.WHITE, cropped.getPixel(3, 3));
        assertEquals(Color.BLACK, cropped.getPixel(4, 4));
        assertEquals(TEXT, decode(cropped));

        Bitmap logo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap withLogo = ZxingHandler.createQRImage(TEXT, 300, 300, logo);
        // The centre pixel is strongly red, showing the logo covers the code there; the text must
        // still decode despite the covered modules.
        assertTrue(Color.red(withLogo.getPixel(150, 150)) > 200 && Color.green(withLogo.getPixel(150, 150)) < 60);
        assertEquals(TEXT, decode(withLogo));

        // Empty text yields null instead of a bitmap.
        assertNull(ZxingHandler.encode("", 300, 300));
    }
}
