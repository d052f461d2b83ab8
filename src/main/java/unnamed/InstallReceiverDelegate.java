/*
 * Copies the intent's referrer extra into the default shared preferences under referrer, replacing
 * any earlier value. apply writes in the background, so onReceive returns at once. A missing extra
 * passes null, which putString treats as a removal.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Keeps the install referrer that the store broadcasts in the app's default preferences.
 */
public final class InstallReceiverDelegate {

	public static final InstallReceiverDelegate instance = new InstallReceiverDelegate();

	public final void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("referrer", referrer).apply();
	}
}
