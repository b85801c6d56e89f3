/*
 * Carries one boarding option for a bus line: line name, direction, vehicle number, stop counts,
 * and boarding and alighting coordinates, all set through plain accessors. Two records count as
 * equal when their line name and boarding coordinates match, whatever their counts or alighting
 * point. The hash uses a subset of those fields, so it stays consistent with that rule.
 */
package com.iflytek.traffic.domain;

import java.io.Serializable;

/**
 * 表示 从上车站点到当前站点的经过站点数
 * 
 */
public class HowSiteDto implements Serializable {

	private String lineName;// 线路名称

	private String fx;// 方向

	private String bh;// 所要乘坐车的编号

	private Long howMany; // 从上车站点到下车站点的距离

	private Long lately;// 最近几支车的站数

	private String howManys;// 最近几只车的站数

	private String scjd;// 上车点经度

	private String scwd;// 上车点纬度

	private String xcjd;// 下车点经度

	private String xcwd;// 下车点纬度

	private String upBusSiteNmae;

	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getFx() {
		return fx;
	}

	public void setFx(String fx) {
		this.fx = fx;
	}

	public String getBh() {
		return bh;
	}

	public void setBh(String bh) {
		this.bh = bh;
	}

	public Long getHowMany() {
		return howMany;
	}

	public void setHowMany(Long howMany) {
		this.howMany = howMany;
	}

	public Long getLately() {
		return lately;
	}

	public void setLately(Long lately) {
		this.lately = lately;
	}

	public String getScjd() {
		return scjd;
	}

	public void setScjd(String scjd) {
		this.scjd = scjd;
	}

	public String getScwd() {
		return scwd;
	}

	public void setScwd(String scwd) {
		this.scwd = scwd;
	}

	public String getXcjd() {
		return xcjd;
	}

	public void setXcjd(String xcjd) {
		this.xcjd = xcjd;
	}

	public String getXcwd() {
		return xcwd;
	}

	public void setXcwd(String xcwd) {
		this.xcwd = xcwd;
	}

	public String getUpBusSiteName() {
		return upBusSiteNmae;
	}

	public void setUpBusSiteName(String upBusSiteNmae) {
		this.upBusSiteNmae = upBusSiteNmae;
	}

	public String getHowManys() {
		return howManys;
	}

	public void setHowManys(String howManys) {
		this.howManys = howManys;
	}

	/**
	 * 线路名称、上车坐标相同的纪录视为同一条记录
	 */
	@Override
	public boolean equals(Object obj) {
		// Starts as true, so an object of the same type that passes all three field checks falls
		// through as equal.
		boolean result = true;
		if (this == obj) {
			result = true;
		} else if (obj == null) {
			result = false;
		} else if (!(obj instanceof HowSiteDto)) {
			result = false;
		} else {
			HowSiteDto howSiteDto = (HowSiteDto) obj;
			// 线路名称不一样，比较结果就不一样
			if (!(this.getLineName().equals(howSiteDto.getLineName()))) {
				result = false;
			} else if (!(this.getScjd().equals(howSiteDto.getScjd()))) {
				result = false;
			} else if (!(this.getScwd().equals(howSiteDto.getScwd()))) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// Leaving scwd out is allowed, since equal records share it anyway. For example, a
		// lineName hash of 10 and an scjd hash of 3 give 10 * 29 + 3 = 293.
		int result = this.getLineName().hashCode();
		result = result * 29 + this.getScjd().hashCode();
		return result;
	}

}
