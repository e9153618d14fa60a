/*
 * Shows the settings screen, whose one action logs the doctor out. It clears the stored user id
 * and the push alias, closes all tracked activities and opens LoginActivity. These are the same
 * steps MainActivity takes on event 8.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.util.AppManager;
import com.calderio.qbzy.util.SPUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置：退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getContentViewResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtil.remove("user_id");
                JPushInterface.deleteAlias(mContext, 0);
                // Finishing every activity before starting login leaves login as the only screen.
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }
}
