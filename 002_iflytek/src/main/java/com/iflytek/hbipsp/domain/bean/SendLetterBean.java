/*
 * Describes one letter or chat message with sender, receiver, time, source and image fields. It
 * serves as the item type of MessageChatListBO.result and has no request path or response type of
 * its own.
 */
package com.iflytek.hbipsp.domain.bean;

import com.iflytek.hbipsp.base.BaseBean;

import java.lang.reflect.Type;

public class SendLetterBean extends BaseBean {

    public String content;

    public String id;

    public String createTime;

    public String userFrom;

    public String userTo;

    public String remoteIp;

    public String deviceSource;



    public String imageUrl;

    public String othersImageUrl;


    public SendLetterBean() {
        super();
    }

    /**
     * Fills content, createTime, userFrom and imageUrl only; id, userTo, remoteIp, deviceSource
     * and othersImageUrl stay null.
     */
    public SendLetterBean(String content, String createTime, String userFrom , String imageUrl) {
        this.content = content;
        this.createTime = createTime;
        this.userFrom = userFrom;
        this.imageUrl = imageUrl;
    }



    @Override
    public String toString() {
        // imageUrl and othersImageUrl are not printed.
        return "SendLetterBean{" +
                "content='" + content + '\'' +
                ", id='" + id + '\'' +
                ", createTime='" + createTime + '\'' +
                ", userFrom='" + userFrom + '\'' +
                ", userTo='" + userTo + '\'' +
                ", remoteIp='" + remoteIp + '\'' +
                ", deviceSource='" + deviceSource + '\'' +
                '}';
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public Type getClassType() {
        return null;
    }
}
