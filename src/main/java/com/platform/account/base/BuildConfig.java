package com.platform.account.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.account.base";
  public static final String BUILD_TYPE = "release";
  public static final String AAR_VERSION = "";
}
