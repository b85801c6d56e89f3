/*
 * A serializable holder of three text attributes plus a selection flag that starts out false.
 */
package com.iflytek.oshall.domain;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so the runtime derives one from the class
 * shape. Adding or removing members breaks reading of instances serialized earlier.
 */
public class MaterialItemWeb implements Serializable {

    private String attrSource;
    private String attrSourceCode;
    private String sortOrder;
    
    /** 是否选中 */
    private boolean isSelect = false;



    public String getAttrSourceCode() {
        return attrSourceCode;
    }

    public void setAttrSourceCode(String attrSourceCode) {
        this.attrSourceCode = attrSourceCode;
    }





    public String getAttrSource() {
        return attrSource;
    }

    public void setAttrSource(String attrSource) {
        this.attrSource = attrSource;
    }


    /**
     * Stored as text. If items are compared by this value as strings, "10" sorts before "9".
     */
    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }



    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
