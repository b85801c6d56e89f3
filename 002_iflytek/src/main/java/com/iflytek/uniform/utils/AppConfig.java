/*
 * Caches both ids in static fields on the first getAppId call. Because only getAppId loads them,
 * getBusiAppId returns null until getAppId has run once.
 */
package com.iflytek.uniform.utils;

import android.content.Context;

/**
 * 应用编号：meta-data APP_ID（默认包名）和业务应用编号 BUSI_APP_ID（默认同 APP_ID），首次 getAppId 时读取。
 */
public class AppConfig {

    private static String sAppId;

    private static String sBusiAppId;

    /**
     * Synchronized, so concurrent first calls read the manifest only once and never see sAppId set
     * without sBusiAppId.
     */
    public static synchronized String getAppId(Context context) {
        if (sAppId == null) {
            sAppId = ManifestUtil.getMetaDataValue(context, "APP_ID", context.getPackageName());
            sBusiAppId = ManifestUtil.getMetaDataValue(context, "BUSI_APP_ID", sAppId);
        }
        return sAppId;
    }

    public static String getBusiAppId() {
        return sBusiAppId;
    }
}
