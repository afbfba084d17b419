package com.mirafen.woshi.J_JieZouBianShenJinHua_OPPO_X;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.yd.jzhznsw.mi";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "14.261026.147";
  public static final int VERSION_CODE = 10014;
}
