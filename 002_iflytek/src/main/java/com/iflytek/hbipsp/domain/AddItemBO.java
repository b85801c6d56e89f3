/*
 * Wraps a single public String field, data.
 */
package com.iflytek.hbipsp.domain;

public class AddItemBO {
    public String data;
}
