// Stand-in for ShareSDK's QQ platform: its NAME is the platform name passed to OnekeyShare.setPlatform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
