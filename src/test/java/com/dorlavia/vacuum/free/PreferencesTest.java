/*
 * Drives the settings screen through its preference list as a user would. shown reads the root
 * adapter's items in display order, and click finds the first item with a given title and performs
 * its click against the screen. clickAndGetIntent returns what that click asked Android to start.
 * The tests cover the entries and their order, the intents they fire, saving the background
 * colour, vibration and sound choices, the reset, and the lifecycle without an ad manager.
 */
package com.dorlavia.vacuum.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.dorlavia.vacuum.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Engine;
import unnamed.Sounds;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * JUnit makes a new test object for each test, so every test gets its own freshly set-up
	 * activity.
	 */
	private final ActivityController<Preferences> controller = Robolectric.buildActivity(Preferences.class).setup();
	private final Preferences activity = controller.get();

	private List<Preference> shown() {
		ListAdapter adapter = activity.getPreferenceScreen().getRootAdapter();
		List<Preference> result = new ArrayList<>();
		for( int i = 0; i < adapter.getCount(); i++ ) {
			result.add((Preference) adapter.getItem(i));
		}
		return result;
	}

	private void click(String title) {
		for( Preference preference : shown() ) {
			// contentEquals compares against the CharSequence title, so a styled title matches by
			// its text.
			if( title.contentEquals(preference.getTitle()) ) {
				preference.performClick(activity.getPreferenceScreen());
				return;
			}
		}
		// When no entry has that title the test fails, with the title as the message.
		throw new AssertionError(title);
	}

	private Intent clickAndGetIntent(String title) {
		click(title);
		// Robolectric hands back and removes the oldest started intent, so each click is read
		// once; a click that starts nothing gives null.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithTitleAndEntriesInOrder() {
		assertEquals("Settings", activity.getTitle().toString());
		List<String> titles = new ArrayList<>();
		for( Preference preference : shown() ) {
			titles.add(preference.getTitle().toString());
		}
		assertEquals(Arrays.asList("Share with friends", "Follow us", "Colours", "Background colour", "Miscellaneous", "Vibration",
				"Sound", "Reset settings", "Get the paid version", "About"), titles);
		// The lookup uses a default of false, so a true result proves the vibrator setting is on
		// in fresh settings.
		assertTrue(activity.preferences.getBoolean("vibrator", false));
	}

	@Test
	public void entriesStartTheirScreens() {
		Intent share = clickAndGetIntent("Share with friends");
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser carries the actual send intent as its extra; that intent's text ends with
		// the free app's package name.
		Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.dorlavia.vacuum.free"));
		assertEquals("https://www.facebook.com/dorlavia", clickAndGetIntent("Follow us").getDataString());
		assertEquals("market://details?id=com.dorlavia.vacuum", clickAndGetIntent("Get the paid version").getDataString());
		assertEquals(AboutActivity.class.getName(), clickAndGetIntent("About").getComponent().getClassName());
	}

	@Test
	public void settingsAreSavedAndResetClearsThem() {
		SharedPreferences preferences = activity.preferences;
		click("Background colour");
		// The colour dialog's view is a row of swatches, and the third one stores rgb(0, 0, 96).
		LinearLayout swatches = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		swatches.getChildAt(2).performClick();
		assertEquals(Color.rgb(0, 0, 96), preferences.getInt("background.color", Color.BLACK));

		click("Vibration");
		// One click flips vibration from its default true to false.
		assertFalse(preferences.getBoolean("vibrator", true));

		click("Sound");
		// The looper is idled once so the sound dialog is showing before an item is picked, and
		// once more so the choice is handled before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		// The second item is stored as sound2, which the engine then plays as
		// Sounds.alternateSound.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sound2", preferences.getString("sounds", null));
		// The main screen plays the engine's sound: the choice reaches it without a restart.
		Engine engine = ((Application) activity.getApplication()).engine;
		assertSame(Sounds.alternateSound, engine.sound);

		// Kept to prove that reset builds a new preference screen.
		PreferenceScreen before = activity.getPreferenceScreen();
		click("Reset settings");
		// Reset removes the colour and brings back vibration on, sound1, and the engine's first
		// sound.
		assertFalse(preferences.contains("background.color"));
		assertTrue(preferences.getBoolean("vibrator", false));
		assertEquals("sound1", preferences.getString("sounds", null));
		assertSame(Sounds.sounds[0], engine.sound);
		assertTrue(before != activity.getPreferenceScreen());
	}

	@Test
	public void pauseResumeAndBackRunWithoutAdManager() {
		// With the stub ad provider the screen has no ad manager, so pause, resume and back must
		// all cope with null.
		controller.pause().resume();
		assertNull(activity.adManager);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
