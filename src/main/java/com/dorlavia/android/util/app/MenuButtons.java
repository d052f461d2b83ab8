/*
 * Turns the options menu into real buttons. refresh has the activity fill a menu and makes one
 * button per item, and each click hands the same MenuItem back to the activity as if it came from
 * its own menu. The text style keys must be set before refresh, since they are read there. The
 * buttons don't follow later menu changes until refresh runs again.
 */
package com.dorlavia.android.util.app;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import unnamed.Theme;

/**
 * The activity's options menu, as PActivity.createOptionsMenu fills it, shown as a column of
 * buttons.
 */
public class MenuButtons {

    private final Activity activity;
    private final LinearLayout layout;
    /**
     * Theme key for the buttons' text size, read only in refresh.
     */
    private String textSizeStyle;
    private String textColorStyle;

    public MenuButtons(Activity activity) {
        this.activity = activity;
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setTextSizeStyle(String key) {
        textSizeStyle = key;
    }

    public void setTextColorStyle(String key) {
        textColorStyle = key;
    }

    public View getView() {
        return layout;
    }

    public void refresh() {
        // Old buttons are dropped first, so repeated refreshes don't stack copies.
        layout.removeAllViews();
        // The popup is never shown; it only supplies an empty Menu for the activity to fill. The
        // activity must be a PActivity, or the cast below throws ClassCastException.
        Menu menu = new PopupMenu(activity, layout).getMenu();
        ((PActivity) activity).createOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Final so that the click listener can keep the item it was made for.
            final MenuItem item = menu.getItem(i);
            Button button = new Button(activity);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, Theme.getSize(textSizeStyle));
            button.setTextColor(Theme.getColor(textColorStyle));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onOptionsItemSelected(item);
                }
            });
            layout.addView(button);
        }
    }
}
