package unnamed;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. log writes at info level under TAG or a given tag. error
 * writes at error level under TAG, and a null message is written as the text null.
 */
public final class AppLog {

	public static final AppLog logger = new AppLog();

	public static final String TAG = "AppLog";

	public final void log(String message) {
		log(message, TAG);
	}

	public final void log(String message, String tag) {
		Log.i(tag, message);
	}

	public final void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
