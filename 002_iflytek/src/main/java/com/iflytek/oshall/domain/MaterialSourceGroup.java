/*
 * Holds a material record's text fields plus selectedMeterials, a JSON array. getSelectedMeterials
 * parses that array with Gson into a list of MaterialGroup on first use and caches the result in
 * materialGroups. The setter and getter for selectedMeterials therefore have different types: the
 * setter takes the raw JSON string and the getter returns the parsed list. No accessor exposes the
 * raw string.
 */
package com.iflytek.oshall.domain;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MaterialSourceGroup {
	private String id;
	private String clmc;
	private String istake;
	private String byxms;
	private String cltj;
	private String ownerIdcode;
	private String clbyx;
	private String clfz;
	private String kbbg;
	private String ownerCode;
	private String clsqxs;
	private String attrCode;
	private String clmlName;
	private String clmlCode;
	private String state;
	private String condition;
	private String clbh;
	private String ownerName;
	private String projNo;
	private String selectedMeterials;
	/**
	 * Parsed cache filled by getSelectedMeterials. Once it is non-null, nothing here rebuilds or
	 * clears it.
	 */
	private List<MaterialGroup>materialGroups;
	public String getAttrCode() {
		return attrCode;
	}
	public void setAttrCode(String attrCode) {
		this.attrCode = attrCode;
	}
	public String getByxms() {
		return byxms;
	}
	public void setByxms(String byxms) {
		this.byxms = byxms;
	}
	public String getClbh() {
		return clbh;
	}
	public void setClbh(String clbh) {
		this.clbh = clbh;
	}
	public String getClbyx() {
		return clbyx;
	}
	public void setClbyx(String clbyx) {
		this.clbyx = clbyx;
	}
	public String getClfz() {
		return clfz;
	}
	public void setClfz(String clfz) {
		this.clfz = clfz;
	}
	public String getClmc() {
		return clmc;
	}
	public void setClmc(String clmc) {
		this.clmc = clmc;
	}
	public String getClmlCode() {
		return clmlCode;
	}
	public void setClmlCode(String clmlCode) {
		this.clmlCode = clmlCode;
	}
	public String getClmlName() {
		return clmlName;
	}
	public void setClmlName(String clmlName) {
		this.clmlName = clmlName;
	}
	public String getClsqxs() {
		return clsqxs;
	}
	public void setClsqxs(String clsqxs) {
		this.clsqxs = clsqxs;
	}
	public String getCltj() {
		return cltj;
	}
	public void setCltj(String cltj) {
		this.cltj = cltj;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIstake() {
		return istake;
	}
	public void setIstake(String istake) {
		this.istake = istake;
	}
	public String getKbbg() {
		return kbbg;
	}
	public void setKbbg(String kbbg) {
		this.kbbg = kbbg;
	}
	public String getOwnerCode() {
		return ownerCode;
	}
	public void setOwnerCode(String ownerCode) {
		this.ownerCode = ownerCode;
	}
	public String getOwnerIdcode() {
		return ownerIdcode;
	}
	public void setOwnerIdcode(String ownerIdcode) {
		this.ownerIdcode = ownerIdcode;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getProjNo() {
		return projNo;
	}
	public void setProjNo(String projNo) {
		this.projNo = projNo;
	}
	/**
	 * 首次调用时把JSON字符串解析为材料分组列表并缓存
	 */
	public List<MaterialGroup> getSelectedMeterials() {
		// Parsing only happens while the cache is null. Calling setSelectedMeterials with a second
		// JSON array after the first read does not change what this getter returns. If
		// selectedMeterials is null, Gson returns null, the cache stays null and the next call
		// parses again.
		if (materialGroups==null) {
			Gson gson=new Gson();
			// The anonymous TypeToken subclass keeps the List<MaterialGroup> element type
			// available at runtime. Gson needs it to build MaterialGroup objects instead of
			// generic maps.
			materialGroups=gson.fromJson(selectedMeterials,new TypeToken<List<MaterialGroup>>(){}.getType());
		}
		return materialGroups;
	}
	public void setSelectedMeterials(String selectedMeterials) {
		this.selectedMeterials = selectedMeterials;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
}
