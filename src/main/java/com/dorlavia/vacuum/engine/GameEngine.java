package com.dorlavia.vacuum.engine;

/**
 * The engine as the older game screen drives it.
 */
public interface GameEngine {

	/**
	 * Picks the style that the scene is drawn with.
	 */
	void setSkin(int skin);

	/**
	 * The height in pixels kept clear above the drawn scene, for the header.
	 */
	void setTopOffset(int topOffset);
}
