/*
 * Lets a new user register with a phone number. Tapping tvTimeCount asks the server to send an SMS
 * code to that number. Tapping tvNext checks the form and the agreement checkbox, then posts the
 * phone, password and code. RegisterActivity_ViewBinding assigns the view fields and sends clicks
 * on all three clickable views to onViewClicked. After a successful registration, the returned
 * userId goes to CertificatesInfoActivity and this screen closes.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.AndroidBarUtils;
import com.calderio.qbzy.util.StatusBarUtils;
import com.calderio.qbzy.util.TimeCountUtil;
import com.calderio.qbzy.view.ClearEditText;

import java.util.Map;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {
    ClearEditText etPhone;
    ClearEditText etCode;
    TextView tvTimeCount;

    ClearEditText etPassword;
    ClearEditText etConfirmPwd;
    TextView tvNext;
    LinearLayout llDoctorsAgreement;
    CheckBox checkbox;
    /**
     * Created in init with tvTimeCount as its view, so init needs that field already assigned;
     * getSmsCode starts it.
     */
    private TimeCountUtil timeCountUtil = null;
    /**
     * Holds the last number read from etPhone; getSmsCode and register both overwrite it before
     * they validate it.
     */
    private String phone = "";

    @Override
    public void init(Bundle savedInstanceState) {
        //设置状态栏沉浸
        AndroidBarUtils.setBarDarkMode(this, false);
        // Gives the status bar the app's colorAccent, with no translucency.
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorAccent));

        // Built once per activity with 60000 and 1000; getSmsCode starts it only after the server
        // accepts the code request.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, tvTimeCount);
    }

    /**
     * One handler serves tvTimeCount, tvNext and llDoctorsAgreement, and the clicked view's id
     * picks the action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time_count:
                getSmsCode();
                break;
            case R.id.tv_next:
                // Registration stays blocked until the agreement checkbox is ticked; the toast
                // asks the user to read and accept the doctor agreement.
                if (!checkbox.isChecked()) {
                    showToast("请阅读并同意星河医生协议");
                    return;
                }
                register();
                break;
            case R.id.ll_doctors_agreement:
                // Opens the agreement page inside the app's WebViewActivity.
                WebViewActivity.actionStart(mContext, "http://docs.example:8080/ddy/yszc_ddy.html");
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_register;
    }

    private void getSmsCode() {
        phone = etPhone.getText().toString();
        if (phone.isEmpty()) {
            showToast("请输入手机号码");
            return;
        }
        // Pattern.matches must match the whole string: a 1 followed by exactly ten digits. So
        // "13812345678" passes, while "23812345678" or a 12-digit entry fails.
        if (!Pattern.matches("[1]\\d{10}", phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        // The request goes through RxSchedulers.io_main before the callbacks touch the UI; the
        // countdown starts only in onSuccess.
        HttpManager.getInstance().getUrlService().getPhoneCode(phone)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        timeCountUtil.start();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Checks the inputs in order: phone present, phone format, code present, both passwords
     * present, passwords equal. The first failure shows its toast and returns before any request
     * is made.
     */
    private void register() {
        phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String code = etCode.getText().toString();
        String confirmPsd = etConfirmPwd.getText().toString();

        if (phone.isEmpty()) {
            showToast("请输入手机号码");
            return;
        }
        if (!Pattern.matches("[1]\\d{10}", phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (code.isEmpty()) {
            showToast("请输入手机验证码");
            return;
        }
        if (password.isEmpty() || confirmPsd.isEmpty()) {
            showToast("密码不能为空");
            return;
        }
        // Uses exact string comparison, so "abc" and "abc " count as different passwords.
        if (!confirmPsd.equals(password)) {
            showToast("两次密码不一致");
            return;
        }

        HttpManager.getInstance().getUrlService().register(phone, password, code)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<Map<String, String>>>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>> response) {
                        // Reads the "userId" key from the response data map; if the key is absent,
                        // null is still put in the intent as "user_id".
                        String userId = response.getData().get("userId");
                        Intent intent = new Intent(mContext, CertificatesInfoActivity.class);
                        intent.putExtra("user_id", userId);
                        startActivity(intent);
                        // Finishing removes the register screen, so pressing back from
                        // CertificatesInfoActivity does not return to it.
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }
}
