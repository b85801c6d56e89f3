// Stand-in for ShareSDK: no share service is contacted; each share is recorded here, in order, for anyone (a test) to read.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {

    private static final List<Platform.ShareParams> SHARES = new ArrayList<Platform.ShareParams>();

    private ShareSDK() {
    }

    /** Nothing to set up: shares are only recorded. */
    public static void initSDK(Context context, String appKey) {
    }

    /** Records one share (OnekeyShare calls this). */
    public static void recordShare(Platform.ShareParams params) {
        synchronized (SHARES) {
            SHARES.add(params);
        }
    }

    /** The shares made so far, oldest first. */
    public static List<Platform.ShareParams> getShares() {
        synchronized (SHARES) {
            return new ArrayList<Platform.ShareParams>(SHARES);
        }
    }

    public static void clearShares() {
        synchronized (SHARES) {
            SHARES.clear();
        }
    }
}
