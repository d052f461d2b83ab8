/*
 * Turns the activity's lifecycle into a fixed order of hook calls on the PActivity it wraps. The
 * hooks with default bodies do nothing unless the activity overrides them.
 */
package com.dorlavia.android.util.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import unnamed.AppLog;

/**
 * Calls the hooks of a PActivity from its activity callbacks, screen content before game, game
 * paused before the screen.
 */
public final class LifecycleManager {

    public interface LifecycleListener {
        void onCreated();

        void onResumed();

        void onPaused();

        void onDestroyed();

        default void initContent() {
        }

        default void setUpGame() {
        }

        default void onStartup() {
        }

        default void resumeGame() {
        }

        default void pauseGame() {
        }
    }

    private final PActivity activity;

    public LifecycleManager(PActivity activity) {
        this.activity = activity;
    }

    public SharedPreferences getPreferences() {
        // Returns the activity's default shared preferences, so everyone using this manager shares
        // one preference file.
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Creation order is onCreated, then the screen content, then the game set-up, then onStartup,
     * so each step can rely on the ones before it.
     */
    public void start() {
        activity.onCreated();
        activity.initContent();
        activity.setUpGame();
        activity.onStartup();
    }

    public void resume() {
        activity.onResumed();
        activity.resumeGame();
    }

    /**
     * The reverse of resume: the game stops before onPaused runs.
     */
    public void pause() {
        activity.pauseGame();
        activity.onPaused();
    }

    public void destroy() {
        activity.onDestroyed();
    }

    public void configurationChanged() {
        // Only logs, under the activity's logTag; nothing is rebuilt.
        AppLog.logger.log("Configuration changed", activity.logTag);
    }
}
