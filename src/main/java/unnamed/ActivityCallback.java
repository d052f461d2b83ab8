/*
 * Runnable keyed by a code given at construction. run finishes the activity only for code 10 and
 * ignores every other code.
 */
package unnamed;

import android.app.Activity;

/**
 * What runs once an ad that held up a screen closes; the code says what was held (10: back, so
 * the screen finishes).
 */
public final class ActivityCallback implements Runnable {

	public final Activity activity;
	public final int code;

	public ActivityCallback(Activity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void run() {
		switch( code ) {
		case 10:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
