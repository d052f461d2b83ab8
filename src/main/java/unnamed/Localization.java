/*
 * Static front for Messages. init points later lookups at the given class's class loader,
 * translate reads the app bundle, and getString reads the structure bundle.
 */
package unnamed;

/**
 * The app's texts, looked up through Messages.
 */
public final class Localization {

	public static void init(Class<?> type) {
		Messages.loader = type.getClassLoader();
	}

	public static String translate(String key) {
		return Messages.getText(key);
	}

	/**
	 * A screen's title.
	 */
	public static String getString(String key) {
		return Messages.getBundleText(key, "structure");
	}
}
