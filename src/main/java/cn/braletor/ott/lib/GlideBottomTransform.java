/*
 * Glide transformation that cuts a strip of a fixed size, given in the constructor, off the bottom
 * of an image, ignoring the target size Glide passes in. cropBottom copies that strip unscaled
 * into a bitmap taken from Glide's pool.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide图片裁剪
 */
public class GlideBottomTransform extends BitmapTransformation {
	/**
	 * A width of 0 means the full image width, and a height of 0 means 90 rows.
	 */
	private int width = 0;
	private int height = 0;

	public GlideBottomTransform(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
	}
	
	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return cropBottom(pool, toTransform, width, height);
	}

	private static Bitmap cropBottom(BitmapPool pool, Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		if (width == 0) {
			width = bitmap.getWidth();
		}
		if (height == 0) {
			height = 90;
		}
		
		// 截取底部图片
		Bitmap strip = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - height, width, height);
		// The strip spans rows bitmap.getHeight() - height to the bottom, e.g. rows 110 to 199 of
		// a 200-row image with the default 90. createBitmap throws if the image is shorter or
		// narrower than the strip. The pool may return null, hence the fallback below.
		Bitmap bottom = pool.get(width, height, Bitmap.Config.ARGB_8888);
		
		if (bottom == null) {
			bottom = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
	    Canvas canvas = new Canvas(bottom);
	    Paint paint = new Paint();

	    paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
	    // The strip is drawn at the origin without scaling, so the result matches it pixel for
	    // pixel.
	    canvas.drawBitmap(strip, 0, 0, paint);

		return bottom;
	}

	@Override
	public String getId() {
		// The id is the class name and the configured size, so an instance of another size does not
		// share its cached results.
		return getClass().getName() + "-" + width + "-" + height;
	}
}
