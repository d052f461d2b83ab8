/*
 * Derives log tags from class names, so a renamed class gets a matching tag.
 */
package unnamed;

public final class TagUtil {

	/**
	 * The class's simple name as a log tag.
	 */
	public static String tagFor(Class<?> type) {
		return type.getSimpleName();
	}
}
