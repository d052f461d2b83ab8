/*
 * Base for settings screens: onCreate hands over to the subclass's buildScreen, which calls the
 * helpers in the order the items should appear. Each helper appends straight to
 * getPreferenceScreen(), so every call adds a visible item at the end. The category helpers also
 * return the new category so the subclass can fill it.
 */
package com.dorlavia.android.util.widget.preference;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import unnamed.ActionPreference;
import unnamed.Messages;
import unnamed.OptionPreference;
import unnamed.PreferenceClickHandler;
import unnamed.StyledPreferenceCategory;

/**
 * A settings screen built by its subclass, with the categories and the standard entries of the
 * app's settings screen.
 */
public abstract class PPreferenceActivity extends PreferenceActivity {

	protected abstract void buildScreen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the activity is set up before any entry is added.
		buildScreen();
	}

	protected PreferenceCategory createAppearanceCategory() {
		return createCategory("colors");
	}

	protected PreferenceCategory createSettingsCategory() {
		return createCategory("miscellaneous");
	}

	/**
	 * Adds the sounds choice and then four click entries. Their codes pick the job in
	 * PreferenceClickHandler: 3 share, 4 follow us, 5 paid version, 6 about.
	 */
	protected void addStandardPreferences() {
		getPreferenceScreen().addPreference(new OptionPreference(this));
		addEntry("share", 3);
		addEntry("follow.us", 4);
		addEntry("paid.version", 5);
		addEntry("about", 6);
	}

	/**
	 * Category titles come from the android-util bundle, while entry titles come from the app's
	 * own texts.
	 */
	private PreferenceCategory createCategory(String key) {
		StyledPreferenceCategory category = new StyledPreferenceCategory(this);
		category.setTitle(Messages.getBundleText(key, "android-util"));
		getPreferenceScreen().addPreference(category);
		return category;
	}

	/**
	 * Every entry uses the same handler class and differs from the others only by its code.
	 */
	private void addEntry(String key, int code) {
		Preference entry = new ActionPreference(this);
		entry.setTitle(Messages.getText(key));
		entry.setOnPreferenceClickListener(new PreferenceClickHandler(this, code));
		getPreferenceScreen().addPreference(entry);
	}
}
