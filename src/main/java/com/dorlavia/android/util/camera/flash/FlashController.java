/*
 * Creates CameraFlash and FlashController objects; both factories return a new object on every
 * call, so nothing is shared between callers.
 */
package com.dorlavia.android.util.camera.flash;

import android.content.Context;

public final class FlashController {

	private final Context context;

	private FlashController(Context context) {
		this.context = context;
	}

	public static CameraFlash get(Context context) {
		return new CameraFlash(context);
	}

	public static FlashController getInstance(Context context) {
		return new FlashController(context);
	}

	public boolean isAvailable() {
		// A fresh CameraFlash is made just to ask this question.
		return get(context).isSupported();
	}
}
