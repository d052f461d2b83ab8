package unnamed;

/**
 * Something the scene controller keeps for each frame; the current scene has none.
 */
public interface FrameListener {
}
