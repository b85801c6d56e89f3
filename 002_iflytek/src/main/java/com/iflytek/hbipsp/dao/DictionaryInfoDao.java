/*
 * Keeps the data dictionary locally, each DictionaryInfo keyed by its own id. Saving checks
 * whether that id exists, then updates or inserts; a list save repeats this for each entry. Reads
 * filter by typeCode, and deleteDictionary empties the table with raw SQL. Unlike the other DAOs,
 * the incoming id is kept as it is, so it must already identify the entry.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;
import android.util.Log;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.DictionaryInfo;

import java.util.ArrayList;
import java.util.List;

public class DictionaryInfoDao {
    private SmartCityApplication ap;
    DbHelper db;

    public DictionaryInfoDao(Context context) {
        this.db = ((SmartCityApplication) context.getApplicationContext()).db;
        this.db.checkOrCreateTable(DictionaryInfo.class);
    }

    public DictionaryInfo getDictionaryById(String id) {
        DictionaryInfo dictionaryInfo = (DictionaryInfo) this.db
                .queryFrist(DictionaryInfo.class, ":id = ?", id);
        return dictionaryInfo;
    }

    /**
     * Returns false only for null input. Every non-null entry reports true, because the result of
     * the save is never checked.
     */
    public boolean saveOrUpdateDiction(DictionaryInfo vo) {
        boolean flag;
        if (vo == null) {
            return false;
        }

        DictionaryInfo oldVo = getDictionaryById(vo.getId());
        if (oldVo != null) {
            this.db.update(vo);
        } else {
            this.db.save(vo);
        }

        flag = true;

        return flag;
    }

    /**
     * 把所有的数据字典保存
     */
    public boolean saveOrUpdateDictionList(List<DictionaryInfo> dictList) {

        // False means nothing was attempted: the list was null or empty, or there was no helper.
        // Otherwise the result is true, even though individual entries are not checked.
        if ((null == dictList) || dictList.isEmpty()) {
            return false;
        }

        if (null == this.db) {
            return false;
        }

        for (DictionaryInfo vo : dictList) {
            saveOrUpdateDiction(vo);
        }

        return true;
    }

    /**
     * 根据大项得到该类型集合
     */
    public List<DictionaryInfo> getDictionListByType(String type) {
        // The empty list is the fallback only when queryList throws. If queryList returns null,
        // that null is passed on to the caller.
        List<DictionaryInfo> list = new ArrayList<DictionaryInfo>();
        try {
            list = this.db.queryList(DictionaryInfo.class, "1=1 and :typeCode = ?", type);
        } catch (Exception e) {
            Log.i("error","本地数据库查询字典表出错");
        }
        return list;
    }

    /**
     * 删除数据字典
     */
    public boolean deleteDictionary() {
        // True means the delete statement ran without throwing.
        Boolean flag = false;
        try {
            this.db.getDb().execSQL("delete  from HBIPSP_DICTIONARY");
            flag = true;
        } catch (Exception e) {
            // 删除失败时返回 false
        }

        return flag;
    }

}
