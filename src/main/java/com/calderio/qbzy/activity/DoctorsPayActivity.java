/*
 * Pays for a prescription order. init loads the order details and a share link for the id passed
 * as "prescribeId", and prepares the WeChat API and a pay-type popup. Tapping pay opens the popup;
 * the chosen type is posted together with the delivery name, phone and address, and the returned
 * order string is handed to Alipay or WeChat. The address comes from the order's shop on
 * self-pickup orders, or from an EventBus event with action 3. An action-1 event, which Alipay
 * success also triggers directly, closes the page.
 */
package com.calderio.qbzy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.calderio.qbzy.AppConstant;
import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.AddressBean;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.MessageEvent;
import com.calderio.qbzy.bean.PayResult;
import com.calderio.qbzy.bean.PrescribeBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.AppManager;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.WxShareUtils;
import com.calderio.qbzy.view.popup.PayTypePopup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorsPayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_patient_info)
    TextView tvPatientInfo;   //患者信息
    @BindView(R.id.tv_prescribe_no)
    TextView tvPrescribeNo;   //处方号
    @BindView(R.id.tv_medicament_type)
    TextView tvMedicamentType;   //药材名称
    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;   //开具日期
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.rl_add_address)
    RelativeLayout rlAddAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_prescribe_price)
    TextView tvPrescribePrice;     //处方费
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;         //总计
    @BindView(R.id.tv_make_price)
    TextView tvMakePrice;          //加工费用
    @BindView(R.id.tv_drugs_price)
    TextView tvDrugsPrice;         //药材费用
    @BindView(R.id.tv_discount_price)
    TextView tvDiscountPrice;     //折扣金额
    @BindView(R.id.tv_freight_price)
    TextView tvFreightPrice;         //运费
    @BindView(R.id.tv_pay)
    TextView tvPay;                     //合计付款
    @BindView(R.id.wechar_pay)
    TextView tvWechatPay;
    /**
     * Stays null until getPrescribeDetail succeeds; the pay button checks it before reading the
     * send type and the total.
     */
    private PrescribeBean prescribeBean;
    /**
     * name, phone and address are the delivery details sent with the payment. They are filled from
     * the shop on self-pickup orders or by an action-3 event, and stay null if neither has
     * happened.
     */
    private String name;
    private String phone;
    private String address;
    /**
     * 用于保留最多两位小数
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private PayTypePopup payTypePopup;
    private IWXAPI msgApi;//微信
    /**
     * A single request object is reused for every WeChat attempt; payByWeChat overwrites seven of
     * its fields each time.
     */
    private PayReq req;
    /**
     * Order string returned by the request in paySuccess; payByAlipay passes it to Alipay on a
     * worker thread, and payByWeChat parses it as JSON.
     */
    private String orderInfo;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * qrCode and url start empty and are replaced when getQRCode succeeds, so sharing before that
     * builds the link from an empty url.
     */
    private String qrCode = "";
    private String url = "";
    /**
     * Receives the Alipay result posted from the payment thread and handles it on the thread that
     * created the activity, where the views may be touched.
     */
    public Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // Success calls the action-1 branch of onEventMessage directly instead of
                        // posting an event, so the toast and finish run the same way as for an
                        // EventBus notification.
                        DoctorsPayActivity.this.onEventMessage(new MessageEvent(1));
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        showToast(getResources().getString(R.string.pay_cancel));
                    } else {
                        showToast(getResources().getString(R.string.pay_fail));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tvTitle.setText("支付订单");
        req = new PayReq();
        // getQRCode and getPrescribeDetail are sent independently, so their results can arrive in
        // either order; each fills only its own fields.
        getQRCode(getIntent().getStringExtra("prescribeId"));
        // WeChat API instance kept for payByWeChat, created with the app id from AppConstant.
        msgApi = WXAPIFactory.createWXAPI(mContext, AppConstant.APP_ID);
        getPrescribeDetail(getIntent().getStringExtra("prescribeId"));
        payTypePopup = new PayTypePopup(mContext);
        // Choosing a type closes the popup and immediately submits the order with whatever name,
        // phone and address are current at that moment.
        payTypePopup.setOnSelectValueListener(new PayTypePopup.OnSelectValueListener() {
            @Override
            public void getSelectValue(String payType) {
                payTypePopup.dismiss();
                paySuccess(payType);//选择支付方式后提交
            }
        });
    }

    /**
     * 提交订单并发起支付
     *
     * @param payType
     */
    public void paySuccess(String payType) {
        // The payType string also selects the channel below: only the exact text "支付宝" goes to
        // Alipay, and any other choice goes to WeChat.
        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        // The order id is read from the intent again rather than from prescribeBean.
        map.put("orderId", getIntent().getStringExtra("prescribeId"));
        map.put("payType", payType);
        map.put("phone", phone);
        map.put("name", name);
        HttpManager.getInstance().getUrlService().paySuccess(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        // The returned string holds the payment parameters for the chosen channel;
                        // it is kept in orderInfo because both pay methods read it from there.
                        orderInfo = baseResponse.getData();
                        // 判断客户端支付渠道
                        if (payType.equals("支付宝")) {
                            payByAlipay();
                        } else {
                            payByWeChat();
                        }
                    }

                    @Override
                    public void onError(String string) {
                        showToast(string);
                    }
                });
    }

    /**
     * 获取待支付详情
     *
     * @param prescribeId
     */
    public void getPrescribeDetail(String prescribeId) {
        HttpManager.getInstance().getUrlService().getPrescribeDetail(prescribeId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<PrescribeBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<PrescribeBean> prescribeBeanBaseResponse) {
                        // A response without data leaves every field untouched and prescribeBean
                        // null, so the pay button does nothing.
                        if (prescribeBeanBaseResponse.getData() != null) {
                            prescribeBean = prescribeBeanBaseResponse.getData();
                            // Sex code 1 is shown as male, and any other value as female.
                            String sex = prescribeBean.getPatientSex() == 1 ? "男" : "女";
                            tvPatientInfo.setText(prescribeBean.getPatientName() + "\t\t" + sex + "\t\t"
                                    + prescribeBean.getPatientAge() + "岁\t\t" + prescribeBean.getPatientWeight() + "kg");
                            tvPrescribeNo.setText(prescribeBean.getPrescribeNo());
                            // 拼接药材名称
                            StringBuilder stringBuilder = new StringBuilder();
                            // Types "A" and "B" build "A、B、", and the trailing separator is cut to
                            // give "A、B"; an empty list gives an empty string and skips the cut.
                            for (DiagnoseBean diagnoseBean : prescribeBean.getyDiagnoseList()) {
                                stringBuilder.append(diagnoseBean.getMedicamentType() + "、");
                            }
                            if (stringBuilder.toString().endsWith("、")) {
                                // 截取末尾的、
                                tvMedicamentType.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
                            } else {
                                tvMedicamentType.setText(stringBuilder.toString());
                            }
                            // 自取时显示门店地址
                            if (prescribeBean.getSendType().equals("自取")) {
                                name = prescribeBeanBaseResponse.getData().gettShopAddress().getName();
                                phone = prescribeBeanBaseResponse.getData().gettShopAddress().getTel();
                                address = prescribeBeanBaseResponse.getData().gettShopAddress().getAddress();
                                llAddressInfo.setVisibility(View.VISIBLE);
                                tvName.setText(name);
                                tvPhone.setText(phone);
                                tvAddress.setText(address);
                            } else {
                                llAddressInfo.setVisibility(View.GONE);
                            }
                            tvCreateDate.setText(prescribeBean.getCreateDate());
                            // The subtotal is recomputed from three decimal strings instead of
                            // being taken from the server. For example, "10.5" + "2" + "3.456" =
                            // 15.956, which is shown as "￥15.96".
                            float prescribePrice = (float) (Double.parseDouble(prescribeBean.getDrugsPrice())
                                    + Double.parseDouble(prescribeBean.getMakePrice()) + Double.parseDouble(prescribeBean.getFreightPrice()));
                            tvPrescribePrice.setText("￥" + decimalFormat.format(prescribePrice));
                            // The total, processing, drug and freight fees are shown as the
                            // server's strings, without formatting.
                            tvTotalPrice.setText("￥" + prescribeBean.getTotalPrice());
                            tvMakePrice.setText("￥" + prescribeBean.getMakePrice());
                            tvDrugsPrice.setText("￥" + prescribeBean.getDrugsPrice());
                            // The discount comes from local preferences, not from the order; with
                            // the 0.00f default it shows as "￥0.0".
                            tvDiscountPrice.setText("￥" + SPUtil.getFloat("discount", 0.00f));
                            tvFreightPrice.setText("￥" + prescribeBean.getFreightPrice());
                        }
                    }

                    @Override
                    public void onError(String string) {
                        showToast(string);
                    }
                });
    }

    @OnClick({R.id.rl_add_address, R.id.tv_pay, R.id.wechar_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_address://添加地址
                // Opens the shop-address page in a web view; this activity only receives an
                // address through an action-3 event.
                WebViewActivity.actionStart(mContext, "http://shop.example/c_doctor/page/my/healthyRecord/shopAddress.html?type=app");
                break;
            case R.id.tv_pay:
                // prescribeBean is null until the detail request succeeds, so pay does nothing
                // before that.
                if (prescribeBean == null) {
                    break;
                }
                // Delivery orders without an address stop here; self-pickup orders pass this check
                // whatever the address holds.
                if (EmptyUtil.isEmpty(address)&&!prescribeBean.getSendType().equals("自取") ) {
                    showToast("请添加收货地址");
                    return;
                }
                // The popup shows the order's total price before a payment channel is chosen.
                payTypePopup.showPopup(prescribeBean.getTotalPrice());//改变价格显示弹窗
                break;
            case R.id.wechar_pay:
                share();
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {
        // Appends a fixed query parameter to the url from getQRCode and shares it as a web link,
        // with the app name as the title.
        WxShareUtils.shareWeb(mContext, url + "&dai=1", getString(R.string.app_name), "你有一个药方订单需要支付！", null, true);
    }

    /**
     * 获取二维码
     *
     * @param prescribeId
     */
    public void getQRCode(String prescribeId) {
        HttpManager.getInstance().getUrlService().getQRCode(prescribeId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<Object>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Object> baseResponse) {
                        if (baseResponse.getData() != null) {
                            // The data is typed Object and cast to a string map; only the "qrcode"
                            // and "url" entries are used.
                            Map<String, String> data = (Map<String, String>) baseResponse.getData();
                            qrCode = data.get("qrcode");
                            url = data.get("url");
                        }
                    }

                    @Override
                    public void onError(String string) {
                        showToast(string);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent messageEvent) {
        // Action 3 carries an AddressBean and fills the delivery fields shown on screen; action 1
        // means payment succeeded. Any other action is ignored.
        if (messageEvent.getAction() == 3) {
            AddressBean addressBean = (AddressBean) messageEvent.getObject();
            name = addressBean.getName();
            phone = addressBean.getTel();
            address = addressBean.getAddress();
            llAddressInfo.setVisibility(View.VISIBLE);
            tvName.setText(name);
            tvPhone.setText(phone);
            tvAddress.setText(address);
        } else if (messageEvent.getAction() == 1) {
            showToast(getResources().getString(R.string.pay_success));
            // 关闭其他支付方式页面
            AppManager.getAppManager().finishActivity(OtherPayTypeActivity.class);
            finish();
        }
    }

    /**
     * 支付宝支付
     */
    public void payByAlipay() {
        // The Alipay call runs on a separate thread, and its result map is sent to handler so the
        // outcome is handled on the thread that owns the views.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DoctorsPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void payByWeChat() {
        try {
            // orderInfo is read as a JSON object of WeChat prepay fields. Missing keys become
            // empty strings through optString, and text that is not JSON is only logged, so no
            // request is sent.
            JSONObject object = new JSONObject(orderInfo);
            req.appId = object.optString("appid");
            req.partnerId = object.optString("mch_id");
            req.prepayId = object.optString("prepay_id");
            req.packageValue = object.optString("package");
            req.nonceStr = object.optString("nonce_str");
            req.timeStamp = object.optString("timeStamp");
            req.sign = object.optString("sign");
            // Starts the WeChat payment; its outcome is not handled in this method.
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_doctors_pay;
    }

}
