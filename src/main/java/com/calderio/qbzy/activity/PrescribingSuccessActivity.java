/*
 * Screen shown after a prescription is issued. It hides the back arrow and sends the user on
 * through its buttons. onViewClicked chooses the next screen by the clicked view's id and copies
 * the prescribeId and patientPhone extras from the launching intent. getQRCode fetches a link for
 * a prescription and shares it as a WeChat web page.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.qbzy.MainActivity;
import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.WxShareUtils;

import java.util.Map;

//开方成功
public class PrescribingSuccessActivity extends BaseActivity {

    ImageView ivback;
    TextView tvTitle;
    TextView tvOtherPayType;
    Button tvBackHome;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_prescribing_success;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("开方成功");
        // With the back arrow hidden, leaving happens through the system back key or the buttons
        // below.
        ivback.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen. MainActivity is then started so back
        // leads to the main screen.
        super.onBackPressed();
        startActivity(new Intent(mContext, MainActivity.class));
    }

    /**
     * Each case except tv_send_wechat finishes this screen after starting the next one. Returning
     * from the doctor's pay screen therefore comes back here.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_back_home: {
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
            }
            break;
            case R.id.tv_other_pay_type:// 更多支付方式
            {
                // Both extras are read from this screen's own intent, so they are null if the
                // caller did not supply them.
                OtherPayTypeActivity.actionStart(mContext, getIntent().getStringExtra("prescribeId"),
                        getIntent().getStringExtra("patientPhone"));
                finish();
            }
            break;
            case R.id.btn_order_details://查看订单按钮
            {
                Intent intent = new Intent(mContext, OrderDetailsActivity.class);
                intent.putExtra("prescribeId", getIntent().getStringExtra("prescribeId"));
                intent.putExtra("patientPhone", getIntent().getStringExtra("patientPhone"));
                startActivity(intent);
                finish();
            }
            break;
            case R.id.tv_send_wechat://发送到微信
            {
                startActivity(new Intent(mContext, DoctorsPayActivity.class).putExtra("prescribeId", getIntent().getStringExtra("prescribeId")));
            }
            break;
            default:
                break;
        }
    }


    /**
     * The response data is treated as a Map, and its "url" entry is shared with the app name as
     * the title and a fixed payment message. Null data shares nothing and shows no message.
     */
    public void getQRCode(String prescribeId) {
        HttpManager.getInstance()
                .getUrlService()
                .getQRCode(prescribeId)
                .compose(RxSchedulers.<BaseResponse<Object>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<Object>>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        if (response.getData() != null) {
                            Map map = (Map) response.getData();
                            WxShareUtils.shareWeb(mContext, (String) map.get("url"), PrescribingSuccessActivity.this.getString(R.string.app_name), "你有一个药方订单需要支付！", null, true);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        PrescribingSuccessActivity.this.showToast(msg);
                    }
                });
    }


}
