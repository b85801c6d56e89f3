/*
 * Bean pairing submitted question text and its image list with reply text and its own image list,
 * both lists holding IssueDetailImageBean items. The setters store each list as given and the
 * getters return it unchanged, so changes made through a returned list show up in this bean.
 */
package com.iflytek.hbipsp.domain;

import java.util.List;

public class IssueDetailBean {
    private String questionContent;//提交的问题内容
    /**
     * Null until set; no empty list is created.
     */
    private List<IssueDetailImageBean> questionAttachmentList;//提交的图片列表
    private String replyContent;//回复内容
    private List<IssueDetailImageBean> replayAttachmentList;//回复的图片列表


    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public List<IssueDetailImageBean> getQuestionAttachmentList() {
        return questionAttachmentList;
    }

    public void setQuestionAttachmentList(List<IssueDetailImageBean> questionAttachmentList) {
        this.questionAttachmentList = questionAttachmentList;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public List<IssueDetailImageBean> getReplayAttachmentList() {
        return replayAttachmentList;
    }

    public void setReplayAttachmentList(List<IssueDetailImageBean> replayAttachmentList) {
        this.replayAttachmentList = replayAttachmentList;
    }
}
