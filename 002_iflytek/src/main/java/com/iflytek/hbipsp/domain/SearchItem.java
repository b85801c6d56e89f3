/*
 * Bean for one matter or catalogue entry that can form a tree: childs holds nested SearchItem
 * objects, and those may hold their own. Every field is private and reached through a getter and
 * setter that store or return the value as is, with no checks or conversion. Apart from the int
 * version and the childs list, all fields are strings, including flags such as hasChild, isDelete
 * and enable, so callers compare text to read them.
 */
package com.iflytek.hbipsp.domain;

import java.util.List;

public class SearchItem {

    /**
     * frfwztfl and frfwztflName are separate fields; setting the code leaves the name as it was,
     * so a caller must update both.
     */
    private String frfwztfl;
    private String frfwztflName;
    private String guideContent; //结果页相关->结果页面服务指南内容
    /**
     * hasChild is set on its own and is not tied to childs; a walk over the tree must check
     * getChilds for null or empty rather than trust this flag.
     */
    private String hasChild; //目录集合是否有子项
    /**
     * id, itemId and itemCode are three separate strings; nothing here links them or checks that
     * they differ.
     */
    private String id; //主键
    private String isDelete;    //删除标识
    private String itemCode; //部门的事项标号
    private String itemId; //部门的事项主键
    private String sjsxbm; //事项编码
    private String sjsxmc;  //事项名称
    private String sszt; //用于事项返回的标识
    private String ssztName;//事项编号对应的标识
    private String ssztTxt;//事项编号对应的标识文本信息
    private String status;
    private String subjecttype;
    private String sxmc; //事项名称
    private String type;    //匹配项类型名称
    private String typeCode;
    private String typeName;
    /**
     * version is a primitive int, so an item never given a version reports 0.
     */
    private int version;    //版本号
    private String xzqhbm; //目录集合中编码
    private String xzqhbmName; //目录集合中事项编号对应的名称
    private String zscs;
    private String zxtsfs; //咨询电话
    private String bljlmc; //详情页相关->办理进程
    private String bscx; //详情页相关->办事次序
    private String bz; //--详情页相关->备注
    private List<SearchItem> childs; //子项
    private String ckblqk; //详情页相关->查看办理情况
    private String cnqx; //详情页相关->承诺期限
    private String declareaddress; //详情页相关->项目申请地址跳转
    private String enable; //详情页相关-> 是否启用
    private String fdqx;
    private String filterAuth; //详情页相关->是否需要授权条件（yes or no）
    private String frfwdxfl; //--详情页相关->法人或其他组织服务对象分类
    private String frfwdxflName; //对应的服务对象分类的name值（普通申请人，法人或其他组织申请人）
    private String grfwdxfl; //--详情页相关->个人或其他组织服务对象分类
    private String grfwdxflName; //对应的服务对象分类的name值（普通申请人，法人或其他组织申请人）
    private String grfwztfl; //详情页相关->个人或其他组织事项主体分类
    private String grfwztflName; //对应的事项主体分类的name值（个人申请人，个人或其他组织申请人）、
    private String jddh; //拨打电话
    private String jlzl; //详情页相关->结果页面上的结果样本集合
    private String lhbl;
    private String lhblbm;
    private String lxdh; //--详情页相关->拨打电话
    private String needauthlevel; //详情页相关->根据改字段来判断是否需要处理授权页面
    private String nfwssb; //详情页相关->您是否可以直接到此地网上申报？（个人事次主体）
    private String sdyj; //详情页相关->设定依据
    private String sfbz; //详情页相关->收费标准
    private String sfjzzwzx;
    private String sfxcsq; //详情页相关->是否现场申请
    private String sfyj;
    private String sldd;//详情页相关-> 办理地点
    private String slddfl;//详情页相关-> 办理地点信息
    private String slsj; //详情页相关->办理时间
    private String sltj;//详情页相关-> 所有的申请资料（申请所需提供的资料）
    private String slxz;//详情页相关-> 设立性质
    private String srcType;
    private String ssbmCode; //详情页相关->涉及部门的编码
    private String ssbmCodeTxt; //详情页相关->涉及部门编码对应的名称
    private String ssbmName;//详情页相关->设计部门名称
    /**
     * ssqlsxbm:所属权利事项编码
     * ssqlsxmc:所属权利事项名称
     */
    private String ssqlsxbm; //详情页相关->所属权利事项编码
    private String ssqlsxmc; //详情页相关->所属权利事项名称

    /**
     * Each getter returns null for any String field not yet set, so callers must null-check before
     * calling methods on the result.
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

    public void setGuideContent(String guideContent) {
        this.guideContent = guideContent;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isDelete is returned as stored text; nothing in this class acts on it or hides deleted
     * items.
     */
    public String getIsDelete() {
        return isDelete;
    }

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

    /**
     * sszt, ssztName and ssztTxt form one code with two texts, each set on its own, so a change to
     * sszt leaves the other two stale until they are set too.
     */
    public String getSszt() {
        return sszt;
    }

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

    /**
     * sxmc and sjsxmc each hold a name with its own setter; nothing copies one to the other, so
     * code reading one may see null while the other is filled.
     */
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
     * Any int is accepted, including negatives; nothing here compares versions.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * xzqhbm and xzqhbmName are stored apart; setting the code does not look up or clear the name.
     */
    public String getXzqhbm() {
        return xzqhbm;
    }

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

    /**
     * Returns the stored list reference itself, so changes made through it change this item's
     * children; it is null until setChilds is called.
     */
    public List<SearchItem> getChilds() {
        return childs;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getChilds; passing null removes the children.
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

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getFdqx() {
        return fdqx;
    }

    public void setFdqx(String fdqx) {
        this.fdqx = fdqx;
    }

    /**
     * filterAuth is returned exactly as stored; this class does not read it or act on it.
     */
    public String getFilterAuth() {
        return filterAuth;
    }

    public void setFilterAuth(String filterAuth) {
        this.filterAuth = filterAuth;
    }

    /**
     * frfwdxfl and frfwdxflName are a code and its name kept in separate fields, each updated only
     * by its own setter.
     */
    public String getFrfwdxfl() {
        return frfwdxfl;
    }

    public void setFrfwdxfl(String frfwdxfl) {
        this.frfwdxfl = frfwdxfl;
    }

    public String getFrfwdxflName() {
        return frfwdxflName;
    }

    public void setFrfwdxflName(String frfwdxflName) {
        this.frfwdxflName = frfwdxflName;
    }

    /**
     * grfwdxfl and grfwdxflName follow the same split as the frfwdxfl pair above; neither setter
     * touches the other field.
     */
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

    /**
     * grfwztfl and grfwztflName are likewise independent fields with independent setters.
     */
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

    /**
     * jddh and lxdh are two separate phone strings; each getter returns only its own field, so a
     * caller wanting any number must check both for null.
     */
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

    /**
     * needauthlevel is kept as raw text; this class never parses or checks it.
     */
    public String getNeedauthlevel() {
        return needauthlevel;
    }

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

    /**
     * Like the other setters, this one accepts any string; no set of allowed values is enforced.
     */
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

    /**
     * ssbmCode, ssbmCodeTxt and ssbmName are three strings for one department, each with its own
     * setter, so they can disagree if only one is updated.
     */
    public String getSsbmCode() {
        return ssbmCode;
    }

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

    /**
     * ssqlsxbm and ssqlsxmc are a code and a name stored separately; setting one does not change
     * the other.
     */
    public String getSsqlsxbm() {
        return ssqlsxbm;
    }

    public void setSsqlsxbm(String ssqlsxbm) {
        this.ssqlsxbm = ssqlsxbm;
    }

    public String getSsqlsxmc() {
        return ssqlsxmc;
    }

    /**
     * Like every setter here, this stores the value as given, null included, without trimming or
     * validation.
     */
    public void setSsqlsxmc(String ssqlsxmc) {
        this.ssqlsxmc = ssqlsxmc;
    }
}
