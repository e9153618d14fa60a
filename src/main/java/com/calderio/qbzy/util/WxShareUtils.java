/*
 * Builds a web page message and sends it through the WeChat open SDK to a chat or to Moments, and
 * shows a toast instead when the WeChat client is not installed.
 */
package com.calderio.qbzy.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.calderio.qbzy.AppConstant;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享
 */
public class WxShareUtils {

    /**
     * Shares a web page. toSession true sends it to a chat, false to Moments (朋友圈).
     * thumb may be null.
     */
    public static void shareWeb(Context context, String webUrl, String title, String description, Bitmap thumb, boolean toSession) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstant.APP_ID);
        // The app is registered with its APP_ID before the install check and sendReq.
        api.registerApp(AppConstant.APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.makeToast(context, "您的设备未安装微信客户端");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(webUrl));
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp suffix gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Session delivers to a single chat, Timeline to Moments.
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
