/*
 * Holds one car park as seven read-only strings and is Serializable. Coordinates, total and
 * surplus are text, so they must be parsed before any numeric use, and parsing fails if they are
 * null.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

/**
 * 停车场
 */
public class ParkBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String placeId;

	private String placeName;

	private String latitude;

	private String longitude;

	private String total;

	private String surplus;

	private String sysTime;

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getPlaceId() {
		return placeId;
	}

	public String getPlaceName() {
		return placeName;
	}

	public String getSurplus() {
		return surplus;
	}

	public String getSysTime() {
		return sysTime;
	}

	public String getTotal() {
		return total;
	}
}
