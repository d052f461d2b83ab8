package unnamed;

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

	public final void applyScene(Scene scene) {
		scene.layout(frustum);
	}
}
