/*
 * Searches the current doctor's prescription orders by patient name or phone, with the same paging
 * flow as the oral paste search. Pressing the keyboard's search action with text calls refresh,
 * which resets to page 1 and calls getPrescribeList; the load-more listener calls getPrescribeList
 * for later pages. mNextRequestPage decides whether a response replaces or extends the list. Row
 * buttons act on the order according to its status string, and the cancel and delete calls remove
 * the tapped row once the server succeeds.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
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
import com.calderio.qbzy.adapter.OrderListAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.bean.PrescribeBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.SizeUtil;
import com.calderio.qbzy.view.ClearEditText;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.HashMap;
import java.util.Map;

public class SearchOrderActivity extends BaseActivity {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private int pageSize = 10;
    private LoadViewHelper helper;
    private OrderListAdapter mAdapter;
    private int mNextRequestPage = 1;

    @Override
    public int getContentViewResId() {
        // Reuses the oral paste search layout; the bound ids et_search and recyclerView must exist
        // in it.
        return R.layout.activity_search_oral_paste;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The hint is set in code because the shared layout carries the oral paste wording.
        etSearch.setHint("请输入患者姓名或手机号搜索");
        etSearch.getmClearDrawable().setBounds(0, 0, SizeUtil.dp2px(mContext, 16), SizeUtil.dp2px(mContext, 16));
        initRecyclerView();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etSearch.getText().length() > 0) {
                        refresh();
                    }
                }
                return false;
            }
        });
    }

    public void initRecyclerView() {
        // The helper wraps the list so loading and empty views can replace it and restore puts it
        // back.
        helper = new LoadViewHelper(recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new OrderListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPrescribeList();
            }
        }, recyclerView);

        // Tapping a row passes the whole order bean as an extra, so PrescribeBean must be a type
        // Intent.putExtra accepts (Serializable or Parcelable).
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("prescribeBean", mAdapter.getItem(position)));
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PrescribeBean prescribeBean = mAdapter.getItem(position);
                // A row with no bean is ignored before any button is checked.
                if (EmptyUtil.isEmpty(prescribeBean)) {
                    return;
                }
                // The first button always opens the prescribing screen for this order id.
                if (view.getId() == R.id.tv_button_1) {
                    startActivity(new Intent(mContext, PrescribingActivity.class).putExtra("prescribeId", prescribeBean.getId()));
                } else if (view.getId() == R.id.tv_button_2) {
                    // The second button cancels an order whose status is "0" and deletes one whose
                    // status is "3"; any other status does nothing.
                    if (prescribeBean.getOrderStatus().equals("0")) {
                        cancelPrescribeOrder(prescribeBean.getId(), position);
                    } else if (prescribeBean.getOrderStatus().equals("3")) {
                        deletePrescribeOrder(prescribeBean.getId(), position);
                    }
                } else if (view.getId() == R.id.tv_button_3) {
                    // The third button starts payment with the order id and patient phone for
                    // status "0"; for every other status it opens the prescribing screen like the
                    // first button.
                    if (prescribeBean.getOrderStatus().equals("0")) {
                        OtherPayTypeActivity.actionStart(mContext, prescribeBean.getId(), prescribeBean.getPatientPhone());
                    } else {
                        startActivity(new Intent(mContext, PrescribingActivity.class).putExtra("prescribeId", prescribeBean.getId()));
                    }
                }
            }
        });
    }

    /**
     * Load-more stays off until the first page arrives, so scrolling cannot overlap the initial
     * request.
     */
    public void refresh() {
        mNextRequestPage = 1;
        mAdapter.setEnableLoadMore(false);
        helper.showLoading();

        getPrescribeList();
    }

    public void getPrescribeList() {
        // Every value is sent as a string here, so the page numbers are converted with
        // String.valueOf.
        Map<String, String> params = new HashMap<>();
        // The doctor id comes from the stored "user_id" preference, limiting results to that
        // doctor's orders.
        params.put("doctorId", SPUtil.getString("user_id"));
        params.put("pageIndex", String.valueOf(mNextRequestPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("keyWord", etSearch.getText().toString().trim());

        HttpManager.getInstance().getUrlService()
                .getPrescribeList(params)
                .compose(RxSchedulers.<BaseResponse<PageData<PrescribeBean>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PageData<PrescribeBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageData<PrescribeBean>> response) {
                        helper.restore();
                        // Read before the increment: after refresh page 1 replaces the list and
                        // the counter becomes 2, so the next load-more appends page 2.
                        boolean isFirstPage = mNextRequestPage == 1;
                        mNextRequestPage++;
                        if (isFirstPage) {
                            if (response.getData().getRecords().size() > 0) {
                                mAdapter.setNewData(response.getData().getRecords());
                            } else {
                                // The empty view's tap shows loading and restarts the search from
                                // page 1.
                                helper.showEmpty("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        helper.showLoading();
                                        refresh();
                                    }
                                });
                            }
                        } else {
                            mAdapter.addData(response.getData().getRecords());
                        }
                        // With pageSize 10, a short page (for example 4 records) ends loading; a
                        // full page of 10 allows another request.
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
                        showToast(msg);
                        mAdapter.loadMoreFail();
                        mAdapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * On success the row at the position captured at tap time is removed from the adapter's data
     * and the whole list is redrawn; on failure the server message is shown and the list is left
     * unchanged.
     */
    public void cancelPrescribeOrder(String prescribeId, final int position) {
        HttpManager.getInstance().getUrlService()
                .cancelPrescribeOrder(prescribeId)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToast(response.getMsg());
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * Works like cancelPrescribeOrder but calls the delete endpoint; the row at the tapped
     * position is dropped only after the server reports success.
     */
    public void deletePrescribeOrder(String prescribeId, final int position) {
        HttpManager.getInstance().getUrlService()
                .deletePrescribeOrder(prescribeId)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToast(response.getMsg());
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }
}
