/*
 * Global slot for the ServiceProvider; it is null until something assigns it.
 */
package unnamed;

/**
 * The app's service provider, set when the Application starts.
 */
public final class Services {

	public static ServiceProvider provider;
}
