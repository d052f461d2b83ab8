/*
 * Holds what the renderer draws: the scene built from the engine's style, the view size, the
 * frustum and the camera's projection, plus the state updaters and frame listeners. The
 * constructor registers one StateUpdater for the engine. applyScene lays a scene out in the
 * frustum below the engine's top offset, so frustum and height must be set before it is called.
 */
package unnamed;

import android.content.res.Resources;

import com.dorlavia.vacuum.engine.State;

import java.util.ArrayList;

/**
 * The state of the drawn scene, its view size and frustum. The renderer changes them while holding
 * the lock.
 */
public final class SceneController {

	public final Object lock = new Object();

	public int width, height;

	public GLRect frustum, projection;

	public Scene scene;

	public final ArrayList<StateUpdater> updaters = new ArrayList<StateUpdater>();

	public final ArrayList<FrameListener> listeners = new ArrayList<FrameListener>();

	public State state = State.PAUSE;

	/**
	 * The scene of the engine's style, its state following the engine's.
	 */
	public SceneController(Engine engine, Resources resources) {
		scene = new Scene(engine.style, resources);
		updaters.add(new StateUpdater(engine));
	}

	public final boolean hasState(State state) {
		return this.state == state;
	}

	public final void setState(State state) {
		this.state = state;
	}

	public final void updateLayout() {
		// The camera shows the whole frustum.
		projection = frustum;
	}

	/**
	 * Example: frustum top 1, bottom -1, height 800 and topOffset 100 give 1 - 2 * 100 / 800 =
	 * 0.75, so the top eighth of the frustum stays clear.
	 */
	public final void applyScene(Scene scene) {
		// The engine's top offset, in pixels, is kept clear above the scene.
		float top = frustum.top - (frustum.top - frustum.bottom) * scene.engine.topOffset / height;
		scene.layout(frustum, top);
	}
}
