/*
 * Holds one node of a region tree: five string fields describe the node and children holds nested
 * RegionTL nodes, so a whole hierarchy is built by setting child lists on parents.
 */
package com.iflytek.oshall.domain;

import java.util.List;

/**
 * 行政区划实体bean
 */
public class RegionTL {
	private String areaid;
	private String beanname;
	private String clustername;
	private String clustershowname;
	private String customize;
	/**
	 * Null until setChildren is called; the setter keeps the caller's list itself, so later edits
	 * to that list show through getChildren.
	 */
	private List<RegionTL> children;
	
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getBeanname() {
		return beanname;
	}
	public void setBeanname(String beanname) {
		this.beanname = beanname;
	}
	public String getClustername() {
		return clustername;
	}
	public void setClustername(String clustername) {
		this.clustername = clustername;
	}
	public String getClustershowname() {
		return clustershowname;
	}
	public void setClustershowname(String clustershowname) {
		this.clustershowname = clustershowname;
	}
	public String getCustomize() {
		return customize;
	}
	public void setCustomize(String customize) {
		this.customize = customize;
	}
	public List<RegionTL> getChildren() {
		return children;
	}
	public void setChildren(List<RegionTL> children) {
		this.children = children;
	}
	
}
