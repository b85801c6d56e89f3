/*
 * Caches the break-news category list locally. Categories are matched by value and upserted one at
 * a time, and an existing row keeps its stored id. deleteBreak empties the whole table with raw
 * SQL and reports the outcome as a boolean.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.BreakNewsType;

import java.util.List;

/**
 * 爆料分类数据表操作
 */
public class BreakNewsTypeDao {

    private DbHelper db;

    public BreakNewsTypeDao(Context context) {
        this.db = ((SmartCityApplication) context.getApplicationContext()).db;
        this.db.checkOrCreateTable(BreakNewsType.class);
    }

    public BreakNewsType getTypeByValue(String code) {
        BreakNewsType dictInfo = this.db.queryFrist(BreakNewsType.class, ":value = ?", code);
        return dictInfo;
    }

    /**
     * Existence is checked by value; an existing row is updated under its stored key. Null input is
     * ignored.
     */
    public void saveOrUpdateBreakNewsType(BreakNewsType type) {
        if (type != null) {
            BreakNewsType vo = getTypeByValue(type.getValue());
            if (vo != null) {
                type.setId(vo.getId());
                this.db.update(type);
            } else {
                // Unlike the sibling DAOs, the id is not cleared before this insert, so whatever
                // id the caller set goes into the save.
                this.db.save(type);
            }
        }
    }

    public void saveOrUpdateBreakNewsType(List<BreakNewsType> maps) {
        if ((maps != null) && (maps.size() != 0)) {
            for (BreakNewsType map : maps) {
                saveOrUpdateBreakNewsType(map);
            }
        }
    }

    /**
     * Returns every row with no ordering, passed back exactly as the helper gives it; there is no
     * empty-list fallback.
     */
    public List<BreakNewsType> getTypeList() {
        List<BreakNewsType> counts = this.db.queryList(BreakNewsType.class, "1=1");
        return counts;
    }

    //删除本地保存的全部爆料分类
    public boolean deleteBreak() {
        Boolean flag = false;
        try {
            this.db.getDb().execSQL("delete from HBIPSP_BREAK_NEWS_TYPE");
            flag = true;
        } catch (Exception e) {
            // 删除失败时返回 false
        }

        return flag;
    }

}
