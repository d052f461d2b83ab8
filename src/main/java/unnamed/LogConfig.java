package unnamed;

import android.util.Log;

/**
 * isVerbose follows the platform's loggable setting for the Vacuum tag at VERBOSE level.
 */
public final class LogConfig {

	public static final String TAG = "Vacuum";

	public static boolean isVerbose() {
		return Log.isLoggable(TAG, Log.VERBOSE);
	}
}
