/*
 * Hosts the four main tabs and reacts to app-wide events. All four fragments are added to
 * fl_content once in init, and only the first is shown. A tab change hides the current fragment
 * and shows the chosen one, so each fragment keeps its state. An EventBus subscription, registered
 * in init and dropped in onDestroy, updates the unread badge and, on a forced logout, clears the
 * session and returns to the login screen.
 */
package com.calderio.qbzy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calderio.qbzy.activity.LoginActivity;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.MessageEvent;
import com.calderio.qbzy.fragment.MessageFragment;
import com.calderio.qbzy.fragment.MineFragment;
import com.calderio.qbzy.fragment.PatientFragment;
import com.calderio.qbzy.fragment.RoomFragment;
import com.calderio.qbzy.util.AppManager;
import com.calderio.qbzy.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.jpush.android.api.JPushInterface;

/**
 * 主页：诊室、患者、消息、我的四个标签。
 * Tabs are switched with hide/show so PatientFragment and MessageFragment load in onHiddenChanged.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The order must match the mapping in onCheckedChanged: index 0 is room, 1 patient, 2 message
     * and 3 mine.
     */
    private final Fragment[] fragments = {new RoomFragment(), new PatientFragment(), new MessageFragment(), new MineFragment()};
    /**
     * The fragment shown now; onCheckedChanged compares against it so it never hides and shows the
     * same fragment.
     */
    private Fragment current;
    private TextView tvUnread;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tvUnread = findViewById(R.id.tv_unread);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(R.id.fl_content, fragment);
            // Compared by reference, so after the commit only fragments[0] is visible.
            if (fragment != fragments[0]) ft.hide(fragment);
        }
        ft.commit();
        current = fragments[0];
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment next;
        switch (checkedId) {
            case R.id.rb_patient:
                next = fragments[1];
                break;
            case R.id.rb_message:
                next = fragments[2];
                break;
            case R.id.rb_mine:
                next = fragments[3];
                break;
            // Any other id, including the room tab, falls back to index 0.
            default:
                next = fragments[0];
        }
        if (next != current) {
            getSupportFragmentManager().beginTransaction().hide(current).show(next).commit();
            current = next;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        switch (event.getAction()) {
            case 4://未读会话数
                // Action 4 carries an Integer count; for example 3 shows "3", while 0 or less
                // hides the badge.
                int count = (Integer) event.getObject();
                tvUnread.setText(String.valueOf(count));
                tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                break;
            case 8://未登录或在其他设备登录
                // Same sign-out steps as the logout button in SettingActivity: drop the stored
                // user id, clear the push alias, close every tracked activity, then open login.
                SPUtil.remove("user_id");
                JPushInterface.deleteAlias(this, 0);
                AppManager.getAppManager().finishAllActivity();
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
