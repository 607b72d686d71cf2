package com.heytap.browser.datamigration.sdk;

public final class BuildConfig {
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.heytap.browser.datamigration.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.browser.datamigration.sdk";
  public static final String PUBLISH_VERSION = "1.0.6";
  public static final String GIT_VER = "77a88f7";
  public static final String GIT_BRANCH = "origin/rom/master/pub";
  public static final boolean DEBUG = false;
}
