/*
 * A subclass receives the activity through its constructor and implements onRendered. rendered is
 * the final entry point, so onRendered runs on whatever thread calls it, which is the render
 * thread.
 */
package unnamed;

import android.app.Activity;

/**
 * Told when a frame of a screen's game view has been drawn.
 */
public abstract class RenderListener {

	public final Activity activity;

	public RenderListener(Activity activity) {
		this.activity = activity;
	}

	protected abstract void onRendered();

	/**
	 * Called by the game view from its render thread.
	 */
	public final void rendered() {
		onRendered();
	}
}
