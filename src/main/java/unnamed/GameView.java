/*
 * Wires the renderer before it is set: it creates the scene controller from the engine and
 * resources, and the loading screen for the activity, then asks for an ES 2 context. Touches go to
 * controller, which onTouchEvent uses without a null check, so it must be assigned before the
 * first touch. On resume, the scene's background colour is refreshed from the saved preference
 * before the GL thread resumes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.dorlavia.vacuum.free.MainActivity;

/**
 * The OpenGL ES 2 view of the scene. It hands the renderer the scene built from the engine's
 * style and the loading screen, and passes touches to its controller.
 */
@SuppressLint("ViewConstructor")
public final class GameView extends GLSurfaceView {

	public final MainActivity activity;

	public final Engine engine;

	public final AppRenderer renderer;

	public GameController controller;

	public DebugView debugView;

	public GameView(MainActivity activity, Engine engine, AppRenderer renderer) {
		super(activity);
		this.activity = activity;
		this.engine = engine;
		this.renderer = renderer;
		renderer.sceneController = new SceneController(engine, activity.getResources());
		renderer.loadingScreen = new LoadingScreen(activity);
		// The client version has to be chosen before setRenderer.
		setEGLContextClientVersion(2);
		setRenderer(renderer);
	}

	public final void setLoadingView(LoadingView loadingView) {
		// LoadingScreenTask reads this field and does nothing while it is null.
		renderer.loadingScreen.loadingView = loadingView;
	}

	@Override
	public final void onResume() {
		// The background colour setting may have changed while the screen was away.
		Scene scene = renderer.sceneController.scene;
		// With no saved colour the scene keeps its current one. The colour is set before
		// super.onResume restarts rendering.
		scene.backgroundColor = activity.preferences.getInt("background.color", scene.backgroundColor);
		super.onResume();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return controller.onTouch(renderer, engine, event);
	}
}
