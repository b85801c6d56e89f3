/*
 * Holds a member's party profile fields, all Strings. getPath returns its request path only for
 * selector WHICH_PATH_FOR_PARTYINFO (1) from getWhitchPath() and null otherwise, and getClassType
 * always parses the response as one PartyInfoBean object, not a list.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class PartyInfoBean extends BaseBean {

    public static final int WHICH_PATH_FOR_PARTYINFO = 1;
    public String id;
    public String nation;
    public String state;
    public String partyBranch;
    public String joinPartyTime;
    public String workUnit;
    public String partyTeam;
    public String education;
    public String specialty;
    @Override
    public String getPath() {
        String path = null;
        switch (getWhitchPath()){
            case WHICH_PATH_FOR_PARTYINFO:
                path = "PARTY1003";
                break;
        }
        return path;
    }

    @Override
    public Type getClassType() {
        Type result = new TypeToken<PartyInfoBean>(){
        }.getType();
        return result;
    }
}
