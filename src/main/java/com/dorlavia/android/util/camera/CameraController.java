/*
 * Opens the camera lazily when enabled and releases it on disable or release.
 */
package com.dorlavia.android.util.camera;

import android.hardware.Camera;

/**
 * Holds the back camera while enabled; only one client can hold it at a time.
 */
public class CameraController {

	private Camera camera;

	public void setEnabled(boolean enabled) {
		if (!enabled) {
			release();
		}
		else if (camera == null) {
			camera = Camera.open();
		}
	}

	public void release() {
		if (camera != null) {
			camera.release();
			// Cleared so that a later enable opens the camera again.
			camera = null;
		}
	}
}
