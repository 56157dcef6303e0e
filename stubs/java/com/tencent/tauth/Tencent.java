package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK's Tencent: records the privacy-permission answer the app gives
 * before any QQ login (no QQ login exists here; see UMShareAPI).
 */
public class Tencent {

    private static boolean permissionGranted = false;
    private static String deviceModel;

    public static void setIsPermissionGranted(boolean granted, String model) {
        permissionGranted = granted;
        deviceModel = model;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }
}
