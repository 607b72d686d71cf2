package com.platform.usercenter.account.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BIZ_UWS_VERSION_TAG = "10.1.2.3";
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.account.base";
  public static final String BUILD_TYPE = "release";
}
