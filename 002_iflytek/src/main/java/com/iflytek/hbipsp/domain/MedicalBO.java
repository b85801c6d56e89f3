/*
 * Holds a public rows list of MedicalListBO items and an int total, with no checks.
 */
package com.iflytek.hbipsp.domain;

import java.util.List;

/**
 * 医疗
 *
 */
public class MedicalBO {

    public List<MedicalListBO> rows;
    public int total;
}
