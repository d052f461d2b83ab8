package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Masks the size bits of screenLayout. The size constants rise from small to xlarge, so >= LARGE
 * counts both large and extra-large screens as tablets.
 */
public final class DeviceUtil {

	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
