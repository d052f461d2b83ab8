/*
 * Adds nothing to CheckBoxPreference beyond a constructor that takes only a context.
 */
package unnamed;

import android.content.Context;
import android.preference.CheckBoxPreference;

/**
 * An on/off setting saved in the app's own preferences.
 */
public class LocalCheckBoxPreference extends CheckBoxPreference {

	public LocalCheckBoxPreference(Context context) {
		super(context);
	}
}
