/*
 * Turns proximity readings into engine actions, raising PROXIMITY_TOUCH only on the far-to-near
 * edge, so a hand held still does not repeat it.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.dorlavia.vacuum.engine.Action;

/**
 * Hears the proximity sensor: a near reading after a far one raises a proximity touch.
 */
public final class SensorListener implements SensorEventListener {

	public final Engine engine;

	/**
	 * Starts false, so the first near reading after construction already counts as a touch.
	 */
	public boolean near;

	public SensorListener(Engine engine) {
		this.engine = engine;
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		boolean wasNear = near;
		// Many proximity sensors only report 0 (near) or their maximum range (far).
		near = event.values[0] < event.sensor.getMaximumRange();
		if( near && !wasNear ) {
			engine.onAction(Action.PROXIMITY_TOUCH);
		}
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
