/*
 * String keys under which update details, such as the notice text and download URL, travel in
 * bundles and intent extras.
 */
package com.xiao.shangpu.update;

/**
 * Constants related to update
 */
public class Constants {

    public static final String APK_UPDATE_CONTENT = "updateMessage";
    public static final String APK_VERSION_CODE = "versionCode";
    public static final String APK_VERSION = "version";
    public static final String APK_DOWNLOAD_URL = "url";
    public static final String APK_DATA = "data";
}
