/*
 * Acts as its own GLSurfaceView renderer and forwards the three renderer callbacks to an
 * AppRenderer built in initialize. initialize must run before the view is used, since attachTo,
 * onResume and every callback read the renderer. The renderer callbacks run on the GL thread,
 * while touches and onResume run on the UI thread. The scene controller's lock guards the relayout
 * that onDrawFrame triggers.
 */
package com.dorlavia.android.util.opengl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dorlavia.vacuum.engine.GameEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.AppRenderer;
import unnamed.DebugMode;
import unnamed.DebugView;
import unnamed.Engine;
import unnamed.GameController;
import unnamed.LoadingScreen;
import unnamed.RenderListener;
import unnamed.Scene;
import unnamed.SceneController;

/**
 * The game view of a screen that is no main screen: the app's renderer draws the engine's scene,
 * laid out below the engine's top offset, and the render listener hears of the first frame drawn.
 * A touch on the drawn button goes to the engine.
 */
@SuppressLint("ViewConstructor")
public class GameSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    private final Activity activity;
    private final Engine engine;
    private final SharedPreferences preferences;
    private final RenderListener renderListener;
    /**
     * Turns touch events into engine input against the renderer.
     */
    private final GameController controller = new GameController();

    public AppRenderer renderer;
    private int appliedTopOffset;
    private boolean rendered;

    public GameSurfaceView(Activity activity, GameEngine engine, SharedPreferences preferences, RenderListener renderListener) {
        super(activity);
        this.activity = activity;
        // The engine must also be an Engine, or this cast throws ClassCastException.
        this.engine = (Engine) engine;
        this.preferences = preferences;
        this.renderListener = renderListener;
    }

    public void initialize() {
        renderer = new AppRenderer(activity);
        renderer.sceneController = new SceneController(engine, activity.getResources());
        renderer.loadingScreen = new LoadingScreen(activity);
        // The ES 2 client version has to be set before setRenderer, and setRenderer may be called
        // only once per view.
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    /**
     * Adds what is drawn over the game view in the screen's layout.
     */
    public void attachTo(FrameLayout layout) {
        if (DebugMode.isEnabled()) {
            // The debug overlay is added only when DebugMode is on, and it needs the renderer made
            // in initialize.
            layout.addView(new DebugView(activity, renderer, engine));
        }
    }

    @Override
    public void onResume() {
        Scene scene = renderer.sceneController.scene;
        // The saved colour replaces the scene's background before the GL thread resumes; when no
        // colour is saved, the current one is kept.
        scene.backgroundColor = preferences.getInt("background.color", scene.backgroundColor);
        super.onResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return controller.onTouch(renderer, engine, event);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // The header's height may come after the size: the scene is laid out again below it.
        int topOffset = engine.topOffset;
        SceneController sceneController = renderer.sceneController;
        // appliedTopOffset starts at 0, so an offset of 0 needs no relayout. When the offset
        // becomes 120, say, the scene is applied once and 120 is remembered, so later frames skip
        // this step. Nothing happens until the controller has a frustum.
        if (appliedTopOffset != topOffset && sceneController.frustum != null) {
            synchronized (sceneController.lock) {
                appliedTopOffset = topOffset;
                sceneController.applyScene(sceneController.scene);
            }
        }
        renderer.onDrawFrame(gl);
        // The listener is told once, on the GL thread, the first time renderer.phase reaches 5 or
        // more.
        if (!rendered && renderer.phase >= 5) {
            rendered = true;
            renderListener.rendered();
        }
    }
}
