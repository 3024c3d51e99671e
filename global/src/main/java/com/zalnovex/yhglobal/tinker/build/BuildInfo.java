/*
 * Static descriptors of the base build; the fields are public and non-final, so any code can
 * reassign them at runtime.
 */
package com.zalnovex.yhglobal.tinker.build;

/**
 * 基准包信息
 */
public class BuildInfo {

    public static boolean DEBUG = false;
    public static String VERSION_NAME = "4.1.2";
    public static int VERSION_CODE = 72;
    public static String MESSAGE = "I am the base apk";
    public static String TINKER_ID = "58595";
    public static String PLATFORM = "all";
}
