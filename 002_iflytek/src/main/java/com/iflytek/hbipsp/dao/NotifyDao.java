/*
 * Records which notifications have been read, as rows appended to HBIPSP_NOTIFY. Each save creates
 * a new row, so reading the same notification twice stores it twice. The list is returned in
 * ascending id order, and old rows are pruned by id.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.NotifyIsReadedBean;

import java.util.List;

/**
 * @Description: 通知已读记录
 */
public class NotifyDao {

    public static final String TABLENAME = "HBIPSP_NOTIFY";

    DbHelper db;

    public NotifyDao(Context context) {
        this.db = ((SmartCityApplication) context.getApplicationContext()).db;
        this.db.checkOrCreateTable(NotifyIsReadedBean.class);
    }

    /**
     * The id is cleared so that each call inserts a new row.
     */
    public void saveNotifyIsReadedRecord(String infoId) {
        NotifyIsReadedBean vo = new NotifyIsReadedBean();
        vo.setId(null);
        vo.setNotifyId(infoId);
        this.db.save(vo);
    }

    public List<NotifyIsReadedBean> getNotifyRecorderList() {
        List<NotifyIsReadedBean> list = this.db.queryList(NotifyIsReadedBean.class, "1=1 order by id asc");
        return list;
    }

    /**
     * Deletes only rows whose id is below deleteId; with deleteId 10, the row with id 10 and every
     * later one stay. False means execSQL threw.
     */
    public boolean deleteNotifyRecord(long deleteId) {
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
