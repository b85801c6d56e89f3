// Stand-in for ShareSDK's Platform: a share target named as ShareSDK names it (QQ, Wechat, WechatMoments, SinaWeibo...).
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Platform {

    /** Share type: a web page (title, text, url and image). */
    public static final int SHARE_WEBPAGE = 4;
    /** The action passed to PlatformActionListener for a share. */
    public static final int ACTION_SHARE = 9;

    /** What one share sends, by key: platform, title, text, titleUrl, url, imageUrl, site, siteUrl, shareType, imageData. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void set(String key, Object value) {
            values.put(key, value);
        }

        public Object get(String key) {
            return values.get(key);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public void setSite(String site) {
            set("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            set("siteUrl", siteUrl);
        }

        public void setImageData(Bitmap imageData) {
            set("imageData", imageData);
        }

        @Override
        public String toString() {
            return values.toString();
        }
    }

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
