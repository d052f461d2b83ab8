/*
 * Pairs a texture with its frame count, so each cell's width is the image width divided by frames.
 */
package unnamed;

/**
 * An image made of frames: cells of equal width side by side.
 */
public final class AnimatedImage {

	public final TextureInfo image;

	public final int frames;

	public AnimatedImage(TextureInfo image, int frames) {
		this.image = image;
		this.frames = frames;
	}
}
