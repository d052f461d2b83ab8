/*
 * End-to-end checks of the game screen and the settings screen. The first test drives the
 * Launcher's menu and renders a few frames with a forced header height. It then checks that the
 * scene stays below the header, toggles the engine by touching the scene's button, and checks
 * pause and resume. The second test walks the settings list and checks that each choice lands
 * where Preferences reads it.
 */
package com.dorlavia.vacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupMenu;

import com.dorlavia.android.util.opengl.GameSurfaceView;
import com.dorlavia.vacuum.engine.State;
import com.dorlavia.vacuum.free.MainActivityTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import unnamed.Engine;
import unnamed.SceneController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void gameScreenDrawsBelowItsHeaderAndATapOnTheButtonSwitchesTheVacuum() {
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
		Launcher launcher = controller.get();
		launcher.findViewById(1234).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		MenuItem item = popup.getMenu().findItem(100);
		assertEquals("Settings", item.getTitle().toString());
		popup.getMenu().performIdentifierAction(100, 0);
		assertEquals(Preferences.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		// The header's layout has set the engine's top offset; the scene is drawn below it.
		Engine engine = Application.getEngine(launcher);
		assertTrue(engine.topOffset > 0);
		// resumeGame put the game view under the background view.
		ViewGroup root = (ViewGroup) launcher.backgroundView.getParent();
		GameSurfaceView view = (GameSurfaceView) root.getChildAt(0);
		int width = view.getWidth();
		int height = view.getHeight();
		// Forced to half the view height before the surface callbacks run.
		engine.setTopOffset(height / 2);
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, width, height);
		// Six frames with short sleeps between them let time advance in the renderer.
		for( int frame = 0; frame < 6; frame++ ) {
			SystemClock.sleep(5);
			view.onDrawFrame(null);
		}
		// Runs the work the frames posted to the main thread; afterwards the background view is
		// transparent, showing the GL view beneath.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) launcher.backgroundView.getBackground()).getColor());
		SceneController scene = view.renderer.sceneController;
		// Same arithmetic as SceneController.applyScene, so the scene's area must start at or
		// below this line, with 1e-4 allowed for float rounding.
		float headerBottom = scene.frustum.top - (scene.frustum.top - scene.frustum.bottom) * engine.topOffset / height;
		assertTrue(scene.scene.area.bounds.top <= headerBottom + 1e-4f);

		Application application = (Application) launcher.getApplication();
		// Touches alternate the engine, and MainActivityTest.assertOn checks it after each of the
		// first two.
		MainActivityTest.touch(root, scene, scene.scene.button);
		MainActivityTest.assertOn(application, true, true);
		MainActivityTest.touch(root, scene, scene.scene.button);
		MainActivityTest.assertOn(application, false, false);
		// The third touch goes unchecked; whatever it started, pausing must stop the sound track
		// and the vibrator and put the engine in PAUSE.
		MainActivityTest.touch(root, scene, scene.scene.button);
		controller.pause();
		assertEquals(State.PAUSE, engine.state);
		assertFalse(engine.sound.track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
		assertFalse(shadowOf(application.sensorController.vibrator).isVibrating());
		controller.resume();
		// Resuming gives NORMAL, and one more touch gives the same result as the first touch did.
		assertEquals(State.NORMAL, engine.state);
		MainActivityTest.touch(root, scene, scene.scene.button);
		MainActivityTest.assertOn(application, true, true);
	}

	@Test
	public void settingsScreenSavesWhatPreferencesRead() {
		Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
		ListAdapter adapter = screen.getPreferenceScreen().getRootAdapter();
		List<String> titles = new ArrayList<>();
		for( int i = 0; i < adapter.getCount(); i++ ) {
			titles.add(((Preference) adapter.getItem(i)).getTitle().toString());
		}
		// Categories count as rows, so positions 1, 3 and 5 below are Background colour, Vibration
		// and Sound.
		assertEquals(Arrays.asList("Colours", "Background colour", "Miscellaneous", "Vibration", "Volume", "Sound",
				"Share with friends", "Follow us", "Get the paid version", "About"), titles);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
		// Vibration is on by default, matching the true default that SensorController reads.
		assertTrue(Preferences.isVibratorEnabled(prefs));

		((Preference) adapter.getItem(1)).performClick(screen.getPreferenceScreen());
		((LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(2).performClick();
		// The third child of the colour dialog's layout stores rgb(0, 0, 96).
		assertEquals(Color.rgb(0, 0, 96), Preferences.getBackgroundColor(prefs));
		((Preference) adapter.getItem(3)).performClick(screen.getPreferenceScreen());
		assertFalse(Preferences.isVibratorEnabled(prefs));
		((Preference) adapter.getItem(5)).performClick(screen.getPreferenceScreen());
		// The main looper is idled here and again after the click, so the dialog's pending work
		// runs before each step.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Item 1 stores sound2, the id of SoundSet.ALTERNATE, which Sounds.alternateSound plays.
		assertEquals("sound2", Preferences.getSoundsSetting(prefs));
	}
}
