// Stand-in for AutoLayout's AutoUtils (zhy): sizes stay as the layouts give them (density pixels), so nothing is rescaled.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /** The app declares no design size to scale from, so the view keeps its sizes. */
    public static void auto(View view) {
    }
}
