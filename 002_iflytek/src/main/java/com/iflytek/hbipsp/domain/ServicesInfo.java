/*
 * Entity mapped to table HBIPSP_SERVICES through the framework's Entity and Column annotations,
 * with every field marked as a column and reached through plain getters and setters.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.android.framework.db.Column;
import com.iflytek.android.framework.db.Entity;

import java.util.List;

/**
 * 获取服务列表
 *
 */
@Entity(table = "HBIPSP_SERVICES")
public class ServicesInfo {

    /**
     * id is marked as the primary key with auto set; as a boxed Long it is null until assigned,
     * unlike serviceSort, which defaults to 0.
     */
    @Column(pk = true, auto = true)
    private Long id;
    @Column
    private String serviceId;
    @Column
    private int serviceSort;

    /**
     * appInfoList is a String while app holds a List of AppsInfo; each has its own setter, and
     * nothing here keeps the two in step.
     */
    @Column
    private String appInfoList;

    @Column
    private String serviceName;

    @Column
    private String serviceType;

    @Column
    private List<AppsInfo> app;

    /**
     * These two start as "0" and an empty string, so a fresh instance returns non-null values for
     * them while the other String fields return null.
     */
    @Column
    private String isShowHome="0";

    @Column
    private String userId ="";

    @Column
    private String appImg;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public int getServiceSort() {
        return serviceSort;
    }

    public void setServiceSort(int serviceSort) {
        this.serviceSort = serviceSort;
    }


    public String getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(String appInfoList) {
        this.appInfoList = appInfoList;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public List<AppsInfo> getApp() {
        return app;
    }

    public void setApp(List<AppsInfo> app) {
        this.app = app;
    }


    public String getIsShowHome() {
        return isShowHome;
    }

    public void setIsShowHome(String isShowHome) {
        this.isShowHome = isShowHome;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
