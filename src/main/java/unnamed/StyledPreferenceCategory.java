/*
 * Category header that restyles its title after the framework binds the view.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * A settings category whose title takes the title colour and size of style.properties.
 */
public class StyledPreferenceCategory extends PreferenceCategory {

	public StyledPreferenceCategory(Context context) {
		super(context);
	}

	@Override
	protected void onBindView(View view) {
		// super runs first so that the framework's own colour and size are overwritten; the size
		// value is applied as sp and the colour is parsed by ThemeProperties.
		super.onBindView(view);
		TextView title = view.findViewById(android.R.id.title);
		title.setTextColor(Theme.getColor("style.text.title.color"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, Theme.getSize("style.text.title.size"));
	}
}
