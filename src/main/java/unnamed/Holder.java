/*
 * Holds a single static, publicly writable Holder reference.
 */
package unnamed;

public final class Holder {
	public static Holder instance;
}
