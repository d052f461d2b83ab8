/*
 * One listener class for settings entries, dispatching on the code given at construction; the
 * codes match those that addEntry passes. Reset clears every default shared preference and then
 * rebuilds the screen. Share, follow and the store page go through SocialShare, and about starts
 * AboutActivity. It always returns true, marking the click handled.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.dorlavia.android.util.social.SocialShare;
import com.dorlavia.vacuum.free.AboutActivity;

/**
 * The job of a settings entry, by code: 0 reset, 1 consent form, 2 ad inspector, 3 share, 4 follow
 * us, 5 the paid version's store page, 6 about. Reset rebuilds the screen, so it is only for a Screen.
 */
public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {

	public final PreferenceActivity activity;
	public final int code;

	public PreferenceClickHandler(PreferenceActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		switch( code ) {
		case 0:
			// commit rather than apply, so the values are gone before buildScreen runs and the
			// rebuilt entries show their defaults.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
			((Screen) activity).buildScreen();
			break;
		case 3:
			SocialShare.share(activity);
			break;
		case 4:
			SocialShare.openFacebook(activity);
			break;
		case 5:
			// The package opened is package.paid from app.properties.
			SocialShare.openPackage(activity, AppConfig.instance().getString("package.paid"));
			break;
		case 6:
			activity.startActivity(new Intent(activity, AboutActivity.class));
			break;
		default:
			// 1 and 2 belong to the ad service, which offers neither entry here.
			break;
		}
		return true;
	}
}
