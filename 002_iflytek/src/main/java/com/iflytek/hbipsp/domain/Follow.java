/*
 * Serializable bean holding a user's id, name, community and image URL, three int counters and a
 * boolean flag. Each field has a getter and a setter, with no checks.
 */
package com.iflytek.hbipsp.domain;

import java.io.Serializable;

public class Follow implements Serializable {
    private String userId;
    private String userName;
    private String community;
    /**
     * The counters default to 0 and accept any int, negatives included.
     */
    private int fansCount;
    private int followUserCount;
    private int followGroupCount;
    private String userImageurl;
    /**
     * Read through isMutual() and written through setIsMutual(boolean); defaults to false.
     */
    private boolean isMutual;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImageurl() {
        return userImageurl;
    }

    public void setUserImageurl(String userImageurl) {
        this.userImageurl = userImageurl;
    }

    public boolean isMutual() {
        return isMutual;
    }

    public void setIsMutual(boolean isMutual) {
        this.isMutual = isMutual;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }
}
