/*
 * A red line of text at the bottom of a FrameLayout parent, showing the engine's state and the
 * renderer's last counted frame rate. It refreshes every 1000 ms by posting itself to its own
 * queue. The loop starts when the view is attached to a window and stops when it is detached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the engine's state and the frame rate, once a second.
 */
public final class DebugView extends TextView implements Runnable {

	public final AppRenderer renderer;

	public final Engine engine;

	public DebugView(Context context, AppRenderer renderer, Engine engine) {
		super(context);
		this.renderer = renderer;
		this.engine = engine;
		setTextColor(Color.RED);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
	}

	@Override
	public final void run() {
		setText(engine.state + " " + renderer.frameCounter.fps + " fps");
		// Each run schedules the next one, so a single call keeps the loop going until
		// removeCallbacks.
		postDelayed(this, 1000);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		run();
	}

	@Override
	protected final void onDetachedFromWindow() {
		// Pending updates are dropped before the view leaves its window.
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
