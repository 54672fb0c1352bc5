package com.garvovo.zombiekillerthedead;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvovo.zombiekillerthedead";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zombie_killer_the_dead";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "1.6.6";
}
