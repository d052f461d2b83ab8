// Stand-in for the ad service, which is not rebuilt here: there is no ad network, so it makes no ad
// manager and offers neither a consent form nor an ad inspector.
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class AdProvider {

	private static final AdProvider instance = new AdProvider();

	public static AdProvider getInstance() {
		return instance;
	}

	public final AdManager createAdManager(boolean banner, Activity activity) {
		return null;
	}

	public final boolean isConsentAvailable(Context context) {
		return false;
	}

	public final boolean isInspectorAvailable() {
		return false;
	}
}
