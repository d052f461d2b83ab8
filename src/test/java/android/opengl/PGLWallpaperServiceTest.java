/*
 * Drives a wallpaper engine through its whole life under Robolectric. It checks that a render
 * thread exists once onCreate has run and that none is left after onDestroy.
 */
package android.opengl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PGLWallpaperServiceTest {

    /**
     * Looks through every live thread in the process, so a GLThread from any source counts.
     */
    private static boolean renderThreadAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof GLThread && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void engineLifeEndsWithItsThreadStopped() {
        PGLWallpaperService service = Robolectric.setupService(PGLWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = new SurfaceView(service).getHolder();
        engine.onCreate(holder);
        assertTrue(renderThreadAlive());
        engine.onSurfaceCreated(holder);
        // Uses a fixed 320 by 480 surface; the hide and show pair below exercises the visibility
        // path before teardown.
        engine.onSurfaceChanged(holder, 0, 320, 480);
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        assertFalse(renderThreadAlive());
    }
}
