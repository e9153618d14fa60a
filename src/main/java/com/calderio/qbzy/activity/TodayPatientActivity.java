/*
 * Lists the patients of the stored doctor for today, in one of two modes chosen by the
 * "addPatient" intent extra: new patients or returning patients. The mode sets both the title text
 * and which endpoint is called. A LoadViewHelper wrapped around the RecyclerView shows loading and
 * empty states. Each loader follows the same flow: show loading, request by "user_id", restore the
 * view, then fill the adapter or show an empty view whose click repeats the request.
 */
package com.calderio.qbzy.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.TodayPatientAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PatientBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.DateUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.Date;
import java.util.List;

/**
 * 今日新增 / 今日复诊患者界面
 */

public class TodayPatientActivity extends BaseActivity {
    /**
     * The three view fields are assigned by TodayPatientActivity_ViewBinding, so they must stay
     * non-private and keep these ids.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private TodayPatientAdapter mAdapter;
    //加载帮助类
    private LoadViewHelper helper;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_today_patient;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // When the extra is missing, the default false puts the screen in returning-patient mode.
        boolean is_add = getIntent().getBooleanExtra("addPatient", false);
        if (is_add) {
            tvTitle.setText("今日新增");
        } else {
            tvTitle.setText("今日复诊");

        }
        // The adapter and helper must both exist before the request below starts, because the
        // callbacks use mAdapter and helper.
        initRecyclerView();
        //初始化帮助类
        helper = new LoadViewHelper(recyclerView);
        // Shows today's date in year-month-day form, taken from the device clock.
        tvDate.setText(DateUtil.Dateformat(new Date(), "yyyy-MM-dd"));
        if (is_add) {
            getNewPatientList();
        } else {
            getReturnPatientList();
        }

    }

    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new TodayPatientAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    /**
     * Returning-patient loader. A successful non-empty result replaces the adapter's whole list
     * through setNewData. It does not append.
     */
    public void getReturnPatientList() {
        helper.showLoading();
        HttpManager.getInstance().getUrlService().getTodayReturnPatientList(SPUtil.getString("user_id"))
                .compose(RxSchedulers.<BaseResponse<List<PatientBean>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<PatientBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<PatientBean>> response) {
                        // restore() removes the loading view before the list or the empty view is
                        // shown. Skipping it would leave the loading overlay on top of the data.
                        helper.restore();
                        if (response.getData().size() > 0) {
                            mAdapter.setNewData(response.getData());
                        } else {
                            // Tapping the empty view calls this method again, which shows the
                            // loading view once more before the new request.
                            helper.showEmpty("暂无患者", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getReturnPatientList();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        // On error the loading view is cleared and the message is toasted.
                        // Whatever the adapter held before stays on screen, and no retry view is
                        // offered.
                        helper.restore();
                        showToast(msg);
                    }
                });
    }

    /**
     * New-patient loader. It matches getReturnPatientList except for the endpoint and the method
     * its empty view calls again.
     */
    public void getNewPatientList() {
        helper.showLoading();
        HttpManager.getInstance().getUrlService().getTodayNewPatientList(SPUtil.getString("user_id"))
                .compose(RxSchedulers.<BaseResponse<List<PatientBean>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<PatientBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<PatientBean>> response) {
                        helper.restore();
                        if (response.getData().size() > 0) {
                            mAdapter.setNewData(response.getData());
                        } else {
                            helper.showEmpty("暂无患者", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getNewPatientList();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        showToast(msg);
                    }
                });
    }


}
