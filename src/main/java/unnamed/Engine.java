package unnamed;

import com.dorlavia.vacuum.engine.Action;
import com.dorlavia.vacuum.engine.State;

import java.util.ArrayList;

/**
 * The vacuum: its state, style and sound. A button or proximity action switches it between NORMAL
 * and ON; the listeners follow each change.
 */
public final class Engine {

	public final Object lock = new Object();

	public final ArrayList<EngineListener> listeners = new ArrayList<EngineListener>();

	public volatile State state = State.PAUSE;

	public Sound sound;

	public Style style;

	public final void addListener(EngineListener listener) {
		listeners.add(listener);
	}

	public final void setState(State state) {
		synchronized( lock ) {
			State previous = this.state;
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

	public final void onStyleChanged(Style previous) {
		// The new style goes on from the frame the previous one had reached.
		if( previous != null ) {
			style.frame = previous.frame;
		}
	}
}
