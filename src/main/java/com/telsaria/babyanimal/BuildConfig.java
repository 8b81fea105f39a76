package com.telsaria.babyanimal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telsaria.babyanimal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "RLSE";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "2.3";
  public static final String banner_ad_unit_id = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
  public static final String interstitial_ad_unit_id1 = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
  public static final String interstitial_ad_unit_id2 = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
  public static final String open_ad_unit_id = "";
}
