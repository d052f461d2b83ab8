/*
 * Builds and runs the game screen over the single engine held by the Application. buildScreen
 * installs the engine style if needed, then stacks a LoadingView, a GameView and an optional debug
 * view in a FrameLayout, with a top bar of image buttons handed to the loading view. resumeScreen
 * and pauseScreen mirror each other: one registers the sensor listener, sets the engine to NORMAL
 * and resumes the GameView, the other undoes those steps in reverse order. Both use gameView and
 * loadingView, so they rely on buildScreen having created them first.
 */
package com.dorlavia.vacuum.free;

import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.vacuum.Application;
import com.dorlavia.vacuum.engine.State;

import unnamed.AnimatedImage;
import unnamed.AppRenderer;
import unnamed.ButtonClickListener;
import unnamed.ButtonImage;
import unnamed.DebugMode;
import unnamed.DebugView;
import unnamed.Dimensions;
import unnamed.Engine;
import unnamed.GameController;
import unnamed.GameView;
import unnamed.ImageLoader;
import unnamed.LoadingView;
import unnamed.ScreenActivity;
import unnamed.SensorController;
import unnamed.SensorListener;
import unnamed.Style;
import unnamed.StyleController;
import unnamed.Theme;
import unnamed.ThemeProperties;

public class MainActivity extends ScreenActivity {

	public GameView gameView;

	public LoadingView loadingView;

	public FrameLayout rootLayout;
	
	public LinearLayout topBar;

	@Override
	public final void resumeScreen() {
		super.resumeScreen();

		// The color is read again on every resume, falling back to black, so a color picked on the
		// settings screen shows when the user returns.
		loadingView.setBackgroundColor(preferences.getInt("background.color", Color.BLACK));

		Application application = (Application) getApplicationContext();
		SensorController sensorController = application.sensorController;
		Sensor sensor = sensorController.sensor;
		// sensor is null when there is nothing to listen to; the listener is then never
		// registered, and pauseScreen tests the same field before unregistering.
		if( sensor != null ) {
			SensorListener listener = sensorController.sensorListener;
			sensorController.sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		application.engine.setState(State.NORMAL);
		
		gameView.onResume();
		
		// bringToFront moves a view to the top of its own parent, so in rootLayout loadingView
		// ends above gameView, reversing the order in which buildScreen added them.
		for( View view:new View[] {gameView, loadingView, topBar} ) {
			view.bringToFront();
		}
	}

	@Override
	public final void pauseScreen() {
		super.pauseScreen();

		gameView.onPause();
		
		Application application = (Application) getApplicationContext();
		application.engine.setState(State.PAUSE);

		SensorController sensorController = application.sensorController;
		if( sensorController.sensor != null ) {
			SensorListener listener = sensorController.sensorListener;
			sensorController.sensorManager.unregisterListener(listener);
		}
	}

	@Override
	public final void buildScreen() {
		Engine engine = ((Application) getApplicationContext()).engine;

		Style current = engine.style;
		// A style is built only when none is set or the set one has another id, so building the
		// screen again reuses the loaded images.
		if( current == null || current.id != 1 ) {
			Style style = new Style(engine);
			style.controller = new StyleController();
			style.id = 1;
			style.imageLoader = new ImageLoader();
			style.background = style.imageLoader.load(2, "white");
			style.body = new AnimatedImage(style.imageLoader.load(0, "body"), 8);
			style.button = new ButtonImage(style.imageLoader.load(0, "button"));
			style.frame = 0;

			// switch the engine to the new style and reload the theme properties
			synchronized( engine.lock ) {
				// The style is checked again under the lock because another thread may have
				// swapped it after the unlocked check; only one swap installs the style and
				// reloads the theme properties.
				Style previous = engine.style;
				if( previous == null || previous.id != style.id ) {
					engine.style = style;
					Theme.properties = new ThemeProperties();
					Theme.properties.load("/style.properties");
					engine.onStyleChanged(previous);
				}
			}
		}

		AppRenderer appRenderer = new AppRenderer(this);
		
		gameView = new GameView(this, engine, appRenderer);
		gameView.controller = new GameController();

		rootLayout = new FrameLayout(this);
		setContentView(rootLayout);

		// With these values each top-bar button is 30 + 15 + 15 = 60 dp wide and 60 dp high, and
		// the padding leaves the 30 dp image with 15 dp on every side.
		int imageBarPadding = Dimensions.dp(15);
		int imageBarInnerPadding = Dimensions.dp(15);
		int imageSize = Dimensions.dp(30);
		
		topBar = new LinearLayout(this);
		topBar.setGravity(Gravity.CENTER_VERTICAL);

		int imageWidth = imageSize + imageBarPadding + imageBarInnerPadding;
		int imageHeight = imageSize + imageBarPadding + imageBarPadding;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.width = imageWidth;
		layoutParams.height = imageHeight;

		ImageView preferencesButton = new ImageView(this);
		preferencesButton.setImageResource(R.drawable.ic_action_pref);
		preferencesButton.setLayoutParams(layoutParams);
		preferencesButton.setOnClickListener(new ButtonClickListener(this, 1));
		preferencesButton.setPadding(imageBarPadding, imageBarPadding, imageBarInnerPadding, imageBarPadding);
		topBar.addView(preferencesButton);

		LinearLayout spacer = new LinearLayout(this);
		// Weight 1 gives the spacer all leftover width, keeping the preferences button at the left
		// edge and pushing the apps button to the right edge.
		spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		topBar.addView(spacer);

		// Only a package name ending in ".free" gets the apps button; otherwise appsButton is null
		// and nothing is added after the spacer.
		if( getPackageName().endsWith(".free") ) {
			LinearLayout.LayoutParams appsButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			appsButtonParams.width = imageWidth;
			appsButtonParams.height = imageHeight;

			ImageView button = new ImageView(this);
			button.setImageResource(R.drawable.ic_action_apps);
			button.setLayoutParams(appsButtonParams);
			button.setOnClickListener(new ButtonClickListener(this, 0));
			appsButton = button;
		}
		else {
			appsButton = null;
		}

		if( appsButton != null ) {
			appsButton.setPadding(imageBarInnerPadding, imageBarPadding, imageBarPadding, imageBarPadding);
			topBar.addView(appsButton);
		}

		topBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Replaces the CENTER_VERTICAL gravity set above with TOP.
		topBar.setGravity(Gravity.TOP);

		loadingView = new LoadingView(this, this, engine);

		loadingView.setCenter(topBar);

		rootLayout.addView(loadingView);
		rootLayout.addView(gameView);

		gameView.setLoadingView(loadingView);

		// The debug view is created once per GameView and added last to rootLayout; the
		// bringToFront calls in resumeScreen later raise gameView and loadingView above it.
		if( DebugMode.isEnabled() ) {
			if( gameView.debugView == null ) {
				gameView.debugView = new DebugView(gameView.getContext(), gameView.renderer, gameView.engine);
			}
			rootLayout.addView(gameView.debugView);
		}

		initAds(true);

		// adManager is checked after initAds and attached to the loading view only when it exists.
		if( adManager != null ) {
			adManager.attach(loadingView);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The flag is set before super.onCreate, so it is already on the window when the screen is
		// first built.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
	}
}
