/*
 * Hands each key straight to Messages.getText and returns its answer unchanged.
 */
package com.dorlavia.android.util;

import unnamed.Messages;

/**
 * The library's name for the app's text lookup, Messages.
 */
public final class Texts {

	public static String get(String key) {
		return Messages.getText(key);
	}
}
