/*
 * Describes one stop on a bus line together with live bus data for it: coordinates, stop and line
 * names, and where buses currently are. It is a Serializable bean with a getter and a setter per
 * field and no logic. The numeric fields are primitives, so unset ones read 0 or 0.0 rather than
 * null, while unset strings read null.
 */
package com.iflytek.traffic.domain;

import java.io.Serializable;

public class Station implements Serializable {

	private double baiduJD;

	private double baiduWD;

	private int bh;

	private int cs;

	private int fx;

	private double jzgpsjd;

	private double jzwd;

	private String sx;

	private String xlmc;

	private String zdmc;

	/**
	 * Because this is an int, an unset distance reads 0 and cannot be told apart from a real
	 * distance of zero.
	 */
	private int distance;// 公交站点与实时公交车之间的距离

	/**
	 * This is held as a String, so callers must compare it against the text "1", not the number.
	 */
	private String isBusOnStation;// 公交车是否处于该站点，0:表示不处于该站点，1:表示该公交车处于该站点

	private String downStation;// 下行方向公交车所在的站点名称

	private String upStation;// 上行方向公交车所在的站点名称

	public double getBaiduJD() {
		return this.baiduJD;
	}

	public void setBaiduJD(double baiduJD) {
		this.baiduJD = baiduJD;
	}

	public double getBaiduWD() {
		return this.baiduWD;
	}

	public void setBaiduWD(double baiduWD) {
		this.baiduWD = baiduWD;
	}

	public int getBh() {
		return this.bh;
	}

	public void setBh(int bh) {
		this.bh = bh;
	}

	public int getCs() {
		return this.cs;
	}

	public void setCs(int cs) {
		this.cs = cs;
	}

	public int getFx() {
		return this.fx;
	}

	public void setFx(int fx) {
		this.fx = fx;
	}

	public double getJzgpsjd() {
		return this.jzgpsjd;
	}

	public void setJzgpsjd(double jzgpsjd) {
		this.jzgpsjd = jzgpsjd;
	}

	public double getJzwd() {
		return this.jzwd;
	}

	public void setJzwd(double jzwd) {
		this.jzwd = jzwd;
	}

	public String getSx() {
		return this.sx;
	}

	public void setSx(String sx) {
		this.sx = sx;
	}

	public String getXlmc() {
		return this.xlmc;
	}

	public void setXlmc(String xlmc) {
		this.xlmc = xlmc;
	}

	public String getZdmc() {
		return this.zdmc;
	}

	public void setZdmc(String zdmc) {
		this.zdmc = zdmc;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getIsBusOnStation() {
		return isBusOnStation;
	}

	public void setIsBusOnStation(String isBusOnStation) {
		this.isBusOnStation = isBusOnStation;
	}

	public String getDownStation() {
		return downStation;
	}

	public void setDownStation(String downStation) {
		this.downStation = downStation;
	}

	public String getUpStation() {
		return upStation;
	}

	public void setUpStation(String upStation) {
		this.upStation = upStation;
	}

}
