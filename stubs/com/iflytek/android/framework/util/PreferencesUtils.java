// Stand-in for the iFlytek framework's PreferencesUtils: string values in the app's default SharedPreferences.
package com.iflytek.android.framework.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }
}
