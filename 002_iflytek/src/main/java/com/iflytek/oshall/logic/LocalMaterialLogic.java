/*
 * Answers questions about the signed-in user's local material files and temporarily stored forms
 * by pairing values from UserInfoLogic with two DAOs. LocalMaterialDao reports whether a material
 * code exists and gives its path, and LocalFormDao saves, reads, lists and deletes form data.
 * Every method reads the current account again, so results follow whichever account is stored at
 * call time; with no account, an empty string is used as the key. Single forms are found and
 * deleted by sxid plus sfzh, while the list of forms is fetched by user id.
 */
package com.iflytek.oshall.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.application.SmartCityApplication;
import com.iflytek.hbipsp.util.DateUtil;
import com.iflytek.oshall.dao.LocalFormDao;
import com.iflytek.oshall.dao.LocalMaterialDao;
import com.iflytek.oshall.domain.LocalFormDto;
import com.iflytek.oshall.domain.WorkScheduleDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: LocalMaterialLogic
 * @Description: 获取本地申报材料
 */
public class LocalMaterialLogic {
	private Context mContext;
	private LocalMaterialDao mMaterialDao;
	private LocalFormDao mLocalFormDao;
	private SmartCityApplication mAPP;
	private UserInfoLogic mUserInfoLogic;

	public LocalMaterialLogic(Context context) {
		this.mContext = context;
		this.mMaterialDao = new LocalMaterialDao(context);
		this.mUserInfoLogic = new UserInfoLogic(context);
		this.mLocalFormDao = new LocalFormDao(context);
		// The application context must be a SmartCityApplication, otherwise this cast throws
		// ClassCastException and the object is never built.
		this.mAPP = (SmartCityApplication) context.getApplicationContext();
	}

	/**
	 * @Function: LocalMaterialLogic.java ==> judgeHasMaterial(String codes)
	 * @Description: 检查本地是否有用户申报材料文件
	 *
	 * @param:@param codes 材料编码的JSON数组
	 * @return:String 编码与是否存在的JSON对象，无编码时为空串
	 * @throws:
	 */
	public String judgeHasMaterial(String codes) {
		// A null input gives a null list and malformed JSON throws JsonSyntaxException. For
		// example, ["A","B"] with only A on disk yields {"A":true,"B":false}, and a repeated code
		// appears once because later puts overwrite the same key.
		List<String> list = new Gson().fromJson(codes, new TypeToken<List<String>>() {
		}.getType());
		String result = "";
		if (list != null && !list.isEmpty()) {
			Map<String, Boolean> map = new HashMap<String, Boolean>();
			// The sfzh is read once, so every code in the batch is checked against the same
			// account.
			String sfzh = mUserInfoLogic.getCDcard();
			for (String code : list) {
				boolean has = mMaterialDao.judgeHasMaterial(sfzh, code);
				map.put(code, has);
			}
			result = new Gson().toJson(map);
		}
		return result;
	}

	/**
	 * @Function: LocalMaterialLogic.java ==> getLocalPathFormDB(String code)
	 * @Description: 通过材料编码获取文件路径
	 *
	 * @param:@param code
	 * @param:@return
	 * @return:String
	 * @throws:
	 */
	public String getLocalPathFormDB(String code) {
		String sfzh = mUserInfoLogic.getCDcard();
		return mMaterialDao.getMaterialPathByCode(sfzh, code);
	}

	/**
	 * @Function: LocalMaterialLogic.java ==> saveFormData(String,form)
	 * @Description: 暂存表格
	 *
	 * @return:void
	 * @throws:
	 */
	public void saveFormData(String sxid, String sxmc, String busino, String area, 
			String applyUserName, String applyUserCode,String form) {
		LocalFormDto formDto = new LocalFormDto();
		formDto.setSxid(sxid);
		formDto.setSxmc(sxmc);
		formDto.setBusino(busino);
		// sfzh comes from the applicant code passed in, whereas cuserId below comes from the
		// signed-in account.
		formDto.setSfzh(applyUserCode);
		formDto.setSqrmc(applyUserName);
		formDto.setFormdata(form);
		formDto.setAreaName(area);
		String userId = mUserInfoLogic.getUserId();
		formDto.setCuserId(userId);
		formDto.setCreatetime(DateUtil.getDate("yyyy-MM-dd HH:mm:ss.SSS"));
		mLocalFormDao.saveOrUpdateForm(formDto);
	}

	/**
	 * @Function: LocalMaterialLogic.java ==> getTemporaryForm(String sxid)
	 * @Description: 获取暂存的表格数据
	 *
	 * @param:@param sxid
	 * @param:@return
	 * @return:String
	 * @throws:
	 */
	public String getTemporaryForm(String sxid) {
		String sfzh = mUserInfoLogic.getCDcard();
		LocalFormDto dto = mLocalFormDao.getFormBySxid(sxid, sfzh);
		String result = "";
		// With no stored form for this sxid and sfzh, the caller gets an empty string, not null.
		result = dto != null ? dto.getFormdata() : "";
		return result;
	}

	/**
	 * @Function: LocalMaterialLogic.java ==> getTemporaryForm()
	 * @Description: 事项列表
	 *
	 * @param:@return
	 * @return:List<WorkScheduleDto>
	 * @throws:
	 */
	public List<WorkScheduleDto> getTemporaryForm() {
		String userId = mUserInfoLogic.getUserId();
		// Each stored form becomes one WorkScheduleDto in the DAO's order, and busino is carried
		// over as sxbm.
		List<LocalFormDto> forms = mLocalFormDao.getFormListByUser(userId);
		List<WorkScheduleDto> WorkSchedules = new ArrayList<WorkScheduleDto>();
		for (LocalFormDto form : forms) {
			WorkScheduleDto scheduleDto = new WorkScheduleDto();
			scheduleDto.setSxmc(form.getSxmc());
			scheduleDto.setSxid(form.getSxid());
			scheduleDto.setSqrmc(form.getSqrmc());
			scheduleDto.setSxbm(form.getBusino());
			scheduleDto.setCreatetime(form.getCreatetime());
			scheduleDto.setAreaName(form.getAreaName());
			WorkSchedules.add(scheduleDto);
		}
		return WorkSchedules;
	}

	/**
	 * @Function: LocalMaterialLogic.java ==> deleteTemporaryForm(String sxid)
	 * @Description: 删除暂存
	 *
	 * @param:@param sxid
	 * @param:@return
	 * @return:int
	 * @throws:
	 */
	public int deleteTemporaryForm(String sxid) {
		String sfzh = mUserInfoLogic.getCDcard();
		// The DAO's int result is passed back unchanged.
		return mLocalFormDao.deleteTemporaryForm(sxid, sfzh);
	}

}
