package com.eltalin;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltalin";
  public static final String BUILD_TYPE = "live";
  public static final String VERSION_NAME = "1.3.3";
  public static final int VERSION_CODE = 26;
}
