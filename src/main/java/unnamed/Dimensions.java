package unnamed;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the system display density, rounded. At density 2.0, dp(48) is 96.
 */
public final class Dimensions {

	public static int dp(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
