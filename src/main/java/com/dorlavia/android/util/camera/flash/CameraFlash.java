/*
 * Answers whether the device has a camera flash and keeps a reference to the camera controller
 * handed to it.
 */
package com.dorlavia.android.util.camera.flash;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dorlavia.android.util.camera.CameraController;

/**
 * The flash of the back camera; attach hands it the controller that holds the camera.
 */
public final class CameraFlash {

	private final Context context;
	/**
	 * Null until attach is called.
	 */
	public CameraController cameraController;

	/**
	 * Package-private, so code in other packages gets instances from FlashController.get.
	 */
	CameraFlash(Context context) {
		this.context = context;
	}

	public boolean isSupported() {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	public void attach(CameraController controller) {
		cameraController = controller;
	}
}
