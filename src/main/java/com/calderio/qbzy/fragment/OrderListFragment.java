/*
 * Shows a paged list of prescription orders in a swipe-to-refresh RecyclerView, either for one
 * patient or for the logged-in doctor, depending on whether patientId was given. refresh() resets
 * to page 1, and getPrescribeList then picks the endpoint. Both endpoint methods hand their result
 * to success or error, which share mNextRequestPage to decide between replacing and appending and
 * to roll back a failed page. Row buttons open other screens under REQUEST_CODE or cancel or
 * delete an order in place, and any return from those screens triggers a refresh. initView expects
 * recyclerView and swipeRefreshLayout to be set already, and lazyLoad relies on the adapter that
 * initView creates.
 */
package com.calderio.qbzy.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.OrderDetailsActivity;
import com.calderio.qbzy.activity.OrderListActivity;
import com.calderio.qbzy.activity.OtherPayTypeActivity;
import com.calderio.qbzy.activity.PrescribingActivity;
import com.calderio.qbzy.adapter.OrderListAdapter;
import com.calderio.qbzy.base.BaseFragment;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.bean.PrescribeBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.RecycleViewDivider;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderListFragment extends BaseFragment {
    /**
     * Assigned from R.id.recyclerView and R.id.swipeRefresh by OrderListFragment_ViewBinding, and
     * set back to null by its unbind.
     */
    RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;


    private LoadViewHelper helper;
    private OrderListAdapter mAdapter;
    /**
     * Sent as the page size and also used as the last-page test: a page with fewer than 10 records
     * ends load-more.
     */
    private int pageSize = 10;
    /**
     * One-based number of the page being requested or last loaded; success reads it to choose
     * between replacing and appending, and error rolls it back.
     */
    private int mNextRequestPage = 1;

    /**
     * Sent as the orderStatus filter only when non-empty; an empty string requests orders of every
     * status.
     */
    private String index = "";
    /**
     * A non-empty value selects the patient endpoint; empty means the doctor's own list.
     */
    private String patientId = "";

    /**
     * A null or empty patientId both lead to the doctor list, since TextUtils.isEmpty is true for
     * either.
     */
    public static OrderListFragment newInstance(String index, String patientId) {
        OrderListFragment fragment = new OrderListFragment();
        fragment.index = index;
        fragment.patientId = patientId;
        return fragment;
    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView(View rootView) {
        // showLoading and restore toggle a loading state over swipeRefreshLayout; success and
        // error always call restore.
        helper = new LoadViewHelper(swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorAccent));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL,
                R.drawable.recyclerview_boder));
        recyclerView.setLayoutManager(manager);
        mAdapter = new OrderListAdapter();
        // The parent is passed with attachToRoot false so the view gets the parent's layout params
        // without being added to it.
        View emptyView = getLayoutInflater().inflate(R.layout.load_empty, (ViewGroup) recyclerView.getParent(), false);
        // Tapping the empty view shows the loading state and reloads from page 1.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.showLoading();
                refresh();
            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped PrescribeBean travels as an extra; on return, onActivityResult sees
                // REQUEST_CODE and reloads the list.
                startActivityForResult(new Intent(getActivity(), OrderDetailsActivity.class)
                        .putExtra("prescribeBean", mAdapter.getItem(position)), REQUEST_CODE);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PrescribeBean item = mAdapter.getItem(position);
                // A null row is ignored rather than handled by any button branch.
                if (EmptyUtil.isEmpty(item)) {
                    return;
                }
                // tv_button_1 always opens PrescribingActivity. tv_button_2 cancels on status "0",
                // deletes on "3", and does nothing otherwise. tv_button_3 opens
                // OtherPayTypeActivity with the patient phone on "0", otherwise
                // PrescribingActivity.
                if (view.getId() == R.id.tv_button_1) {

                    startActivityForResult(new Intent(mActivity, PrescribingActivity.class)
                            .putExtra("prescribeId", item.getId()), REQUEST_CODE);

                } else if (view.getId() == R.id.tv_button_2) {
                    if (item.getOrderStatus().equals("0")) {
                        cancelPrescribeOrder(item.getId(), position);
                    } else if (item.getOrderStatus().equals("3")) {
                        deletePrescribeOrder(item.getId(), position);
                    }
                } else if (view.getId() == R.id.tv_button_3) {
                    if (item.getOrderStatus().equals("0")) {
                        startActivityForResult(new Intent(mActivity, OtherPayTypeActivity.class)
                                .putExtra("prescribeId", item.getId())
                                .putExtra("patientPhone", item.getPatientPhone()), REQUEST_CODE);
                    } else {
                        startActivityForResult(new Intent(mActivity, PrescribingActivity.class)
                                .putExtra("prescribeId", item.getId()), REQUEST_CODE);
                    }
                }
            }
        });
        // Advances the page before fetching, and error undoes the step. Example: a request for
        // page 3 fails, mNextRequestPage drops back to 2, and the next load-more asks for 3 again.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mNextRequestPage += 1;
                getPrescribeList();
            }
        }, recyclerView);

        // Pull-to-refresh already shows its own spinner, so it only resets and fetches.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

    }

    /**
     * One code is shared by all three launched activities, so returning from any of them, with any
     * result code, reloads the list.
     */
    private static final int REQUEST_CODE = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // refresh() does not start the spinner itself, so it is turned on here before the
            // reload.
            swipeRefreshLayout.setRefreshing(true);
            refresh();
        }
    }

    @Override
    protected void lazyLoad() {
        // With rows already present the spinner shows over them; with none, the full loading view
        // replaces the empty list.
        if (mAdapter.getData().size() > 0) {
            swipeRefreshLayout.setRefreshing(true);
        } else {
            helper.showLoading();
        }
        refresh();
    }

    public void refresh() {
        // Load-more is disabled so a scroll cannot request page 2 while page 1 is reloading;
        // success and error re-enable it.
        mNextRequestPage = 1;
        mAdapter.setEnableLoadMore(false);
        getPrescribeList();
    }

    public void getPrescribeList() {
        // The choice is made on each request, so page 2 uses the same endpoint as page 1.
        if (TextUtils.isEmpty(patientId)) {
            getDoctorPrescribeList();
        } else {
            getPatientPrescribeList();
        }
    }

    public void getPatientPrescribeList() {
        Map<String, String> map = new HashMap<>();
        map.put("patientId", patientId);
        map.put("pageIndex", String.valueOf(mNextRequestPage));
        map.put("pageSize", String.valueOf(pageSize));
        if (EmptyUtil.isNotEmpty(index)) {
            map.put("orderStatus", index);
        }
        HttpManager.getInstance().getUrlService()
                .getPatientPrescribeList(map).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<PageData<PrescribeBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageData<PrescribeBean>> response) {
                        success(response.getData());
                    }

                    @Override
                    public void onError(String message) {
                        error(message);
                    }
                });

    }

    public void getDoctorPrescribeList() {
        Map<String, String> map = new HashMap<>();
        // The doctor id is read from SPUtil under "user_id" on every call.
        map.put("doctorId", SPUtil.getString("user_id"));
        map.put("pageIndex", String.valueOf(mNextRequestPage));
        map.put("pageSize", String.valueOf(pageSize));
        if (EmptyUtil.isNotEmpty(index)) {
            map.put("orderStatus", index);
        }

        // The host must be an OrderListActivity, or the cast throws ClassCastException. While
        // detached, getActivity is null and no request is sent, so neither success nor error runs.
        OrderListActivity activity = (OrderListActivity) getActivity();
        if (activity != null) {
            (activity.isToday
                    ? HttpManager.getInstance().getUrlService().getTodayPrescribeList(map)
                    : HttpManager.getInstance().getUrlService().getPrescribeList(map))
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseResponse<PageData<PrescribeBean>>>() {
                        @Override
                        public void onSuccess(BaseResponse<PageData<PrescribeBean>> response) {
                            success(response.getData());
                        }

                        @Override
                        public void onError(String message) {
                            error(message);
                        }
                    });
        }
    }


    /**
     * Page one replaces the data, later pages append. An empty first page clears the old rows and
     * shows the empty view.
     */
    private void success(PageData<PrescribeBean> data) {
        helper.restore();
        swipeRefreshLayout.setRefreshing(false);
        // Page 1 means this result came from refresh, so it replaces the rows instead of
        // appending.
        boolean isRefresh = mNextRequestPage == 1;
        if (isRefresh) {
            mAdapter.setNewData(data.getRecords());
        } else {
            mAdapter.addData(data.getRecords());
        }
        // Example with pageSize 10: 7 records mark the end of the list, while 10 records mark the
        // load complete, and the next scroll asks for the following page. A full final page
        // therefore costs one extra request that returns fewer than 10 records and then ends the
        // list.
        if (data.getRecords().size() < pageSize) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
        // Undoes the disable done by refresh, whatever the outcome.
        mAdapter.setEnableLoadMore(true);
    }

    private void error(String message) {
        helper.restore();
        swipeRefreshLayout.setRefreshing(false);
        showToast(message);
        // Only pages after the first are rolled back, so a failed refresh stays on page 1.
        if (mNextRequestPage > 1) {
            mNextRequestPage--;
        }
        // Marks the footer as failed so the user can retry that page.
        mAdapter.loadMoreFail();
        mAdapter.setEnableLoadMore(true);
    }


    /**
     * position is the row index captured at click time and is used when the response arrives.
     */
    public void cancelPrescribeOrder(String prescribeId, int position) {
        HttpManager.getInstance().getUrlService()
                .cancelPrescribeOrder(prescribeId).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToast(response.getMsg());
                        // The status is set to "3" locally, so the row's tv_button_2 now deletes
                        // instead of cancelling, without a reload.
                        mAdapter.getData().get(position).setOrderStatus("3");
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                    }
                });
    }

    public void deletePrescribeOrder(String prescribeId, int position) {
        HttpManager.getInstance().getUrlService()
                .deletePrescribeOrder(prescribeId).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToast(response.getMsg());
                        // The row is removed from the adapter's data list, and the whole list is
                        // redrawn.
                        mAdapter.getData().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                    }
                });
    }


}
