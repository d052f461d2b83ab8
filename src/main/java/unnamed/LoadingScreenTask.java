/*
 * UI-thread step keyed by a code that shows or hides the loading view's progress bar. An unknown
 * code does nothing.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

/**
 * Runs on the UI thread for the renderer; the code says what: 1 shows the loading indicator, 0
 * hides it and clears the loading view's background so the scene shows.
 */
public final class LoadingScreenTask implements Runnable {

	public final LoadingScreen screen;

	public final int code;

	public LoadingScreenTask(LoadingScreen screen, int code) {
		this.screen = screen;
		this.code = code;
	}

	@Override
	public final void run() {
		LoadingView loadingView = screen.loadingView;
		// A screen without a loading view shows the scene its own way.
		if( loadingView == null ) {
			return;
		}
		switch( code ) {
		case 0:
			loadingView.progress.setVisibility(View.GONE);
			// Clearing the background matters as much as hiding the bar: the view sits over the
			// game view, so an opaque background would keep hiding the scene.
			loadingView.setBackgroundColor(Color.TRANSPARENT);
			break;
		case 1:
			loadingView.progress.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
