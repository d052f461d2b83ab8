/*
 * Reads and writes the camera permission choice and the flash mode in the shared preferences
 * passed in.
 */
package com.dorlavia.android.util.camera;

import android.content.SharedPreferences;

import com.dorlavia.android.util.camera.flash.FlashMode;

public final class CameraPreferences {

	private static final String KEY_CAMERA_ALLOWED = "camera.allowed";
	private static final String KEY_FLASH_MODE = "camera.flash.mode";

	public static boolean isCameraAllowed(SharedPreferences prefs) {
		// Returns false until setCameraAllowed has stored a value.
		return prefs.getBoolean(KEY_CAMERA_ALLOWED, false);
	}

	public static void setCameraAllowed(SharedPreferences prefs, boolean allowed) {
		prefs.edit().putBoolean(KEY_CAMERA_ALLOWED, allowed).apply();
	}

	public static FlashMode getFlashMode(SharedPreferences prefs, FlashMode defaultMode) {
		String name = prefs.getString(KEY_FLASH_MODE, null);
		// A missing key gives the default; a stored name that is no FlashMode constant makes
		// valueOf throw IllegalArgumentException.
		return name == null ? defaultMode : FlashMode.valueOf(name);
	}

	public static void setFlashMode(SharedPreferences prefs, FlashMode mode) {
		// Stored by constant name, so renaming a constant breaks values stored before; apply
		// writes in the background.
		prefs.edit().putString(KEY_FLASH_MODE, mode.name()).apply();
	}
}
