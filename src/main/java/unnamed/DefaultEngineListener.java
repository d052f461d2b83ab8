/*
 * Starts the sound on entering ON and stops it only on leaving ON. A change between other states,
 * such as NORMAL to PAUSE, leaves the sound alone.
 */
package unnamed;

import com.dorlavia.vacuum.engine.State;

/**
 * Loops the engine's sound while it is ON and stops it otherwise.
 */
public final class DefaultEngineListener implements EngineListener {

	@Override
	public final void onStateChanged(Engine engine, State previous) {
		if( engine.state == State.ON ) {
			engine.sound.play();
		}
		else if( previous == State.ON ) {
			engine.sound.stop();
		}
	}
}
