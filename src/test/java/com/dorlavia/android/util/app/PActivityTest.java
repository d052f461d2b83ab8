/*
 * Exercises PActivity through a subclass that logs each lifecycle hook to calls. The tests cover
 * the top bar's popup menu and buttons, the fixed mapping from menu ids to started activities, and
 * the order of the hooks. They also cover how a camera permission answer is stored in the camera
 * preferences. started reads what each action launched, and screen builds a fully set-up activity.
 */
package com.dorlavia.android.util.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.dorlavia.android.util.camera.CameraPreferences;
import com.dorlavia.android.util.camera.flash.FlashMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class PActivityTest {

    /**
     * Adds items 100 to 106 before the base menu, replaces the preferences action with a log
     * entry, and sets the content to the top bar so view 1234 exists.
     */
    public static class Screen extends PActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        public void createOptionsMenu(Menu menu) {
            for (int id = 100; id <= 106; id++) {
                menu.add(0, id, 0, "item " + id);
            }
            super.createOptionsMenu(menu);
        }

        @Override
        protected void onPreferencesSelected() {
            calls.add("preferences");
        }

        @Override
        public void onCreated() {
            calls.add("onCreated");
            super.onCreated();
        }

        @Override
        public void initContent() {
            calls.add("initContent");
            setContentView(createTopBar());
        }

        @Override
        public void setUpGame() {
            calls.add("setUpGame");
            super.setUpGame();
        }

        @Override
        public void onStartup() {
            calls.add("onStartup");
            super.onStartup();
        }

        @Override
        public void onResumed() {
            calls.add("onResumed");
            super.onResumed();
        }

        @Override
        public void resumeGame() {
            calls.add("resumeGame");
            super.resumeGame();
        }

        @Override
        public void pauseGame() {
            calls.add("pauseGame");
            super.pauseGame();
        }

        @Override
        public void onPaused() {
            calls.add("onPaused");
            super.onPaused();
        }

        @Override
        public void onDestroyed() {
            calls.add("onDestroyed");
            super.onDestroyed();
        }
    }

    private static Screen screen() {
        return Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * Consumes the next started intent and reduces it to its data URI, or to its action when it
     * carries none, or to null when nothing was started.
     */
    private static String started(Screen screen) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getData() == null ? intent.getAction() : intent.getData().toString();
    }

    @Test
    public void topBarOpensThePopupMenuAndThePaidAppsPage() {
        Screen screen = screen();
        screen.findViewById(1234).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(shadowOf(popup).isShowing());
        // Seven entries, the ones the subclass added for ids 100 to 106.
        assertEquals(7, popup.getMenu().size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(100));
        // setup logged six hooks, onCreated through resumeGame, so everything from index 6 on was
        // caused by the menu click.
        assertEquals(Arrays.asList("preferences"), screen.calls.subList(6, screen.calls.size()));

        ViewGroup topBar = (ViewGroup) screen.findViewById(1234).getParent();
        // The third child of the bar opens the paid app's store page.
        topBar.getChildAt(2).performClick();
        assertEquals("market://details?id=com.dorlavia.vacuum", started(screen));
        // Pausing must close a popup that is still showing.
        screen.onPause();
        assertFalse(shadowOf(popup).isShowing());
    }

    @Test
    public void menuIdsGoToTheirActionsAndBackFinishes() {
        Screen screen = screen();
        // Indexed by id - 100: 100 only logs preferences, 101 opens the store search, 102 a share
        // chooser, 104 the paid app page and 106 a web page, while 103 and 105 start no activity.
        String[] expected = { null, "market://search?q=pub:Dorlavia", Intent.ACTION_CHOOSER, null,
                "market://details?id=com.dorlavia.vacuum", null, "https://www.facebook.com/dorlavia" };
        for (int id = 100; id <= 106; id++) {
            assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(id)));
            assertEquals(expected[id - 100], started(screen));
        }
        assertTrue(screen.calls.contains("preferences"));
        // 107 has no action, so the method reports the item as not handled.
        assertFalse(screen.onOptionsItemSelected(new RoboMenuItem(107)));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hooksComeInLifecycleOrder() {
        // Runs setup, then pause, stop and destroy; the expected list shows that stop adds no hook
        // of its own.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().pause().stop().destroy().get();
        assertEquals(Arrays.asList("onCreated", "initContent", "setUpGame", "onStartup", "onResumed", "resumeGame",
                "pauseGame", "onPaused", "onDestroyed"), screen.calls);
    }

    @Test
    public void cameraPermissionAnswerSetsCameraAndFlash() {
        Screen screen = screen();
        SharedPreferences prefs = screen.prefs;
        String[] camera = { Manifest.permission.CAMERA };
        // An answer under request code 3 leaves both settings at their defaults.
        screen.onRequestPermissionsResult(3, camera, new int[] { 0 });
        assertFalse(CameraPreferences.isCameraAllowed(prefs));
        assertNull(CameraPreferences.getFlashMode(prefs, null));

        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED; a denial on code 1
        // marks the flash NOT_AUTHORIZED.
        screen.onRequestPermissionsResult(1, camera, new int[] { -1 });
        assertEquals(FlashMode.NOT_AUTHORIZED, CameraPreferences.getFlashMode(prefs, null));
        assertFalse(CameraPreferences.isCameraAllowed(prefs));

        // Granting afterwards allows the camera and moves the flash to DISABLED.
        screen.onRequestPermissionsResult(1, camera, new int[] { 0 });
        assertTrue(CameraPreferences.isCameraAllowed(prefs));
        assertEquals(FlashMode.DISABLED, CameraPreferences.getFlashMode(prefs, null));
    }
}
