/*
 * Lets the user pick a colour from one row of swatches shown in a dialog under the preference's
 * title. There is one swatch per entry of COLORS. Tapping a swatch asks the change listener and,
 * if it agrees, stores that colour int under the key, then closes the dialog. The title is the
 * android-util bundle's text for the key.
 */
package com.dorlavia.android.util.widget.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlavia.android.util.graphics.GraphicsUtil;

import unnamed.Messages;

/**
 * A colour setting: a click opens a row of swatches, and the one picked is saved as an int.
 */
public class ColorPickerPreference extends Preference {

	/**
	 * The choices, in row order. The value saved is the colour int itself, not its position here.
	 */
	public static final int[] COLORS = {
			Color.BLACK, Color.DKGRAY, Color.rgb(0, 0, 96), Color.rgb(0, 72, 0), Color.rgb(96, 0, 0), Color.rgb(64, 0, 80)
	};

	public ColorPickerPreference(Context context, String key) {
		super(context);
		setKey(key);
		setTitle(Messages.getBundleText(key, "android-util"));
	}

	@Override
	protected void onClick() {
		LinearLayout swatches = new LinearLayout(getContext());
		// The dialog is built before the swatches so that each swatch's listener can close it.
		final AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(swatches).create();
		// Every swatch is 48 dp tall. Widths come from the layout weights below.
		int size = GraphicsUtil.dpToPx(getContext(), 48);
		for (final int color : COLORS) {
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// persistInt runs only when the listener accepts. The dialog closes either
					// way.
					if (callChangeListener(color)) {
						persistInt(color);
					}
					dialog.dismiss();
				}
			});
			// A width of 0 with weight 1 gives every swatch an equal share of the row.
			swatches.addView(swatch, new LinearLayout.LayoutParams(0, size, 1));
		}
		dialog.show();
	}
}
