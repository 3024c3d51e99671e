/*
 * Holds two string constants, a hot-patch version value and a file name part.
 */
package com.zalnovex.yhglobal.constant;

public class SpfConst {
    public static final String KEY_HOTPATCH_VERSION = "4.1.2_72"; // 当前关联的补丁版本号
    public final static String FILE_HOTPATCH = "_hotfix_";
}
