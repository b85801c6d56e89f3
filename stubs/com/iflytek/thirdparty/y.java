// Stand-in for the iFlytek speech SDK's internal parameter holder (obfuscated name y): session parameters by name.
package com.iflytek.thirdparty;

import java.util.HashMap;

public class y {

    protected HashMap<String, String> b_3 = new HashMap<String, String>();

    /** ("params", null) clears all parameters; a null value removes one. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            b_3.clear();
        } else if (value == null) {
            b_3.remove(key);
        } else {
            b_3.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return b_3.get(key);
    }
}
