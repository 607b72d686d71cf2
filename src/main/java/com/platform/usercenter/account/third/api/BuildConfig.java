package com.platform.usercenter.account.third.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.account.third.api";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CORT_APP_ID = "";
  public static final String CORT_BRANCH = "";
  public static final String CORT_COMMIT_ID = "";
  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.third";
}
