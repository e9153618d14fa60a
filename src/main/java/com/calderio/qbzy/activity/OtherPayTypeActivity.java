/*
 * Offers four ways to pay a prescription order, using the prescribeId and patientPhone extras.
 * init starts an asynchronous request for a QR code and a share url, then wires four rows.
 * Face-to-face shows the QR code in a popup, the official-account row asks the server to send a
 * payment message, doctor pay opens DoctorsPayActivity with the same prescription id, and the last
 * row shares the url. qrCode and url start empty and change only when that request succeeds with
 * data, so a tap before then uses empty values.
 */
package com.calderio.qbzy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.WxShareUtils;
import com.calderio.qbzy.view.popup.FaceToFacePayPopup;
import com.calderio.qbzy.view.popup.OfficalAccountPopup;

import java.util.HashMap;
import java.util.Map;

public class OtherPayTypeActivity extends BaseActivity {


    TextView tvTitle;

    /**
     * These rows are looked up with findViewById in init; the binding class sets only tvTitle.
     */
    private RelativeLayout rlDoctorsPay, rlFaceToFacePay, rlOfficialAccount, rlWeChat;
    private String qrCode = "";
    private String url = "";
    private FaceToFacePayPopup payPopup;
    private OfficalAccountPopup officalAccountPopup;


    /**
     * Both extras are read later: prescribeId in init and the doctor-pay handler, and patientPhone
     * only in sendPayMessage.
     */
    public static void actionStart(Context context, String prescribeId, String patientPhone) {
        Intent intent = new Intent(context, OtherPayTypeActivity.class);
        intent.putExtra("prescribeId", prescribeId);
        intent.putExtra("patientPhone",patientPhone);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("选择付款方式");
        String prescribeId = getIntent().getStringExtra("prescribeId");
        // The request starts before the popups and listeners exist. Its result arrives later on
        // the main thread, so the rows are wired and usable before qrCode and url are filled.
        getQRCode(prescribeId);
        payPopup = new FaceToFacePayPopup(mContext);
        officalAccountPopup = new OfficalAccountPopup(mContext);

        rlDoctorsPay = findViewById(R.id.rl_doctors_pay);
        rlFaceToFacePay = findViewById(R.id.rl_face_to_face_pay);
        rlOfficialAccount = findViewById(R.id.rl_official_account);
        rlWeChat = findViewById(R.id.rl_wechat);

        //当面支付 弹出二维码弹出
        rlFaceToFacePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopup.showPopup(qrCode);
            }
        });

        //公众号支付
        rlOfficialAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPayMessage();
            }
        });

        //医生代付
        rlDoctorsPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, DoctorsPayActivity.class)
                        .putExtra("prescribeId", getIntent().getStringExtra("prescribeId")));
            }
        });


        //微信好友支付
        rlWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });


    }

    private void share() {
        // The suffix begins with &, so it joins as another query parameter only when url already
        // contains a query. With the empty default, the shared link is just "&dai=1".
        WxShareUtils.shareWeb(mContext, url + "&dai=1", getString(R.string.app_name), "你有一个药方订单需要支付！", null, true);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_other_pay_type;
    }

    /**
     * 获取二维码
     */
    public void getQRCode(String prescribeId) {
        HttpManager.getInstance().getUrlService().getQRCode(prescribeId)
                .compose(RxSchedulers.<BaseResponse<Object>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<Object>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Object> objectBaseResponse) {

                        if (objectBaseResponse.getData() != null) {
                            // This is an unchecked cast: the data is treated as a string-to-string
                            // map. A missing qrcode or url key sets that field to null.
                            Map<String, String> datas = (Map<String, String>) objectBaseResponse.getData();
                            qrCode = datas.get("qrcode");
                            url = datas.get("url");

                        }

                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });

    }

    /**
     * 发送公众号付款
     */
    public void sendPayMessage() {
        // The body carries the phone and sends the prescription id under orderId. The confirmation
        // popup appears only after the server answers without error.
        Map<String, Object> map = new HashMap<>();
        map.put("patientPhone", getIntent().getStringExtra("patientPhone"));
        map.put("orderId", getIntent().getStringExtra("prescribeId"));
        HttpManager.getInstance().getUrlService().sendPayMessage(map)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse objectBaseResponse) {
                        officalAccountPopup.showPopupWindow();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

}
