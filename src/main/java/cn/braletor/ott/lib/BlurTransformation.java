/*
 * Glide transformation that redraws the source into a same-size ARGB_8888 bitmap, taken from the
 * pool when one is free, then blurs it in place with FastBlur at radius 25.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide图片整体高斯模糊处理
 */
public class BlurTransformation extends BitmapTransformation {

	private static final int RADIUS = 25;

	public BlurTransformation(Context context) {
		super(context);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		int width = toTransform.getWidth();
		int height = toTransform.getHeight();
		// outWidth and outHeight are ignored: the output always keeps the source's own size.
		Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(toTransform, 0, 0, paint);
		return FastBlur.doBlur(bitmap, RADIUS, true);
	}

	@Override
	public String getId() {
		// Glide uses this id in its cache key, so changing RADIUS keeps earlier blurred results
		// from being reused.
		return getClass().getName() + "-" + RADIUS;
	}
}
