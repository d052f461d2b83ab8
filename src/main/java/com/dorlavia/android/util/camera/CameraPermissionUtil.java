/*
 * Asks for the camera runtime permission under request code 1 and reads back the result.
 * requestCameraPermission either calls ActivityCompat.requestPermissions directly or first shows a
 * dialog whose ALLOW button makes the same request. hasCameraPermission checks the current grant.
 * parsePermissionResult turns the later onRequestPermissionsResult arguments into true, false or
 * null.
 */
package com.dorlavia.android.util.camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorlavia.android.util.camera.flash.FlashController;

public final class CameraPermissionUtil {

	public enum Explain {
		NO, CAMERA, FLASH, CAMERA_AND_FLASH
	}

	/**
	 * Returns null for request codes other than 1 and 2, so a caller can tell an unrelated
	 * callback from a denial. For codes 1 and 2 it returns the grant of the first CAMERA entry,
	 * reading grantResults at that entry's index, and false when CAMERA is absent.
	 */
	public static Boolean parsePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1 || requestCode == 2) {

			for (int i = 0; i < permissions.length; i++) {
				String permission = permissions[i];
				if (Manifest.permission.CAMERA.equals(permission)) {
					return grantResults[i] == PackageManager.PERMISSION_GRANTED;
				}
			}
			return false;
		}
		return null;
	}

	public static void requestCameraPermission(final Activity activity) {
		Explain explain = Explain.NO;

		if (explain == Explain.NO) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
			return;
		}
		String message;
		// The flash wording is used only when the device reports flash and explain is
		// CAMERA_AND_FLASH; every other case gets the camera-only message.
		if (FlashController.getInstance(activity).isAvailable() && explain == Explain.CAMERA_AND_FLASH) {
			message = "We need camera permission to enable transparent background and use flashLight.";
		} else {
			message = "We need camera permission to enable transparent background.";
		}

		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton("ALLOW", new DialogInterface.OnClickListener() {
					public final void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					public final void onCancel(DialogInterface dialog) {
						// Cancelling still produces a callback with code 1 and empty arrays;
						// parsePermissionResult finds no CAMERA entry in them and returns false.
						activity.onRequestPermissionsResult(1, new String[]{}, new int[]{});
					}
				}).show();

	}

	public static boolean hasCameraPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

}
