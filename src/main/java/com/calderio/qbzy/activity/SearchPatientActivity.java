/*
 * Searches the current doctor's patients by name in a single unpaged request and lists the
 * matches. Pressing the keyboard's search action with text calls searchPatient with the field's
 * text as typed. patientBeanList holds the latest results and is what the adapter receives. The
 * field's clear button empties that list and redraws the adapter.
 */
package com.calderio.qbzy.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.SearchPatientAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PatientBean;
import com.calderio.qbzy.bean.PatientList;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.SizeUtil;
import com.calderio.qbzy.view.ClearEditText;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPatientActivity extends BaseActivity {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LoadViewHelper helper;
    private SearchPatientAdapter mAdapter;
    /**
     * Starts empty and is replaced by the server's list on each successful search; the clear
     * listener empties it.
     */
    private List<PatientBean> patientBeanList = new ArrayList<>();

    @Override
    public int getContentViewResId() {
        return R.layout.activity_search_oral_paste;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        etSearch.setHint("请输入患者名称搜索");
        etSearch.getmClearDrawable().setBounds(0, 0, SizeUtil.dp2px(mContext, 16), SizeUtil.dp2px(mContext, 16));
        initRecyclerView();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etSearch.getText().length() > 0) {
                        // The keyword is passed without trimming, so leading or trailing spaces
                        // reach the server.
                        searchPatient(etSearch.getText().toString());
                    }
                }
                return false;
            }
        });

        etSearch.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
                // Clears the list last handed to the adapter and redraws, so tapping clear removes
                // the shown results.
                patientBeanList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initRecyclerView() {
        helper = new LoadViewHelper(recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SearchPatientAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    public void searchPatient(String keyWord) {
        // Loading is shown before the request; both callbacks call restore to bring the list back.
        helper.showLoading();
        Map<String, String> params = new HashMap<>();
        // The stored "user_id" preference limits the search to that doctor's patients.
        params.put("doctorId", SPUtil.getString("user_id"));
        params.put("key", keyWord);

        HttpManager.getInstance().getUrlService()
                .getPatientList(params)
                .compose(RxSchedulers.<BaseResponse<PatientList>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PatientList>>() {
                    @Override
                    public void onSuccess(BaseResponse<PatientList> response) {
                        helper.restore();
                        patientBeanList = response.getData().getPatientList();
                        if (patientBeanList.size() > 0) {
                            mAdapter.setNewData(patientBeanList);
                        } else {
                            // An empty result is still handed to the adapter so earlier matches
                            // disappear, and an empty message without a retry action is shown.
                            mAdapter.setNewData(patientBeanList);
                            helper.showEmpty("没有搜索到患者", null);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // On failure the list keeps the previous results and only the error
                        // message is shown.
                        helper.restore();
                        showToast(msg);
                    }
                });
    }
}
