/*
 * Exposes native actions to page JavaScript: WebViewActivity registers one instance under the name
 * "Android", and page scripts call its @JavascriptInterface methods to pay, share, close or reload
 * the page, pick an address and report an expired login. Alipay payment runs on a worker thread
 * and returns its result to `handler` as an SDK_PAY_FLAG message. The handler shows a toast for
 * the outcome and then posts MessageEvent action 0. WeChat payment and login only hand a request
 * to the WeChat API created in the constructor. Address and income results travel to
 * WebViewActivity as EventBus actions 3 and 9. Calls that touch the web view or the refresh layout
 * post a runnable rather than acting on the view directly.
 */
package com.calderio.qbzy.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alipay.sdk.app.PayTask;
import com.calderio.qbzy.AppConstant;
import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.LoginActivity;
import com.calderio.qbzy.activity.SharePatientActivity;
import com.calderio.qbzy.bean.AddressBean;
import com.calderio.qbzy.bean.MessageEvent;
import com.calderio.qbzy.bean.PayResult;
import com.calderio.qbzy.util.AppManager;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.util.WxShareUtils;
import com.calderio.qbzy.view.MySwipeRefreshLayout;
import com.calderio.qbzy.view.popup.ShareFriendPopup;
import com.calderio.qbzy.view.popup.SharePopup;
import com.fanneng.android.web.SuperWebX5;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AndroidInterface {



    /**
     * Reused for every WeChat payment; payGoodsByWX overwrites the seven fields it sets before
     * each send.
     */
    private PayReq  req;   //微信请求对象

    /**
     * Wrapper whose web view reload and checkPdf act on; both calls do nothing when it is null.
     */
    private SuperWebX5 mSuperWebX5;

    private MySwipeRefreshLayout mRefresh;

    /**
     * Host activity, used as the context for toasts, popups, intents and both payment SDKs.
     */
    private Activity activity;

    /**
     * Created once with AppConstant.APP_ID; used to check the WeChat install and API level and to
     * send pay and auth requests.
     */
    private IWXAPI msgApi;


    /**
     * Bound to the main looper, so runnables posted from bridge calls run on the UI thread.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    /**
     * Last order string received by payGoods; the payment thread reads it when it runs, not when
     * it was started.
     */
    private String orderInfo;

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created without an explicit Looper, so it is bound to the looper of the thread that
     * constructs this object.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // A "6001" status shows the cancel text, and any other status, including null,
                    // shows the failure text.
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastUtil.makeToast(activity, activity.getResources().getString(R.string.pay_success));
                    } else if (TextUtils.equals(resultInfo, "6001")){
                        ToastUtil.makeToast(activity, activity.getResources().getString(R.string.pay_cancel));
                    }else {
                        ToastUtil.makeToast(activity, activity.getResources().getString(R.string.pay_fail));
                    }
                    // Posted whatever the outcome, so WebViewActivity finishes after every Alipay
                    // result.
                    EventBus.getDefault().post(new MessageEvent(0));
                    break;
                }
                default:
                    break;
            }
        }
    };

    public AndroidInterface(SuperWebX5 webX5, MySwipeRefreshLayout refresh, Activity activity){
        this.mSuperWebX5 = webX5;
        this.mRefresh = refresh;
        this.activity = activity;
        req = new PayReq();
        msgApi = WXAPIFactory.createWXAPI(activity, AppConstant.APP_ID);
    }

    /**
     * orderInfo is stored before the empty check, so even an empty call replaces the previous
     * order; only type 1 starts a payment, and other types do nothing.
     */
    @JavascriptInterface
    public void payGoods(int type, String orderInfo){
        this.orderInfo = orderInfo;
        if (EmptyUtil.isEmpty(orderInfo)){
            return;
        }
        if (type == 1){ //支付宝支付
            payByAlipay();
        }
    }

    @JavascriptInterface
    public void payGoodsByWX(String appId, String partnerId, String prepayId, String packageStr, String nonceStr, String timeStamp, String sign) {
        // A missing client or an API level below Build.PAY_SUPPORTED_SDK_INT only shows a centred
        // toast, and no request is sent.
        if (!msgApi.isWXAppInstalled()) {
            Toast toast = Toast.makeText(activity, "没有安装微信", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else if(msgApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            Toast toast = Toast.makeText(activity, "当前版本不支持支付功能", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }else {
            req.appId = appId;
            req.prepayId = prepayId;
            req.partnerId = partnerId;
            req.packageValue = packageStr;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;

            msgApi.sendReq(req);
        }
    }

    /**
     * payV2 blocks until the payment flow returns, so it runs on a new thread, and its result map
     * is handed back to `handler` in a Message.
     */
    private void payByAlipay(){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 分享到微信
     * @param type 1为朋友圈 0为好友
     * @param shareUrl 分享地址
     * @param desc 分享描述
     */
    @JavascriptInterface
    public void inviteFriend(int type, String shareUrl, String desc) {
        // Type 0 passes true as the last argument and every other value passes false; the title is
        // always the app name, with no image.
        if (type == 0){
            WxShareUtils.shareWeb(activity, shareUrl, activity.getResources().getString(R.string.app_name), desc, null, true);
        }else {
            WxShareUtils.shareWeb(activity, shareUrl, activity.getResources().getString(R.string.app_name), desc, null, false);
        }
    }

    /**
     * 分享弹窗，可分享到微信或联系人列表
     */
    @JavascriptInterface
    public void shareWeb(String title, String description, String shareUrl){
        // With no URL no popup is shown; the popup offers an in-app chat share and two WeChat
        // targets.
        if (EmptyUtil.isEmpty(shareUrl)){
            return;
        }
        ShareFriendPopup shareFriendPopup = new ShareFriendPopup(activity);
        shareFriendPopup.setOnItemClickListener(new ShareFriendPopup.OnItemClickListener() {
            @Override
            public void shareChat() {
                // SharePatientActivity receives the page title, URL and description under the
                // extras "title", "url" and "content".
                Intent intent = new Intent(activity, SharePatientActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", shareUrl);
                intent.putExtra("content", description);
                activity.startActivity(intent);
            }

            @Override
            public void shareFriend() {
                // Both WeChat options use the fixed title "商品分享" with the page title as the
                // description, and differ only in the boolean.
                WxShareUtils.shareWeb(activity, shareUrl, "商品分享", title, null, false);
            }

            @Override
            public void shareWeChat() {
                WxShareUtils.shareWeb(activity, shareUrl, "商品分享", title, null, true);
            }
        });
        shareFriendPopup.showPopupWindow();
    }

    @JavascriptInterface
    public void shareWechat(String title, String description, String shareUrl){
        // Unlike shareWeb, this popup passes the page's own title and description through to
        // WeChat.
        if (EmptyUtil.isEmpty(shareUrl)){
            return;
        }
        SharePopup sharePopup = new SharePopup(activity);
        sharePopup.setOnItemClickListener(new SharePopup.OnItemClickListener() {
            @Override
            public void shareWeChat() {
                WxShareUtils.shareWeb(activity, shareUrl, title, description, null, true);
            }

            @Override
            public void shareFriend() {
                WxShareUtils.shareWeb(activity, shareUrl,title, description, null, false);
            }
        });
        sharePopup.showPopupWindow();
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closeActivity(){
        // Asks AppManager to finish by the WebViewActivity class rather than through the held
        // activity reference.
        AppManager.getAppManager().finishActivity(WebViewActivity.class);
    }

    @JavascriptInterface
    public void reload(){
        // The reload runs on the main looper through deliver, and it is skipped when no web
        // wrapper was passed in.
        if (mSuperWebX5 != null){
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    mSuperWebX5.getWebCreator().get().reload();
                }
            });
        }
    }

    @JavascriptInterface
    public void bindWeChat(){
        if (!msgApi.isWXAppInstalled()) {
            // A missing client only produces a toast; the toast is posted through `handler`
            // instead of being shown directly.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.makeToast(activity, "您的设备未安装微信客户端");
                }
            });
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // Requests the user-info scope; only the request is sent here.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            msgApi.sendReq(req);
        }
    }

    /**
     * token过期，重新登录
     */
    @JavascriptInterface
    public void tokenTimeout(){
        // The toast is posted, then the stored login keys are removed, the push alias is deleted,
        // every activity is finished and LoginActivity is started as a new task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeToast(activity, "登录已过期，请重新登录...");
            }
        });
        SPUtil.remove("user_id");
        SPUtil.remove("loginlogin");
        SPUtil.remove("open_id");
        JPushInterface.deleteAlias(activity, SPUtil.getInt("user_id"));
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 选择地址
     * @param province 省
     * @param city 市
     * @param area 区
     * @param address 详细地址
     */
    @JavascriptInterface
    public void choseAddress(String province, String city, String area, String address){
        // Action 3 is what WebViewActivity finishes on, so choosing an address closes the page.
        AddressBean bean = new AddressBean(province, city, area, address);
        EventBus.getDefault().post(new MessageEvent(3, bean));
    }

    /**
     * 选择地址，带地址id、联系人和电话；显示的地址为省市区加详细地址
     */
    @JavascriptInterface
    public void choseAddress(String id, String name, String tel, String province, String city, String area, String address){
        // The detail field joins the parts without separators: "A", "B", "C" and "12 Rd" give
        // "ABC12 Rd". The id, name and phone are then set, and the same action 3 is posted.
        AddressBean bean = new AddressBean(province, city, area, province + city + area + address);
        bean.setId(id);
        bean.setName(name);
        bean.setTel(tel);
        EventBus.getDefault().post(new MessageEvent(3, bean));
    }

    @JavascriptInterface
    public void checkPdf(String uriPath, String pdfName){
       // Loads uriPath into the current web view on the main looper, and does nothing when the
       // wrapper is null.
       if (mSuperWebX5 != null){
           deliver.post(new Runnable() {
               @Override
               public void run() {
                   mSuperWebX5.getWebCreator().get().loadUrl(uriPath);
               }
           });
       }
    }

    /**
     *
     * @param enable 1 可以刷新 0 不能刷新
     */
    @JavascriptInterface
    public void enableRefresh(int enable){
        // Runs through the view's own post; only 1 enables pulling, and any other value disables
        // it. WebViewActivity's scroll listener resets this flag on the next scroll.
        mRefresh.post(new Runnable() {
            @Override
            public void run() {
                mRefresh.setEnabled(enable == 1);
            }
        });
    }

    @JavascriptInterface
    public void showIncome(int num){
        // num is boxed into the event; WebViewActivity casts it back and shows the withdraw button
        // only for 1.
        EventBus.getDefault().post(new MessageEvent(9, num));
    }

}
