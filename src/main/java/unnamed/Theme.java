/*
 * Lazily loads the shared ThemeProperties once and forwards colour and size lookups to it.
 */
package unnamed;

/**
 * The app's style, read from /style.properties when first asked for.
 */
public final class Theme {

	public static ThemeProperties properties;

	public static synchronized ThemeProperties getProperties() {
		if( properties == null ) {
			ThemeProperties loaded = new ThemeProperties();
			loaded.load("/style.properties");
			// Published only after load returns, so a failed load leaves the field null and the
			// next call tries again.
			properties = loaded;
		}
		return properties;
	}

	public static int getColor(String key) {
		return getProperties().getColor(key);
	}

	public static float getSize(String key) {
		return getProperties().getSize(key);
	}
}
