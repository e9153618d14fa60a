/*
 * Lists the logged-in user's notices page by page, with pull-to-refresh and load-more. refresh
 * resets pageIndex to 1 and calls getNoticeList. getNoticeList requests one page for the stored
 * user_id and either replaces the adapter data (first page) or appends to it, then advances
 * pageIndex. Tapping an unread notice marks it read on the server and reloads the list, while the
 * notice type picks the screen to open. LoadViewHelper swaps in loading or empty views, and its
 * retry calls refresh again.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.NoticeListAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.NoticeBean;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心列表
 */
public class NoticeListActivity extends BaseActivity {

    TextView tvTitle;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    private NoticeListAdapter mAdapter;
    /**
     * Page length sent to the server, and also the end-of-data threshold: any page shorter than 10
     * means there are no more pages.
     */
    private int pageSize = 10;
    /**
     * 1-based index of the next page to request; when it is 1, the next response replaces the
     * list.
     */
    private int pageIndex = 1;
    private LoadViewHelper helper;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("消息中心");
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        helper = new LoadViewHelper(swipeRefresh);
        // initRecyclerView must run before refresh, because refresh calls
        // mAdapter.setEnableLoadMore and the adapter is created here.
        initRecyclerView();
        helper.showLoading();
        refresh();
    }
    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        this.mAdapter = new NoticeListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeBean bean = mAdapter.getData().get(position);
                // Status 0 is treated as unread. The read request runs in the background and
                // reloads the first page when it succeeds, while the screen for the notice type
                // opens at once.
                if (bean.getNoticeStatus() == 0) {
                    read(bean.getNoticeId());
                }
                // Types other than 1, 2 and 3 open nothing.
                switch (bean.getNoticeType()) {
                    case 1://患者消息
                        startActivity(new Intent(mContext, ChatActivity.class).putExtra("patient_name", bean.getPatient_name()).putExtra("patient_id", bean.getPatient_id()));
                        break;
                    case 2://患者订单
                        startActivity(new Intent(mContext, OrderListActivity.class));
                        break;
                    case 3://实名认证
                        startActivity(new Intent(mContext, AuthenticationActivity.class));
                        break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current pageIndex, which the last successful response has
                // already advanced.
                getNoticeList();
            }
        }, recyclerView);
    }

    public void refresh() {
        pageIndex = 1;
        // Load-more is switched off so that scrolling to the end cannot request a later page while
        // page 1 loads; getNoticeList turns it back on.
        mAdapter.setEnableLoadMore(false);
        getNoticeList();
    }

    public void getNoticeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SPUtil.getString("user_id"));
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        HttpManager.getInstance().getUrlService()
                .getNoticeList(map).compose(RxSchedulers.<BaseResponse<PageData<NoticeBean>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PageData<NoticeBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageData<NoticeBean>> response) {
                        helper.restore();
                        swipeRefresh.setRefreshing(false);
                        // isRefresh is read before the increment, so a page-1 response still
                        // replaces the data even though pageIndex is 2 afterwards.
                        boolean isRefresh = pageIndex == 1;
                        pageIndex++;
                        if (isRefresh) {
                            // An empty first page leaves the adapter data unchanged and shows the
                            // empty view with a retry.
                            if (response.getData().getRecords().size() > 0) {
                                mAdapter.setNewData(response.getData().getRecords());
                            } else {
                                helper.showEmpty("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        helper.showLoading();
                                        refresh();
                                    }
                                });
                            }
                        } else {
                            mAdapter.addData(response.getData().getRecords());
                        }
                        // Example with pageSize 10: page 1 returns 10 records, so loading
                        // completes and page 2 is requested on scroll. Page 2 returns 4 records,
                        // which are appended, and loadMoreEnd(true) stops further requests. An
                        // empty first page also takes this branch.
                        if (response.getData().getRecords().size() < pageSize) {
                            mAdapter.loadMoreEnd(true);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        mAdapter.setEnableLoadMore(true);
                        // Every successful load clears the hasnewmessage flag, whether it was a
                        // refresh or a load-more.
                        SPUtil.putBoolean("hasnewmessage",false);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // pageIndex still names the failed page, because it only advances on
                        // success. A first-page failure shows the message in the empty view. A
                        // later-page failure keeps the list and marks load-more as failed so it
                        // can be retried.
                        if (pageIndex == 1) {
                            helper.showEmpty(errorMessage, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    helper.showLoading();
                                    refresh();
                                }
                            });
                        } else {
                            helper.restore();
                            swipeRefresh.setRefreshing(false);
                            showToast(errorMessage);
                            mAdapter.loadMoreFail();
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * Errors are ignored. Only a success calls refresh, which replaces the list with the first
     * page.
     */
    private void read(String noticeId) {
        HttpManager.getInstance().getUrlService()
                .readNotice(noticeId)
                .compose(RxSchedulers.<BaseResponse>io_main())
                .subscribe(new RxSubscriber<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        refresh();
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }
}
