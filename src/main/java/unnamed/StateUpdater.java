/*
 * Creates a Fader for the engine at construction; the controller it serves is assigned afterwards
 * and is null until then.
 */
package unnamed;

/**
 * Makes the scene's state follow the engine's through the fader.
 */
public final class StateUpdater {

	public final Fader fader;

	public SceneController controller;

	public StateUpdater(Engine engine) {
		fader = new Fader(engine);
	}
}
