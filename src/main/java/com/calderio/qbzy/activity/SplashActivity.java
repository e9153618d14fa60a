/*
 * Shows a fullscreen splash, waits 1000 ms on the main thread, then opens either the main screen
 * or the login screen based on a value read through SPUtil. In both cases it finishes itself, so
 * it does not stay on the back stack. While it is showing, key presses are kept from the
 * activity's default handling.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.calderio.qbzy.MainActivity;
import com.calderio.qbzy.bean.LoginInfo;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;

public class SplashActivity extends AppCompatActivity {

    private String phone, mPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is added to the window before super.onCreate runs. No layout is set
        // here, so only the window itself is visible during the delay.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // A Handler built with no arguments uses the current thread's looper, which is the main
        // thread inside onCreate. The Runnable therefore runs on the UI thread and can start
        // activities directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toLoginOrMainActivity();
            }
        }, 1000);
    }

    private void toLoginOrMainActivity() {
        // A non-empty stored "user_id" is taken as an existing session and leads to MainActivity.
        // An empty or absent value leads to LoginActivity.
        if (EmptyUtil.isNotEmpty(SPUtil.getString("user_id"))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    public void login() {
        HttpManager.getInstance().getUrlService().login(phone, mPwd, 1)
                .compose(RxSchedulers.<BaseResponse<LoginInfo>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<LoginInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> response) {
                        SPUtil.putString("user_name", response.getData().getDoctor().getDoctorRealname());
                        SPUtil.putString("hospital_name", response.getData().getDoctor().getHospitalName());
                        SPUtil.putInt("hospitalType", response.getData().getDoctor().getHospitalType());
                        SPUtil.putInt("is_head", response.getData().getDoctor().getIsHead());
                        SPUtil.putString("user_id", response.getData().getDoctor().getDoctorId());
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();

                    }

                    @Override
                    public void onError(String msg) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
