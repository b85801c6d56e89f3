// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the stand-in map shows the device position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL, FOLLOWING
    }

    final LocationMode locationMode;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
            BitmapDescriptor customMarker) {
        this.locationMode = mode;
    }
}
