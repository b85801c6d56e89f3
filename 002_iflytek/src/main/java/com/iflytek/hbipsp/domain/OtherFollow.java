/*
 * Serializable bean for another user's follow data, with private fields reached only through
 * getter and setter pairs that do no checking.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

/**
 * 他人的关注与粉丝实体
 */
public class OtherFollow implements Serializable {
    //用户ID
    private String userId;
    //粉丝数
    private int fansCount;
    //关注用户数
    private int followUserCount;
    //关注群组数
    private int followGroupCount;
    //相互关注状态
    private String isMutual;
    //用户图像路径
    private String ImgUrl;
    //昵称
    private String nickName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The counts are primitive ints, so an object never given them reports 0 rather than null, and
     * the setters accept negative values unchanged.
     */
    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowUserCount() {
        return followUserCount;
    }

    public void setFollowUserCount(int followUserCount) {
        this.followUserCount = followUserCount;
    }

    public int getFollowGroupCount() {
        return followGroupCount;
    }

    public void setFollowGroupCount(int followGroupCount) {
        this.followGroupCount = followGroupCount;
    }

    /**
     * Mutual status is kept as a String, not a boolean, so callers compare its text.
     */
    public String getIsMutual() {
        return isMutual;
    }

    public void setIsMutual(String isMutual) {
        this.isMutual = isMutual;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        // The field name starts with a capital letter, so this bare name is the field, while the
        // parameter differs from it only in case.
        ImgUrl = imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
