/*
 * Fixes the colour picker's key to background.color. Its title is the android-util text for that
 * key, and GameView reads the saved int under the same key.
 */
package unnamed;

import android.content.Context;

import com.dorlavia.android.util.widget.preference.ColorPickerPreference;

/**
 * The main screen's background colour, saved under background.color.
 */
public class BackgroundColorPreference extends ColorPickerPreference {

	public BackgroundColorPreference(Context context) {
		super(context, "background.color");
	}
}
