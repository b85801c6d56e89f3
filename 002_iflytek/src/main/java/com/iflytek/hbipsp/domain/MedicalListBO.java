/*
 * Bare holder of six public strings; it has no methods and does no checks.
 */
package com.iflytek.hbipsp.domain;

public class MedicalListBO {
	public String ZWFWJG;
	public String GRZHLJYE;
	public String BCFSE;
	public String FSFS;
	public String FSSJ;
	public String SCYE;

}
