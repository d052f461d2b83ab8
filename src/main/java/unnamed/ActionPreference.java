/*
 * A Preference with no behaviour of its own. What a click does comes from the listener the caller
 * sets, as addEntry does.
 */
package unnamed;

import android.content.Context;
import android.preference.Preference;

/**
 * A plain settings entry that does its job when clicked.
 */
public class ActionPreference extends Preference {

	public ActionPreference(Context context) {
		super(context);
	}
}
