/*
 * Applies a window look to an activity: one call sets the theme and background, another sets the
 * game-screen window flags.
 */
package com.dorlavia.android.util.app;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import unnamed.Theme;

public final class ThemeHelper {

    /**
     * A theme without title bar, on the style's background colour. Called before super.onCreate.
     */
    public static void applyTheme(Activity activity) {
        activity.setTheme(android.R.style.Theme_Black_NoTitleBar);
        // The window background is replaced by a plain colour from the style.background.color key,
        // covering the theme's own background.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Theme.getColor("style.background.color")));
    }

    /**
     * A game screen fills the screen and keeps it on while it shows.
     */
    public static void applyWindowFlags(Activity activity) {
        // Both flags are added in one call; flags already on the window stay.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
