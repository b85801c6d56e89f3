/*
 * A searched transit route: start and end names with their coordinates. The column annotations map
 * the fields to the history table, and Serializable lets the same object travel in an Intent
 * extra. A row read from history can therefore be handed to the route page without conversion.
 */
package com.iflytek.traffic.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

import java.io.Serializable;

/**
 * 查询过的公交路线（起点、终点及其坐标），既存入历史表，也作为路线查询页的参数传递。
 */
@Entity(table = "BBIPSP_MAPPATHHISTORY")
public class MapPathBean implements Serializable {

	/**
	 * Fixed at 1, so a serialized instance stays loadable as long as its fields are compatible.
	 * Changing the value makes previously serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@Column(pk = true)
	private long id;
	@Column
	private String startLocation;
	@Column
	private String endLocation;
	@Column
	private double startLatitude;
	@Column
	private double startLongitude;
	@Column
	private double endLatitude;
	@Column
	private double endLongitude;

	public void setId(long id) {
		this.id = id;
	}

	public String getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}

	public String getEndLocation() {
		return endLocation;
	}

	public void setEndLocation(String endLocation) {
		this.endLocation = endLocation;
	}

	public double getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public double getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public double getEndLatitude() {
		return endLatitude;
	}

	public void setEndLatitude(double endLatitude) {
		this.endLatitude = endLatitude;
	}

	public double getEndLongitude() {
		return endLongitude;
	}

	public void setEndLongitude(double endLongitude) {
		this.endLongitude = endLongitude;
	}
}
