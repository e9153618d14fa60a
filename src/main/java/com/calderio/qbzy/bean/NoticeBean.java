/*
 * Holds one system notice: its id, text, creation time, read status, type and the patient it is
 * about, each a plain field with a getter and setter.
 */
package com.calderio.qbzy.bean;

/**
 * 系统通知
 */
public class NoticeBean {
    private String noticeId;
    private String noticeContent;
    /**
     * Kept as the string received; nothing here parses or formats it.
     */
    private String createTime;
    private int noticeStatus;     //0 未读
    /**
     * This class gives no meaning to the type codes.
     */
    private int noticeType;
    /**
     * The underscores carry over into the accessors as well, getPatient_name and getPatient_id.
     */
    private String patient_name;
    private String patient_id;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(int noticeStatus) {
        this.noticeStatus = noticeStatus;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }
}
