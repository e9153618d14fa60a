/*
 * Holds one chat message read from the chat interface. typevalue decides how content and mark are
 * read, and isself decides which side sent it.
 */
package com.calderio.qbzy.bean;

/**
 * 一条聊天消息（聊天接口）。typevalue: 0 文字, 1 图片, 3 语音, 5 问诊单, 6 链接；isself: 1 医生发出, 0 患者发出
 */
public class ChatBean {
    private String id;
    /**
     * Kept as a plain int, so a code not listed above passes through unchanged and the code that
     * draws it must handle it.
     */
    private int typevalue;
    private String content;   //文字或图片/语音地址
    private String mark;      //图片比例、语音秒数、问诊单 id 或链接
    private int isself;
    /**
     * Kept as the string received; nothing here parses it.
     */
    private String addtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTypevalue() {
        return typevalue;
    }

    public void setTypevalue(int typevalue) {
        this.typevalue = typevalue;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getIsself() {
        return isself;
    }

    public void setIsself(int isself) {
        this.isself = isself;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
