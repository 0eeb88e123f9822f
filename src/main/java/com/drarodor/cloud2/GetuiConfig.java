/*
 * Holds one constant permission name for the Getui push service, built from this application's id.
 */
package com.drarodor.cloud2;

public final class GetuiConfig {
  // Configuration for push permission
  public static final class PushPermission {
    public static final String SERVICE_PERMISSION = "getui.permission.GetuiService.com.drarodor.jyzd";
  }

}
