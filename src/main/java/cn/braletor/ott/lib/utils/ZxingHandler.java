/*
 * Turns a string into a black-and-white QR code bitmap with ZXing's QRCodeWriter, copying the
 * returned BitMatrix cell by cell into an ARGB pixel buffer. The two encode overloads use low
 * error correction, and the four-argument one also crops spare white border around the symbol.
 * createQRImage uses high error correction so that addLogo can paint a logo over the centre, then
 * hands the bitmap to ImageUtils for compression. Every method is static and shares no state;
 * empty content or a WriterException yields null.
 */
package cn.braletor.ott.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public  class ZxingHandler {

    /**
     * 生成微信二维码
     * @param wxBindUrl 二维码携带链接
     * @param bitmapWidth 宽度
     * @param bitmapHeight 高度
     * @param cropMargin 需要裁剪的多余边界
     */
    public static Bitmap encode(String wxBindUrl, int bitmapWidth, int bitmapHeight,int cropMargin) {
        try {
            // A negative cropMargin falls back to keeping 4 pixels of white around the cropped
            // symbol.
            int margin = cropMargin >= 0 ? cropMargin : 4;
            Bitmap bitmap = null;
            // Null or empty URLs are logged and return the still-null bitmap.
            if (wxBindUrl != null && !"".equals(wxBindUrl) && wxBindUrl.length() >= 1) {
                // 判断URL合法性
                Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
                // Level L adds the least redundancy, so the symbol may need fewer modules than at
                // the level H used by createQRImage.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.MARGIN, 1);
                hints.put(EncodeHintType.MAX_SIZE, 200);
                hints.put(EncodeHintType.MIN_SIZE, 100);
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix bitMatrix = writer.encode(wxBindUrl, BarcodeFormat.QR_CODE, bitmapWidth, bitmapHeight, hints);

                // Row-major buffer indexed y * bitmapWidth + x, matching the stride passed to
                // setPixels.
                int[] pixels = new int[bitmapWidth * bitmapHeight];
                boolean hit = false;
                int offset_width = 0;
                int offset_height = 0;
                // The first dark pixel met when scanning rows from the top is the leftmost dark
                // pixel of the topmost dark row, which for a QR symbol is the outer top-left
                // corner of its finder pattern; its column and row become the two offsets.
                for (int y = 0; y < bitmapHeight; y++) {
                    for (int x = 0; x < bitmapWidth; x++) {
                        if (bitMatrix.get(x, y)) {
                            if(hit == false){
                                hit = true;
                                offset_height = y;
                                offset_width = x;
                            }
                            pixels[y * bitmapWidth + x] = Color.BLACK;
                        } else {
                            pixels[y * bitmapWidth + x] = Color.WHITE;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

                bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
                // Crops only when the left border is wider than the margin to keep: a 300x300
                // bitmap whose first dark pixel is at (20, 20), with margin 4, is cut from (16,
                // 16) to 268x268, leaving 4 white pixels on each side.
                if(offset_width > margin){
                    offset_width -= margin;
                    offset_height -= margin;
                    // Right and bottom lose as much as left and top, which assumes a centred
                    // symbol; a row offset under the margin makes the start row negative and keeps
                    // the uncropped bitmap.
                    if(offset_width >= 0 && offset_height >= 0){
                        bitmap = Bitmap.createBitmap(bitmap, offset_width,offset_height,  bitmapWidth-2*offset_width, bitmapHeight - 2*offset_height);
                    }
                }
            } else {
                Lg.d("ZxingHandler", "wxBindUrl is not legal.");
            }
            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught; runtime exceptions from the writer or from Bitmap
            // creation reach the caller.
            e.printStackTrace();

            Lg.d("ZxingHandler", e.getMessage());
        }
        return null;
    }


    /**
     * 生成微信二维码
     */
    public static Bitmap encode(String wxBindUrl, int bitmapWidth, int bitmapHeight) {
        try {
            Bitmap bitmap = null;
            if (wxBindUrl != null && !"".equals(wxBindUrl) && wxBindUrl.length() >= 1) {
                // 判断URL合法性
                Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.MARGIN, 1);
                // Smaller size hints than the cropping overload; the bitmap is still exactly
                // bitmapWidth by bitmapHeight.
                hints.put(EncodeHintType.MAX_SIZE, 100);
                hints.put(EncodeHintType.MIN_SIZE, 50);
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix bitMatrix = writer.encode(wxBindUrl, BarcodeFormat.QR_CODE, bitmapWidth, bitmapHeight, hints);

                int[] pixels = new int[bitmapWidth * bitmapHeight];
                for (int y = 0; y < bitmapHeight; y++) {
                    for (int x = 0; x < bitmapWidth; x++) {
                        if (bitMatrix.get(x, y)) {

                            pixels[y * bitmapWidth + x] = Color.BLACK;
                        } else {
                            pixels[y * bitmapWidth + x] = Color.WHITE;
                        }
                    }
                }
                // No cropping here, so any white border around the symbol stays in the result.
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
            } else {
                Lg.d("ZxingHandler", "wxBindUrl is not legal.");
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();

            Lg.d("ZxingHandler", e.getMessage());
        }
        return null;
    }


    /**
     * 生成中间带logo的二维码
     * @param width 二维码宽
     * @param height 二维码高
     * @param logo logo图片
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        try {
            if (content == null || "".equals(content)) {
                return null;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H, which under the QR standard restores about 30 percent of codewords, keeps
            // the code readable with the logo drawn over its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);// 容错级别
            hints.put(EncodeHintType.MARGIN, 1);// 设置空白边距的宽度
            // 生成二维码
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // 转换为位图
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // addLogo may return null, which skips compression and makes the method return null.
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }

            // 压缩图片
            if (bitmap != null) {
                bitmap = ImageUtils.compressImageByQuality(bitmap);
            }

            return bitmap;

        } catch (Exception e) {
            // Any exception, WriterException included, ends in a null result.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在二维码中间添加logo
     */
    private static Bitmap addLogo(Bitmap bitmap, Bitmap logo) {
        // A null or zero-sized QR bitmap gives null, while a null or zero-sized logo returns the
        // QR bitmap unchanged; the zero-width logo check also keeps the scale division below from
        // dividing by zero.
        if (bitmap == null) {
            return null;
        }
        if (logo == null) {
            return bitmap;
        }

        // 获取图片的宽高
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        int lWidth = logo.getWidth();
        int lHeight = logo.getHeight();

        if (bWidth == 0 || bHeight == 0) {
            return null;
        }

        if (lWidth == 0 || lHeight == 0) {
            return bitmap;
        }

        // logo大小为二维码整体大小的1/5
        float scaleFactor = bWidth * 1.0f / 5 / lWidth;
        // The QR bitmap is drawn onto a new bitmap, so the input is left unchanged; with a
        // 500-wide code and a 200-wide logo the scale factor is 500 / 5 / 200 = 0.5, and height
        // scales by the same factor.
        Bitmap resultBitmap = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Scaling about the centre and then drawing at the logo's centred unscaled position
            // keeps it centred: in that example (150, 150) maps to (200, 200) and the logo ends at
            // (300, 300), 100 pixels wide.
            canvas.scale(scaleFactor, scaleFactor, bWidth / 2, bHeight / 2);
            canvas.drawBitmap(logo, (bWidth - lWidth) / 2, (bHeight - lHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure returns null rather than a partly drawn bitmap.
            resultBitmap = null;
            e.getStackTrace();
        }

        return resultBitmap;
    }
}
