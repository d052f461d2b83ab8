/*
 * Reports whether the device declares a camera facing away from the screen.
 */
package com.dorlavia.android.util.camera;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CameraSupport {

	public static boolean isSupported(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
}
