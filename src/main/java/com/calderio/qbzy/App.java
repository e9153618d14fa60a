package com.calderio.qbzy;

import android.app.Application;

import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.util.SPUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {
    // Hands a prescription from EditPrescriptionActivity to PrescribingActivity (see onNewIntent there).
    public static Prescription prescriptioner;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so activities can read SPUtil
        // from their first lifecycle call.
        SPUtil.init(this);
        //注册到微信
        WXAPIFactory.createWXAPI(this, AppConstant.APP_ID).registerApp(AppConstant.APP_ID);
    }
}
