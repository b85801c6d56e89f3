/*
 * Manages locally stored material files in the shared DbHelper, one LocalMaterialLib row per sfzh,
 * materialCode and localPath. Upserts go through the ORM. Summaries use raw SQL on the
 * LocalMaterialLib table: distinct sfzh values, counts per materialCode, the latest updateTime and
 * file paths. getUserMaterialList ties these together, building one UserMaterial summary per sfzh
 * for the user id taken from UserInfoLogic. The constructor must run first, since it binds the
 * database and creates the table.
 */
package com.iflytek.oshall.dao;

import android.content.Context;
import android.database.Cursor;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.Account;
import com.iflytek.oshall.domain.LocalMaterialGroup;
import com.iflytek.oshall.domain.LocalMaterialLib;
import com.iflytek.oshall.domain.UserMaterial;
import com.iflytek.oshall.logic.UserInfoLogic;

import java.util.ArrayList;
import java.util.List;

public class LocalMaterialDao {
    private DbHelper db;
    private SmartCityApplication ap;
    /**
     * Supplies the current user id for getUserMaterialList.
     */
    private UserInfoLogic mUserInfoLogic;

    /**
     * 构造方法
     * 
     * @param ctx
     */
    public LocalMaterialDao(Context ctx) {
        ap = (SmartCityApplication) ctx.getApplicationContext();
        db = ap.db;
        db.checkOrCreateTable(LocalMaterialLib.class);
        mUserInfoLogic = new UserInfoLogic(ctx);
    }

    /**
     * 通过身份证号、材料code和路径获取材料
     * 
     * @param sfzh
     * @param code
     * @param path
     * @return
     */
    public LocalMaterialLib getMaterial(String sfzh,String code, String path) {
        LocalMaterialLib localMaterial = db.queryFrist(LocalMaterialLib.class,
                ":sfzh=? and materialCode=? and localPath=?", sfzh, code, path);
        return localMaterial;
    }

    /**
     * 插入或者更新材料数据
     * 
     * @param localMaterial
     */
    public void saveOrUpdateCounty(LocalMaterialLib localMaterial) {
        if (localMaterial != null) {
        	// The triple of sfzh, materialCode and localPath identifies a row; the same code with
        	// a different path becomes a new row.
        	LocalMaterialLib localMaterialIn = getMaterial(localMaterial.getSfzh(),localMaterial.getMaterialCode(),
        			localMaterial.getLocalPath());
            if (localMaterialIn != null) {
                // Reusing the stored id makes the update overwrite the matched row.
                localMaterial.setId(localMaterialIn.getId());
                db.update(localMaterial);
            } else {
                db.save(localMaterial);
            }
        }
    }

    public void saveOrUpdateMaterials(List<LocalMaterialLib> list) {
        if (list != null && list.size() != 0) {
            for (LocalMaterialLib countyInfo : list) {
                saveOrUpdateCounty(countyInfo);
            }
        }
    }

    /**
     * 获取当前登录用户的材料列表
     * 
     * @return
     */
    public List<LocalMaterialLib> getMaterialListByIdCard() {
		// Filters on the login name from getLoginName, which is an empty string when no account is
		// found.
		String loginName = getLoginName();
        List<LocalMaterialLib> list = db.queryList(
                LocalMaterialLib.class, ":loginName = ?",
                loginName);
        if (list == null) {
            list = new ArrayList<LocalMaterialLib>();
        }
        return list;
    }
    
    /**
     * 获取指定用户和身份证号的材料列表
     * 
     * @return
     */
    public List<LocalMaterialLib> getMaterialListByIdCard(String userId,
            String sfzh) {
        List<LocalMaterialLib> list = db
                .queryList(LocalMaterialLib.class,
                        ":sfzh = ? and cuserId = ?", sfzh, userId);
        if (list == null) {
            list = new ArrayList<LocalMaterialLib>();
        }
        return list;
    }

    /**
     * 获取全部材料列表
     * 
     * @return
     */
    public List<LocalMaterialLib> getMaterialList() {
        List<LocalMaterialLib> list = db.queryList(
                LocalMaterialLib.class, "1=1");
        if (list == null) {
            list = new ArrayList<LocalMaterialLib>();
        }
        return list;
    }

    /**
     * 获取证件号码列表
     * 
     * @return
     */
    public List<String> getSfzhs(String cuserId) {
        List<String> listInfo = new ArrayList<String>();
        Cursor c = db
                .getDb()
                .rawQuery(
                        "select sfzh from LocalMaterialLib where cuserId=? group by sfzh",
                        new String[] { cuserId });
        // Grouping by sfzh yields each number once for this user.
        while (c.moveToNext()) {
            listInfo.add(c.getString(0));
        }
        c.close();
        return listInfo;
    }

    /**
     * 获取证件号码列表
     *
     * @return
     */
    public List<String> getSfzhs() {
        List<String> listInfo = new ArrayList<String>();
        Cursor c = db
                .getDb()
                .rawQuery(
                        "select sfzh from LocalMaterialLib group by sfzh",
                        new String[] {});
        while (c.moveToNext()) {
            listInfo.add(c.getString(0));
        }
        c.close();
        return listInfo;
    }


    /**
     * 通过身份证号和材料code返回材料路径
     *
     * @param sfzh
     * @param code
     * @return
     */
    public List<String> getUserMaterialPath(String sfzh, String code) {
        List<String> listInfo = new ArrayList<String>();
        Cursor c = db
                .getDb()
                .rawQuery(
                        "select localPath from LocalMaterialLib where sfzh=? and materialCode=?",
                        new String[] { sfzh, code });
        while (c.moveToNext()) {
            String path = c.getString(0);
            if(StringUtils.isNotBlank(path)&&!path.startsWith("http")){
                path = "file://" + path;
            }
            listInfo.add(path);
        }
        c.close();
        return listInfo;
    }

    /**
     * 返回当前选中的材料
     * 
     * @return
     */
    public LocalMaterialLib getCurrentCounty() {
        LocalMaterialLib countyInfo = db.queryFrist(
        		LocalMaterialLib.class, ":selected = ?", "1");
        // Same fallback as the other DAOs: the selected row, then the first row by value, then a
        // blank object.
        if (countyInfo == null)
            countyInfo = db.queryFrist(LocalMaterialLib.class,
                    "1=1 order by value");
        if (countyInfo == null)
            countyInfo = new LocalMaterialLib();
        return countyInfo;
    }


    private String getLoginName() {
    	// Builds a separate AccountDao on the application context and reads the account for the
    	// userId from ap.getString; the result is its login name, or "" if there is none.
    	com.iflytek.hbipsp.dao.AccountDao accountDao = new com.iflytek.hbipsp.dao.AccountDao(ap);
		Account account = accountDao.getAccountByUserId(ap.getString("userId"));
		return account != null ? account.getLoginName() : "";
	}

    /**
     * 读取最后的更新时间
     * 
     * @param sfzh
     * @param cuserId
     * @return
     */
    private String getLastInsertTime(String sfzh, String cuserId) {
    	return getLastInsertTime("sfzh=? and cuserId=?", new String[] { sfzh, cuserId });
    }

    /**
     * 读取最后的更新时间
     * 
     * @param where
     * @param whereVal
     * @return
     */
    public String getLastInsertTime(String where, String[] whereVal) {
		// where is appended verbatim, so its ? placeholders must line up with whereVal.
		Cursor c = db
				.getDb()
				.rawQuery(
						"select Max(updateTime) from LocalMaterialLib where "
								+ where, whereVal);
		String ids = "";
		// Max always yields one row; with no matching rows its value is SQL NULL, which
		// String.valueOf turns into the text "null".
		if (c.moveToNext()) {
			ids = String.valueOf(c.getString(0));
		}
		c.close();
		return ids;
	}

    /**
     * 获取分组个数
     * 
     * @param sfzh
     * @return
     */
    public int getGroupCount(String sfzh) {
        // The grouped subquery leaves one row per distinct materialCode for the sfzh, and count(*)
        // counts them; the result is 0 if the cursor has no row.
        Cursor c = db
                .getDb()
                .rawQuery(
                        "select count(*) from (select materialCode from LocalMaterialLib where sfzh=? group by materialCode)",
                        new String[] { sfzh });

        int ids = 0;
        if (c.moveToNext()) {
            ids = Integer.valueOf(c.getInt(0));
        }
        c.close();
        return ids;
    }

    /**
     * 返回群组名称
     * 
     * @param sfzh
     * @param cuserId
     * @return
     */
    public String[] getMaterialGroupName(String sfzh, String cuserId) {
        Cursor c = db
                .getDb()
                .rawQuery(
                        "select materialName from LocalMaterialLib where sfzh = ? and cuserId = ? group by materialCode",
                        new String[] { sfzh, cuserId });

        // Holds at most two group names; unused slots stay null.
        String[] ids = new String[2];
        int i = 0;
        while (c.moveToNext()) {
            ids[i] = String.valueOf(c.getString(0));
            i++;
            // After the second name, moving to the last row makes the next moveToNext return
            // false, which ends the loop.
            if (i == 2)
                c.moveToLast();
        }
        c.close();
        return ids;
    }

    /**
     * 返回当前用户下按证件号码汇总的材料
     * 
     * @return
     */
    public List<UserMaterial> getUserMaterialList() {
        List<UserMaterial> materialList = new ArrayList<UserMaterial>();
        String cuserId = mUserInfoLogic.getUserId();
        // 联系人证件号码
        List<String> sfzhList = getSfzhs(cuserId);
        // Each sfzh comes from this user's rows, so the per-sfzh list is expected to hold at least
        // one row for list.get(0).
        for (String sfzh : sfzhList) {
        	// 根据证件号码查询群组
        	List<LocalMaterialLib> list = getMaterialListByIdCard(cuserId, sfzh);
        	// 查询结果
        	UserMaterial mt = new UserMaterial();
        	mt.setSfzh(sfzh);
        	mt.setTotal(list.size());
        	// The latest updateTime for this sfzh and user, or the text "null" when there is none.
        	mt.setUpdateTime(getLastInsertTime(sfzh, cuserId));
        	mt.setUserName(list.get(0).getName());
            mt.setUserLoginName(list.get(0).getLoginName());
        	// Receives the current login name, which is looked up again for every sfzh.
        	mt.setIsCurrentUser(getLoginName());
        	// 查询前两个材料群组名称
        	String[] codeNames = getMaterialGroupName(sfzh, cuserId);
        	// These slots are null when the user has fewer than two material groups for this sfzh.
        	mt.setfMaterial(codeNames[0]);
        	mt.setsMaterial(codeNames[1]);
        	materialList.add(mt);
        }
        return materialList;
    }

    /**
     * 根据身份证查询群组
     * 
     * @param sfzh
     * @return
     */
	public List<LocalMaterialGroup> getLocalMaterialByUser(String sfzh) {
		// One row per materialCode: materialName from one row of the group, CODE_NUM as the count
		// of non-null names in it, and the code itself.
		String sql = "select materialName, count(materialName) CODE_NUM, materialCode from LocalMaterialLib where sfzh = ? group by materialCode";
		Cursor c = db.getDb().rawQuery(sql, new String[] { sfzh });
		List<LocalMaterialGroup> userList = new ArrayList<LocalMaterialGroup>();
		while (c.moveToNext()) {
			LocalMaterialGroup lmg = new LocalMaterialGroup();
			lmg.setSfzh(sfzh);
			lmg.setGroupName(c.getString(0));
			// The total is kept as the string form of the count.
			lmg.setTotal(c.getString(1));
            lmg.setGroupCode(c.getString(2));
			userList.add(lmg);
		}
		c.close();
		return userList;
	}
	
    public int deleteMaterial(String sfzh, String code, String path) {
    	db.getDb().execSQL(
				"delete from LocalMaterialLib where sfzh = ? and materialCode = ? and localPath = ?",
				new Object[] { sfzh, code, path });
    	// Returns -1 whatever the delete removed, since execSQL reports no row count.
    	return -1;
	}

	/**
	 * 判断是否有本地材料
	 * @param sfzh
	 * @param materialCode
	 * @return
	 */
	public Boolean judgeHasMaterial(String sfzh, String materialCode){
		Cursor cursor = db.getDb().rawQuery("select localPath from LocalMaterialLib where sfzh = ? and materialCode = ?",
				new String[]{sfzh, materialCode});
		boolean judge = false;
		// True as soon as one matching row exists.
		if (cursor.moveToNext()){
			judge = true;
		}
		cursor.close();
		return judge;
	}

	/**
	 * 获取本地材料路径
	 * @param sfzh
	 * @param materialCode
	 * @return
	 */
	public String getMaterialPathByCode(String sfzh, String materialCode){
		Cursor cursor = db.getDb().rawQuery("select localPath from LocalMaterialLib where sfzh = ? and materialCode = ?",
				new String[]{sfzh, materialCode});
		String path = "";
		if (cursor.moveToNext()){
			path = cursor.getString(0);
		}
		cursor.close();
		return path;
	}
}
