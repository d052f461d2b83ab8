/*
 * Connects the engine to device hardware. It looks up the proximity sensor and builds the
 * SensorListener that feeds it actions. As an EngineListener it starts the repeating vibration
 * when the engine turns ON and cancels it when the engine leaves ON. The vibrator setting is read
 * on each change, defaults to true, and only gates starting.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.dorlavia.vacuum.engine.State;

/**
 * The device side of the engine: the proximity sensor that switches it, and the vibrator that runs
 * while it is ON when the vibrator setting is on.
 */
public final class SensorController implements EngineListener {

	/**
	 * Pattern for Vibrator.vibrate: wait 0 ms, vibrate 400 ms, then pause 100 ms.
	 */
	public static final long[] VIBRATION = { 0, 400, 100 };

	public final SharedPreferences preferences;

	public final SensorManager sensorManager;

	public final Sensor sensor;

	public final SensorListener sensorListener;

	public final Vibrator vibrator;

	public SensorController(Context context, Engine engine, SharedPreferences preferences) {
		this.preferences = preferences;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		sensorListener = new SensorListener(engine);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	public final void onStateChanged(Engine engine, State previous) {
		if( engine.state == State.ON ) {
			if( preferences.getBoolean("vibrator", true) ) {
				// Repeats from the start of the pattern until cancelled.
				vibrator.vibrate(VIBRATION, 0);
			}
		}
		else if( previous == State.ON ) {
			vibrator.cancel();
		}
	}
}
