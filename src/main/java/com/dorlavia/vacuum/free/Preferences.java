/*
 * Builds the settings screen in code and connects it to the activity and ad helpers. onCreate runs
 * initialize, which creates the ActivityHelper and takes its preferences; buildScreen then
 * installs a fresh PreferenceScreen with share, follow, color, vibrator, option, reset and
 * paid-version entries, appends the consent and about entries, styles the list dividers from the
 * theme and creates an AdManager if none exists. Lifecycle and configuration callbacks forward to
 * the helper and to the ad manager, the latter only when it is not null, and destroy releases the
 * manager.
 */
package com.dorlavia.vacuum.free;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import com.dorlavia.android.util.gps.AdPlacement;

import unnamed.ActionPreference;
import unnamed.ActivityCallback;
import unnamed.ActivityHelper;
import unnamed.AdManager;
import unnamed.AdProvider;
import unnamed.AdSdk;
import unnamed.BackgroundColorPreference;
import unnamed.LocalCheckBoxPreference;
import unnamed.Localization;
import unnamed.Messages;
import unnamed.OptionPreference;
import unnamed.Permissions;
import unnamed.PreferenceClickHandler;
import unnamed.Screen;
import unnamed.StyledPreferenceCategory;
import unnamed.Theme;
import unnamed.Transitions;

public class Preferences extends PreferenceActivity implements Screen {

	public static final int DEFAULT_FLAGS = 0;

	/**
	 * Holds the id last passed to setContentView; buildScreen inflates it again with no parent.
	 */
	public int layoutResId;

	public ActivityHelper activityHelper;

	public AdManager adManager;

	public SharedPreferences preferences;

	@SuppressWarnings("unused")
	public Preferences() {
		// Runs with the runtime class at construction, before any lifecycle callback.
		Localization.init(getClass());
	}

	@Override
	public final void resumeScreen() {
		if( adManager != null ) {
			adManager.resume();
		}
	}

	@Override
	public final void pauseScreen() {
		if( adManager != null ) {
			adManager.pause();
		}
	}

	@Override
	public final void buildScreen() {
		getLayoutInflater().inflate(layoutResId, null);

		// addMainPreferences installs a new PreferenceScreen, so it must run before
		// addConsentPreferences, which appends to that screen.
		addMainPreferences();
		addConsentPreferences();

		{
			ListView listView = getListView();

			listView.setCacheColorHint(Color.TRANSPARENT);

			String nameKey = "style.text.title.color";
			// The divider is themed only when the title color property exists; the gradient goes
			// transparent, title color, transparent, giving a 2 px line that fades out at both
			// ends.
			if( Theme.getProperties().contains(nameKey) ) {
				GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] {
						Color.TRANSPARENT, Theme.getColor(nameKey), Color.TRANSPARENT
				});

				listView.setDivider(gradientDrawable);
				listView.setDividerHeight(2);
			}
		}

		// Only a build with no manager creates one; destroy sets it back to null, so a build after
		// that creates a new one.
		if( adManager == null ) {
			AdSdk.INSTANCE.initialize(this);
			adManager = AdProvider.getInstance().createAdManager(false, this);
		}

		// The result of createAdManager is not assumed non-null, so it is checked before the ad
		// preferences are added.
		if( adManager != null ) {
			adManager.addPreferences(getPreferenceScreen());
		}
	}

	@Override
	public final void setContentView(int layoutResId) {
		this.layoutResId = layoutResId;
		super.setContentView(layoutResId);
	}

	@Override
	public final void destroy() {
		if( adManager != null ) {
			adManager.destroy();
			adManager = null;
		}
	}

	@Override
	public final boolean isAdEnabled() {
		return false;
	}

	public final void addConsentPreferences() {
		// Consent and inspector entries appear only when the ad provider reports them available;
		// the about entry is always added, after them.
		if( AdProvider.getInstance().isConsentAvailable(this) ) {
			ActionPreference consent = addActionPreference(0, "consent");
			consent.setOnPreferenceClickListener(new PreferenceClickHandler(this, 1));
		}
		if( AdProvider.getInstance().isInspectorAvailable() ) {
			ActionPreference adInspector = addActionPreference(0, "adinspector");
			adInspector.setOnPreferenceClickListener(new PreferenceClickHandler(this, 2));
		}
		ActionPreference about = addActionPreference(0, "about");
		about.setOnPreferenceClickListener(new PreferenceClickHandler(this, 6));
	}

	public final ActionPreference addActionPreference(int drawableResId, String titleId) {
		ActionPreference result = new ActionPreference(this);
		// An id of 0 or less means no icon, as the consent, inspector and about entries pass.
		if( drawableResId > 0 ) {
			result.setIcon(drawableResId);
		}
		result.setTitle(Messages.getText(titleId));
		// The entry goes to the top level of the current PreferenceScreen, so one must be set
		// before this is called.
		getPreferenceScreen().addPreference(result);
		return result;
	}

	@Override
	public final void finish() {
		super.finish();
		Transitions.onFinish(this);
	}

	public final void initialize(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		activityHelper = new ActivityHelper(this);
		preferences = activityHelper.preferences;

		activityHelper.onCreate();
	}

	public final void addMainPreferences() {
		// Each call starts from an empty screen, so building again does not duplicate entries.
		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(this));

		{
			Preference result = addActionPreference(R.drawable.ic_action_share, "share");
			result.setOnPreferenceClickListener(new PreferenceClickHandler(this, 3));
			// Orders -4 and -3 sort share and follow ahead of the entries added later, whose
			// orders are not negative.
			result.setOrder(-4);
		}

		{
			Preference result = addActionPreference(R.drawable.ic_action_facebook, "follow.us");
			result.setOnPreferenceClickListener(new PreferenceClickHandler(this, 4));
			result.setOrder(-3);
		}

		{
			StyledPreferenceCategory preferenceCategory = new StyledPreferenceCategory(this);
			preferenceCategory.setTitle(Messages.getBundleText("colors", "android-util"));
			getPreferenceScreen().addPreference(preferenceCategory);

			preferenceCategory.addPreference(new BackgroundColorPreference(this));
		}

		{
			StyledPreferenceCategory preferenceCategory = new StyledPreferenceCategory(this);
			preferenceCategory.setTitle(Messages.getBundleText("miscellaneous", "android-util"));
			getPreferenceScreen().addPreference(preferenceCategory);
			{
				LocalCheckBoxPreference result = new LocalCheckBoxPreference(this);
				result.setKey("vibrator");
				result.setTitle(Localization.translate("vibrator"));
				// An unset vibrator key reads as checked.
				result.setDefaultValue(true);
				preferenceCategory.addPreference(result);
			}
			preferenceCategory.addPreference(new OptionPreference(this));
			{
				Preference result = new ActionPreference(this);
				result.setTitle(Messages.getBundleText("preference.reset.title", "android-util"));
				result.setOnPreferenceClickListener(new PreferenceClickHandler(this, 0));
				// The reset entry goes to the top-level screen, so it follows the miscellaneous
				// category instead of sitting inside it.
				getPreferenceScreen().addPreference(result);
			}
		}

		addActionPreference(0, "paid.version").setOnPreferenceClickListener(new PreferenceClickHandler(this, 5));
	}

	@Override
	public final void onBackPressed() {
		if( adManager != null ) {
			// A false result means no interstitial was shown, so back is handled at once; on true
			// the activity is not finished here.
			if( !adManager.showInterstitial(this, AdPlacement.PREFERENCE_BACK, new ActivityCallback(this, 10)) ) {
				super.onBackPressed();
			}
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		activityHelper.onConfigurationChanged();

		if( adManager != null ) {
			adManager.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		initialize(savedInstanceState);

		setTitle(Messages.getBundleText("preferences.title", "structure"));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Only a final destroy releases activityHelper.screen; a configuration change or a
		// retained helper keeps it and its ad manager alive.
		if( !activityHelper.changingConfigurations && !activityHelper.retained ) {
			activityHelper.screen.destroy();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		activityHelper.onPause();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Permissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public final void onResume() {
		super.onResume();
		activityHelper.onResume();
	}

	@Override
	public final void onStart() {
		super.onStart();
	}
}
