// Stand-in for ShareSDK's OnekeyShare: show() records the share in ShareSDK and answers the callback as done, on the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /** No sign-in happens here, so single sign-on has nothing to switch off. */
    public void disableSSOWhenAuthorize() {
    }

    /** There is no editor page to skip: every share goes straight through. */
    public void setSilent(boolean silent) {
    }

    /** There is no editor page to show as a dialog. */
    public void setDialogMode() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.set("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.set("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        params.set("url", url);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.set("imageUrl", imageUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    /** Shares to the chosen platform: the content (after the customize callback) is recorded and the share answered as done. */
    public void show(Context context) {
        final Platform target = new Platform(platform);
        params.set("platform", platform);
        if (customizeCallback != null && platform != null) {
            customizeCallback.onShare(target, params);
        }
        ShareSDK.recordShare(params);
        if (callback != null) {
            final PlatformActionListener listener = callback;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }
}
