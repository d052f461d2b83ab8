/*
 * Swaps the default activity animation for a fade; it takes effect only when called right after
 * finish or startActivity.
 */
package unnamed;

import android.app.Activity;

/**
 * The animations between screens.
 */
public final class Transitions {

	public static void onFinish(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
