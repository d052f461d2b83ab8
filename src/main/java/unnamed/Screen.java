package unnamed;

/**
 * An activity that ActivityHelper builds, resumes, pauses and destroys.
 */
public interface Screen {

	void resumeScreen();

	void pauseScreen();

	void buildScreen();

	void destroy();

	boolean isAdEnabled();
}
