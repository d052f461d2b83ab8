/*
 * In onStateChanged, previous is the state before the change and engine.state is the new one.
 */
package unnamed;

import com.dorlavia.vacuum.engine.State;

/**
 * Hears each change of the engine's state; it is called while the engine's lock is held.
 */
public interface EngineListener {

	void onStateChanged(Engine engine, State previous);
}
