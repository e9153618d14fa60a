package com.calderio.qbzy.bean;

/**
 * EventBus 消息。action: 0 关闭网页, 1 支付成功, 2 微信授权 code(message), 3 选择地址(object 为 AddressBean),
 * 4 未读数(object 为 Integer), 8 退出登录, 9 可提现(object 为 Integer)
 */
public class MessageEvent {
    private int action;
    private String message;
    private Object object;

    public MessageEvent(int action) {
        this.action = action;
    }

    public MessageEvent(int action, Object object) {
        this.action = action;
        this.object = object;
    }

    public int getAction() {
        return action;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Cast by action: AddressBean for 3, Integer for 4 and 9. It is null for events built with the
     * one-argument constructor.
     */
    public Object getObject() {
        return object;
    }
}
