package dev.zx.com.supermovie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dev.zx.com.supermovie";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 115;
  // Field from default config.
  public static final String VERSION_NAME = "0309.1.0.4";
}
