// Stand-in for ShareSDK's Wechat platform: its NAME is the platform name passed to OnekeyShare.setPlatform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
