/*
 * Holds the vacuum's state, its current style and its sound. Every change is made under lock, so
 * state, style and listener calls stay consistent across threads. setState notifies the listeners
 * only when the state really changes. onAction toggles between NORMAL and ON, while pause and
 * resume force PAUSE and NORMAL. setSkin builds a fresh Style for a new skin id and carries the
 * animation frame over from the old style.
 */
package unnamed;

import com.dorlavia.vacuum.engine.Action;
import com.dorlavia.vacuum.engine.GameEngine;
import com.dorlavia.vacuum.engine.State;

import java.util.ArrayList;

/**
 * The vacuum: its state, style and sound. A button or proximity action switches it between NORMAL
 * and ON; the listeners follow each change.
 */
public final class Engine implements GameEngine {

	/**
	 * Held while listeners run. Java monitors are reentrant, so onAction and the listeners can
	 * call setState while holding it.
	 */
	public final Object lock = new Object();

	/**
	 * Listeners are told of a change in the order they were added.
	 */
	public final ArrayList<EngineListener> listeners = new ArrayList<EngineListener>();

	/**
	 * volatile so that threads can read it without the lock, as Fader and DebugView do. It starts
	 * at PAUSE, so actions are ignored until resume.
	 */
	public volatile State state = State.PAUSE;

	public Sound sound;

	public Style style;

	/**
	 * volatile so that a value set from LoadingView is visible to readers that do not take the
	 * lock.
	 */
	public volatile int topOffset;

	public final void addListener(EngineListener listener) {
		listeners.add(listener);
	}

	public final void setState(State state) {
		synchronized( lock ) {
			State previous = this.state;
			// Setting the same state again is a no-op, so a listener never hears a change from a
			// state to itself.
			if( previous == state ) {
				return;
			}
			this.state = state;
			for( EngineListener listener : listeners ) {
				listener.onStateChanged(this, previous);
			}
		}
	}

	public final void onAction(Action action) {
		synchronized( lock ) {
			// A paused engine ignores actions.
			if( state == State.NORMAL ) {
				setState(State.ON);
			}
			else if( state == State.ON ) {
				setState(State.NORMAL);
			}
		}
	}

	@Override
	public final void setSkin(int skin) {
		synchronized( lock ) {
			Style previous = style;
			// Asking again for the current skin id keeps the current style and its loaded images.
			if( previous != null && previous.id == skin ) {
				return;
			}
			// Every skin has the one set of images there is.
			Style next = new Style(this);
			next.controller = new StyleController();
			next.id = skin;
			next.imageLoader = new ImageLoader();
			next.background = next.imageLoader.load(2, "white");
			next.body = new AnimatedImage(next.imageLoader.load(0, "body"), 8);
			next.button = new ButtonImage(next.imageLoader.load(0, "button"));
			style = next;
			// style has already been replaced at this point, so onStyleChanged copies the frame
			// from the old style into the new one.
			onStyleChanged(previous);
		}
	}

	@Override
	public final void setTopOffset(int topOffset) {
		this.topOffset = topOffset;
	}

	/**
	 * As the player: the screen goes away, and the listeners stop the sound and the vibration.
	 */
	public final void pause() {
		setState(State.PAUSE);
	}

	/**
	 * As the player: the screen is back, and the vacuum is off and ready for an action.
	 */
	public final void resume() {
		setState(State.NORMAL);
	}

	/**
	 * When there is no previous style, as on the first setSkin, the new style keeps the frame it
	 * was built with.
	 */
	public final void onStyleChanged(Style previous) {
		// The new style goes on from the frame the previous one had reached.
		if( previous != null ) {
			style.frame = previous.frame;
		}
	}
}
