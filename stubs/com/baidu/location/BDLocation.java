// Stand-in for the Baidu location SDK's BDLocation: a fix taken from the setting "baidu.location" (lat,lng[,address]), by default in Huaibei.
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.standin.PlaceTable;

public class BDLocation {

    /** System property holding the device position as "lat,lng" or "lat,lng,address"; "off" means no fix. */
    public static final String SETTING = "baidu.location";

    private double latitude;
    private double longitude;
    private float radius;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /**
     * The fix the setting describes, or null when it says "off". The address parts come from
     * the nearest known place unless the setting gives the address.
     */
    static BDLocation fromSetting() {
        String value = System.getProperty(SETTING, "").trim();
        if ("off".equalsIgnoreCase(value)) {
            return null;
        }
        double lat = PlaceTable.CENTER_LAT;
        double lng = PlaceTable.CENTER_LNG;
        String address = null;
        String[] parts = value.split(",", 3);
        if (parts.length >= 2) {
            try {
                lat = Double.parseDouble(parts[0].trim());
                lng = Double.parseDouble(parts[1].trim());
                if (parts.length == 3 && parts[2].trim().length() > 0) {
                    address = parts[2].trim();
                }
            } catch (NumberFormatException e) {
                lat = PlaceTable.CENTER_LAT;
                lng = PlaceTable.CENTER_LNG;
            }
        }
        BDLocation location = new BDLocation();
        location.latitude = lat;
        location.longitude = lng;
        location.radius = 30f;
        PlaceTable.Place near = PlaceTable.nearest(new LatLng(lat, lng));
        location.province = PlaceTable.PROVINCE;
        location.city = PlaceTable.CITY;
        location.district = near.district;
        location.street = near.street;
        location.streetNumber = near.number;
        location.addrStr = address != null ? address
                : location.province + location.city + near.address();
        return location;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " " + addrStr + "]";
    }
}
