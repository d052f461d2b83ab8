/*
 * Decodes, scales, filters and draws bitmaps. Decoding always uses ARGB_8888 without density
 * scaling, either reduced by a sample size from calculateInSampleSize or redrawn to an exact size
 * by loadScaledBitmap. computeFit derives a centred, aspect-preserving placement that
 * drawBitmap(Canvas, Bitmap, ScaleFit) draws into. applyFilters applies FilterLayer color filters
 * either in place or on a new copy. The drawing methods reuse static Paint, RectF and Rect
 * objects, and getScreenSize returns one shared Point, so calls must not overlap across threads.
 */
package com.dorlavia.android.util.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import unnamed.PlatformChecks;

public class GraphicsUtil {

	/**
	 * Built by computeFit: targetWidth and targetHeight hold the bitmap size, sourceWidth and
	 * sourceHeight the screen size, offsetX and offsetY the top-left of the scaled image, and
	 * scale the factor applied to the bitmap.
	 */
	public static final class ScaleFit {
		public final int targetWidth;
		public final int targetHeight;
		public final int scaledWidth;
		public final int scaledHeight;
		public final int sourceWidth;
		public final int sourceHeight;
		public final int offsetX;
		public final int offsetY;
		public final float scale;

		public ScaleFit(int targetWidth, int targetHeight, int scaledWidth, int scaledHeight, int sourceWidth,
				int sourceHeight, int offsetX, int offsetY, float scale) {
			this.targetWidth = targetWidth;
			this.targetHeight = targetHeight;
			this.scaledWidth = scaledWidth;
			this.scaledHeight = scaledHeight;
			this.sourceWidth = sourceWidth;
			this.sourceHeight = sourceHeight;
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.scale = scale;
		}
	}

	/**
	 * Filtered, anti-aliased paint used for plain draws and as the flag source for each filter
	 * paint.
	 */
	private static final Paint defaultPaint = createPaint();

	/**
	 * Overwritten by every coordinate-based drawBitmap call before it is used.
	 */
	private static final RectF scratchRect = new RectF();
	/**
	 * left and top stay 0; drawBitmapInto sets right and bottom per bitmap, so the rect always
	 * covers the whole bitmap.
	 */
	private static final Rect sourceRect = new Rect();

	/**
	 * Its color filter is replaced on each filtered draw and kept until the next one.
	 */
	private static final Paint colorFilterPaint = createPaint();

	/**
	 * Filled in and reused by getScreenSize on each call.
	 */
	private static final DisplayMetrics displayMetrics = new DisplayMetrics();
	private static final Point screenSize = new Point();

	/**
	 * Returns 1 or 2. The loop doubles while half the source, divided by the factor, still reaches
	 * the request in either dimension, and the result is then capped. For example, 4000x3000 to
	 * 500x500 doubles to 8 (2000/8=250 and 1500/8=187 are both below 500), then becomes 2. A
	 * 600-wide source for a 500 request stays at 1, since 300 is below 500. Requests must be
	 * positive: with 0 the factor doubles until it overflows to 0 and the division throws.
	 */
	public static int calculateInSampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
		int inSampleSize = 1;

		if (srcHeight > reqHeight || srcWidth > reqWidth) {

			int halfHeight = srcHeight / 2;
			int halfWidth = srcWidth / 2;

			while (((halfHeight / inSampleSize) >= reqHeight) || (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
			// the sample size is capped at 2
			if (inSampleSize > 2) {
				inSampleSize = 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Adds 0.5 before truncating so positive results round to nearest: 10 dp at density 1.5 gives
	 * 15, and 3 dp gives 4.5+0.5, so 5.
	 */
	public static int dpToPx(Context context, int dp) {
		Resources r = context.getResources();
		float px = dp * r.getDisplayMetrics().density;
		return (int) (px + 0.5F);
	}

	/**
	 * inScaled=false keeps the resource at its stored pixel size regardless of screen density;
	 * BitmapFactory returns null if the resource cannot be decoded.
	 */
	public static Bitmap decodeBitmap(Resources resources, int drawableId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		options.inDither = true;
		options.inScaled = false;
		options.inPreferredConfig = config;
		return BitmapFactory.decodeResource(resources, drawableId, options);
	}

	/**
	 * Decodes at full size, maps the source bounds through a scale matrix to width x height, draws
	 * into a new ARGB_8888 bitmap of the mapped size and recycles the source. Returns null if
	 * decoding fails. For example, a 200x100 source with width 50 and height 50 gives scales 0.25
	 * and 0.5 and a 50x50 result.
	 */
	public static Bitmap loadScaledBitmap(Resources resources, int drawableId, int width, int height) {
		Bitmap source = decodeBitmap(resources, drawableId);
		Bitmap bitmap = null;
		if (source != null) {

			Matrix matrix = new Matrix();

			int sourceWidth = source.getWidth();
			int sourceHeight = source.getHeight();

			float scaleX = ((float) width) / sourceWidth;
			float scaleY = ((float) height) / sourceHeight;
			matrix.setScale(scaleX, scaleY);

			int srcX = 0;
			int srcY = 0;
			int srcWidth = sourceWidth;
			int srcHeight = sourceHeight;

			if (srcX + srcWidth > source.getWidth()) {
				throw new IllegalArgumentException("x + width must be <= bitmap.width()");
			}
			if (srcY + srcHeight > source.getHeight()) {
				throw new IllegalArgumentException("y + height must be <= bitmap.height()");
			}

			boolean filter = true;

			// When PlatformChecks.rejectsSameBitmap() is true, asking for exactly the source size
			// from an immutable decode throws here instead of copying.
			if (PlatformChecks.rejectsSameBitmap() && !source.isMutable()) {
				if (srcX == 0 && srcY == 0 && srcWidth == source.getWidth() && srcHeight == source.getHeight()
						&& matrix.isIdentity()) {
					throw new IllegalArgumentException("new bitmap is same as source");
				}
			}

			Canvas canvas = new Canvas();

			Rect bounds = new Rect(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
			RectF dst = new RectF(0, 0, sourceWidth, sourceHeight);

			Bitmap.Config config = Bitmap.Config.ARGB_8888;

			Paint paint;
			if (matrix.isIdentity()) {
				bitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, config);
				canvas.setBitmap(bitmap);
				paint = null;
			} else {
				// The new bitmap is cleared to transparent first when the source has alpha, or
				// when the matrix can turn rectangles into other shapes; a plain scale of an
				// opaque source covers every pixel anyway.
				boolean all;
				if (!source.hasAlpha()) {
					if (matrix.rectStaysRect()) {
						all = false;
					} else {
						all = true;
					}
				} else {
					all = true;
				}
				RectF deviceR = new RectF();
				matrix.mapRect(deviceR, dst);
				int neww = Math.round(deviceR.width());
				int newh = Math.round(deviceR.height());

				bitmap = Bitmap.createBitmap(neww, newh, config);
				if (all) {
					bitmap.eraseColor(Color.TRANSPARENT);
				}
				// setBitmap resets the canvas state, so it comes before the transform.
				canvas.setBitmap(bitmap);
				// Shifts by the mapped rect's origin so that the transformed image starts at 0,0
				// of the new bitmap; for a pure positive scale that origin is already 0,0.
				canvas.translate(-deviceR.left, -deviceR.top);
				canvas.concat(matrix);

				// Anti-aliasing is added only when the matrix does not keep rectangles
				// rectangular.
				paint = new Paint();
				paint.setFilterBitmap(filter);
				if (!matrix.rectStaysRect()) {
					paint.setAntiAlias(true);
				}
			}
			canvas.drawBitmap(source, bounds, dst, paint);
		}
		// The source is recycled once drawn, so the caller owns only the returned bitmap.
		if (source != null) {
			source.recycle();
		}
		return bitmap;
	}

	/**
	 * width and height are the caller-supplied source dimensions and are not read from the
	 * resource. For example, 1000x800 with a 200x200 request gives a sample size of 2, so the
	 * decode is about 500x400.
	 */
	public static Bitmap decodeSampledBitmap(Resources resources, int drawableId, int width, int height, int reqWidth,
			int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap.Config config = Bitmap.Config.ARGB_8888;
		options.inDither = true;
		options.inScaled = false;
		options.inPreferredConfig = config;
		options.inSampleSize = calculateInSampleSize(width, height, reqWidth, reqHeight);

		return BitmapFactory.decodeResource(resources, drawableId, options);
	}

	/**
	 * Tries to flag the same bitmap object as mutable through its private mIsMutable field. If
	 * reflection fails, it copies the pixels into a new bitmap of the same size and config and
	 * recycles the original, so callers must use the returned bitmap.
	 */
	public static Bitmap ensureMutable(Bitmap source) {
		try {
			Field value = source.getClass().getDeclaredField("mIsMutable");
			value.setAccessible(true);
			value.set(source, true);
		} catch (Exception e) {
			Logger.getLogger(GraphicsUtil.class.getName()).log(Level.INFO, e.getMessage());
			// copy the pixels into a new, mutable bitmap
			int width = source.getWidth();
			int height = source.getHeight();
			Bitmap.Config config = source.getConfig();
			// height*rowBytes is the full pixel size, the amount copyPixelsToBuffer writes.
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(height * source.getRowBytes());
			byteBuffer.order(ByteOrder.nativeOrder());
			source.copyPixelsToBuffer(byteBuffer);
			source.recycle();
			System.gc();
			source = Bitmap.createBitmap(width, height, config);
			// copyPixelsToBuffer advanced the position, so it is rewound before reading the pixels
			// back.
			byteBuffer.position(0);
			source.copyPixelsFromBuffer(byteBuffer);
		}
		return source;
	}

	/**
	 * With exactly one layer that has no area, the filter is drawn onto the bitmap itself, and the
	 * same, possibly copied, bitmap is returned. Otherwise applyFilterLayers builds a new bitmap
	 * and recycles the input. An empty list takes that second path and yields a plain copy.
	 */
	public static Bitmap applyFilters(final Bitmap source, List<FilterLayer> filterLayers) {
		Bitmap mutable = source;
		if (mutable != null && !mutable.isMutable()) {
			mutable = ensureMutable(mutable);
		}
		Bitmap result = null;
		// The list's monitor is held for the whole pass, so code that locks the same list cannot
		// change it mid-pass.
		synchronized (filterLayers) {
			if (filterLayers.size() == 1 && filterLayers.get(0).getArea() == null) {
				Canvas canvas = new Canvas(mutable);
				final EffectSettings settings = filterLayers.get(0).getSettings();
				final int repeatCount = settings.getRepeatCount();

				final Paint paint = new Paint(defaultPaint.getFlags());
				paint.setColorFilter(ColorEffects.createColorFilter(settings));
				paint.setXfermode(settings.getXfermode());
				// Each pass draws the bitmap onto itself, so the color filter compounds over
				// repeatCount passes.
				for (int i = 0; i < repeatCount; ++i) {
					canvas.drawBitmap(mutable, 0, 0, paint);
				}
				result = mutable;
			} else {
				result = applyFilterLayers(mutable, filterLayers);
			}
		}

		return result;
	}

	public static Paint createPaint() {
		return new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Returns the shared Point, which the next call overwrites; copy it to keep the values.
	 */
	public static Point getScreenSize(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenSize.x = displayMetrics.widthPixels;
		screenSize.y = displayMetrics.heightPixels;
		return screenSize;
	}

	/**
	 * Scales by the smaller ratio so that the whole bitmap fits, then centres it. For a 1080x1920
	 * screen and a 2000x1000 bitmap, scale=min(0.54,1.92)=0.54, scaled size is 1080x540, and the
	 * offsets are 0 and (1920-540)/2=690.
	 */
	public static ScaleFit computeFit(int screenWidth, int screenHeight, float bitmapWidth, float bitmapHeight) {

		float scale = Math.min(screenWidth / bitmapWidth,
				screenHeight / bitmapHeight
		);

		int scaledWidth = (int) (bitmapWidth * scale);
		int scaledHeight = (int) (bitmapHeight * scale);

		int xOffset = (screenWidth - scaledWidth) / 2;
		int yOffset = (screenHeight - scaledHeight) / 2;

		return new ScaleFit((int) bitmapWidth, (int) bitmapHeight, scaledWidth, scaledHeight, screenWidth, screenHeight,
				xOffset, yOffset, scale);
	}

	/**
	 * A null bitmap is skipped without drawing.
	 */
	private static void drawBitmapInto(Canvas canvas, Bitmap bitmap, RectF dst, Paint paint) {
		if (bitmap != null) {
			sourceRect.right = bitmap.getWidth();
			sourceRect.bottom = bitmap.getHeight();
			canvas.drawBitmap(bitmap, sourceRect, dst, paint);
		}
	}

	/**
	 * Copies the source into a new bitmap, then handles each layer in list order. It clears the
	 * whole canvas (no area) or just the layer's area, then redraws the original, unfiltered
	 * source there repeatCount times with the layer's filter and xfermode. A layer without an area
	 * therefore discards the results of earlier layers. The source is recycled, so the caller's
	 * input is unusable afterwards.
	 */
	private static Bitmap applyFilterLayers(final Bitmap source, List<FilterLayer> filterLayers) {
		final Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(result);
		final Rect bounds = new Rect(0, 0, source.getWidth(), source.getHeight());
		canvas.drawBitmap(source, bounds, bounds, defaultPaint);

		for (FilterLayer filterLayer : filterLayers) {

			if (filterLayer.getArea() == null) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			} else {
				final Paint clearPaint = new Paint();
				clearPaint.setColor(Color.TRANSPARENT);
				clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

				// CLEAR mode sets only this rectangle to transparent and leaves the rest of the
				// canvas as drawn.
				canvas.drawRect(filterLayer.getArea(), clearPaint);
			}
			final EffectSettings settings = filterLayer.getSettings();
			final int repeatCount = settings.getRepeatCount();

			final Paint paint = new Paint(defaultPaint.getFlags());
			paint.setColorFilter(ColorEffects.createColorFilter(settings));
			paint.setXfermode(settings.getXfermode());
			for (int i = 0; i < repeatCount; ++i) {
				if (filterLayer.getArea() == null) {
					canvas.drawBitmap(source, 0, 0, paint);
				} else {
					canvas.drawBitmap(source, filterLayer.getArea(), filterLayer.getArea(), paint);
				}
			}
		}
		source.recycle();
		return result;
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float left, float top) {
		canvas.drawBitmap(bitmap, left, top, defaultPaint);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float left, float top, float right, float bottom) {
		drawBitmap(canvas, bitmap, left, top, right, bottom, (ColorFilter) null);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float left, float top, float right, float bottom,
			ColorFilter colorFilter) {
		scratchRect.left = left;
		scratchRect.top = top;
		scratchRect.right = right;
		scratchRect.bottom = bottom;
		drawBitmap(canvas, bitmap, scratchRect, colorFilter);
	}

	public static void drawBitmap(Canvas canvas, Bitmap bitmap, float left, float top, float right, float bottom,
			Paint paint) {
		scratchRect.left = left;
		scratchRect.top = top;
		scratchRect.right = right;
		scratchRect.bottom = bottom;
		drawBitmapInto(canvas, bitmap, scratchRect, paint);
	}

	/**
	 * A null filter draws with defaultPaint; otherwise the shared colorFilterPaint takes this
	 * filter.
	 */
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, RectF dstRect, ColorFilter colorFilter) {
		if (colorFilter == null) {
			drawBitmapInto(canvas, bitmap, dstRect, defaultPaint);
		} else {
			colorFilterPaint.setColorFilter(colorFilter);
			drawBitmapInto(canvas, bitmap, dstRect, colorFilterPaint);
		}
	}

	/**
	 * Draws into the rectangle that computeFit placed and scaled.
	 */
	public static void drawBitmap(Canvas canvas, Bitmap bitmap, ScaleFit scaleFit) {
		drawBitmap(canvas, bitmap, scaleFit.offsetX, scaleFit.offsetY, scaleFit.offsetX + scaleFit.scaledWidth,
				scaleFit.offsetY + scaleFit.scaledHeight, (ColorFilter) null);
	}

	/**
	 * Measures text but draws ellipsizeText, centring the measured bounds in the area. The y value
	 * is a baseline, so the height is added back. For a 200x50 area at 0,0 and 80x20 bounds, x=60
	 * and y=15+20=35.
	 */
	public static void drawText(Canvas canvas, Paint paint, String ellipsizeText, String text, int left, int top,
			int areaWidth, int areaHeight) {
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);

		int width = rect.width();
		if (width < 0) {
			width = -width;
		}

		int height = rect.height();
		if (height < 0) {
			height = -height;
		}

		Point stringSize = new Point(width, height);

		int x = (areaWidth - stringSize.x) / 2 + left;
		int y = (areaHeight - stringSize.y) / 2 + top + stringSize.y;
		canvas.drawText(ellipsizeText, x, y, paint);
	}

}
