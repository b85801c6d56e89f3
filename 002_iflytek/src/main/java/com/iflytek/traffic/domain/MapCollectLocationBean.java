/*
 * Fields have no setters here, so any value other than the defaults (null and 0.0) has to come
 * from field-level deserialization. Coordinates that were never filled read as 0.0.
 */
package com.iflytek.traffic.domain;

/**
 * 服务端保存的收藏地点；type "1" 为家庭地址，"2" 为公司地址。
 */
public class MapCollectLocationBean {

	private String id;
	private String name;
	private String address;
	private String type;
	private String saveDate;
	private double latitude;
	private double longitude;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getType() {
		return type;
	}

	public String getSaveDate() {
		return saveDate;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
