/*
 * Builds a checkbox setting stored under key, titled with the app's text for that key and checked
 * by default. The caller still has to add it to a screen.
 */
package com.dorlavia.android.util.widget.preference;

import android.content.Context;

import unnamed.LocalCheckBoxPreference;
import unnamed.Messages;

public final class PreferenceFactory {

	/**
	 * An on/off setting titled with the key's text, on until it is unchecked.
	 */
	public static LocalCheckBoxPreference createCheckBox(Context context, String key) {
		LocalCheckBoxPreference result = new LocalCheckBoxPreference(context);
		result.setKey(key);
		result.setTitle(Messages.getText(key));
		result.setDefaultValue(true);
		return result;
	}
}
