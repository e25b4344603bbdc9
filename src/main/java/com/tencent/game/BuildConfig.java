package com.tencent.game;

/**
 * The build's constants, as the Android build would generate them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.tencent.game";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    /** The channel that the cloud config's show flag is compared with. */
    public static final String CHANNEL = "official";
}
