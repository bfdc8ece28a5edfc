package com.belbeto.member;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belbeto.member";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30302;
  public static final String VERSION_NAME = "3.3.2";
    public static final Boolean COMMON_DEBUG = false;
    public static final String DOMAIN_HTTP = "https://apis.store.example/";
    public static final String COMMON_ALIAS = "vip_prod_";
    public static final String DOMAIN_H5_URL = "https://h5.store.example/prod_back/#";
    public static final Integer COMMON_MINI_PROGRAM_TYPE = 0;//微信小程序类型 0正式版
}
