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

        private e renderer;

        public GLEngine() {
            super();
        }

        @Override
        public final void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            renderer = new e();
            renderer.start();
        }

        @Override
        public final void onDestroy() {
            super.onDestroy();
            renderer.d();
        }

        @Override
        public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The renderer gets the new size before super.onSurfaceChanged runs.
            this.renderer.a(width, height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public final void onSurfaceCreated(SurfaceHolder holder) {
            Log.d(TAG, "onSurfaceCreated()");
            // The holder goes to the renderer before the superclass sees the new surface.
            this.renderer.a(holder);
            super.onSurfaceCreated(holder);
        }

        @Override
        public final void onSurfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "onSurfaceDestroyed()");
            // The renderer lets go of the surface before this callback returns, since the surface
            // must not be used once it has returned.
            this.renderer.a();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public final void onVisibilityChanged(boolean visible) {
            if (visible) {
                this.renderer.c();
            }
            else {
                this.renderer.b();
            }
            super.onVisibilityChanged(visible);
        }

    }
}
