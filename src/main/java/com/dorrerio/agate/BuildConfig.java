package com.dorrerio.agate;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorrerio.special";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "toutiao1";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "2.0.6";
}
