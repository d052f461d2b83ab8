/*
 * One listener class serves both top-bar buttons. onClick switches on the code given at
 * construction and does nothing for a code it does not know.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlavia.vacuum.free.Preferences;

/**
 * A top bar button; the code says which: 0 the maker's other apps, 1 the settings screen.
 */
public final class ButtonClickListener implements View.OnClickListener {

	public final Activity activity;

	public final int code;

	public ButtonClickListener(Activity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final void onClick(View view) {
		switch( code ) {
		case 0:
			// The page opened is the developer.url value from app.properties.
			PartnersManager.instance().showOtherApps(activity);
			break;
		case 1:
			// An explicit intent that starts the Preferences activity of this package.
			activity.startActivity(new Intent(activity, Preferences.class));
			break;
		default:
			break;
		}
	}
}
