/*
 * Contract an activity fills so shared lifecycle code can drive it; isAdEnabled reports whether
 * ads are active for it.
 */
package unnamed;

/**
 * An activity that ActivityHelper builds, resumes and pauses; its onDestroy destroys it.
 */
public interface Screen {

	void resumeScreen();

	void pauseScreen();

	void buildScreen();

	void destroy();

	boolean isAdEnabled();
}
