/*
 * Built once per style. It measures the body and button drawables without decoding their pixels,
 * splits the body texture into CELLS equal slices, and prepares sprite groups that share one
 * bounds rectangle. layout then fits a square frame into the frustum below the top bar and places
 * the button rectangle from BUTTON_CENTER and buttonSize. GameController hit-tests touches against
 * that rectangle.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.util.ArrayList;

/**
 * The scene built from a style. Its texture is the body image, CELLS frames side by side of one
 * size: the vacuum off, the vacuum on (button lit), and the unlit button alone. They are drawn on
 * top of each other, centred, with the button at the bottom of the frame.
 */
public final class Scene {

	public static final int CELLS = 3;

	/** The button's centre, from the top of a frame, as a part of its height. */
	public static final float BUTTON_CENTER = 0.75f;

	public final int id;

	public final Engine engine;

	public int backgroundColor;

	public final TextureInfo texture;

	public final ArrayList<GLRect> sprites = new ArrayList<GLRect>();

	public final GLRect offImage, onImage, overlayImage;

	public final GLRect position = new GLRect();

	public final SpriteGroup area = new SpriteGroup(), overlay = new SpriteGroup(), group = new SpriteGroup();

	/** Where the button is drawn, in scene units. */
	public final GLRect button = new GLRect();

	public final float buttonSize;

	public Scene(Style style, Resources resources) {
		id = style.id;
		engine = style.engine;
		backgroundColor = style.background.color;
		texture = style.body.image;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decoding only fills in width and height. inScaled false
		// keeps the file's own pixel size rather than a density-scaled one.
		options.inJustDecodeBounds = true;
		options.inScaled = false;
		BitmapFactory.decodeResource(resources, texture.resourceId, options);
		texture.width = options.outWidth;
		texture.height = options.outHeight;
		texture.widthFactor = CELLS;
		// The same options are reused, so the button is also measured unscaled and without
		// decoding.
		BitmapFactory.decodeResource(resources, style.button.image.resourceId, options);
		// The button's width as a part of one cell. A 600 px wide body has 200 px cells, so an 80
		// px button gives 80 * 3 / 600 = 0.4.
		buttonSize = options.outWidth * CELLS / (float) texture.width;

		offImage = cell(0);
		onImage = cell(1);
		overlayImage = cell(2);
		// One cell in pixels: for a 600 by 200 body, 0 to 200 across and 0 to 200 down.
		area.rect = new Rect(0, 0, texture.width / CELLS, texture.height);
		area.bounds = new GLRect();
		overlay.rect = new GLRect();
		// Both parts share area.bounds, so layout moves them together.
		overlay.part = new SpritePart(area.bounds, null);
		group.current = new SpritePart(area.bounds, null);
	}

	private GLRect cell(int index) {
		GLRect image = new GLRect();
		// Slices run from index/3 to (index+1)/3 across the full height, so cell 1 spans 0.333 to
		// 0.667.
		image.set(index / (float) CELLS, 0, (index + 1) / (float) CELLS, 1);
		sprites.add(image);
		return image;
	}

	/**
	 * Fits a frame into the frustum below top.
	 */
	public final void layout(GLRect frustum, float top) {
		// 90 percent of the smaller free side. For a frustum 2 wide with bottom -1 and top 0.8,
		// the side is 0.9 * min(2, 1.8) = 1.62.
		float side = 0.9f * Math.min(frustum.right - frustum.left, top - frustum.bottom);
		float half = side / 2;
		float centerY = (top + frustum.bottom) / 2;
		// A square centred on x 0 and halfway between top and bottom, with top above bottom as
		// scene units require.
		area.bounds.set(-half, centerY + half, half, centerY - half);
		float buttonHalf = side * buttonSize / 2;
		// BUTTON_CENTER is measured down from the frame's top. With side 1.62 and centre -0.1, the
		// button's centre is -0.1 + 0.81 - 1.215 = -0.505.
		float buttonY = centerY + half - side * BUTTON_CENTER;
		button.set(-buttonHalf, buttonY + buttonHalf, buttonHalf, buttonY - buttonHalf);
	}
}
