/*
 * Base screen for the app's activities. onCreate inflates the layout a subclass names, binds its
 * views with ButterKnife, registers the activity with AppManager, styles the status bar and
 * prepares a non-cancelable loading dialog, then hands control to the subclass's init. onDestroy
 * undoes the registration, the binding and the RxManager subscriptions. Subclasses supply only
 * getContentViewResId and init. They get toast, loading-dialog, back and keyboard-hiding helpers
 * that all act on this activity.
 */
package com.calderio.qbzy.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calderio.qbzy.R;
import com.calderio.qbzy.rx.RxManager;
import com.calderio.qbzy.util.AndroidBarUtils;
import com.calderio.qbzy.util.AppManager;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.util.StatusBarUtils;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.LoadingDialog;

public abstract class BaseActivity extends AppCompatActivity {
    public Context mContext;
    private Unbinder mUnbinder;
    /**
     * Created once in onCreate, before init runs, so showLoading and hideLoading work from init
     * onward; both check for null before touching it.
     */
    public LoadingDialog pd;
    public RxManager mRxManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // content view.
        setContentView(getContentViewResId());
        mUnbinder = ButterKnife.bind(this);            //绑定Activity，初始化butterKnife
        // Each activity instance gets a fresh RxManager, and onDestroy clears it so subscriptions
        // do not outlive the screen.
        mRxManager = new RxManager();

        AppManager.getAppManager().addActivity(this);                       //activity存入管理堆栈
        AndroidBarUtils.setBarDarkMode(this, true);
        StatusBarUtils.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.colorPrimary));
        mContext = this;
        initProgressDialog();
        // init runs last, so subclasses can already use bound views, mContext and the loading
        // dialog there.
        init(savedInstanceState);
    }


    /**
     * 初始化dialog
     */
    private void initProgressDialog() {
        if (pd == null) {
            pd = new LoadingDialog(this);
            pd.setCancelable(false);                //设置进度条不取消
            pd.setCanceledOnTouchOutside(false);    //设置不可以取消
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);    //从Activity管理堆栈中删除
        mUnbinder.unbind();
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    /**
     * 返回
     */
    public void back(View view) {
        // The public void (View) signature lets layouts wire this as an android:onClick handler;
        // it simply finishes the activity.
        finish();
    }

    //初始化布局
    public abstract int getContentViewResId();

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    public abstract void init(Bundle savedInstanceState);

    //-------------------------------公共方法---------------------------------------

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        ToastUtil.makeToast(mContext, msg);
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        if (pd != null && !pd.isShowing()) {
            pd.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /*  隐藏软键盘,防止手动滑动屏幕，不会导致键盘滑动
     *
     * @param viewId
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void hideParentSoftKeyboard(int viewId) {
        // viewId is the id of any view; findViewById returns null if it is not in the current layout,
        // and this call then throws.
        findViewById(viewId).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        KeyboardUtil.hideSoftInput(BaseActivity.this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        KeyboardUtil.hideSoftInput(BaseActivity.this);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view still scrolls or clicks
                // after the keyboard is hidden.
                return false;
            }
        });
    }

}
