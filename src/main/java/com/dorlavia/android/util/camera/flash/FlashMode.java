/*
 * Flash settings saved by name in preferences, so the constant names are part of the stored data.
 */
package com.dorlavia.android.util.camera.flash;

public enum FlashMode {
	DISABLED, FLASH, TORCHE, NOT_SUPPORTED, NOT_AUTHORIZED
}
