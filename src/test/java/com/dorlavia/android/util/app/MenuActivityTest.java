/*
 * Checks that MenuActivity turns its options menu into buttons inside menuLayout and that a button
 * opens the store search, after which it stops taking taps. It also checks that taps come back
 * after a pause and resume, or after a dialog closes and focus returns.
 */
package com.dorlavia.android.util.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * Minimal subclass: one menu item with id 101, and a plain dialog for every id after the base
     * class has run its own handling.
     */
    public static class Menus extends MenuActivity {
        @Override
        public void createOptionsMenu(Menu menu) {
            menu.add(0, 101, 0, "Other apps");
        }

        @Override
        protected Dialog onCreateDialog(int id) {
            super.onCreateDialog(id);
            return new AlertDialog.Builder(this).setMessage("Rate").create();
        }
    }

    @Test
    public void buttonsShowTheMenuAndTapsStopUntilResumeOrDialogDismissed() {
        ActivityController<Menus> controller = Robolectric.buildActivity(Menus.class).setup();
        Menus menus = controller.get();
        ViewGroup view = (ViewGroup) menus.buttons.getView();
        assertSame(menus.menuLayout, view.getParent());
        Button button = (Button) view.getChildAt(0);
        assertEquals("Other apps", button.getText().toString());

        button.performClick();
        assertEquals("market://search?q=pub:Dorlavia", shadowOf(menus).getNextStartedActivity().getDataString());
        // The tap leaves the buttons unclickable until the activity is paused and resumed.
        assertFalse(button.isClickable());

        controller.pause().resume();
        assertTrue(view.getChildAt(0).isClickable());

        menus.showDialog(1);
        assertFalse(view.getChildAt(0).isClickable());
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing alone is not enough; the test also hands window focus back before expecting
        // taps again.
        controller.windowFocusChanged(true);
        assertTrue(view.getChildAt(0).isClickable());
    }
}
