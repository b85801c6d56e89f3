/*
 * Looks up one application meta-data entry by key and returns it as text. Numbers and booleans
 * from the manifest pass through String.valueOf, so an integer 5 comes back as "5". No meta-data
 * bundle, a null value or an unknown package all fall back to the default.
 */
package com.iflytek.uniform.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 application 的 meta-data。
 */
public class ManifestUtil {

    /**
     * 没有该 meta-data 时返回 defValue。
     */
    public static String getMetaDataValue(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            UnicLog.w("ManifestUtil", e.toString());
        }
        return defValue;
    }
}
