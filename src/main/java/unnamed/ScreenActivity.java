/*
 * Base activity that forwards its lifecycle to an ActivityHelper and keeps an optional ad manager
 * in step with it. onCreate builds the helper and copies its preferences, and onResume, onPause
 * and onConfigurationChanged pass through to it. resumeScreen and pauseScreen drive the ads. The
 * ad manager lives from initAds until destroy, which onDestroy reaches only when the activity is
 * not being recreated.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

/**
 * An activity that is a Screen: ActivityHelper builds, resumes and pauses it, as it does the
 * settings screen, and onDestroy destroys it. It owns the screen's optional ad manager.
 */
public abstract class ScreenActivity extends Activity implements Screen {

	public ActivityHelper activityHelper;

	public SharedPreferences preferences;

	public AdManager adManager;

	public View appsButton;

	public final void initAds(boolean banner) {
		// The ad manager is created once; destroy() clears it.
		if( adManager == null ) {
			AdSdk.INSTANCE.initialize(this);
			adManager = AdProvider.getInstance().createAdManager(banner, this);
		}
	}

	@Override
	public void resumeScreen() {
		if( adManager != null ) {
			adManager.resume();
		}
	}

	@Override
	public void pauseScreen() {
		if( adManager != null ) {
			adManager.pause();
		}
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
		return adManager != null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Volume keys then adjust the music stream, which is the stream Sound plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		activityHelper = new ActivityHelper(this);
		// Assigned before activityHelper.onCreate, so it is already set for any code that call
		// reaches.
		preferences = activityHelper.preferences;
		activityHelper.onCreate();
	}

	@Override
	public final void onResume() {
		super.onResume();
		activityHelper.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
		activityHelper.onPause();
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
	public final void onDestroy() {
		super.onDestroy();
		// Skipped while the configuration is changing or the helper is retained, so the screen and
		// its ad manager outlive those recreations.
		if( !activityHelper.changingConfigurations && !activityHelper.retained ) {
			activityHelper.screen.destroy();
		}
	}
}
