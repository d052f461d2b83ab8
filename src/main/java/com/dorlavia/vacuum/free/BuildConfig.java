package com.dorlavia.vacuum.free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean DEBUG_DORLAVIA = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.dorlavia.vacuum.free";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "freeGoogle";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "vacuum-9.0";
    // Fields from product flavor: freeGoogle
    public static final String FLAVOR_package = "free";
    public static final String FLAVOR_market = "google";
}
