/*
 * Resets a forgotten password by phone: the user first requests an SMS code, then submits the
 * phone, the code and the new password twice. Both actions enter through onViewClicked, which the
 * view binding attaches to the countdown and confirm views. Each action validates the input
 * locally, shows a toast and stops at the first failure; otherwise it sends its request through
 * HttpManager. A successful reset clears the stored user_id and sends the user back to
 * LoginActivity.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.qbzy.MainActivity;
import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.AndroidBarUtils;
import com.calderio.qbzy.util.AppManager;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.StatusBarUtils;
import com.calderio.qbzy.util.TimeCountUtil;
import com.calderio.qbzy.view.ClearEditText;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * @describe 重置密码界面
 */
public class ForgetPwdActivity extends BaseActivity {

    ClearEditText etPhone;
    LinearLayout llInputPhone;
    ClearEditText etCode;
    TextView tvTimeCount;
    ClearEditText etPassword;
    ClearEditText etConfirmPwd;
    TextView tvConfirm;

    /**
     * Null until init runs; the success callback of getSmsCode relies on init having set it.
     */
    private TimeCountUtil timeCountUtil = null;
    /**
     * Both getSmsCode and forgetPwd overwrite this from the phone field, so it holds whichever
     * number was read last.
     */
    private String phone = "";

    /**
     * Single click handler for both bound views; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                forgetPwd();
                break;
            case R.id.tv_time_count:
                getSmsCode();
                break;
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_forger_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        AndroidBarUtils.setBarDarkMode(this, false);
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorAccent));
        // Built with 60000, 1000 and the tvTimeCount view, so the view binding must already have
        // filled tvTimeCount; the timer is only started later, from the code request's success
        // callback.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, tvTimeCount);
    }

    private void getSmsCode() {
        phone = etPhone.getText().toString();
        if(phone.isEmpty()){
            showToast("请输入手机号码");
            return;
        }else if(!Pattern.matches("[1]\\d{10}",phone)){
            showToast("请输入正确的手机号码");
            return;
        }
        HttpManager.getInstance().getUrlService()
                .getPhoneCode(phone)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves tvTimeCount as it was and shows the error instead.
                        timeCountUtil.start();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });

    }

    private void forgetPwd() {
        phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        String mobileCaptcha = etCode.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();

        // The checks run in the order phone, format, code, both passwords present, passwords
        // match, and only the first failing check shows its toast.
        if(phone.isEmpty()){
            showToast("请输入手机号码");
            return;
        }else if(!Pattern.matches("[1]\\d{10}",phone)){
            showToast("请输入正确的手机号码");
            return;
        }

        if(mobileCaptcha.isEmpty()){
            showToast("请输入手机验证码");
            return;
        }

        if(password.isEmpty()||confirmPwd.isEmpty()){
            showToast("密码不能为空");
            return;
        }
        // Example: password abc with confirmation abd stops here and sends no request; only the
        // new password itself is sent to the server.
        if(!confirmPwd.equals(password)){
            showToast("两次密码不一致");
            return;
        }
        HttpManager.getInstance().getUrlService()
                .forget(phone,password,mobileCaptcha)
                .compose(RxSchedulers.<BaseResponse<JSONObject>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<JSONObject>>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse<JSONObject> response) {
                        showToast("修改密码成功，请重新登录");
                        // Removing user_id drops the login id that LoginActivity writes and
                        // NoticeListActivity reads, so the user has to log in again.
                        SPUtil.remove("user_id");
                        startActivity(new Intent(mContext, LoginActivity.class));
                        // MainActivity is finished through AppManager as well as this screen, so
                        // neither stays behind the newly started LoginActivity.
                        AppManager.getAppManager().finishActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }
}
