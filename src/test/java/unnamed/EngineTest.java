package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.hardware.Sensor;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.dorlavia.vacuum.Application;
import com.dorlavia.vacuum.engine.Action;
import com.dorlavia.vacuum.engine.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	@Test
	public void actionsToggleOnlyARunningEngineAndListenersHearEachChangeOnce() {
		Engine engine = new Engine();
		ArrayList<State> heard = new ArrayList<State>();
		engine.addListener((changed, previous) -> heard.add(changed.state));
		engine.onAction(Action.BUTTON);
		assertEquals(State.PAUSE, engine.state);
		engine.setState(State.NORMAL);
		engine.setState(State.NORMAL);
		engine.onAction(Action.BUTTON);
		engine.onAction(Action.PROXIMITY_TOUCH);
		assertEquals(java.util.Arrays.asList(State.NORMAL, State.ON, State.NORMAL), heard);
	}

	@Test
	public void anySoundChoiceButTheDefaultPicksTheAlternateSound() {
		Application application = (Application) RuntimeEnvironment.getApplication();
		assertSame(Sounds.sounds[0], application.engine.sound);
		PreferenceManager.getDefaultSharedPreferences(application).edit().putString("sounds", "other").commit();
		application.onCreate();
		assertSame(Sounds.alternateSound, application.engine.sound);
	}

	@Test
	public void faderMovesWithTheEngineAndStopsExactlyAtOneAndZero() {
		Engine engine = new Engine();
		Fader fader = new Fader(engine);
		engine.state = State.ON;
		SystemClock.sleep(150);
		assertEquals(0.5f, fader.value(), 0.01f);
		SystemClock.sleep(400);
		assertEquals(1, fader.value(), 0);
		engine.state = State.PAUSE;
		SystemClock.sleep(150);
		assertEquals(0.5f, fader.value(), 0.01f);
		SystemClock.sleep(400);
		assertEquals(0, fader.value(), 0);
	}
}
