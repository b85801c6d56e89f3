/*
 * Keeps the local history of work-item searches in HBIPSP_WORK. Entries are inserted as given
 * without any duplicate check, listed in ascending id order, and removed all together by
 * deleteAllSearchWorkHistory.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.SearchWorkBean;
import com.iflytek.hbipsp.domain.SearchWorkHistoryBean;

import java.util.List;

/**
 * @Description: 事项搜索记录
 */
public class SearchWorkHistoryDao {

    public static final String TABLENAME = "HBIPSP_WORK";

    DbHelper db;

    public SearchWorkHistoryDao(Context context) {
        this.db = ((SmartCityApplication) context.getApplicationContext()).db;
        this.db.checkOrCreateTable(SearchWorkHistoryBean.class);
    }

    public void saveSearchWorkRecord(SearchWorkHistoryBean vo) {
        this.db.save(vo);
    }

    /**
     * Returns the helper's result directly, with no empty-list fallback.
     */
    public List<SearchWorkHistoryBean> getSearchWorkRecordList() {
        return this.db.queryList(SearchWorkHistoryBean.class, "1=1 order by id asc");
    }


    /**
     * 删除搜索记录
     */
    public boolean deleteAllSearchWorkHistory() {
        // Clears the whole history. Returns false only if the statement throws.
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
