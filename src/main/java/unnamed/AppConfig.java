/*
 * Loads app.properties from the classpath on the first call, under the class lock, and returns
 * that same instance afterwards. getString returns null for a key the file lacks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's settings that no user changes, read from the classpath file /app.properties.
 */
public final class AppConfig {

	private static AppConfig instance;

	public final Properties properties = new Properties();

	public static synchronized AppConfig instance() {
		if( instance == null ) {
			instance = new AppConfig();
			try( InputStream in = AppConfig.class.getResourceAsStream("/app.properties") ) {
				instance.properties.load(in);
			}
			catch( IOException e ) {
				// A read failure is rethrown unchecked, so callers need no try block.
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public final String getString(String key) {
		return properties.getProperty(key);
	}
}
