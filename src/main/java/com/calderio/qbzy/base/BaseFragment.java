/*
 * Base fragment with lazy loading. onCreateView inflates the layout once and keeps it, and
 * onViewCreated binds views, builds an RxManager and calls initView before marking the fragment
 * initialised. Both onViewCreated and setUserVisibleHint call isCanLoadData. It calls lazyLoad
 * only once the view is ready and the fragment is visible, or stopLoad when the fragment is hidden
 * after a load. onDestroyView unbinds, resets both flags and clears subscriptions.
 */
package com.calderio.qbzy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calderio.qbzy.rx.RxManager;
import com.calderio.qbzy.util.ToastUtil;

public abstract class BaseFragment extends Fragment {

    private View mView;
    private Unbinder mBind;
    protected Activity mActivity;
    public RxManager mRxManager;
    protected boolean isInit = false;
    protected boolean isLoad = false;
    protected Bundle mBundle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in mView, so a later onCreateView on this instance returns
        // the same view instead of inflating again.
        if (mView == null) {
            int layoutId = getContentRes();
            mView = inflater.inflate(layoutId, container, false);
        }
        this.mBundle = getArguments();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBind = ButterKnife.bind(this, view);
        mRxManager = new RxManager();

        initView(view);
        // isInit is set only after initView, so a visibility change that arrives earlier is
        // ignored and the load waits for this call.
        isInit = true;
        isCanLoadData();
    }


    /**
     * 初始化布局
     *
     * @return resId
     */
    protected abstract int getContentRes();

    /**
     * 初始化控件
     *
     * @param view
     */
    protected abstract void initView(View view);

    /**
     * 显示Toast
     *
     * @param msg
     */
    protected void showToast(String msg) {
        ToastUtil.makeToast(mActivity, msg);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    /**
     * 是否可以加载数据
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // Each time the fragment becomes visible, lazyLoad runs again; isLoad only decides whether
        // a later hide should call stopLoad.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else {
            if (isLoad) {
                stopLoad();
            }
        }
    }

    /**
     * 加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 加载停止
     */
    protected void stopLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解绑
        mBind.unbind();
        //isInit置为false
        isInit = false;
        isLoad = false;
        //rxbus订阅关系解绑
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
