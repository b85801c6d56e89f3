/*
 * Holds issue records in HBIPSP_ISSUE. Records are appended without any duplicate check, read back
 * unsorted, and cleared all at once.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.IssueBean;

import java.util.List;

/**
 * @Description: 处理信息
 */
public class IssueDao {

    public static final String TABLENAME = "HBIPSP_ISSUE";

    DbHelper db;

    public IssueDao(Context context) {
        this.db = ((SmartCityApplication) context.getApplicationContext()).db;
        this.db.checkOrCreateTable(IssueBean.class);
    }

    /**
     * Plain insert; the id the caller set on vo is passed through unchanged.
     */
    public void saveIssueRecord(IssueBean vo) {
        this.db.save(vo);
    }

    public List<IssueBean> getIssueRecorderList() {
        List<IssueBean> list = this.db.queryList(IssueBean.class, "1=1");
        return list;
    }

    /**
     * Removes every row. Returns false only when execSQL throws.
     */
    public boolean deleteIssueRecord() {
        Boolean flag = false;
        try {
            this.db.getDb().execSQL("delete from " + TABLENAME );
            flag = true;
        } catch (Exception e) {
            // 删除失败时返回 false
        }

        return flag;
    }

}
