/*
 * Runs a GL-drawn live wallpaper: the service creates one GLEngine per wallpaper instance, and
 * each engine owns its own GLThread, started in onCreate and stopped in onDestroy. Between those
 * two calls the engine passes surface creation, size changes, surface destruction and visibility
 * changes on to its thread, each time before the matching super call. The thread field is only
 * assigned in onCreate, so every other callback relies on onCreate having run first.
 */
package android.opengl;

import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import unnamed.TagUtil;

public class PGLWallpaperService extends WallpaperService {

    private static final String TAG = TagUtil.tagFor(PGLWallpaperService.class);

    @Override
    public Engine onCreateEngine() {
        return new GLEngine();
    }

    public final class GLEngine extends Engine {

        /**
         * Owned by this engine alone and shared by no other engine; it is null until onCreate
         * runs.
         */
        private GLThread glThread;

        public GLEngine() {
            super();
        }

        @Override
        public final void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            glThread = new GLThread();
            glThread.start();
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            // Runs after super.onDestroy, so the thread is told to stop only once the engine's own
            // teardown has been done.
            glThread.requestExitAndWait();
        }

        @Override
        public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The GL thread gets the new size before super.onSurfaceChanged runs.
            this.glThread.surfaceChanged(width, height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public final void onSurfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "onSurfaceCreated()");
            // The holder is handed to the GL thread before super.onSurfaceCreated runs, the same
            // order the other surface callbacks use.
            this.glThread.surfaceCreated(holder);
            super.onSurfaceCreated(holder);
        }

        @Override
        public final void onSurfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "onSurfaceDestroyed()");
            // The GL thread lets go of the surface before this callback returns, since the surface
            // must not be used once it has returned.
            this.glThread.surfaceDestroyed();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            // Becoming visible resumes the GL thread and becoming hidden pauses it, so drawing
            // work follows what the user can see.
            if (visible) {
                this.glThread.onResume();
            }
            else {
                this.glThread.onPause();
            }
            super.onVisibilityChanged(visible);
        }

    }
}
