/*
 * Plain data holder with no behaviour; rect is untyped, so readers must know whether it holds
 * pixels or an offset.
 */
package unnamed;

/**
 * A part of the scene: its rect (pixels of the image or an offset), the bounds it is drawn in, and
 * its parts.
 */
public final class SpriteGroup {

	public Object rect;

	public GLRect bounds;

	public SpritePart part;

	public SpritePart current;
}
