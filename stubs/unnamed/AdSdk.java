// Stand-in for the ad network's SDK, which is not rebuilt here: initializing it does nothing.
package unnamed;

import android.content.Context;

public enum AdSdk {

	INSTANCE;

	public final void initialize(Context context) {
	}
}
