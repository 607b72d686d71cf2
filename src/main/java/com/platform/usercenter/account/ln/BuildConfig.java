package com.platform.usercenter.account.ln;

public final class BuildConfig{
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.account.ln";
  public static final String CORT_APP_ID = "usercenter-third-login";
  public static final String CORT_BRANCH = "release_1340";
  public static final String CORT_COMMIT_ID = "d2ecdd0829c0e0f49e3462b0f478f0a79f3413c5";
  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.third";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_TYPE = "release";
}
