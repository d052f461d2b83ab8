/*
 * An immutable holder for four settings; nothing is checked, so any count or factor passes
 * through.
 */
package com.dorlavia.android.util.graphics;

import android.graphics.Xfermode;

/**
 * How a filter layer is drawn: how often, with which transfer mode, and the colour changes that
 * ColorEffects turns into a filter (1 leaves saturation or brightness unchanged).
 */
public class EffectSettings {

	private final int repeatCount;
	private final Xfermode xfermode;
	/**
	 * ColorEffects uses this as a ColorMatrix saturation, where 0 gives grey.
	 */
	private final float saturation;
	/**
	 * ColorEffects uses this as one shared scale factor for red, green and blue.
	 */
	private final float brightness;

	public EffectSettings(int repeatCount, Xfermode xfermode, float saturation, float brightness) {
		this.repeatCount = repeatCount;
		this.xfermode = xfermode;
		this.saturation = saturation;
		this.brightness = brightness;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public Xfermode getXfermode() {
		return xfermode;
	}

	public float getSaturation() {
		return saturation;
	}

	public float getBrightness() {
		return brightness;
	}
}
