package com.calderio.qbzy.https.chat;

/**
 * 聊天接口返回格式, same envelope as BaseResponse: {"status":1,"code":"200","msg":"...","data":...}
 */
public class ChatBaseResponse<T> {
    private int status;
    private String code;
    private String msg;
    private T data;

    public ChatBaseResponse() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
