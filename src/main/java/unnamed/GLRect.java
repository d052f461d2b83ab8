/*
 * A mutable rectangle of four floats that set fills in one call. Scene keeps top above bottom for
 * scene rectangles, and GameController's hit test relies on that.
 */
package unnamed;

/**
 * A rectangle in scene units (y grows upward) or in texture coordinates (v grows downward). Used
 * as an offset, its left and top are the x and y of the move.
 */
public final class GLRect {

	public float left, top, right, bottom;

	public final void set(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
