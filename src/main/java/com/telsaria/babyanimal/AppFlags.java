/*
 * Static switches shared across the app; AdManager.updateAdState rewrites adsEnabled.
 */
package com.telsaria.babyanimal;

public class AppFlags {
    public static boolean testMode;
    public static boolean versionFirstRun;
    public static boolean adsEnabled = true;
}
