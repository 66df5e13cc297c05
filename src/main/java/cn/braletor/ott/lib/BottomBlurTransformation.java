/*
 * Glide transformation that cuts a strip off the bottom of an image and blurs it. transform copies
 * that strip into a bitmap from Glide's pool and hands it to FastBlur.doBlur with the stored
 * radius. The strip is full width and 90 rows unless a size was given. getId folds radius, color
 * and strip size into Glide's cache key. Builder only sets radius and color.
 */
package cn.braletor.ott.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.FloatRange;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide图片底部高斯模糊处理
 * 
 */
public class BottomBlurTransformation extends BitmapTransformation {

	public final static float DEFAULT_RADIUS = 25;
	public final static float MAX_RADIUS = 25;

	private static final float DEFAULT_SAMPLING = 1;
	/**
	 * 缩略图倍数
	 */
	private float mSampling = DEFAULT_SAMPLING;
	/**
	 * 模糊半径
	 */
	private float mRadius = DEFAULT_RADIUS;
	private Context mContext;
	/**
	 * Stored and added to the cache id, but transform does not read it.
	 */
	private int mColor;

	public BottomBlurTransformation(Context context, @FloatRange(from = 0) float radius) {
		this(context, radius, 0);
	}

	public BottomBlurTransformation(Context context) {
		this(context, DEFAULT_RADIUS, 0);
	}

	public BottomBlurTransformation(Context context, @FloatRange(from = 0) float radius, int color) {
		super(context);
		this.mContext = context;
		// A radius above 25 is split into a sampling factor and a capped radius: 50 gives
		// mSampling 2 and mRadius 25, while 10 keeps mSampling 1 and mRadius 10.
		if (radius > MAX_RADIUS) {
			mSampling = radius / MAX_RADIUS;
			mRadius = MAX_RADIUS;
		} else {
			mRadius = radius;
		}
		this.mColor = color;
	}

	/**
	 * Strip size in pixels. A value of 0 means the full image width for blurWidth, and 90 rows for
	 * blurHeight.
	 */
	private int blurWidth = 0;
	private int blurHeight = 0;

	public BottomBlurTransformation(Context context, int blurWidth, int blurHeight) {
		this(context, DEFAULT_RADIUS, 0);
		this.blurWidth = blurWidth;
		this.blurHeight = blurHeight;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// Sampling is reset to 1 before use, so the output bitmap has exactly the strip size and
		// the canvas scale step below does not run.
		mSampling = 1;
		if (toTransform == null) {
			return null;
		}
		int cropWidth = blurWidth;
		if (cropWidth == 0) {
			cropWidth = toTransform.getWidth();
		}
		int cropHeight = blurHeight;
		if (cropHeight == 0) {
			cropHeight = 90;
		}

		int width = (int) (cropWidth / mSampling);
		int height = (int) (cropHeight / mSampling);

		int imgHeight = toTransform.getHeight();// 图片实际高度
		
		// Takes the rows from imgHeight - cropHeight to the bottom, e.g. rows 210 to 299 of a
		// 300-row image with the default 90. Bitmap.createBitmap throws if the image is shorter
		// than the strip or narrower than cropWidth.
		Bitmap bottomSource = Bitmap.createBitmap(toTransform, 0, imgHeight - cropHeight, cropWidth, cropHeight);// 截取底部图片进行模糊
		// The pool may have no bitmap of this size and config and return null, so a new one is
		// made in that case.
		Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		if (mSampling != 1) {
			canvas.scale(1 / mSampling, 1 / mSampling);
		}
		// Filtering and dithering smooth the copy when the canvas is scaled.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		canvas.drawBitmap(bottomSource, 0, 0, paint);
		return FastBlur.doBlur(bitmap, (int) mRadius, false);
	}

	@Override
	public String getId() {
		// Glide uses this id in its cache key. With the defaults it ends in "-25.0-0-0-0".
		StringBuilder sb = new StringBuilder(ID);
		sb.append('-').append(mRadius).append('-').append(mColor).append('-').append(blurWidth).append('-').append(blurHeight);
		return sb.toString();
	}

	/**
	 * Prefix of the cache key built in getId. Two instances with equal radius, color and strip
	 * size share cached results.
	 */
	private static final String ID = "org.ligboy.glide.BlurTransformation";

	/**
	 * Blur builder class.
	 */
	public static class Builder {
		private Context mContext;
		private float mRadius = BottomBlurTransformation.DEFAULT_RADIUS;
		private int mColor = 0;

		public Builder(Context context) {
			this.mContext = context;
		}

		public float getRadius() {
			return mRadius;
		}

		public BottomBlurTransformation.Builder setRadius(float radius) {
			this.mRadius = radius;
			return this;
		}

		public int getColor() {
			return mColor;
		}

		public BottomBlurTransformation.Builder setColor(int color) {
			this.mColor = color;
			return this;
		}

		/**
		 * Uses the three-argument constructor, so built instances keep the default strip of full
		 * width and 90 rows.
		 */
		public BottomBlurTransformation build() {
			return new BottomBlurTransformation(mContext, mRadius, mColor);
		}
	}
}
