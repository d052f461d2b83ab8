/*
 * Data holder tying an engine to its style id, controller, image loader and images; every field
 * but the engine is filled in after construction and starts as null or zero.
 */
package unnamed;

/**
 * The look of the engine: the images the scene is built from.
 */
public final class Style {

	public final Engine engine;

	public int id;

	public StyleController controller;

	public ImageLoader imageLoader;

	public TextureInfo background;

	public AnimatedImage body;

	public ButtonImage button;

	public int frame;

	public Style(Engine engine) {
		this.engine = engine;
	}
}
