/*
 * Plain bean with eight private String fields, each read and written only through its getter and
 * setter, with no defaults or validation.
 */
package com.iflytek.hbipsp.domain;

public class EvaluationItem {
    private String projName;
    private String projNo;
    /**
     * Kept as text; no date parsing or format check is applied.
     */
    private String evaluateTime;
    private String evaluateDes;
    /**
     * Stored as a String rather than a boolean, so callers compare its text value.
     */
    private String isOpen;
    private String evaluateUserName;
    /**
     * Free text with no allowed set of values enforced here.
     */
    private String evaluateResult;
    private String objectName;

    public String getProjName() {
        return projName;
    }

    public void setProjName(String projName) {
        this.projName = projName;
    }

    public String getProjNo() {
        return projNo;
    }

    public void setProjNo(String projNo) {
        this.projNo = projNo;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getEvaluateDes() {
        return evaluateDes;
    }

    public void setEvaluateDes(String evaluateDes) {
        this.evaluateDes = evaluateDes;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getEvaluateUserName() {
        return evaluateUserName;
    }

    public void setEvaluateUserName(String evaluateUserName) {
        this.evaluateUserName = evaluateUserName;
    }

    public String getEvaluateResult() {
        return evaluateResult;
    }

    public void setEvaluateResult(String evaluateResult) {
        this.evaluateResult = evaluateResult;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }
}
