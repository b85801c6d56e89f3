// Stand-in for the Baidu location SDK's LocationClientOption: keeps the scan span; the other options the app sets change nothing here.
package com.baidu.location;

public class LocationClientOption {

    private int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    public void setProdName(String prodName) {
    }

    /** Milliseconds between fixes while started; below 1000 means a single fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    int getScanSpan() {
        return scanSpan;
    }
}
