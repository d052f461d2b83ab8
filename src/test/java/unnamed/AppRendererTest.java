/*
 * Builds the main screen and calls the renderer's callbacks itself to check that it loads the
 * scene in phases and then follows the engine. drawUntil draws a frame every 20 ms, at most 50
 * times (about a second), until the scene controller reports the state, and fails if it never
 * does.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;

import com.dorlavia.vacuum.Application;
import com.dorlavia.vacuum.engine.Action;
import com.dorlavia.vacuum.engine.State;
import com.dorlavia.vacuum.free.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppRendererTest {

	private static void drawUntil(AppRenderer renderer, State state) {
		for( int frame = 0; frame < 50 && !renderer.sceneController.hasState(state); frame++ ) {
			SystemClock.sleep(20);
			renderer.onDrawFrame(null);
		}
		assertTrue(renderer.sceneController.hasState(state));
	}

	@Test
	public void phasesLoadTheSceneWhichThenFollowsTheEngine() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppRenderer renderer = activity.gameView.renderer;
		LoadingView loadingView = activity.loadingView;
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, renderer.display.getWidth(), renderer.display.getHeight());
		renderer.onDrawFrame(null);
		// After the first frame the shader is built, the loading spinner shows and the scene waits
		// in PAUSE.
		assertEquals(View.VISIBLE, loadingView.progress.getVisibility());
		assertNotEquals(0, renderer.shaderProgram.programId);
		assertTrue(renderer.sceneController.hasState(State.PAUSE));
		drawUntil(renderer, State.NORMAL);
		// Loading ends at phase 5, with the texture loaded, the spinner gone and the loading
		// view's background transparent.
		assertEquals(5, renderer.phase);
		assertNotEquals(0, renderer.textureLoader.textureId);
		assertEquals(View.GONE, loadingView.progress.getVisibility());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) loadingView.getBackground()).getColor());

		Engine engine = ((Application) RuntimeEnvironment.getApplication()).engine;
		// The first updater's fader settles at 1 while ON and back at 0 once NORMAL; both are
		// checked exactly, with zero tolerance.
		StateUpdater updater = renderer.sceneController.updaters.get(0);
		engine.onAction(Action.BUTTON);
		drawUntil(renderer, State.ON);
		assertEquals(1, updater.fader.value, 0);
		engine.onAction(Action.BUTTON);
		drawUntil(renderer, State.NORMAL);
		assertEquals(0, updater.fader.value, 0);
	}
}
