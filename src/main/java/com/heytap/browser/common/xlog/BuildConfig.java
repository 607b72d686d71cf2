package com.heytap.browser.common.xlog;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.heytap.browser.common.xlog";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String PUBLISH_VERSION = "1.1.7.1";
  public static final String GIT_VER = "00ce30c";
  public static final String GIT_BRANCH = "origin/rom/stable/v1.1.7_heytap";
  public static final boolean DEBUG = false;
}
