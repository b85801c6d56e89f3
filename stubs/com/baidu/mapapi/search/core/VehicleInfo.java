// Stand-in for the Baidu search SDK's VehicleInfo: the bus of a transit step.
package com.baidu.mapapi.search.core;

public class VehicleInfo {

    private final String title;
    private final int passStationNum;
    private final int totalPrice;
    private final int zonePrice;

    public VehicleInfo(String title, int passStationNum, int totalPrice, int zonePrice) {
        this.title = title;
        this.passStationNum = passStationNum;
        this.totalPrice = totalPrice;
        this.zonePrice = zonePrice;
    }

    public String getTitle() {
        return title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getZonePrice() {
        return zonePrice;
    }
}
