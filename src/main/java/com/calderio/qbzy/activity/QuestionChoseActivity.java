/*
 * Shows the signed-in doctor's questionnaires as a paged list with pull-to-refresh, and lets the
 * user pick one by opening AddQuestionnaireActivity for it in chat mode. When that screen returns
 * RESULT_OK, this activity passes the returned data back to its own caller and finishes. Paging
 * state lives in pageIndex. refresh resets it to 1 and pauses load-more, getQuestionnaireList
 * requests that page, and a successful reply advances it, replacing the list for page 1 and
 * appending otherwise. LoadViewHelper overlays the SwipeRefreshLayout with loading and empty
 * states.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.QuestionChoseListAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.bean.QuestionnaireBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.HashMap;
import java.util.Map;

public class QuestionChoseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private LoadViewHelper helper;
    private QuestionChoseListAdapter mAdapter;

    /**
     * Sent with every request, and also compared with the returned record count to decide whether
     * another page may exist.
     */
    private int pageSize = 10;
    /**
     * One-based number of the page the next request asks for; refresh resets it and only a
     * successful reply increments it.
     */
    private int pageIndex = 1;

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("选择问诊单");
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(() -> refresh());
        // The helper wraps swipeRefresh, so its loading and empty views take the place of the list
        // area.
        helper = new LoadViewHelper(swipeRefresh);
        initRecyclerView();
        // The first load shows the helper's full loading view rather than the small swipe spinner.
        helper.showLoading();
        refresh();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_questionnaire_list;
    }

    public void initRecyclerView() {
        //列表相关处理
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new QuestionChoseListAdapter();
        recyclerView.setAdapter(mAdapter);
        // Any child click on a row opens that questionnaire in chat mode; request code 0x101 is
        // matched again in onActivityResult.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            startActivityForResult(new Intent(mContext, AddQuestionnaireActivity.class).
                    putExtra("id", mAdapter.getItem(position).getId()).putExtra("isChat", true), 0x101);
        });
        // pageIndex was already advanced by the previous successful reply, so this asks for the
        // next page.
        mAdapter.setOnLoadMoreListener(() -> {
            getQuestionnaireList();
        }, recyclerView);
    }

    /**
     * 下拉刷新;
     */
    public void refresh() {
        pageIndex = 1;
        // Pauses load-more so a scroll cannot request a later page while page 1 is reloading; it
        // is turned back on after a success or a later-page failure.
        mAdapter.setEnableLoadMore(false);
        getQuestionnaireList();
    }

    @OnClick(R.id.tv_right_text)
    public void onViewClicked() {
        startActivity(new Intent(mContext, AddQuestionnaireActivity.class));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the spinner and reloads whenever the user comes back to this screen, so the list
        // reflects changes made elsewhere.
        swipeRefresh.setRefreshing(true);
        refresh();
    }

    public void getQuestionnaireList() {
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", SPUtil.getString("user_id"));
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        HttpManager.getInstance().getUrlService().getQuestionnaireList(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<PageData<QuestionnaireBean>>>() {

                    @Override
                    public void onSuccess(BaseResponse<PageData<QuestionnaireBean>> response) {
                        helper.restore();
                        swipeRefresh.setRefreshing(false);
                        // Captured before the increment. For example, a page 1 reply sets
                        // isFirstPage true and moves pageIndex to 2, so the next load-more asks
                        // for page 2.
                        boolean isFirstPage = pageIndex == 1;
                        pageIndex++;
                        if (isFirstPage) {
                            // An empty first page shows the empty state, whose retry restarts from
                            // page 1.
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
                        // A short page is treated as the last one, so 7 records against a pageSize
                        // of 10 ends load-more. Exactly 10 keeps it open, and a full last page
                        // therefore costs one more request that returns nothing.
                        if (response.getData().getRecords().size() < pageSize) { //加载完成
                            mAdapter.loadMoreEnd(true);
                        } else {
                            mAdapter.loadMoreComplete();//加载完成
                        }
                        mAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(String msg) {
                        // pageIndex still being 1 means the first page failed, because the index
                        // only moves on success; the error message replaces the list, with a retry
                        // action.
                        if (pageIndex == 1) {
                            helper.showEmpty(msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    helper.showLoading();
                                    refresh();
                                }
                            });
                        } else {
                            // A later page failed. The list stays, and because pageIndex did not
                            // move, loadMoreFail lets the user retry the same page.
                            helper.restore();
                            swipeRefresh.setRefreshing(false);
                            showToast(msg);
                            mAdapter.loadMoreFail();
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editor results are ignored, and this screen stays open.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 0x101:
                // Hands the editor's result intent unchanged to whoever started this chooser.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
