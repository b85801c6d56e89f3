package com.iflytek.hbipsp.domain;

public class VolationListBO {
	
	public String WZDZ;//违章地址
	
	public String WFSJ;//违章时间
	
	public String WFXW;//违法行为
	
	/**
	 * Fine amount and points arrive as Strings; parse them before summing.
	 */
	public String FKJE;//罚款金额
	
	public String HPHM;//车牌号码
	
	public String HPZL;//号牌种类
	
	public String CLSBDH;//发动机号码

	public String WFJFS;//违法计分数
	
	public String DABH;//当事人驾驶证号
	
	public String CLSBDHHLW;//车辆识别代号后6位
	
	public String CLBJ;//处理标记
	
	public String JKBJ;//缴款标记
}
