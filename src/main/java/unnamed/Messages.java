/*
 * Each lookup fetches the named bundle for the English locale through loader, then reads the key.
 * A missing bundle or key throws MissingResourceException instead of returning a default.
 * ResourceBundle caches the bundles it loads.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The one text lookup, English only, over the properties bundles on the classpath: the app's own
 * texts, the library's (android-util) and the screens' (structure).
 */
public final class Messages {

	public static final String APP_BUNDLE = "texts";

	/**
	 * Localization.init replaces it, which affects only lookups made after the change.
	 */
	public static ClassLoader loader = Messages.class.getClassLoader();

	public static String getText(String id) {
		return getBundleText(id, APP_BUNDLE);
	}

	public static String getBundleText(String key, String bundle) {
		return ResourceBundle.getBundle(bundle, Locale.ENGLISH, loader).getString(key);
	}
}
