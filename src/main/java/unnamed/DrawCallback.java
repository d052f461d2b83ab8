/*
 * GL-thread step keyed by a code. Only code 8 acts; every other code does nothing.
 */
package unnamed;

/**
 * Runs on the GL thread before a run of sprites is drawn; the code says what: 8 the camera, the
 * renderer's projection as the sprites' transform.
 */
public final class DrawCallback implements Runnable {

	public final AppRenderer renderer;

	public final int code;

	public DrawCallback(AppRenderer renderer, int code) {
		this.renderer = renderer;
		this.code = code;
	}

	@Override
	public final void run() {
		switch( code ) {
		case 8:
			// Copies 16 floats rather than sharing the array, so later changes to the projection
			// do not reach the transform.
			System.arraycopy(renderer.projectionMatrix, 0, renderer.sceneRenderer.transform, 0, 16);
			break;
		default:
			break;
		}
	}
}
