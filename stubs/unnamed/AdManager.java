// Stand-in for the ad service's manager of one screen's ads. The stand-in AdProvider never makes
// one, so nothing implements it here.
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.preference.PreferenceScreen;
import android.view.View;

import com.dorlavia.android.util.gps.AdPlacement;

public interface AdManager {

	void resume();

	void pause();

	void destroy();

	void addPreferences(PreferenceScreen screen);

	boolean showInterstitial(Activity activity, AdPlacement placement, ActivityCallback callback);

	void onConfigurationChanged(Configuration configuration);

	void attach(View view);
}
