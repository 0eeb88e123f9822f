/*
 * Fixed constants for the release build: application id, flavor, version code and name, with debug
 * off.
 */
package com.drarodor.cloud2;

public final class BuildInfo {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.drarodor.jyzd";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jyzd";
  public static final int VERSION_CODE = 2016052001;
  public static final String VERSION_NAME = "2.5.0";
}
