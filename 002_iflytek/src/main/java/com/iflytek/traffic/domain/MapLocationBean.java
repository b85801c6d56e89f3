/*
 * One row of the place-choice history table: the annotations map each field to a column, with id
 * as the primary key. Code reading a row should branch on preImageId before trusting the
 * coordinates.
 */
package com.iflytek.traffic.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

/**
 * 地点选择的历史记录。preImageId 0 表示带坐标的地点，1 表示只有搜索文字。
 */
@Entity(table = "BBIPSP_MAPLOCATIONHISTORY")
public class MapLocationBean {

	@Column(pk = true)
	private long id;
	@Column
	private String locationName;
	@Column
	private String locationAddress;
	@Column
	private double locationLatitude;
	@Column
	private double locationLongitude;
	/**
	 * An int field left unset is 0, so a new bean counts as a place with coordinates until
	 * setPreImageId(1) is called.
	 */
	@Column
	private int preImageId;

	public void setId(long id) {
		this.id = id;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public double getLocationLatitude() {
		return locationLatitude;
	}

	public void setLocationLatitude(double locationLatitude) {
		this.locationLatitude = locationLatitude;
	}

	public double getLocationLongitude() {
		return locationLongitude;
	}

	public void setLocationLongitude(double locationLongitude) {
		this.locationLongitude = locationLongitude;
	}

	public int getPreImageId() {
		return preImageId;
	}

	public void setPreImageId(int preImageId) {
		this.preImageId = preImageId;
	}
}
