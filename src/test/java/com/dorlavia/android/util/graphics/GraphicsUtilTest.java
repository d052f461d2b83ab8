/*
 * Checks GraphicsUtil on real native bitmaps. It covers filter layers over a whole image or parts
 * of it, the sample-size and fit arithmetic, stretching to an asked size, and the centring of
 * drawn text.
 */
package com.dorlavia.android.util.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;

import com.dorlavia.vacuum.free.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsUtilTest {

	private static Bitmap red() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		return bitmap;
	}

	/**
	 * As the tests show, these settings turn a pixel grey: red, green and blue come out equal.
	 */
	private static EffectSettings grey() {
		return new EffectSettings(1, new PorterDuffXfermode(PorterDuff.Mode.SRC), 0, 1);
	}

	@Test
	public void oneLayerOverTheWholeImageFiltersInPlace() {
		Bitmap source = red();
		Bitmap result = GraphicsUtil.applyFilters(source, new ArrayList<>(Arrays.asList(new FilterLayer(null, grey()))));
		// With a single layer and no area, the source itself is filtered and returned.
		assertSame(source, result);
		int pixel = result.getPixel(1, 1);
		assertEquals(Color.red(pixel), Color.green(pixel));
		assertEquals(Color.green(pixel), Color.blue(pixel));
	}

	@Test
	public void layersWithAreasFilterOnlyTheirArea() {
		Bitmap source = red();
		Bitmap result = GraphicsUtil.applyFilters(source, new ArrayList<>(Arrays.asList(
				new FilterLayer(new Rect(0, 0, 2, 4), grey()),
				new FilterLayer(new Rect(2, 0, 4, 4), new EffectSettings(1, null, 1, 0)))));
		// With areas, a new bitmap is made and the source is recycled, so callers must use the
		// returned one.
		assertTrue(source.isRecycled());
		int left = result.getPixel(0, 0);
		assertEquals(Color.red(left), Color.blue(left));
		// The second layer's settings turn the right half black.
		assertEquals(Color.BLACK, result.getPixel(3, 3));
	}

	@Test
	public void sampleSizeIsCappedAtTwoAndFitCentres() {
		// 1000 by 800 into 200 by 200 would allow more than 2, but the result stops at 2; an image
		// already smaller than the target gives 1.
		assertEquals(2, GraphicsUtil.calculateInSampleSize(1000, 800, 200, 200));
		assertEquals(1, GraphicsUtil.calculateInSampleSize(100, 80, 200, 200));
		// Worked fit: 1080 / 540 = 2 and 1920 / 480 = 4, and the smaller scale 2 wins. So 540 by
		// 480 becomes 1080 by 960 and is centred with (1920 - 960) / 2 = 480 above it.
		GraphicsUtil.ScaleFit fit = GraphicsUtil.computeFit(1080, 1920, 540, 480);
		assertEquals(2f, fit.scale, 0);
		assertEquals(1080, fit.scaledWidth);
		assertEquals(960, fit.scaledHeight);
		assertEquals(0, fit.offsetX);
		assertEquals(480, fit.offsetY);
	}

	@Test
	public void scaledBitmapHasTheAskedSizeAndStretchesTheImage() {
		Bitmap bitmap = GraphicsUtil.loadScaledBitmap(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.ic_action_pref, 40, 20);
		assertEquals(40, bitmap.getWidth());
		assertEquals(20, bitmap.getHeight());
		Bitmap source = GraphicsUtil.decodeBitmap(RuntimeEnvironment.getApplication().getResources(), R.drawable.body);
		// A point four fifths across and three quarters down, checked to be non-transparent so
		// that the comparison below means something.
		int pixel = source.getPixel(source.getWidth() * 4 / 5, source.getHeight() * 3 / 4);
		assertNotEquals(Color.TRANSPARENT, pixel);
		Bitmap doubled = GraphicsUtil.loadScaledBitmap(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.body, 2 * source.getWidth(), 2 * source.getHeight());
		// Doubling both sides maps that proportional point to the same colour, which shows a plain
		// stretch.
		assertEquals(pixel, doubled.getPixel(doubled.getWidth() * 4 / 5, doubled.getHeight() * 3 / 4));
	}

	@Test
	public void textIsDrawnCentredInItsArea() {
		Bitmap bitmap = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setTextSize(20);
		GraphicsUtil.drawText(new Canvas(bitmap), paint, "II", "II", 100, 0, 100, 40);
		// Scans for the leftmost and rightmost painted columns of the drawn text.
		int left = 200, right = 0;
		for( int x = 0; x < 200; x++ ) {
			for( int y = 0; y < 40; y++ ) {
				if( Color.alpha(bitmap.getPixel(x, y)) != 0 ) {
					left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
		}
		assertTrue(left > 100);
		// The middle of the text must sit within 3 pixels of 150, the centre of the 100 to 200
		// span the call covers.
		assertEquals(150, (left + right) / 2f, 3);
	}
}
