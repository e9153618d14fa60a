package com.calderio.qbzy;

import android.app.Activity;

import com.calderio.qbzy.activity.LoginActivity;
import com.calderio.qbzy.activity.SplashActivity;
import com.calderio.qbzy.util.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppCase {

    @Test
    public void startWithoutUserOpensLogin() {
        assertTrue(next(open(SplashActivity.class)) instanceof LoginActivity);
    }

    @Test
    public void logInReachesMainAndStartRoutesThereNext() {
        Activity main = signIn();
        assertTrue(main instanceof MainActivity);
        assertEquals(DEMO_TEL, SPUtil.getString("user_tel"));
        assertTrue(next(open(SplashActivity.class)) instanceof MainActivity);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, DEMO_TEL);
        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        assertTrue(toastShows("密码错误"));
        assertEquals("", SPUtil.getString("user_id"));
    }

    @Test
    public void emptyPhoneIsAskedFor() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_login);
        assertTrue(toastShows("请输入手机号码"));
    }
}
