/*
 * Holds one quick reply as its id and reply text, both plain strings with a getter and setter.
 */
package com.calderio.qbzy.bean;

/**
 * 快捷回复
 */
public class ReplyBean {
    private String replyId;
    private String replyContent;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
