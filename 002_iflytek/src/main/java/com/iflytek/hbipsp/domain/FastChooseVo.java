/*
 * Serializable item holding a display name and a drawable resource id. It can also act as a
 * container: the no-argument constructor fills beans with eight fixed entries, while the
 * two-argument constructor leaves beans null.
 */
package com.iflytek.hbipsp.domain;

import com.iflytek.hbipsp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FastChooseVo implements Serializable{

	/**
	 * Fixed serialization version; serialized forms stay compatible only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -8982994253139487722L;

	private String name;
	private int iconId;
	private List<FastChooseVo> beans;
	
	/**
	 * Leaf constructor: beans stays null, so getBeans on these items returns null.
	 */
	public FastChooseVo(String name, int iconId) {
		this.name = name;
		this.iconId = iconId;
	}

	/**
	 * Builds the fixed list in display order. The container itself gets no name or icon, so name
	 * stays null and iconId stays 0.
	 */
	public FastChooseVo() {
		beans = new ArrayList<FastChooseVo>();
		//公交站、美食、超市、酒店、医院、加油站、厕所、取款机
		beans.add(new FastChooseVo("公交站", R.drawable.transit_seletor));
		beans.add(new FastChooseVo("美食", R.drawable.food_seletor));
		beans.add(new FastChooseVo("超市", R.drawable.market_seletor));
		beans.add(new FastChooseVo("酒店", R.drawable.hotel_seletor));
		beans.add(new FastChooseVo("医院", R.drawable.hospital_seletor));
		beans.add(new FastChooseVo("加油站", R.drawable.gas_station_seletor));
		beans.add(new FastChooseVo("厕所", R.drawable.toilet_seletor));
		beans.add(new FastChooseVo("ATM", R.drawable.atm_seletor));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public List<FastChooseVo> getBeans() {
		return beans;
	}

	public void setBeans(List<FastChooseVo> beans) {
		this.beans = beans;
	}
}
