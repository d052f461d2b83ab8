/*
 * Checks the main screen against the one Application of the test: the top bar and its buttons, and
 * the vacuum being switched by a touch on the drawn button and by proximity readings. start gives
 * the device a proximity sensor and re-runs the Application's onCreate. It then builds
 * MainActivity and calls the renderer's surface and frame callbacks itself. touch turns a scene
 * rectangle into a pixel position, and sense sends a distance to the sensor controller's
 * listeners. assertOn checks engine state, audio playback and vibration together.
 */
package com.dorlavia.vacuum.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioTrack;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.dorlavia.android.util.graphics.GraphicsUtil;
import com.dorlavia.vacuum.Application;
import com.dorlavia.vacuum.engine.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.AppRenderer;
import unnamed.Engine;
import unnamed.GLRect;
import unnamed.SceneController;
import unnamed.SensorController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application application = (Application) RuntimeEnvironment.getApplication();
	private final Engine engine = application.engine;

	private ActivityController<MainActivity> start() {
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		// A maximum range of 5 makes sense(5) the far reading the tests use between two near ones.
		shadowOf(sensor).setMaximumRange(5);
		shadowOf((SensorManager) application.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
		// The Application was built before the test could give the device its sensor.
		application.onCreate();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		AppRenderer renderer = controller.get().gameView.renderer;
		renderer.onSurfaceCreated(null, null);
		// These calls give the scene controller its size and a first frame before any test touches
		// the view.
		renderer.onSurfaceChanged(null, renderer.display.getWidth(), renderer.display.getHeight());
		renderer.onDrawFrame(null);
		return controller;
	}

	/**
	 * Touches the view where the scene draws the centre of the rectangle; the older game screen's
	 * test taps through it too.
	 */
	public static void touch(View view, SceneController scene, GLRect at) {
		GLRect frustum = scene.frustum;
		// Scene x runs left to right like screen x, so the centre's offset from the frustum's left
		// edge is scaled to the scene width. With a frustum from -1 to 1, width 480 and a centre
		// at 0.5, x = (0.5 + 1) / 2 * 480 = 360.
		float x = ((at.left + at.right) / 2 - frustum.left) / (frustum.right - frustum.left) * scene.width;
		// Scene y grows upward but screen y grows downward, so the offset is taken from the top.
		// With top 1, bottom -1, height 800 and a centre at 0.5, y = (1 - 0.5) / 2 * 800 = 200.
		float y = (frustum.top - (at.top + at.bottom) / 2) / (frustum.top - frustum.bottom) * scene.height;
		// Only a down event is sent, with zero times and no meta state, so the tests rely on the
		// toggle happening on that down alone.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void sense(float distance) {
		SensorController sensors = application.sensorController;
		// The distance goes in the event's single value, which is where a proximity listener reads
		// it.
		shadowOf(sensors.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.sensor, new float[] { distance }).build());
	}

	public static void assertOn(Application application, boolean on, boolean vibrating) {
		Engine engine = application.engine;
		// On means State.ON with the sound track playing, and off means State.NORMAL with it
		// stopped. Vibration is checked separately, so a test can expect sound without vibration.
		assertEquals(on ? State.ON : State.NORMAL, engine.state);
		assertEquals(on, engine.sound.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
		assertEquals(vibrating, shadowOf(application.sensorController.vibrator).isVibrating());
	}

	@Test
	public void mainScreenShowsTheTopBarWhoseButtonsOpenSettingsAndApps() {
		// The colour is committed before the activity is built, so the loading view has it from
		// creation.
		PreferenceManager.getDefaultSharedPreferences(application).edit().putInt("background.color", 0xFF336699).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(activity.rootLayout, activity.gameView.getParent());
		assertSame(activity.loadingView, activity.topBar.getParent());
		assertEquals(0xFF336699, ((ColorDrawable) activity.loadingView.getBackground()).getColor());
		assertTrue(activity.topBar.getHeight() > 0);
		// The engine's top offset is the bar's laid-out height plus 2 dp, which is why the height
		// check above must pass first.
		assertEquals(activity.topBar.getHeight() + GraphicsUtil.dpToPx(activity, 2), engine.topOffset);
		activity.topBar.getChildAt(0).performClick();
		assertEquals(Preferences.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.appsButton.performClick();
		Intent apps = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://search?q=pub:Dorlavia", apps.getDataString());
	}

	@Test
	public void buttonAndProximitySwitchTheVacuumOnAndOff() {
		MainActivity activity = start().get();
		SceneController scene = activity.gameView.renderer.sceneController;
		GLRect corner = new GLRect();
		// A point away from the button; touching it must leave the engine in NORMAL.
		corner.set(scene.frustum.left, 0.9f, 0, 0.9f);
		touch(activity.gameView, scene, corner);
		assertEquals(State.NORMAL, engine.state);
		touch(activity.gameView, scene, scene.scene.button);
		assertOn(application, true, true);
		touch(activity.gameView, scene, scene.scene.button);
		assertOn(application, false, false);
		// A near reading acts like the button: it turns the vacuum on, with vibration.
		sense(0);
		assertOn(application, true, true);
		// A far reading only re-arms the sensor.
		sense(5);
		assertOn(application, true, true);
		sense(0);
		assertOn(application, false, false);
	}

	@Test
	public void noVibrationWhenTheSettingIsOff() {
		PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("vibrator", false).commit();
		start();
		sense(0);
		// With vibration off the sound still plays and only the vibrator stays idle.
		assertOn(application, true, false);
	}

	@Test
	public void pauseStopsEverythingAndResumeRegistersTheSensorAgain() {
		ActivityController<MainActivity> controller = start();
		SensorController sensors = application.sensorController;
		sense(0);
		controller.pause();
		assertEquals(State.PAUSE, engine.state);
		assertFalse(engine.sound.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
		assertFalse(shadowOf(sensors.vibrator).isVibrating());
		assertFalse(shadowOf(sensors.sensorManager).hasListener(sensors.sensorListener));
		controller.resume();
		// Resume brings the engine back to NORMAL, not to the ON it had before the pause, and the
		// sensor listener is registered again.
		assertEquals(State.NORMAL, engine.state);
		assertTrue(shadowOf(sensors.sensorManager).hasListener(sensors.sensorListener));
	}
}
