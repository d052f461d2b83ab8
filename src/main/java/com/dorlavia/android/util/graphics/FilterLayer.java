/*
 * Pairs an optional area with the settings used to draw there.
 */
package com.dorlavia.android.util.graphics;

import android.graphics.Rect;

/**
 * An effect applied to one area of an image, or to the whole image when the area is null.
 */
public class FilterLayer {

	private final Rect area;
	private final EffectSettings settings;

	public FilterLayer(Rect area, EffectSettings settings) {
		// The rectangle is kept, not copied, so later changes to it move the layer.
		this.area = area;
		this.settings = settings;
	}

	public Rect getArea() {
		return area;
	}

	public EffectSettings getSettings() {
		return settings;
	}
}
