/*
 * Keeps the one open popup in a static field; show dismisses any earlier popup before building a
 * new one from the activity's options menu.
 */
package com.dorlavia.android.util.widget;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.dorlavia.android.util.app.PActivity;

/**
 * The activity's options menu as a popup under a view; at most one is open at a time.
 */
public final class PopupMenuHelper {

	private static PopupMenu open;

	public static void show(final Activity activity, View anchor) {
		dismiss();
		// The activity must be a PActivity, or the cast below throws ClassCastException.
		PopupMenu popup = new PopupMenu(activity, anchor);
		((PActivity) activity).createOptionsMenu(popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Returning the activity's answer tells the popup whether the item was handled.
				return activity.onOptionsItemSelected(item);
			}
		});
		popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
			@Override
			public void onDismiss(PopupMenu menu) {
				// Only the popup still recorded clears the field, so a late dismiss of an old
				// popup can't forget a newer one.
				if (open == menu) {
					open = null;
				}
			}
		});
		open = popup;
		popup.show();
	}

	public static void dismiss() {
		if (open != null) {
			PopupMenu popup = open;
			// Cleared before dismiss, so the dismiss listener finds that the field no longer
			// points at this popup.
			open = null;
			popup.dismiss();
		}
	}
}
