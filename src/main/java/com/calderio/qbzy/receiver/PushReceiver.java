package com.calderio.qbzy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calderio.qbzy.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送接收：新公告发出 MessageEvent(6)，新聊天消息发出 MessageEvent(7)。
 * A push whose extra JSON carries "type":"chat" is a chat message; any other is a notice.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the arrival of a notification is handled; other JPush actions, such as opening one,
        // post nothing.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            JSONObject extra = JSON.parseObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            // A missing extra, a missing "type" or any other value counts as a notice.
            boolean chat = extra != null && "chat".equals(extra.getString("type"));
            EventBus.getDefault().post(new MessageEvent(chat ? 7 : 6));
        }
    }
}
