/*
 * Holds one application record as plain String fields with getters and setters, so every value
 * comes back exactly as it was stored, with no parsing or checks. Only two fields start non-null:
 * sbzt and pjzt both begin as "0", and for sbzt that matches WORK_SBZT.TEMPORARY. The nested
 * WORK_SBZT interface names the sbzt codes as strings, from TEMPORARY "0" through COMPLETED "9".
 */
package com.iflytek.oshall.domain;

public class WorkScheduleDto {

    /** 事项id */
    private String sxid;
    /** 事项名称 */
    private String sxmc;
    /** 事项目录 */
    private String sxbm;
    /** 申报引导说明 */
    private String sbjtwd;
    /** 指定的接收窗口的业务动态bean */
    private String beanname;
    /** 申请人名称 */
    private String sqrmc;
    /** 申请人证件号码 */
    private String sqrzjhm;
    /** 申请人类型 */
    private String sqrlx;
    /** 联系人姓名 */
    private String lxrxm;
    /** 联系人电子邮件 */
    private String lxryx;
    /** 联系人 手机 电话 地址 */
    private String lxrsj;
    /** 联系人证件类型 */
    private String lxrzjlx;
    /** 联系人身份证件 */
    private String lxrsfzjhm;
    /** 办结通知方式 */
    private String byzd;
    /** 备注 */
    private String bz;
    /** 事项办理id */
    private String id;
    /** 受理流水号 */
    private String sblsh;
    /** 申请类型名称 */
    private String sbxmmc;
    /** 区域id */
    private String sys_areaid;
    /** 组织机构id */
    private String sys_orgid;
    /** WF字段 */
    private String sys_wfbusino;
    /** 申报时间 */
    private String sbsj;
    /** 原申报流水号 */
    private String ysblsh;
    /** 申报状态 */
    private String sbzt = "0";
    /** 交换状态 */
    private String exchangestatus;
    /** 评价状态 */
    private String pjzt = "0";
    /** 提交方式 0 本地提交 1 网络提交 */
    private String tjfs;
    /** 创建时间 */
    private String createtime;
    //区县名称
    private String areaName;

    /**
     * Returns null until setAccountid is called, because accountid has no default. It is declared
     * below its accessors; Java resolves fields regardless of order, so moving the declaration
     * changes nothing.
     */
    public String getAccountid()
    {
        return accountid;
    }

    public void setAccountid(String accountid)
    {
        this.accountid = accountid;
    }

    /** 申请方账号ID */
    private String accountid;

    public String getBeanname()
    {
        return beanname;
    }

    public void setBeanname(String beanname)
    {
        this.beanname = beanname;
    }

    public String getByzd()
    {
        return byzd;
    }

    public void setByzd(String byzd)
    {
        this.byzd = byzd;
    }

    public String getBz()
    {
        return bz;
    }

    public void setBz(String bz)
    {
        this.bz = bz;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public void setCreatetime(String createtime)
    {
        this.createtime = createtime;
    }

    public String getExchangestatus()
    {
        return exchangestatus;
    }

    public void setExchangestatus(String exchangestatus)
    {
        this.exchangestatus = exchangestatus;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getLxrsfzjhm()
    {
        return lxrsfzjhm;
    }

    public void setLxrsfzjhm(String lxrsfzjhm)
    {
        this.lxrsfzjhm = lxrsfzjhm;
    }

    public String getLxrsj()
    {
        return lxrsj;
    }

    public void setLxrsj(String lxrsj)
    {
        this.lxrsj = lxrsj;
    }

    public String getLxrxm()
    {
        return lxrxm;
    }

    public void setLxrxm(String lxrxm)
    {
        this.lxrxm = lxrxm;
    }

    public String getLxryx()
    {
        return lxryx;
    }

    public void setLxryx(String lxryx)
    {
        this.lxryx = lxryx;
    }

    public String getLxrzjlx()
    {
        return lxrzjlx;
    }

    public void setLxrzjlx(String lxrzjlx)
    {
        this.lxrzjlx = lxrzjlx;
    }

    /**
     * Unlike most fields, a new object returns "0" here rather than null, because of the field's
     * initializer. No constant set for pjzt values exists in this class.
     */
    public String getPjzt()
    {
        return pjzt;
    }

    /**
     * Stores any string, including null, and does no range check.
     */
    public void setPjzt(String pjzt)
    {
        this.pjzt = pjzt;
    }

    public String getSbjtwd()
    {
        return sbjtwd;
    }

    public void setSbjtwd(String sbjtwd)
    {
        this.sbjtwd = sbjtwd;
    }

    public String getSblsh()
    {
        return sblsh;
    }

    public void setSblsh(String sblsh)
    {
        this.sblsh = sblsh;
    }

    public String getSbsj()
    {
        return sbsj;
    }

    public void setSbsj(String sbsj)
    {
        this.sbsj = sbsj;
    }

    public String getSbxmmc()
    {
        return sbxmmc;
    }

    public void setSbxmmc(String sbxmmc)
    {
        this.sbxmmc = sbxmmc;
    }

    /**
     * A newly built object returns "0" here, which equals WORK_SBZT.TEMPORARY, so a record starts
     * as temporary until setSbzt changes it.
     */
    public String getSbzt()
    {
        return sbzt;
    }

    /**
     * Stores whatever string it gets, including null or a value outside WORK_SBZT, such as "7".
     * Nothing ties this setter to the nested codes.
     */
    public void setSbzt(String sbzt)
    {
        this.sbzt = sbzt;
    }

    public String getSqrlx()
    {
        return sqrlx;
    }

    public void setSqrlx(String sqrlx)
    {
        this.sqrlx = sqrlx;
    }

    public String getSqrmc()
    {
        return sqrmc;
    }

    public void setSqrmc(String sqrmc)
    {
        this.sqrmc = sqrmc;
    }

    public String getSqrzjhm()
    {
        return sqrzjhm;
    }

    public void setSqrzjhm(String sqrzjhm)
    {
        this.sqrzjhm = sqrzjhm;
    }

    public String getSxbm()
    {
        return sxbm;
    }

    public void setSxbm(String sxbm)
    {
        this.sxbm = sxbm;
    }

    public String getSxid()
    {
        return sxid;
    }

    public void setSxid(String sxid)
    {
        this.sxid = sxid;
    }

    public String getSxmc()
    {
        return sxmc;
    }

    public void setSxmc(String sxmc)
    {
        this.sxmc = sxmc;
    }

    public String getSys_areaid()
    {
        return sys_areaid;
    }

    public void setSys_areaid(String sys_areaid)
    {
        this.sys_areaid = sys_areaid;
    }

    public String getSys_orgid()
    {
        return sys_orgid;
    }

    public void setSys_orgid(String sys_orgid)
    {
        this.sys_orgid = sys_orgid;
    }

    public String getSys_wfbusino()
    {
        return sys_wfbusino;
    }

    public void setSys_wfbusino(String sys_wfbusino)
    {
        this.sys_wfbusino = sys_wfbusino;
    }

    /**
     * The field comment gives "0" for local and "1" for network submission, but tjfs has no
     * default, so this returns null until set. Other strings are accepted unchecked.
     */
    public String getTjfs()
    {
        return tjfs;
    }

    public void setTjfs(String tjfs)
    {
        this.tjfs = tjfs;
    }

    /**
     * Independent of getSblsh; nothing here links the two serial numbers or requires ysblsh to be
     * set.
     */
    public String getYsblsh()
    {
        return ysblsh;
    }

    public void setYsblsh(String ysblsh)
    {
        this.ysblsh = ysblsh;
    }

    public String getAreaName()
    {
        return areaName;
    }

    public void setAreaName(String areaName)
    {
        this.areaName = areaName;
    }
    
    /**
     * Interface fields are implicitly public static final, so these are compile-time String
     * constants. Because sbzt is a String, compare with equals, for example
     * WORK_SBZT.TEMPORARY.equals(dto.getSbzt()), which is true for a new object.
     */
    public interface WORK_SBZT {
        public static final String TEMPORARY = "0"; // 暂存

        /**
         * APPLING_1 and APPLING_2 share the "applying" meaning and differ only in the printed
         * state given in their comments.
         */
        public static final String APPLING_1 = "1"; // 申报中|已打印

        public static final String APPLING_2 = "2"; // 申报中|未打印

        public static final String BACK = "3"; // 打回

        public static final String NEED_MATERIAL = "4"; // 需要补充材料

        public static final String HANDLE = "5"; // 已受理

        /**
         * The codes jump from "5" to "8", so "6" and "7" have no named constant in this interface.
         */
        public static final String MAKING_INDORMED = "8"; // 送达办结通知

        public static final String COMPLETED = "9"; // 已结办
    }
}
