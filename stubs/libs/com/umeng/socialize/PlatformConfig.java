/*
 * Stand-in for Umeng's share and sign-in configuration (a sign-in service, not rebuilt): it takes
 * the platform keys the app hands it and signs in nowhere.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
