/*
 * True on platform versions below API 11, read from Build.VERSION.SDK_INT at run time.
 */
package unnamed;

import android.os.Build;

public final class PlatformChecks {

	/**
	 * Platforms before Honeycomb refuse to make a new bitmap that would be the same as an
	 * immutable source.
	 */
	public static boolean rejectsSameBitmap() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	}
}
