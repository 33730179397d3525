package io.dcloud.H53FD5693;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.dcloud.H53FD5693";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 500;
  public static final String VERSION_NAME = "1.5.0";
  public static final String OAK = "YOUR_OAK_KEY";
  public static final String UTSVersion = "30343342413032";
}
