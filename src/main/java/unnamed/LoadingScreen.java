/*
 * Shared holder: GameView sets loadingView, and LoadingScreenTask reads it on the UI thread.
 */
package unnamed;

import android.app.Activity;

/**
 * The screen the renderer loads for, and its loading view.
 */
public final class LoadingScreen {

	public final Activity activity;

	public LoadingView loadingView;

	public LoadingScreen(Activity activity) {
		this.activity = activity;
	}
}
