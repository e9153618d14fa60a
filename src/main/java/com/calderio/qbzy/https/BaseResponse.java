/*
 * Gives every interface reply one shape: a numeric status, a string code, a message and a payload
 * of type T.
 */
package com.calderio.qbzy.https;

/**
 * 接口返回的统一格式: {"status":1,"code":"200","msg":"...","data":...}
 */
public class BaseResponse<T> {
    /**
     * status is an int while code is a string, so each must be compared as its own type.
     */
    private int status;
    private String code;
    private String msg;
    private T data;

    public BaseResponse() {
    }

    /**
     * Builds a reply locally from just a message and a status, leaving code and data null.
     */
    public BaseResponse(String msg, int status) {
        this.msg = msg;
        this.status = status;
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
