/*
 * Stores ServicesInfo rows in the HBIPSP_SERVICES table through the application's DbHelper,
 * creating the table on construction. Rows are grouped by userId, with the literal value 'default'
 * holding the default list that getServiceList() and getDefaultHomeServiceList read. Home lists
 * keep isShowHome '-1' or '1' and are sorted by serviceSort ascending.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.ServicesInfo;

import java.util.List;

public class ServicesDao {
    DbHelper db;

    public ServicesDao(Context context) {
        db = ((SmartCityApplication) context.getApplicationContext()).db;
        //检查表是否存在
        db.checkOrCreateTable(ServicesInfo.class);
    }

    /**
     * 保存或更新应用信息
     */
    public String saveOrUpdateService(ServicesInfo vo) {
        // A non-null id means the object already maps to a stored row, so it is updated directly
        // without any lookup.
        if (vo.getId() != null) {
            db.update(vo);
        } else {
            //如果key中包含userID则获取当前保存的应用信息，有的更新，无的保存；否则直接保存(default)
            if (StringUtils.isNotBlank(vo.getUserId()) && !"default".equals(vo.getUserId())) {
                if (getServicesInfoByUserIDAndAppId(vo.getUserId(), vo.getServiceId()) != null) {
                    db.update(vo);
                } else {
                    db.save(vo);
                }
            } else {
                db.save(vo);
            }
        }
        // String.valueOf turns a null id into the text "null" instead of throwing.
        return String.valueOf(vo.getId());
    }

    /**
     * 根据用户ID和应用ID获取应用信息
     */
    public ServicesInfo getServicesInfoByUserIDAndAppId(String userId, String serviceId) {
        ServicesInfo vo = db.queryFrist(ServicesInfo.class, ":userId = ? and serviceId=?", userId, serviceId);
        return vo;
    }

    /**
     * 根据应用ID获取应用信息
     */
    public ServicesInfo getServiceByID(String ServiceId) {
        ServicesInfo vo = db.queryFrist(ServicesInfo.class, ":serviceId = ?", ServiceId);
        return vo;
    }


    /**
     * 获取默认应用服务列表
     */
    public List<ServicesInfo> getServiceList() {
        List<ServicesInfo> list = db.queryList(ServicesInfo.class, ":userId='default'");
        return list;
    }

    /**
     * 获取用户最新应用服务列表
     */
    public List<ServicesInfo> getServiceList(String userId) {
        List<ServicesInfo> list = db.queryList(ServicesInfo.class, ":userId=? ", userId);
        return list;
    }

    /**
     * 获取用户首页应用服务列表
     */
    public List<ServicesInfo> getHomeServiceList(String userId) {
        List<ServicesInfo> list = db.queryList(ServicesInfo.class, ":userId = ? and ( isShowHome= '-1' or isShowHome= '1') order by serviceSort asc", userId);
        return list;
    }

    /**
     * 获取默认设置为首页显示的服务列表
     */
    public List<ServicesInfo> getDefaultHomeServiceList() {
        List<ServicesInfo> list = db.queryList(ServicesInfo.class, ":isShowHome='-1' and userId='default' order by serviceSort asc");
        return list;
    }

    /**
     * 删除所有数据
     */
    public boolean deleteServicesInfo() {
        Boolean b = false;
        try {
            // Removes all rows but keeps the table; returns false only when execSQL throws.
            db.getDb().execSQL("delete from " + "HBIPSP_SERVICES" + " ");
            b = true;
        } catch (Exception e) {
            return b;
        }
        return b;
    }
}
