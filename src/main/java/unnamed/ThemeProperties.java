/*
 * Wraps a java.util.Properties loaded from a classpath resource and parses its values on demand.
 * An IOException while loading becomes an IllegalStateException. A missing key gives null from
 * getString, so getColor and getSize throw instead of falling back to a default.
 */
package unnamed;

import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The style.* values of a classpath properties file: colours as #AARRGGBB, sizes in sp.
 */
public final class ThemeProperties {

	public final Properties values = new Properties();

	public final void load(String path) {
		try( InputStream in = ThemeProperties.class.getResourceAsStream(path) ) {
			values.load(in);
		}
		catch( IOException e ) {
			throw new IllegalStateException(e);
		}
	}

	public final boolean contains(String key) {
		return values.containsKey(key);
	}

	public final String getString(String key) {
		return values.getProperty(key);
	}

	public final int getColor(String key) {
		return Color.parseColor(getString(key));
	}

	public final float getSize(String key) {
		return Float.parseFloat(getString(key));
	}
}
