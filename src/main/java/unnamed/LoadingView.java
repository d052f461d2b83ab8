/*
 * A CenterLayout over the game view whose progress bar starts hidden; LoadingScreenTask toggles
 * it. When onCenterSizeChanged reports a height, the view passes that height plus 2 dp to the
 * engine as its top offset.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dorlavia.android.util.graphics.GraphicsUtil;
import com.dorlavia.android.util.widget.CenterLayout;

/**
 * The layer over the game view: it holds the top bar, and covers the scene with its background and
 * a loading indicator until the renderer has loaded it.
 */
public final class LoadingView extends CenterLayout {

	public final Screen screen;

	public final Engine engine;

	public final ProgressBar progress;

	public LoadingView(Context context, Screen screen, Engine engine) {
		super(context);
		this.screen = screen;
		this.engine = engine;
		progress = new ProgressBar(context);
		// Stays hidden until LoadingScreenTask runs code 1.
		progress.setVisibility(View.GONE);
		addView(progress, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * At density 2 and a height of 100 px, the offset is 4 + 100 = 104 px.
	 */
	@Override
	public final void onCenterSizeChanged(int height) {
		// The scene is laid out below the top bar.
		engine.setTopOffset(GraphicsUtil.dpToPx(getContext(), 2) + height);
	}
}
