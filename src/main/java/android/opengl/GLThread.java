/*
 * Runs a GL render loop on its own thread, driven by surface and pause calls made from other
 * threads. Every shared field is guarded by this object's monitor. run holds the monitor for its
 * whole loop and lets go only inside wait, so the public methods get in only while the loop
 * sleeps, and each one that changes what should be drawn calls notifyAll to wake it. The dirty
 * flag turns each change into exactly one frame. The EGL display and context live as long as the
 * thread, while the window surface is made on the first frame after a holder arrives and dropped
 * once the holder goes.
 */
package android.opengl;

import android.view.SurfaceHolder;

/**
 * The wallpaper engine's GL render thread. It makes the EGL context and the window surface of the
 * holder's surface, and draws a frame whenever the surface, its size or the visibility changes.
 * The wallpaper has no art of its own, so a frame is a plain clear.
 */
final class GLThread extends Thread {

    /**
     * Set and cleared by the surface callbacks; null means there is no surface to draw on, and
     * then the loop releases the EGL surface.
     */
    private SurfaceHolder holder;
    /**
     * Zero until surfaceChanged, and a zero size keeps the loop waiting, so surfaceCreated alone
     * draws nothing.
     */
    private int width;
    private int height;
    private boolean paused;
    private boolean exited;
    /**
     * Set by each change worth a frame and cleared just before the frame. After surfaceCreated and
     * surfaceChanged(1080, 1920), one frame is drawn and the next turn of the loop waits.
     */
    private boolean dirty;

    private EGLDisplay display;
    private EGLContext context;
    /**
     * Non-null only between createSurface and releaseSurface on the render thread;
     * surfaceDestroyed watches it to know when the thread has let go.
     */
    private EGLSurface surface;

    GLThread() {
        super("PGLWallpaperThread");
    }

    /** The surface was created. */
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        dirty = true;
        notifyAll();
    }

    /** The surface has a new size. */
    public synchronized void surfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        dirty = true;
        notifyAll();
    }

    /** The surface is going: returns once the thread has let go of it. */
    public synchronized void surfaceDestroyed() {
        holder = null;
        notifyAll();
        // Waits until the loop has seen the null holder and released the surface, or until the
        // thread is no longer alive, so EGL is not drawing into a surface the caller is tearing
        // down; an interrupt ends the wait early.
        while (surface != null && isAlive()) {
            try {
                wait();
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    /** Pause: nothing is drawn until resumed. */
    public synchronized void onPause() {
        // No notify is needed, because the loop only draws after a wake-up and the paused check
        // sends it back to wait.
        paused = true;
    }

    /** Resume. */
    public synchronized void onResume() {
        paused = false;
        dirty = true;
        notifyAll();
    }

    /** Ends the thread and waits for it. */
    public void requestExitAndWait() {
        synchronized (this) {
            exited = true;
            notifyAll();
        }
        try {
            join();
        } catch (InterruptedException ex) {
            // This interrupts the render thread itself, so its wait throws and run ends through
            // the finally block.
            interrupt();
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            try {
                while (!exited) {
                    // The release comes before the wait check, so a destroyed holder is let go of
                    // even while paused or unchanged, and notifyAll wakes surfaceDestroyed.
                    if (holder == null && surface != null) {
                        releaseSurface();
                        notifyAll();
                    }
                    // If any condition is missing, the loop parks here; the next notifyAll from a
                    // callback re-checks all of them from the top.
                    if (holder == null || paused || !dirty || width == 0 || height == 0) {
                        wait();
                        continue;
                    }
                    dirty = false;
                    if (surface == null) {
                        // The context outlives surfaces, so after a destroy and a new holder only
                        // the window surface is made again.
                        createSurface();
                    }
                    GLES20.glViewport(0, 0, width, height);
                    // The frame is a clear to opaque black (0, 0, 0, 1), followed by a swap that
                    // shows it.
                    GLES20.glClearColor(0, 0, 0, 1);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    EGL14.eglSwapBuffers(display, surface);
                }
            } catch (InterruptedException ex) {
                // ends the thread
            } finally {
                // Runs on every way out of the loop, whether a normal exit or an interrupt.
                // display is still null if no frame was ever drawn, and then no EGL call is made.
                releaseSurface();
                if (display != null) {
                    EGL14.eglDestroyContext(display, context);
                    EGL14.eglTerminate(display);
                    display = null;
                }
                // Wakes a surfaceDestroyed caller that is still waiting, which then sees the null
                // surface.
                notifyAll();
            }
        }
    }

    private void createSurface() {
        // The display is initialised only for the first surface; eglInitialize writes the major
        // version into version[0] and the minor version into version[1].
        if (display == null) {
            display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(display, version, 0, version, 1);
        }
        // Key and value pairs ending in EGL_NONE: 8 bits each of red, green and blue, on a config
        // that can run OpenGL ES 2.
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for at most one matching config, written into configs[0]; the count written back is
        // not read.
        EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, new int[1], 0);
        if (context == null) {
            context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }
        // The window surface wraps the holder's current Surface and is made current together with
        // the context, so the GL calls in run draw into it.
        surface = EGL14.eglCreateWindowSurface(display, configs[0], holder.getSurface(), new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    private void releaseSurface() {
        if (surface != null) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            surface = null;
        }
    }
}
