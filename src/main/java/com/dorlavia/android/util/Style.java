/*
 * Builds plain views whose text size and colour are looked up in Theme by key when each view is
 * made, so later theme changes don't reach views already built.
 */
package com.dorlavia.android.util;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.Theme;

/**
 * Views in the app's style: sizes and colours are the style.* keys of /style.properties.
 */
public final class Style {

	/**
	 * No style key is read here, so the layout keeps the platform's defaults.
	 */
	public static LinearLayout createLinearLayout(Context context) {
		return new LinearLayout(context);
	}

	public static TextView createSectionTitle(Context context) {
		return createStyledText(context, "style.text.title.size", "style.text.title.color");
	}

	public static TextView createBlockText(Context context) {
		return createStyledText(context, "style.text.size", "style.text.color");
	}

	public static TextView createStyledText(Context context, String sizeKey, String colorKey) {
		TextView text = new TextView(context);
		// The size is taken as scaled pixels, so it also follows the user's font scale.
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Theme.getSize(sizeKey));
		text.setTextColor(Theme.getColor(colorKey));
		return text;
	}
}
