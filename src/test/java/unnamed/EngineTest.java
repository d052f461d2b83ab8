/*
 * Checks that a new Engine starts paused and ignores the button, and that setting the same state
 * twice notifies listeners once. It also checks that button and proximity then toggle NORMAL to ON
 * and back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.dorlavia.vacuum.engine.Action;
import com.dorlavia.vacuum.engine.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		// The same state again must produce no second notice.
		engine.setState(State.NORMAL);
		engine.onAction(Action.BUTTON);
		engine.onAction(Action.PROXIMITY_TOUCH);
		assertEquals(java.util.Arrays.asList(State.NORMAL, State.ON, State.NORMAL), heard);
	}
}
