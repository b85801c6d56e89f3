/*
 * Bundles a Dept list with four lists of Frdx entries behind getters and setters, with no logic
 * beyond toString.
 */
package com.iflytek.hbipsp.domain;

import java.util.ArrayList;

/**我的分榜
 */
public class TransationAll {
    /**
     * Every list starts null, so each getter returns null until its setter has run.
     */
    private ArrayList<Dept> dept = null;
    private ArrayList<Frdx> frdx = null;
    /**
     * frzt, grdx and grzt all reuse the Frdx element type.
     */
    private ArrayList<Frdx> frzt = null;
    private ArrayList<Frdx> grdx = null;
    private ArrayList<Frdx> grzt = null;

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

    public void setGrdz(ArrayList<Frdx> grdx) {
        this.grdx = grdx;
    }

    public ArrayList<Frdx> getGrzt() {
        return grzt;
    }

    public void setGrzt(ArrayList<Frdx> grzt) {
        this.grzt = grzt;
    }

	/**
	 * Builds the text from each list's own toString, so a null list prints as null.
	 */
	@Override
	public String toString() {
		return "TransationAll{" +
				"dept=" + dept +
				", frdx=" + frdx +
				", frzt=" + frzt +
				", grdx=" + grdx +
				", grzt=" + grzt +
				'}';
	}
}
