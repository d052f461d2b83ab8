/*
 * Walks a view tree depth-first and sets each background drawable's callback either to its own
 * view or to null. bindLayout and unbindLayout differ only in that choice, and cleanup applies the
 * unbinding to the window's whole decor view.
 */
package com.dorlavia.android.util.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ties the background drawables of a layout to their views while the screen shows, and unties
 * them when it leaves, so that no drawable keeps a closed screen alive.
 */
public final class ActivityHelper {

    public static void bindLayout(Activity activity, View view) {
        setCallbacks(view, true);
    }

    public static void unbindLayout(Activity activity, View view) {
        setCallbacks(view, false);
    }

    public static void cleanup(Activity activity) {
        // peekDecorView returns null when the window has no decor yet, and then there is nothing
        // to unbind.
        View root = activity.getWindow().peekDecorView();
        if (root != null) {
            unbindLayout(activity, root);
        }
    }

    private static void setCallbacks(View view, boolean bound) {
        // Only backgrounds are touched; other drawables of the views keep their callbacks.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(bound ? view : null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setCallbacks(group.getChildAt(i), bound);
            }
        }
    }
}
