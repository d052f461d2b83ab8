/*
 * Wraps the button texture so that Scene can read its resource id and measure it.
 */
package unnamed;

/**
 * The image of the on/off button; its size against a body frame gives the button's size.
 */
public final class ButtonImage {

	public final TextureInfo image;

	public ButtonImage(TextureInfo image) {
		this.image = image;
	}
}
