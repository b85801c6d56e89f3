/*
 * Reads and writes ServiceConfig rows in the HBIPSP_SERVICECONFIGS table through the DbHelper held
 * by the application object, which the constructor fetches and uses to make sure the table exists
 * before any query runs. Rows are split by userId: an empty userId marks shared (public) rows, a
 * non-empty one marks rows owned by one user, and most queries filter on that column. Single-row
 * lookups return the first match from queryFrist, list lookups return queryList results, and the
 * delete methods run raw SQL and turn any exception into false. saveOrUpdateServiceConfig relies
 * on getServiceConfigByID and getServiceConfigByIDAndUserId to choose between insert and update.
 */
package com.iflytek.hbipsp.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.iflytek.android.framework.db.DbHelper;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.domain.ServiceConfig;
import com.iflytek.mobileXCorebusiness.base.application.BaseBusApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务配置的DAO操作类
 *
 */

public class ServiceConfigDao {

	/**
	 * Database helper taken from the application object; every query, save, update and delete in
	 * this class goes through it.
	 */
	DbHelper db;
	private SmartCityApplication smartCityApplication;
	private BaseBusApplication baseBusApplication;

	/**
	 * The context's application context must be the application subclass that exposes db, or the
	 * cast throws ClassCastException. The table check runs here so every later query finds the
	 * table in place.
	 */
	public ServiceConfigDao(Context context) {
		smartCityApplication = (SmartCityApplication) context.getApplicationContext();
		db = ((SmartCityApplication) context.getApplicationContext()).db;
		// 检查表是否存在
		db.checkOrCreateTable(ServiceConfig.class);
	}

	/**
	 * 保存或更新服务配置信息
	 *
	 * @return 服务配置的ID
	 */
	public String saveOrUpdateServiceConfig(ServiceConfig vo) {

		// An id found in any row means an existing config, whatever its userId; an unknown id is
		// always inserted as a new row.
		if (getServiceConfigByID(vo.getId()) != null) {//判断是不是更新数据
			// For a personal config (non-empty userId), the row is updated only when one already
			// exists for that exact id and userId. Otherwise a personal copy is saved beside it.
			// For example, id 'a' stored shared with userId '' and then saved for user 'u1' leaves
			// two rows with id 'a'.
			if (!TextUtils.isEmpty(vo.getUserId())) {//判断是个人专有数据还是公有数据
				if (getServiceConfigByIDAndUserId(vo.getId(), vo.getUserId()) != null) {
					db.update(vo);
				} else {
					db.save(vo);
				}
			} else {
				// TextUtils.isEmpty treats null and "" alike, so a config with no userId updates
				// the existing row by id.
				db.update(vo);
			}

		} else {
			db.save(vo);
		}
		// Returns the id read from the object after the write.
		return vo.getId();
	}

	/**
	 * 批量保存或更新服务配置信息
	 *
	 */
	public void saveOrUpdateServiceConfigList(List<ServiceConfig> list) {
		// A null or empty list does nothing; otherwise each element goes through the single-item
		// method in list order, costing one or two lookups plus one write per element.
		if (list != null && list.size() != 0) {
			for (ServiceConfig bo : list) {
				saveOrUpdateServiceConfig(bo);
			}
		}
	}

	/**
	 * 根据ID、用户ID和名称删除服务配置信息表中的数据
	 *
	 * @return 成功，true; 失败，false;
	 */
	public boolean deleteServiceConfigByIdAndUserIdAndName(String id, String userId, String name) {
		// A row is deleted only when id, userId and name all match. A statement that matches no
		// rows still returns true, because only an exception yields false.
		Boolean b = false;
		try {
			db.getDb().execSQL("delete from " + "HBIPSP_SERVICECONFIGS" + " " + "where id = ? and userId = ? and name = ?",
					new Object[]{id, userId, name});
			b = true;
		} catch (Exception e) {
			return b;
		}
		return b;
	}

	/**
	 * 根据ServiceId获取-服务配置信息表中的一条数据
	 */
	public ServiceConfig getServiceConfigByServiceId(Long id) {
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":serviceId = ?", id);
		return vo;
	}


	/**
	 * 根据PackageName获取-服务配置信息表中的一条数据
	 */
	public ServiceConfig getServiceConfigByPackageName(String packageName) {
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":appPackage = ?", packageName);
		return vo;
	}

	/**
	 * 根据userId获取-服务配置信息表中的数据列表
	 */
	public List<ServiceConfig> getUserServiceConfig(String userId, boolean isdefaultTag) {
		List<ServiceConfig> list = new ArrayList<ServiceConfig>();
		// When isdefaultTag is true, every row for the user is returned. When false, only rows
		// with an empty pCode are returned, the same pCode filter getALLFatherServiceConfig
		// applies to shared rows.
		if (isdefaultTag == true) {
			list = db.queryList(ServiceConfig.class, ":userId = ? ", userId);
		} else {
			list = db.queryList(ServiceConfig.class, ":userId = ?  and pCode=''", userId);
		}
		return list;
	}

	/**
	 * 根据userId获取-服务配置信息表中的首页数据列表
	 */
	public List<ServiceConfig> getHomeServiceConfigList(boolean isLogin, String userId) {
		StringBuffer sb = new StringBuffer();
		List<ServiceConfig> list = new ArrayList<ServiceConfig>();
		// Logged-in users get their own rows; otherwise the shared rows with an empty userId. In
		// both cases only rows with isHome '1', '2' or '3' and source '' or 'FW' are kept, sorted
		// by sn ascending.
		if (isLogin) {
			sb.append(":userId = '" + userId + "' and ( isHome='1' or isHome='2' or isHome='3')  and (source ='' or source='FW') order by sn asc");
		} else {
			sb.append(":userId = '' and ( isHome='1'" + " or isHome='2' or isHome='3') and (source ='' or source='FW') order by sn asc");
		}
		return db.queryList(ServiceConfig.class, sb.toString());
	}

	public List<ServiceConfig> getALLFatherServiceConfig() {
		StringBuffer sb = new StringBuffer();
		List<ServiceConfig> list = new ArrayList<ServiceConfig>();
		// Shared rows with an empty pCode from source '' or 'FW', leaving out any row whose code
		// is 'YUNYING'.
		sb.append(":userId = '' and  pCode='' and (source ='' or source='FW') and code <> 'YUNYING'");
		return db.queryList(ServiceConfig.class, sb.toString());

	}

	/**
	 * 根据userId获取-服务配置信息表中的数据列表
	 */
	public List<ServiceConfig> getALLServiceConfig(boolean isLogin, String userId) {
		StringBuffer sb = new StringBuffer();
		List<ServiceConfig> list = new ArrayList<ServiceConfig>();
		// isLogin only picks between the user's rows and the shared rows; no other filter or
		// ordering is applied.
		if (isLogin) {
			sb.append(":userId = '" + userId + "'");
		} else {
			sb.append(":userId = ''");
		}
		return db.queryList(ServiceConfig.class, sb.toString());
	}

	/**
	 * 根据userId获取-服务配置信息表中的数据列表
	 */
	public List<ServiceConfig> getDesignServiceConfig(String userId) {
		StringBuffer sb = new StringBuffer();
		List<ServiceConfig> list = new ArrayList<ServiceConfig>();
		// Returns every row for the user except those whose pCode is one of the four listed
		// values. Rows whose pCode is NULL are also dropped, because a SQL <> comparison with NULL
		// is never true.
		sb.append(":userId = '" + userId + "' and pCode <> 'government_affairs' and pCode <> 'chat_eachother' and pCode <> 'service_recommend' and pCode <> 'YUNYING'");
		return db.queryList(ServiceConfig.class, sb.toString());
	}

	/**
	 * 根据名称获取-服务配置信息表中的一条数据
	 */
	public ServiceConfig getServiceConfigByNameWithoutUserId(String name) {
		// A shared row matches by name only when its itemJson is also empty.
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":name = ? and userId='' and itemJson=''", name);
		return vo;
	}

	/**
	 * 根据pCode获取-服务配置信息表中的一条数据
	 */
	public ServiceConfig getServiceConfigByPcode(String pCode) {
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":pCode = ?", pCode);
		return vo;
	}

	/**
	 * 根据code获取-服务配置信息表中的一条数据
	 */
	public ServiceConfig getServiceConfigByCodeWithoutUserId(String code) {
		// Looks up a shared row (empty userId) by code; getServiceConfigByCodeAndUserId does the
		// same lookup for one user.
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":code = ? and userId='' ", code);
		return vo;
	}

	/**
	 * 根据code和用户ID获取-服务配置信息表中的一条数据
	 */
	public ServiceConfig getServiceConfigByCodeAndUserId(String code, String userId) {
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":code = ? and userId=?", code, userId);
		return vo;
	}

	/**
	 * 根据id(应用id)获取-服务配置信息表中的一条数据
	 */
	public ServiceConfig getServiceConfigByID(String id) {
		// Matches on id across all users; saveOrUpdateServiceConfig uses this to decide whether an
		// id is new.
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":id = ?", id);
		return vo;
	}

	/**
	 * 根据用户id 获取-服务配置信息表中的一条数据
	 */
	public ServiceConfig getServiceConfigByUserID(String id) {
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":userId = ?", id);
		return vo;
	}

	/**
	 * Narrows the id lookup to a single user's row, which saveOrUpdateServiceConfig uses for
	 * personal configs.
	 */
	public ServiceConfig getServiceConfigByIDAndUserId(String id, String userId) {
		ServiceConfig vo = db.queryFrist(ServiceConfig.class, ":id = ? and userId = ?", id, userId);
		return vo;
	}

	public List<ServiceConfig> getServiceConfigListBySearchContent(String content) {
		List<ServiceConfig> list = new ArrayList<ServiceConfig>();
		// content is wrapped in % on both sides for a substring LIKE match, so 'bus' becomes
		// '%bus%'. Any % or _ typed by the user also acts as a wildcard. Only shared 'FW' rows
		// with a non-empty pCode other than 'chat_eachother' are searched.
		list = db.queryList(ServiceConfig.class, "name like ? "
				+ " and pCode <> '' and pCode <> 'chat_eachother' and  source=  'FW' and userId='' ", "%" + content + "%");
		return list;
	}

	/**
	 * 根据appName获取-服务配置信息表中的数据列表
	 */
	public List<ServiceConfig> getServiceConfigByName(String appName) {
		StringBuffer sb = new StringBuffer();
		List<ServiceConfig> list = new ArrayList<ServiceConfig>();
		sb.append(":appName = ? order by sn asc");
		return db.queryList(ServiceConfig.class, sb.toString(), appName);
	}

	/**
	 * 获取默认设置为首页显示的服务列表
	 */
	public List<ServiceConfig> getDefaultHomeServiceConfigList() {
		// Rows stored under the literal userId 'default' with isShowHome '-1', returned in id
		// order.
		List<ServiceConfig> list = db.queryList(ServiceConfig.class, ":isShowHome= '-1' and userId='default' order by id asc");
		return list;
	}

	/**
	 * 根据UserId获取需要展示到首页的数据
	 */
	public List<ServiceConfig> getServiceConfigListByUserId(String userId) {
		// Keeps both isShowHome '-1' and '1' rows for the given user, in id order.
		List<ServiceConfig> list = db.queryList(ServiceConfig.class, ":userId = ? and ( isShowHome= '-1' or isShowHome= '1') order by id asc", userId);
		return list;
	}

	/**
	 * 根据UserId获取服务列表
	 */
	public List<ServiceConfig> getServiceConfigListOnlyByUserId(String userId) {
		List<ServiceConfig> list = db.queryList(ServiceConfig.class, ":userId = ?  order by id asc", userId);
		return list;
	}

	/**
	 * 根据服务类型获取服务列表
	 */
	public List<ServiceConfig> getServiceConfigListByServiceType(String ServiceType) {
		List<ServiceConfig> list = db.queryList(ServiceConfig.class, ":serviceType = ? order by id asc", ServiceType);
		return list;
	}

	/**
	 * 根据服务类型和用户ID获取服务列表
	 */
	public List<ServiceConfig> getServiceConfigListByServiceTypeAndUserId(String ServiceType, String userId) {
		List<ServiceConfig> list = db.queryList(ServiceConfig.class, ":serviceType = ? and userId = ? order by id asc", ServiceType, userId);
		return list;
	}

	/**
	 * 获取数据库内所有已配置的服务
	 */
	public List<ServiceConfig> getAllServiceConfig() {
		// The condition '1 = 1' matches every row, so this returns the whole table ordered by id.
		List<ServiceConfig> list = db.queryList(ServiceConfig.class, "1 = 1 order by id asc");
		return list;
	}

	/**
	 * 获取数据库内默认配置的服务
	 */
	public List<ServiceConfig> getAllDefaultServiceConfig() {
		List<ServiceConfig> list = db.queryList(ServiceConfig.class, "1 = 1 and userId='' order by id asc");
		return list;
	}

	/**
	 * 获取数据库内运营中心获取到的配置的服务
	 */
	public List<ServiceConfig> getOperativeList() {
		// Shared rows whose source is 'YUNYING'. The home and search queries keep only source ''
		// or 'FW', so they never return these rows.
		List<ServiceConfig> list = db.queryList(ServiceConfig.class, "1 = 1 and userId='' and source='YUNYING' ");
		return list;
	}

	/**
	 * 根据ID删除服务配置信息表中的一条数据
	 *
	 * @return 成功，true; 失败，false;
	 */
	public boolean deleteServiceConfigByID(String id) {
		Boolean b = false;
		try {
			// userId is not part of the condition, so shared and personal rows with this id are
			// all removed.
			db.getDb().execSQL("delete from " + "HBIPSP_SERVICECONFIGS" + " " + "where id = ?", new Object[]{id});
			b = true;
		} catch (Exception e) {
			return b;
		}
		return b;
	}

	/**
	 * 删除服务配置信息表中的所有数据
	 *
	 * @return 成功，true; 失败，false;
	 */
	public boolean deleteServiceConfig() {
		Boolean b = false;
		try {
			// Empties the table without dropping it, so the table created in the constructor stays
			// available.
			db.getDb().execSQL("delete from " + "HBIPSP_SERVICECONFIGS" + " ");
			b = true;
		} catch (Exception e) {
			return b;
		}
		return b;
	}

	public int countNum() {
		// count(*) yields a single row; num stays 0 only if the cursor has no row to move to.
		Cursor cursor = db.getDb().rawQuery("select count(*) from " + "HBIPSP_SERVICECONFIGS" + " ", null);
		Integer num = 0;
		if (cursor.moveToNext()) {
			num = cursor.getInt(0);
		}
		cursor.close();
		return num;
	}
}
