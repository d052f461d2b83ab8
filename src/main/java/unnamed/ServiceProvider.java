package unnamed;

/**
 * The provider of the app's services; the code names the build it serves (1: the app itself).
 */
public final class ServiceProvider {

	public final int code;

	public ServiceProvider(int code) {
		this.code = code;
	}
}
