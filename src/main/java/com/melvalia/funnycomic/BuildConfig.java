package com.melvalia.funnycomic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.reader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal2";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.6";
}
