// Stand-in for ShareSDK's WechatMoments platform: its NAME is the platform name passed to OnekeyShare.setPlatform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
