/*
 * A static handler that screens can forward permission results to. It ignores all of its
 * arguments.
 */
package unnamed;

import android.app.Activity;

/**
 * Answers to permission requests of the screens that have no permission of their own to handle.
 */
public final class Permissions {

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// Such a screen asks for no permission, so an answer changes nothing.
	}
}
