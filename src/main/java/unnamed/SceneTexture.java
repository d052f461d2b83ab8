/*
 * Pairs a texture unit number, fixed at construction, with the scene controller whose scene is
 * drawn through it; the controller field is not final and is set later.
 */
package unnamed;

/**
 * A texture unit of the renderer and the scene controller whose scene it draws.
 */
public final class SceneTexture {

	public final int unit;

	public SceneController controller;

	public SceneTexture(int unit) {
		this.unit = unit;
	}
}
