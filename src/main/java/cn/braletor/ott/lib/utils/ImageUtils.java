/*
 * Loads resource images as RGB_565 bitmaps, and shrinks a bitmap's JPEG encoding under 100KB
 * before decoding it back.
 */
package cn.braletor.ott.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * 以省内存的方式（RGB_565）读取资源图片，不按屏幕密度缩放。
     */
    public static Bitmap ReadBitmapById(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // Reading the raw stream skips density scaling; a close failure, or data that cannot be
        // decoded, gives null.
        try (InputStream is = context.getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 质量压缩：按 JPEG 从质量 100 起每次降 10，直到不超过 100KB（质量最低 10），返回压缩后的图片。
     */
    public static Bitmap compressImageByQuality(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example: 300KB at quality 100 retries at 90, 80 and so on until it fits in 102400 bytes
        // or reaches 10. The limit counts encoded bytes only, and the returned bitmap keeps its
        // dimensions.
        while (out.size() > 100 * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }
}
