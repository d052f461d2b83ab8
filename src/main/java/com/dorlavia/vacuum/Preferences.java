/*
 * Shows the preference screen and offers static readers for the same SharedPreferences keys, each
 * with its own default, so other classes can read settings without opening the screen. buildScreen
 * sets an empty root screen first. It then fills an appearance category with the background color
 * picker and a settings category with the vibrator checkbox and a volume control.
 */
package com.dorlavia.vacuum;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceCategory;

import com.dorlavia.android.util.app.ThemeHelper;
import com.dorlavia.android.util.sound.ihm.VolumePreference;
import com.dorlavia.android.util.widget.preference.ColorPickerPreference;
import com.dorlavia.android.util.widget.preference.PPreferenceActivity;
import com.dorlavia.android.util.widget.preference.PreferenceFactory;

import unnamed.Localization;
import unnamed.SoundSet;

public class Preferences extends PPreferenceActivity {

	public static int getBackgroundColor(SharedPreferences prefs) {
		// Black is returned until a color has been picked.
		return prefs.getInt("background.color", Color.BLACK);
	}

	public static int getSkinId(SharedPreferences prefs) {
		String skinId = prefs.getString("skin", "skin.1");
		if ("skin.1".equals(skinId)) {
			return 1;
		}
		return 1;
	}

	public static boolean isVibratorEnabled(SharedPreferences prefs) {
		return prefs.getBoolean("vibrator", true);
	}

	public static String getSoundsSetting(SharedPreferences prefs) {
		// Falls back to the id of SoundSet.DEFAULT when no sound set is stored.
		return prefs.getString("sounds", SoundSet.DEFAULT.id);
	}

	@Override
	protected final void buildScreen() {
		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));
		createAppearanceCategory().addPreference(new ColorPickerPreference(this, "background.color"));
		PreferenceCategory category = createSettingsCategory();
		category.addPreference(PreferenceFactory.createCheckBox(this, "vibrator"));
		category.addPreference(new VolumePreference(this));
		addStandardPreferences();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setTitle(Localization.getString("preferences.title"));
	}

}
