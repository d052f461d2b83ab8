package com.dorlavia.vacuum;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorlavia.vacuum.free.Preferences;

import unnamed.DefaultEngineListener;
import unnamed.Engine;
import unnamed.SensorController;
import unnamed.ServiceProvider;
import unnamed.Services;
import unnamed.Sound;
import unnamed.Sounds;

/**
 * Application object that owns the single Engine and the sensor controller. Activities reach them
 * by casting getApplicationContext().
 */
public class Application extends android.app.Application implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static final int DEFAULT_FLAGS = 0;

	public final Engine engine = new Engine();
	
	public SensorController sensorController;
	public SharedPreferences preferences;

	public Application() {
		DefaultEngineListener listener = new DefaultEngineListener();
		// The engine's listener list is only changed while holding engine.lock, even here where no
		// other thread can see the engine yet.
		synchronized( engine.lock ) {
			engine.listeners.add(listener);
		}
	}

	public final void initDependencies() {
		super.onCreate();

		Services.provider = new ServiceProvider(1);
	}

	@Override
	public final void onCreate() {
		// super.onCreate() runs inside initDependencies. Calling it again here would run it twice.
		initDependencies();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Preferences must be loaded first, because the sensor controller is built from them.
		sensorController = new SensorController(this, engine, preferences);

		synchronized( engine.lock ) {
			engine.addListener(sensorController);
		}

		updateSettings();
		// A setting changed on a settings screen takes effect when the user comes back.
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		updateSettings();
	}

	/**
	 * The one engine, which the older game screen drives.
	 */
	public static Engine getEngine(Activity activity) {
		return ((Application) activity.getApplicationContext()).engine;
	}

	/**
	 * The player of the engine's sound.
	 */
	public static Engine getPlayer(Activity activity) {
		return getEngine(activity);
	}

	private void updateSettings() {

		int defaultFlags = Preferences.DEFAULT_FLAGS;

		String sound = preferences.getString("sounds", "sound1");
		Sound firstSound = Sounds.sounds[0];
		// any choice other than the default one selects the alternate sound
		engine.sound = !"sound1".equals(sound) ? Sounds.alternateSound : firstSound;
	}
}
