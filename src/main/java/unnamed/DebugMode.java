package unnamed;

import com.dorlavia.vacuum.free.BuildConfig;

/**
 * Returns a build-time flag, so the answer is fixed for a given build.
 */
public final class DebugMode {

	public static boolean isEnabled() {
		return BuildConfig.DEBUG_DORLAVIA;
	}
}
