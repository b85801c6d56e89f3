/*
 * Carries one searchable item as a flat set of string properties plus an int version, with childs
 * letting items nest under items of the same type. Several codes travel beside a display field,
 * such as frfwdxfl with frfwdxflName, ssbmCode with ssbmCodeTxt and ssbmName, and xzqhbm with
 * xzqhbmName. Every accessor just reads or writes its own field, so no field is derived from
 * another and callers must fill each pair themselves.
 */
package com.iflytek.oshall.domain;

import java.util.List;

/**
 * 事项实体类
 */
public class SearchItem {
	private String bljlmc;
	private String bscx;
	private String bz;
	/**
	 * Nested items; hasChild is a separate string and nothing here keeps it in step with this
	 * list.
	 */
	private List<SearchItem> childs;
	private String ckblqk;
	private String cnqx;
	private String declareaddress;
	private String enable;
	private String fdqx;
	private String filterAuth;
	private String frfwdxfl;
	private String frfwdxflName;
	private String frfwztfl;
	private String frfwztflName;
	private String grfwdxfl;
	private String grfwdxflName;
	private String grfwztfl;
	private String grfwztflName;
	private String guideContent;
	private String hasChild;
	private String id;
	private String isDelete;
	private String itemCode;
	private String itemId;
	private String jddh;
	private String jlzl;
	private String lhbl;
	private String lhblbm;
	private String lxdh;
	private String needauthlevel;
	private String nfwssb;
	private String sdyj;
	private String sfbz;
	private String sfjzzwzx;
	private String sfxcsq;
	private String sfyj;
	private String sjsxbm;
	private String sjsxmc;
	private String sldd;
	private String slddfl;
	private String slsj;
	private String sltj;
	private String slxz;
	private String srcType;
	private String ssbmCode;
	private String ssbmCodeTxt;
	private String ssbmName;
	private String ssqlsxbm;
	private String ssqlsxmc;
	private String sszt;
	private String ssztName;
	private String ssztTxt;
	private String status;
	private String subjecttype;
	private String sxmc;
	private String type;
	private String typeCode;
	private String typeName;
	/**
	 * The only primitive field, so it reads 0 when never set, while every other field reads null.
	 */
	private int version;
	private String xzqhbm;
	private String xzqhbmName;
	private String zscs;
	private String zxtsfs;

	/**
	 * The getters and setters below follow their own order, not the field order above; each one
	 * touches only its named field.
	 */
	public String getFrfwztfl() {
		return frfwztfl;
	}

	public void setFrfwztfl(String frfwztfl) {
		this.frfwztfl = frfwztfl;
	}

	public String getFrfwztflName() {
		return frfwztflName;
	}

	public void setFrfwztflName(String frfwztflName) {
		this.frfwztflName = frfwztflName;
	}

	public String getGuideContent() {
		return guideContent;
	}

	/**
	 * Stores the text as given, with no trimming or length check.
	 */
	public void setGuideContent(String guideContent) {
		this.guideContent = guideContent;
	}

	public String getHasChild() {
		return hasChild;
	}

	/**
	 * Setting this does not add or clear childs, so the flag and the list can disagree.
	 */
	public void setHasChild(String hasChild) {
		this.hasChild = hasChild;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsDelete() {
		return isDelete;
	}

	/**
	 * Kept as a string; nothing in this class filters out items by its value.
	 */
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemId() {
		return itemId;
	}

	/**
	 * Independent of id and itemCode; all three are set separately and none is checked for
	 * uniqueness.
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getSjsxbm() {
		return sjsxbm;
	}

	public void setSjsxbm(String sjsxbm) {
		this.sjsxbm = sjsxbm;
	}

	public String getSjsxmc() {
		return sjsxmc;
	}

	public void setSjsxmc(String sjsxmc) {
		this.sjsxmc = sjsxmc;
	}

	public String getSszt() {
		return sszt;
	}

	/**
	 * Changing the code here leaves ssztName and ssztTxt untouched.
	 */
	public void setSszt(String sszt) {
		this.sszt = sszt;
	}

	public String getSsztName() {
		return ssztName;
	}

	public void setSsztName(String ssztName) {
		this.ssztName = ssztName;
	}

	public String getSsztTxt() {
		return ssztTxt;
	}

	public void setSsztTxt(String ssztTxt) {
		this.ssztTxt = ssztTxt;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubjecttype() {
		return subjecttype;
	}

	public void setSubjecttype(String subjecttype) {
		this.subjecttype = subjecttype;
	}

	public String getSxmc() {
		return sxmc;
	}

	public void setSxmc(String sxmc) {
		this.sxmc = sxmc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeCode() {
		return typeCode;
	}

	/**
	 * typeName is not looked up from this code; both must be set.
	 */
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getVersion() {
		return version;
	}

	/**
	 * Accepts any int, including negatives, without comparing it to the current value.
	 */
	public void setVersion(int version) {
		this.version = version;
	}

	public String getXzqhbm() {
		return xzqhbm;
	}

	/**
	 * Replaces only the code; xzqhbmName keeps its old text until it is set too.
	 */
	public void setXzqhbm(String xzqhbm) {
		this.xzqhbm = xzqhbm;
	}

	public String getXzqhbmName() {
		return xzqhbmName;
	}

	public void setXzqhbmName(String xzqhbmName) {
		this.xzqhbmName = xzqhbmName;
	}

	public String getZscs() {
		return zscs;
	}

	public void setZscs(String zscs) {
		this.zscs = zscs;
	}

	public String getZxtsfs() {
		return zxtsfs;
	}

	public void setZxtsfs(String zxtsfs) {
		this.zxtsfs = zxtsfs;
	}

	/**
	 * Getters return the stored reference directly, so a null from any String getter means that
	 * setter was never called or was given null.
	 */
	public String getBljlmc() {
		return bljlmc;
	}

	public void setBljlmc(String bljlmc) {
		this.bljlmc = bljlmc;
	}

	public String getBscx() {
		return bscx;
	}

	public void setBscx(String bscx) {
		this.bscx = bscx;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
	}

	public List<SearchItem> getChilds() {
		return childs;
	}

	/**
	 * Keeps the caller's list reference itself, so adding to that list later also changes what
	 * getChilds returns; passing null leaves the item with no child list.
	 */
	public void setChilds(List<SearchItem> childs) {
		this.childs = childs;
	}

	public String getCkblqk() {
		return ckblqk;
	}

	public void setCkblqk(String ckblqk) {
		this.ckblqk = ckblqk;
	}

	public String getCnqx() {
		return cnqx;
	}

	public void setCnqx(String cnqx) {
		this.cnqx = cnqx;
	}

	public String getDeclareaddress() {
		return declareaddress;
	}

	public void setDeclareaddress(String declareaddress) {
		this.declareaddress = declareaddress;
	}

	public String getEnable() {
		return enable;
	}

	/**
	 * Stored as a string flag with no parsing, so any text is accepted.
	 */
	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getFdqx() {
		return fdqx;
	}

	public void setFdqx(String fdqx) {
		this.fdqx = fdqx;
	}

	public String getFilterAuth() {
		return filterAuth;
	}

	public void setFilterAuth(String filterAuth) {
		this.filterAuth = filterAuth;
	}

	public String getFrfwdxfl() {
		return frfwdxfl;
	}

	/**
	 * Each frfw and grfw code here has a matching Name setter that must be called separately.
	 */
	public void setFrfwdxfl(String frfwdxfl) {
		this.frfwdxfl = frfwdxfl;
	}

	public String getFrfwdxflName() {
		return frfwdxflName;
	}

	public void setFrfwdxflName(String frfwdxflName) {
		this.frfwdxflName = frfwdxflName;
	}

	public String getGrfwdxfl() {
		return grfwdxfl;
	}

	public void setGrfwdxfl(String grfwdxfl) {
		this.grfwdxfl = grfwdxfl;
	}

	public String getGrfwdxflName() {
		return grfwdxflName;
	}

	public void setGrfwdxflName(String grfwdxflName) {
		this.grfwdxflName = grfwdxflName;
	}

	public String getGrfwztfl() {
		return grfwztfl;
	}

	public void setGrfwztfl(String grfwztfl) {
		this.grfwztfl = grfwztfl;
	}

	public String getGrfwztflName() {
		return grfwztflName;
	}

	public void setGrfwztflName(String grfwztflName) {
		this.grfwztflName = grfwztflName;
	}

	public String getJddh() {
		return jddh;
	}

	public void setJddh(String jddh) {
		this.jddh = jddh;
	}

	public String getJlzl() {
		return jlzl;
	}

	public void setJlzl(String jlzl) {
		this.jlzl = jlzl;
	}

	public String getLhbl() {
		return lhbl;
	}

	public void setLhbl(String lhbl) {
		this.lhbl = lhbl;
	}

	public String getLhblbm() {
		return lhblbm;
	}

	public void setLhblbm(String lhblbm) {
		this.lhblbm = lhblbm;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getNeedauthlevel() {
		return needauthlevel;
	}

	/**
	 * Held as text; any numeric comparison has to parse it first.
	 */
	public void setNeedauthlevel(String needauthlevel) {
		this.needauthlevel = needauthlevel;
	}

	public String getNfwssb() {
		return nfwssb;
	}

	public void setNfwssb(String nfwssb) {
		this.nfwssb = nfwssb;
	}

	public String getSdyj() {
		return sdyj;
	}

	public void setSdyj(String sdyj) {
		this.sdyj = sdyj;
	}

	public String getSfbz() {
		return sfbz;
	}

	public void setSfbz(String sfbz) {
		this.sfbz = sfbz;
	}

	public String getSfjzzwzx() {
		return sfjzzwzx;
	}

	public void setSfjzzwzx(String sfjzzwzx) {
		this.sfjzzwzx = sfjzzwzx;
	}

	public String getSfxcsq() {
		return sfxcsq;
	}

	public void setSfxcsq(String sfxcsq) {
		this.sfxcsq = sfxcsq;
	}

	public String getSfyj() {
		return sfyj;
	}

	public void setSfyj(String sfyj) {
		this.sfyj = sfyj;
	}

	public String getSldd() {
		return sldd;
	}

	public void setSldd(String sldd) {
		this.sldd = sldd;
	}

	public String getSlddfl() {
		return slddfl;
	}

	public void setSlddfl(String slddfl) {
		this.slddfl = slddfl;
	}

	public String getSlsj() {
		return slsj;
	}

	public void setSlsj(String slsj) {
		this.slsj = slsj;
	}

	public String getSltj() {
		return sltj;
	}

	public void setSltj(String sltj) {
		this.sltj = sltj;
	}

	public String getSlxz() {
		return slxz;
	}

	public void setSlxz(String slxz) {
		this.slxz = slxz;
	}

	public String getSrcType() {
		return srcType;
	}

	public void setSrcType(String srcType) {
		this.srcType = srcType;
	}

	public String getSsbmCode() {
		return ssbmCode;
	}

	/**
	 * ssbmCodeTxt and ssbmName are separate fields and are not refreshed when this code changes.
	 */
	public void setSsbmCode(String ssbmCode) {
		this.ssbmCode = ssbmCode;
	}

	public String getSsbmCodeTxt() {
		return ssbmCodeTxt;
	}

	public void setSsbmCodeTxt(String ssbmCodeTxt) {
		this.ssbmCodeTxt = ssbmCodeTxt;
	}

	public String getSsbmName() {
		return ssbmName;
	}

	public void setSsbmName(String ssbmName) {
		this.ssbmName = ssbmName;
	}

	public String getSsqlsxbm() {
		return ssqlsxbm;
	}

	/**
	 * Pairs with ssqlsxmc, which must be set on its own, as with sjsxbm and sjsxmc.
	 */
	public void setSsqlsxbm(String ssqlsxbm) {
		this.ssqlsxbm = ssqlsxbm;
	}

	public String getSsqlsxmc() {
		return ssqlsxmc;
	}

	public void setSsqlsxmc(String ssqlsxmc) {
		this.ssqlsxmc = ssqlsxmc;
	}
}
