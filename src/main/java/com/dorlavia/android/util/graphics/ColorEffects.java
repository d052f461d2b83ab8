/*
 * Builds a colour filter from the saturation and brightness held in EffectSettings.
 */
package com.dorlavia.android.util.graphics;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public final class ColorEffects {

	/**
	 * The saturation first, then each colour channel scaled by the brightness; alpha is kept.
	 */
	public static ColorFilter createColorFilter(EffectSettings settings) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(settings.getSaturation());
		ColorMatrix brightness = new ColorMatrix();
		// The brightness scales each channel: at 0.5, red 200, green 100, blue 50 become 100, 50,
		// 25, and the alpha scale of 1 keeps opacity.
		brightness.setScale(settings.getBrightness(), settings.getBrightness(), settings.getBrightness(), 1);
		matrix.postConcat(brightness);
		return new ColorMatrixColorFilter(matrix);
	}
}
