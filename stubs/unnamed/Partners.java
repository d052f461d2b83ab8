// Stand-in for the partner-offer service, an ad-like service that is not rebuilt here: it never has
// an offer, so nothing shows and nothing is ever open.
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

public final class Partners {

	public Partners(Activity activity) {
	}

	public final void destroy() {
	}

	public final void pause() {
	}

	public final void refresh() {
	}

	public final boolean closeIfOpen() {
		return false;
	}

	public final void onConfigurationChanged(Configuration configuration) {
	}

	public final void show() {
	}
}
