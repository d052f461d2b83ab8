/*
 * Each value call moves by the time since the previous call divided by DURATION: toward 1 while
 * the engine is ON and toward 0 otherwise, clamped to 0..1. With 150 ms between calls the step is
 * 0.5, so two such calls take the value from 0 to 1.
 */
package unnamed;

import android.os.SystemClock;

import com.dorlavia.vacuum.engine.State;

/**
 * Moves from 0 (off) to 1 (on) while the engine is ON and back while it is not, over DURATION ms.
 */
public final class Fader {

	public static final float DURATION = 300;

	public final Engine engine;

	public float value;

	public long time = SystemClock.uptimeMillis();

	public Fader(Engine engine) {
		this.engine = engine;
	}

	public final float value() {
		long now = SystemClock.uptimeMillis();
		// The first call measures from construction, because time starts at the creation uptime.
		float step = (now - time) / DURATION;
		time = now;
		if( engine.state == State.ON ) {
			value = Math.min(1, value + step);
		}
		else {
			value = Math.max(0, value - step);
		}
		return value;
	}
}
