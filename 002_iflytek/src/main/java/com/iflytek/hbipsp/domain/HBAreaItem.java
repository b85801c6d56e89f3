package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;

public class HBAreaItem {

    @Column
    private String dm;

    @Column
    private String jc;

    @Column
    private String lxjp;

    @Column
    private String mc;

    @Column
    private String pyjp;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getJc() {
        return jc;
    }

    public void setJc(String jc) {
        this.jc = jc;
    }

    public String getLxjp() {
        return lxjp;
    }

    public void setLxjp(String lxjp) {
        this.lxjp = lxjp;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getPyjp() {
        return pyjp;
    }

    public void setPyjp(String pyjp) {
        this.pyjp = pyjp;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    @Column(auto = true, pk = true)
    private Long areaId;

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * A String that starts as "0" on every new instance, so an unset item reads "0" rather than
     * null.
     */
    @Column
    private String selected = "0";

    @Override
    public String toString() {
        // Null fields print as the text null inside quotes, for example dm='null'.
        return "HBAreaItem{" +
                "areaId=" + areaId +
                ", dm='" + dm + '\'' +
                ", jc='" + jc + '\'' +
                ", lxjp='" + lxjp + '\'' +
                ", mc='" + mc + '\'' +
                ", pyjp='" + pyjp + '\'' +
                ", selected='" + selected + '\'' +
                '}';
    }
}
