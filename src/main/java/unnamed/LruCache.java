/*
 * Holds one map whose iteration runs from least to most recently accessed entry.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LruCache {
	// Access-ordered map
	public final LinkedHashMap map = new LinkedHashMap(0, 0.75f, true);
}
