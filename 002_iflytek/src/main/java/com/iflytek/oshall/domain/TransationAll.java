/*
 * Bundles five filter lists, one of Dept and four of Frdx under frdx, frzt, grdx and grzt; each
 * setter keeps the given ArrayList itself.
 */
package com.iflytek.oshall.domain;

import java.util.ArrayList;

/**
 * 行政审批业务筛选分级
 */
public class TransationAll {
	private ArrayList<Dept> dept;
	private ArrayList<Frdx> frdx;
	private ArrayList<Frdx> frzt;
	private ArrayList<Frdx> grdx;
	private ArrayList<Frdx> grzt;

	public ArrayList<Dept> getDept() {
		return dept;
	}

	public void setDept(ArrayList<Dept> dept) {
		this.dept = dept;
	}

	public ArrayList<Frdx> getFrdx() {
		return frdx;
	}

	public void setFrdx(ArrayList<Frdx> frdx) {
		this.frdx = frdx;
	}

	public ArrayList<Frdx> getFrzt() {
		return frzt;
	}

	public void setFrzt(ArrayList<Frdx> frzt) {
		this.frzt = frzt;
	}

	public ArrayList<Frdx> getGrdx() {
		return grdx;
	}

	/**
	 * Writes grdx, the field getGrdx reads; this is the only setter for it.
	 */
	public void setGrdz(ArrayList<Frdx> grdx) {
		this.grdx = grdx;
	}

	public ArrayList<Frdx> getGrzt() {
		return grzt;
	}

	public void setGrzt(ArrayList<Frdx> grzt) {
		this.grzt = grzt;
	}
}
