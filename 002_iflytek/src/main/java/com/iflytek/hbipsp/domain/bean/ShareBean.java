package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

/**
 * Abstract base returning fixed title, image, link and description values, which subclasses can
 * override.
 */
public abstract class ShareBean extends BaseBean {
    
    public String getTitle(){
        return "circle";
    }

    public String getImgUrl(){
        return "";
    }

    public String getLinkUrl(){
        return "http://www.baidu.com";
    }
    public String getDesc(){
        return "test desc";
    }
}
