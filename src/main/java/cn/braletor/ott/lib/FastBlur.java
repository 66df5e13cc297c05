/*
 * Blurs a bitmap by reading all pixels into an int array, running three horizontal-then-vertical
 * box blur passes through a scratch array, and writing the result back. Cost grows with pixel
 * count but not with radius, and it needs two int arrays of width × height.
 */
package cn.braletor.ott.lib;

import android.graphics.Bitmap;

/**
 * 快速模糊：横向、纵向各做三遍盒式模糊（累加和滑动窗口），效果接近高斯模糊。
 */
public class FastBlur {

    /**
     * @param radius            模糊半径（像素），小于 1 时不模糊
     * @param canReuseInBitmap  true 时直接改写传入的位图，否则在副本上模糊
     */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // An immutable input is always copied, even when reuse is allowed, because setPixels needs
        // a mutable bitmap.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, 1, w, radius);
            // The vertical pass swaps roles: lines are columns and step is one row (w), so every
            // pass ends back in pix.
            boxBlur(tmp, pix, h, w, w, 1, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向模糊：每条线有 len 个像素，相邻像素相隔 step，相邻两条线相隔 lineStep；越界取边缘像素。
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep, int r) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Example with r=1 over one channel 0,3,6: window sums 3, 9, 12 give 1, 3, 4;
                // after each write the window slides by adding index i+r+1 and dropping i-r, both
                // clamped to the line.
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | (b / div);
                int add = in[base + Math.min(i + r + 1, len - 1) * step];
                int sub = in[base + Math.max(i - r, 0) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }
}
