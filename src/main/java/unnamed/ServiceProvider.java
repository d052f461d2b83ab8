/*
 * Holds the integer code the app's service provider is created with; it never changes afterwards.
 */
package unnamed;

/**
 * The provider of the app's services, with the code it is given.
 */
public final class ServiceProvider {

	public final int code;

	public ServiceProvider(int code) {
		this.code = code;
	}
}
