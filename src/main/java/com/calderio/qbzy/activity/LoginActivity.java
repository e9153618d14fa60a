/*
 * Logs a user in with phone and password and stores the returned doctor profile through SPUtil.
 * init fills in the phone field from the number saved by an earlier successful login.
 * onViewClicked routes the four bound click targets to closing, logging in, registering or
 * resetting the password. login validates the input locally and calls the login service. On
 * success it writes the profile keys, sets the JPush alias to the doctor id, opens MainActivity
 * and finishes.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calderio.qbzy.MainActivity;
import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.LoginInfo;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.AndroidBarUtils;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.StatusBarUtils;
import com.calderio.qbzy.view.ClearEditText;

import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    ClearEditText etPhone;
    ClearEditText etPassword;
    TextView tvLogin;
    TextView tvRegister;
    TextView tvForgetPwd;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        AndroidBarUtils.setBarDarkMode(this, false);
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorAccent));
        // user_tel is written by login's success callback, so after one login the number is
        // already entered the next time.
        if (EmptyUtil.isNotEmpty(SPUtil.getString("user_tel")))
            etPhone.setText(SPUtil.getString("user_tel"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // iv_close has no field in this class; only its click is bound.
            case R.id.iv_close:
                // If the launching intent carries visitorLogin=true, the screen only finishes.
                // Otherwise, including when the extra is absent, it starts MainActivity first.
                if (!getIntent().getBooleanExtra("visitorLogin", false))
                    startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mContext, ForgetPwdActivity.class));
                break;
        }
    }

    public void login() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        if (phone.isEmpty()) {
            showToast("请输入手机号码");
            return;
        } else if (!Pattern.matches("[1]\\d{10}", phone)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (password.isEmpty()) {
            showToast("密码不能为空");
            return;
        }
        HttpManager.getInstance().getUrlService()
                .login(phone, password, 1)
                .compose(RxSchedulers.<BaseResponse<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<LoginInfo>>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> response) {
                        showToast("登录成功");
                        // phone and password are the locals read at the start of login, not the
                        // current text of the fields.
                        SPUtil.putString("user_tel", phone);
                        // psw stores the result of SPUtil.hash with the password and the phone as
                        // arguments, not the raw field text.
                        SPUtil.putString("psw", SPUtil.hash(password, phone));
                        SPUtil.putString("user_name", response.getData().getDoctor().getDoctorRealname());
                        SPUtil.putString("hospital_name", response.getData().getDoctor().getHospitalName());
                        SPUtil.putInt("hospitalType", response.getData().getDoctor().getHospitalType());
                        SPUtil.putInt("is_head", response.getData().getDoctor().getIsHead());
                        // user_id is the key that ForgetPwdActivity removes after a reset and that
                        // NoticeListActivity sends as userId.
                        SPUtil.putString("user_id", response.getData().getDoctor().getDoctorId());
                        SPUtil.putString("head_pic", response.getData().getDoctor().getHeadImg());
                        SPUtil.putString("loginNo", response.getData().getDoctor().getLoginNo());
                        // Registers the doctor id as this device's JPush alias, with 0 passed as
                        // the sequence argument.
                        JPushInterface.setAlias(mContext, 0, response.getData().getDoctor().getDoctorId());
                        startActivity(new Intent(mContext, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }
}
