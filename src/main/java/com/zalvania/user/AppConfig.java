/*
 * Fixed build values for the release build: debug off, application id, build type, status, version
 * name and code.
 */
package com.zalvania.user;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalvania.user";
  public static final String BUILD_TYPE = "release";
  public static final String STATUS = "released";
  public static final String VERSION_NAME = "1.0.2";
  public static final int VERSION_CODE = 3;
}
