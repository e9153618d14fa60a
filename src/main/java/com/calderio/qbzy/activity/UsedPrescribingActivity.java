/*
 * Lists the stored doctor's saved prescriptions ten per page, with keyword search,
 * pull-to-refresh, load-more paging and per-item delete. mNextRequestPage is the shared paging
 * cursor: refresh and search reset it to 1, and each successful response moves it forward by one.
 * A response for page 1 replaces the adapter data, and later pages are appended. Tapping an item
 * either returns the prescription to the caller, when started with the "import" extra, or opens
 * the editor for it.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.UsePrescriptionAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.ClearEditText;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 常用药方界面
 */

public class UsedPrescribingActivity extends BaseActivity {
    //每页数量
    private int pageSize = 10;
    //当前页,分页查询的页数，不是listView的下一项
    private int mNextRequestPage = 1;
    /**
     * Views here are assigned by UsedPrescribingActivity_ViewBinding, which also routes rl_search
     * clicks to onViewClicked().
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private UsePrescriptionAdapter mAdapter;

    //加载帮助类
    private LoadViewHelper helper;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_used_prescription;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("常用药方");
        //初始化帮助类
        helper = new LoadViewHelper(swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
        initRecyclerView();
        // Only the first load and a cleared search show the full loading view. A pull-down refresh
        // relies on the swipe spinner instead.
        helper.showLoading();
        refresh();

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //监听搜索框内容
        etSearch.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
                // After the search box is cleared, the keyboard is hidden, focus is dropped and
                // the list reloads from page 1. The keyword is only sent while the box holds
                // non-blank text.
                KeyboardUtil.hideSoftInput(etSearch);
                etSearch.setFocusable(false);
                helper.showLoading();
                refresh();
            }
        });
        //监听键盘搜索回车
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key takes the same path as tapping the search area.
                // Returning true consumes every editor action, including non-search ones.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onViewClicked();
                }
                return true;
            }
        });
    }



    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new UsePrescriptionAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Prescription prescription = (Prescription) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        deleteDoctorPrescription(position, prescription.getId());
                        break;

                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Prescription prescription = (Prescription) adapter.getData().get(position);
                // With "import" set, the chosen prescription is handed back under the
                // "prescription" key with result code 101, and the screen closes. Otherwise the
                // editor opens for the prescription's id.
                boolean is_import = getIntent().getBooleanExtra("import", false);
                if (is_import) {
                    Intent intent = new Intent();
                    intent.putExtra("prescription", prescription);
                    setResult(101, intent);
                    finish();
                } else {
                    EditPrescriptionActivity.actionStart(mContext, null, prescription.getId());
                }
            }
        });
        // Load-more is tied to recyclerView. Each trigger requests whatever page mNextRequestPage
        // currently holds.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                getDoctorPrescriptionList();
            }
        }, recyclerView);

    }

    //刷新
    public void refresh() {
        // The cursor is reset and load-more is turned off, so a scroll-triggered page request
        // cannot run alongside the page-1 request. Both callbacks turn load-more back on.
        mNextRequestPage = 1;
        mAdapter.setEnableLoadMore(false);
        getDoctorPrescriptionList();
    }


    public void getDoctorPrescriptionList() {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", SPUtil.getString("user_id"));
        // The blank check uses the trimmed text, but the keyword is sent untrimmed. For example, "
        // abc " is sent as " abc ".
        if (etSearch.getText().toString().trim().length() > 0) {
            params.put("keyword", etSearch.getText().toString());
        }
        params.put("pageIndex", mNextRequestPage);
        params.put("pageSize", pageSize);
        HttpManager.getInstance().getUrlService().getDoctorPrescriptionList(params)
                .compose(RxSchedulers.<BaseResponse<PageData<Prescription>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PageData<Prescription>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageData<Prescription>> response) {
                        helper.restore();
                        swipeRefreshLayout.setRefreshing(false);
                        // Whether this was page 1 is captured before the increment. For example,
                        // refresh sets the cursor to 1, and the response replaces the list and
                        // leaves the cursor at 2. The next load-more then asks for page 2, appends
                        // it, and leaves the cursor at 3.
                        boolean is_first_page = false;
                        if (mNextRequestPage == 1) {
                            is_first_page = true;
                        }
                        mNextRequestPage++;
                        if (is_first_page) {
                            if (response.getData().getRecords().size() > 0) {
                                mAdapter.setNewData(response.getData().getRecords());
                            } else {
                                // An empty first page shows the empty view, and its click runs
                                // refresh() without showing the loading view.
                                helper.showEmpty("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refresh();
                                    }
                                });
                            }
                        } else {
                            mAdapter.addData(response.getData().getRecords());
                        }
                        // A page shorter than pageSize marks the end: 7 of 10 records calls
                        // loadMoreEnd(false), and false keeps the end footer visible. A full page
                        // of 10 allows another request, which may return 0 records and then ends
                        // the list.
                        if (response.getData().getRecords().size() < pageSize) {
                            mAdapter.loadMoreEnd(false);
                        } else {
                            mAdapter.loadMoreComplete();

                        }
                        mAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        swipeRefreshLayout.setRefreshing(false);
                        showToast(msg);
                        // The cursor is not advanced on error, so a retry from the failed
                        // load-more footer requests the same page again.
                        mAdapter.loadMoreFail();
                        mAdapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * 删除处方
     */
    public void deleteDoctorPrescription(final int position, String id) {

        // Deletes on the server. Only on success is the row removed locally, at the position
        // captured when the delete icon was tapped. The whole list is then redrawn.
        HttpManager.getInstance().getUrlService().deleteDoctorPrescription(id)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .subscribe(new RxSubscriber<BaseResponse>(
                ) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    @OnClick(R.id.rl_search)
    public void onViewClicked() {
        // A blank keyword only shows a toast and sends no request. Otherwise page 1 is fetched
        // with the keyword, replacing the list, without disabling load-more or showing the loading
        // view.
        if (etSearch.getText().toString().trim().length() == 0) {
            showToast("请输入关键字搜索");
            return;
        }
        KeyboardUtil.hideSoftInput(etSearch);
        mNextRequestPage = 1;
        getDoctorPrescriptionList();
    }

}
