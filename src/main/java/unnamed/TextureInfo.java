/*
 * Plain data for one style image; both factors default to 1, which caps the texture at the view's
 * own size unless they are raised.
 */
package unnamed;

/**
 * An image of a style: its drawable and pixel size, or its colour. The factors bound the texture
 * made from it to that many times the view's width and height.
 */
public final class TextureInfo {

	public int resourceId;

	public int width, height;

	public int widthFactor = 1, heightFactor = 1;

	public int color;
}
