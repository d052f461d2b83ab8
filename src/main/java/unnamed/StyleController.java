package unnamed;

/**
 * The controller of a style. The current style has no behaviour of its own beyond its images.
 */
public final class StyleController {
}
