/*
 * Holds one row of the chat list: the patient's session id and name, the last message and its
 * time, the unread count, and the avatar split into a directory and a file name.
 */
package com.calderio.qbzy.bean;

/**
 * 会话列表项（聊天接口）
 */
public class ChatListBean {
    private String sessionid;    //患者 id
    private String truename;
    private String content;
    private String addtime;
    /**
     * Java's default of 0 stands when nothing sets it.
     */
    private int unreadcount;
    /**
     * Neither part alone is the full avatar location; both are kept as received and nothing here
     * joins them.
     */
    private String path;         //头像目录
    private String name;         //头像文件名

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public int getUnreadcount() {
        return unreadcount;
    }

    public void setUnreadcount(int unreadcount) {
        this.unreadcount = unreadcount;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
