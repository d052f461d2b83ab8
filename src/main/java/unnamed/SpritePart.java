/*
 * Plain pair of GLRects set at construction; both fields stay mutable.
 */
package unnamed;

/**
 * Where a part of a sprite group is drawn, and its offset (null for none).
 */
public final class SpritePart {

	public GLRect rect;

	public GLRect offset;

	public SpritePart(GLRect rect, GLRect offset) {
		this.rect = rect;
		this.offset = offset;
	}
}
