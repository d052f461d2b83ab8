package unnamed;

public final class DeviceInfo {

	public static final int sdkVersion = AndroidVersion.sdkInt;
}
