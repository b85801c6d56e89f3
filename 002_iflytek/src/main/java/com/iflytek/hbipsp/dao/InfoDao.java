/*
 * Records which information items have been read. Each call to saveInfoIsReadedRecord appends a
 * new row, even for an infoId that is already recorded. The list comes back in ascending id order.
 * deleteInfoRecord trims the history by removing rows with smaller ids.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.InfoIsReadedBean;

import java.util.List;

/**
 * @Description: 信息已读记录
 */
public class InfoDao {

    public static final String TABLENAME = "HBIPSP_INFO";

    DbHelper db;

    public InfoDao(Context context) {
        this.db = ((SmartCityApplication) context.getApplicationContext()).db;
        this.db.checkOrCreateTable(InfoIsReadedBean.class);
    }

    public void saveInfoIsReadedRecord(String infoId) {
        InfoIsReadedBean vo = new InfoIsReadedBean();
        vo.setId(null);
        vo.setInfoId(infoId);
        this.db.save(vo);
    }

    public List<InfoIsReadedBean> getInfoRecorderList() {
        List<InfoIsReadedBean> list = this.db.queryList(InfoIsReadedBean.class, "1=1 order by id asc");
        return list;
    }

    /**
     * Deletes only ids strictly below deleteId, so the row with that id survives. For example,
     * deleteId 5 removes every row with an id under 5 and keeps 5. Returns false if execSQL
     * throws.
     */
    public boolean deleteInfoRecord(long deleteId) {
        Boolean flag = false;
        try {
            this.db.getDb().execSQL("delete from " + TABLENAME + " where id < " + deleteId);
            flag = true;
        } catch (Exception e) {
            // 删除失败时返回 false
        }

        return flag;
    }

}
