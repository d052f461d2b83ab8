/*
 * Plain holder: count is how many queued sprites share this callback and transform.
 */
package unnamed;

/**
 * A run of queued sprites: the callback runs before they are drawn with the transform.
 */
public final class DrawNode {

	public Runnable callback;

	public float[] transform;

	public int count;
}
