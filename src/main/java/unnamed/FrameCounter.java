/*
 * tick is meant to be called once per frame. Once at least 1000 ms have passed since start, it
 * publishes the count, including the current frame, as fps and starts a new count. For example, 60
 * ticks spread over one second give fps 60.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Counts the frames drawn to give the frame rate; frames set to -1 starts a new count.
 */
public final class FrameCounter {

	public int frames;

	public int fps;

	public long start;

	public final void tick() {
		long now = SystemClock.uptimeMillis();
		// Only a count of -1 reaches 0 here. That frame sets start and publishes nothing.
		if( ++frames == 0 ) {
			start = now;
		}
		else if( now - start >= 1000 ) {
			fps = frames;
			frames = 0;
			start = now;
		}
	}
}
