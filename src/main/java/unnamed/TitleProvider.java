package unnamed;

import android.content.Context;

/**
 * A provider of a title.
 */
public interface TitleProvider {

	/**
	 * Returns the title. The context is passed through to the implementation.
	 */
	String getTitle(Context context);
}
