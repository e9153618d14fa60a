package com.calderio.qbzy.https.chat;

import com.calderio.qbzy.https.BaseResponse;

/**
 * 聊天接口返回格式, the same envelope as BaseResponse: {"status":1,"code":"200","msg":"...","data":...}
 */
public class ChatBaseResponse<T> extends BaseResponse<T> {
}
