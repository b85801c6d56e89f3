// Stand-in for the Baidu map SDK's Overlay: something the stand-in map keeps and draws until removed.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    private Bundle extraInfo;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
