/*
 * Forwards an activity's lifecycle calls to that same object seen as a Screen, so the
 * constructor's cast throws ClassCastException if the activity is not a Screen. It records whether
 * a pause came from a configuration change. On a configuration change it pauses, rebuilds and
 * resumes the screen, in that order.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Drives an activity that is a Screen through its life.
 */
public final class ActivityHelper {

	public final Activity activity;
	public final Screen screen;
	public final SharedPreferences preferences;

	/**
	 * True only between a pause caused by a configuration change and the next resume.
	 */
	public boolean changingConfigurations;
	public boolean retained;

	public ActivityHelper(Activity activity) {
		this.activity = activity;
		this.screen = (Screen) activity;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	public final void onCreate() {
		screen.buildScreen();
	}

	public final void onResume() {
		changingConfigurations = false;
		screen.resumeScreen();
	}

	public final void onPause() {
		changingConfigurations = activity.isChangingConfigurations();
		screen.pauseScreen();
	}

	public final void onConfigurationChanged() {
		// Pause, build, resume mirrors a full restart of the screen without recreating the
		// activity.
		screen.pauseScreen();
		screen.buildScreen();
		screen.resumeScreen();
	}
}
