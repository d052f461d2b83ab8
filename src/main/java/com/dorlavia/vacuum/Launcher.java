/*
 * Hosts the game: setUpGame builds a FrameLayout holding a CenterLayout that wraps the top bar,
 * plus a GameSurfaceView bound to the shared engine, which takes its skin from preferences and its
 * top offset from the bar's height. When the render listener fires, the background layer is made
 * transparent. Pausing and resuming forward to the surface view and the application's player, and
 * both use gameView, so setUpGame must have run first.
 */
package com.dorlavia.vacuum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorlavia.android.util.Texts;
import com.dorlavia.android.util.app.PActivity;
import com.dorlavia.android.util.app.ThemeHelper;
import com.dorlavia.android.util.graphics.GraphicsUtil;
import com.dorlavia.android.util.opengl.GameSurfaceView;
import com.dorlavia.android.util.widget.CenterLayout;
import com.dorlavia.vacuum.engine.GameEngine;

import unnamed.RenderListener;

public class Launcher extends PActivity {

	protected CenterLayout backgroundView;
	private GameSurfaceView gameView;
	private LinearLayout headerLayout;
	private FrameLayout rootLayout;

	@Override
	public final void createOptionsMenu(Menu menu) {
		// Item id 100 is added ahead of whatever the superclass adds.
		menu.add(Menu.NONE, 100, Menu.NONE, Texts.get("preferences")).setIcon(android.R.drawable.ic_menu_preferences);
		super.createOptionsMenu(menu);
	}

	@Override
	protected void onPreferencesSelected() {
		startActivity(new Intent(Launcher.this, Preferences.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme and window flags are applied before super.onCreate, since Android reads the
		// theme when the window and its views are created.
		ThemeHelper.applyTheme(this);
		ThemeHelper.applyWindowFlags(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onStartup() {
		super.onStartup();
	}

	@Override
	public final void pauseGame() {
		super.pauseGame();
		gameView.onPause();
		Application.getPlayer(this).pause();
	}

	@Override
	public final void resumeGame() {
		super.resumeGame();
		Application.getPlayer(this).resume();
		gameView.onResume();
		// restore the stacking order of the overlapping views
		View[] viewToPutFront = new View[] { gameView, backgroundView, headerLayout };
		// Each bringToFront moves a view to the top, so the last one in the array ends up topmost:
		// the header sits over the background layer, which sits over the game view.
		for (int i = 0, length = viewToPutFront.length; i < length; ++i) {
			viewToPutFront[i].bringToFront();
		}
	}

	@Override
	public void setUpGame() {
		super.setUpGame();
		final GameEngine engine = Application.getEngine(this);
		engine.setSkin(Preferences.getSkinId(prefs));
		RenderListener callbackBackgroundColor = new RenderListener(this) {
			@Override
			protected void onRendered() {
				// The color change is posted to the UI thread because views may only be touched
				// there; the null check covers a callback arriving before backgroundView is
				// assigned below.
				runOnUiThread(new Runnable() {
					public void run() {
						if (backgroundView != null) {
							backgroundView.setBackgroundColor(Color.TRANSPARENT);
						}
					}
				});
			}
		};

		gameView = new GameSurfaceView(this, engine, prefs, callbackBackgroundColor);
		gameView.initialize();

		rootLayout = new FrameLayout(this);
		setContentView(rootLayout);

		headerLayout = createTopBar();
		headerLayout.setGravity(Gravity.TOP);

		backgroundView = new CenterLayout(this) {

			@Override
			public void onCenterSizeChanged(int height) {

				// The offset is 2 dp plus the height; for example, at density 2 with a height of
				// 48 px it is 4 + 48 = 52 px.
				engine.setTopOffset(GraphicsUtil.dpToPx(Launcher.this, 2) + height);
			}

		};
		backgroundView.setCenter(headerLayout);

		rootLayout.addView(backgroundView);
		// Added after the background layer, so the game view starts out drawn above it.
		rootLayout.addView(gameView);
		gameView.attachTo(rootLayout);
	}
}
