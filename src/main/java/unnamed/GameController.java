/*
 * Handles only a touch-down. It maps the pixel position into scene units using the frustum and
 * view size held by the scene controller, then fires a BUTTON action if the point falls inside the
 * button rectangle. The result tells the caller whether the touch was used.
 */
package unnamed;

import android.view.MotionEvent;

import com.dorlavia.vacuum.engine.Action;

/**
 * Turns a touch on the drawn button into a button action.
 */
public final class GameController {

	public final boolean onTouch(AppRenderer renderer, Engine engine, MotionEvent event) {
		if( event.getActionMasked() != MotionEvent.ACTION_DOWN ) {
			return false;
		}
		SceneController controller = renderer.sceneController;
		// The lock keeps the frustum, the size and the button from changing part-way through the
		// mapping.
		synchronized( controller.lock ) {
			GLRect frustum = controller.frustum;
			// Before the renderer has its size nothing is drawn yet.
			if( frustum == null ) {
				return false;
			}
			// x grows to the right in both spaces. On a 1000 px wide view with the frustum from -1
			// to 1, a touch at 750 px gives -1 + 0.75 * 2 = 0.5.
			float x = frustum.left + event.getX() / controller.width * (frustum.right - frustum.left);
			// y flips, because screen y grows downward and scene y upward. At a quarter of the
			// height, with top 1 and bottom -1, this gives 1 - 0.25 * 2 = 0.5.
			float y = frustum.top - event.getY() / controller.height * (frustum.top - frustum.bottom);
			GLRect button = controller.scene.button;
			if( x < button.left || x > button.right || y > button.top || y < button.bottom ) {
				return false;
			}
		}
		// Called after the controller lock is released, so the engine's lock is never taken while
		// that lock is held here.
		engine.onAction(Action.BUTTON);
		return true;
	}
}
