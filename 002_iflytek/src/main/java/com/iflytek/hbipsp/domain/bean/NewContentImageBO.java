/*
 * Describes an uploaded content image by its resource path, parsed from a list response at a fixed
 * request path; it also overrides the inherited timeout.
 */
package com.iflytek.hbipsp.domain.bean;

import com.google.gson.reflect.TypeToken;
import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;
import java.util.List;

public class NewContentImageBO extends BaseBean {

    public String resourcesUrlPath;
    
    @Override
    public String getPath() {
        return "SQ0001";
    }

    @Override
    public String toString() {
        return "NewContentImageBO{" +
                "resourcesUrlPath='" + resourcesUrlPath + '\'' +
                '}';
    }

    @Override
    public Type getClassType() {
        return new TypeToken<List<NewContentImageBO>>() {
        }.getType();
    }
    
    @Override
    public int getTimeOut() {
      // Replaces the timeout value from BaseBean for this request only.
      return 50000;
    }
  
}
