/*
 * Management screen for the signed-in doctor's questionnaires. It has the same paged,
 * pull-to-refresh list, plus a "新建" action that opens AddQuestionnaireActivity with no id. Row
 * child clicks are dispatched by view id: delete asks for confirmation and then removes the row
 * after the server agrees, "set default" calls the server and reloads from page 1, and any other
 * child opens the questionnaire. Type 1 questionnaires open in WebViewActivity and all other types
 * open in AddQuestionnaireActivity. pageIndex is the shared paging state that refresh resets and
 * successful list replies advance.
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
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.adapter.QuestionnaireListAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.bean.QuestionnaireBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.load.LoadViewHelper;
import com.calderio.qbzy.view.popup.ConfirmPopup;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class QuestionnaireListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    private LoadViewHelper helper;
    private QuestionnaireListAdapter mAdapter;

    /**
     * Page size sent to the server, and the threshold below which a reply counts as the last page.
     */
    private int pageSize = 10;
    /**
     * One-based page for the next list request; only a successful reply increments it.
     */
    private int pageIndex = 1;

    /**
     * A single popup created in init and shared by every delete prompt.
     */
    private ConfirmPopup confirmPopup;

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("问诊单管理");
        tvRightText.setText("新建");
        // The right-hand title action is hidden by default in the layout path, so it is shown here
        // as the create entry.
        tvRightText.setVisibility(View.VISIBLE);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
        swipeRefresh.setOnRefreshListener(() -> refresh());
        helper = new LoadViewHelper(swipeRefresh);
        confirmPopup = new ConfirmPopup(mContext);
        initRecyclerView();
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
        mAdapter = new QuestionnaireListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Branches on which child of the row was clicked; anything other than the delete and
            // default views opens the questionnaire.
            if (view.getId() == R.id.iv_delete) {
                confirmPopup.showPopup("确定删除该问诊单吗？", new ConfirmPopup.OnItemClickListener() {
                    @Override
                    public void onItemClickListener() {
                        // Closes the prompt first, then deletes the row at the position captured
                        // when it was clicked.
                        confirmPopup.dismiss();
                        deleteQuestionnaire(position);
                    }
                });
            } else if (view.getId() == R.id.tv_is_default) {
                //设为默认; 已是默认时不做处理
                if (mAdapter.getItem(position).getIsDefault() == 0)
                    setDefaultQuestionnaire(position);
            } else {
                // Type 1 questionnaires open a web page keyed by the item id; every other type
                // opens the native editor with the same id.
                if (mAdapter.getItem(position).getQuestionnaireType() == 1) {
                    WebViewActivity.actionStart(mContext, "http://shop.example/c_doctor/page/inquiry/addinquiry.html?type=app&id=" + mAdapter.getItem(position).getId());
                } else {
                    startActivity(new Intent(mContext, AddQuestionnaireActivity.class)
                            .putExtra("id", mAdapter.getItem(position).getId()));
                }
            }
        });
        // Fetches whatever page pageIndex points at, already advanced by the last success.
        mAdapter.setOnLoadMoreListener(() -> {
            getQuestionnaireList();
        }, recyclerView);
    }

    /**
     * 下拉刷新;
     */
    public void refresh() {
        pageIndex = 1;
        // Stops load-more from firing while page 1 is being reloaded; the list callbacks turn it
        // back on after a success or a later-page error.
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
        // Reloads from page 1 each time the screen returns to the foreground, so creations and
        // edits made in the editor appear.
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
                        // Decided before incrementing, so that a page 1 reply replaces the data
                        // and moves pageIndex to 2.
                        boolean isFirstPage = pageIndex == 1;
                        pageIndex++;
                        if (isFirstPage) {
                            // An empty first page swaps the list for the empty view; its retry
                            // shows loading and starts again from page 1.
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
                        // Fewer than 10 records ends paging. A full page of 10 leaves paging open,
                        // even when it happens to be the last one.
                        if (response.getData().getRecords().size() < pageSize) { //加载完成
                            mAdapter.loadMoreEnd(true);
                        } else {
                            mAdapter.loadMoreComplete();//加载完成
                        }
                        mAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onError(String msg) {
                        // The first page failed, since pageIndex only advances on success; the
                        // message replaces the list, with a retry.
                        if (pageIndex == 1) {
                            helper.showEmpty(msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    helper.showLoading();
                                    refresh();
                                }
                            });
                        } else {
                            // A later page failed. loadMoreFail keeps the loaded rows and allows a
                            // retry of the same page number.
                            helper.restore();
                            swipeRefresh.setRefreshing(false);
                            showToast(msg);
                            mAdapter.loadMoreFail();
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * 删除问诊单;
     */
    public void deleteQuestionnaire(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", SPUtil.getString("user_id"));
        // requireNonNull throws NullPointerException if the adapter has no item at this position.
        map.put("id", Objects.requireNonNull(mAdapter.getItem(position)).getId());
        HttpManager.getInstance().getUrlService().deleteQuestionnaire(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToast(response.getMsg());
                        // Removes the row locally instead of reloading, so pageIndex and the other
                        // loaded rows stay as they are; notifyDataSetChanged then redraws the
                        // whole list.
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
     * 设为默认问诊单;
     */
    public void setDefaultQuestionnaire(int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", SPUtil.getString("user_id"));
        map.put("id", mAdapter.getItem(position).getId());
        HttpManager.getInstance().getUrlService().setDefaultQuestionnaire(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Reloads from page 1 rather than patching one row, so the flag of the
                        // previous default row is refreshed as well.
                        refresh();
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                    }
                });
    }
}
