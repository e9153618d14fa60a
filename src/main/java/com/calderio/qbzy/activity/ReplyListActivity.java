/*
 * Shows the signed-in doctor's quick-reply list, loaded by getReplyList with the user_id stored in
 * SPUtil. The list reloads on pull-to-refresh, on onRestart, and after an add or delete succeeds.
 * Tapping a row's delete icon asks for confirmation through ConfirmPopup and then calls
 * deleteReply. Tapping another clickable child returns that reply's text as the "content" extra
 * with RESULT_OK and closes the screen. Each request first shows the LoadViewHelper loading state
 * and restores it in both callbacks.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.ReplyListAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.ReplyBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.ReplyPopup;
import com.calderio.qbzy.view.load.LoadViewHelper;
import com.calderio.qbzy.view.popup.ConfirmPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyListActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvRightText;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;

    private ReplyListAdapter mAdapter;
    /**
     * Lays loading and empty states over swipeRefresh and the list inside it.
     */
    private LoadViewHelper helper;
    private ConfirmPopup confirmPopup;
    private ReplyPopup replyPopup;

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("快捷回复");
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.colorAccent));
        // Pull-to-refresh reruns the full list request; getReplyList's callbacks turn the spinner
        // off.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getReplyList();
            }
        });
        helper = new LoadViewHelper(swipeRefresh);
        confirmPopup = new ConfirmPopup(mContext);
        replyPopup = new ReplyPopup(mContext);
        replyPopup.setOnItemClickListener(new ReplyPopup.OnItemClickListener() {
            @Override
            public void onItemClickListener(String content) {
                // An empty phrase only shows a toast and leaves the popup open; nothing is sent.
                if (TextUtils.isEmpty(content)) {
                    showToast("请添加常用语");
                } else {
                    addReply(content);
                }
            }
        });

        // The adapter is set before the first load, so getReplyList's onSuccess always has
        // mAdapter to fill.
        initRecyclerView();
        getReplyList();
    }

    /**
     * Posts doctorId and replyContent as a map. On success it closes the popup and reloads the
     * whole list rather than inserting the item locally, so the server decides the order.
     */
    private void addReply(String replyContent) {
        helper.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", SPUtil.getString("user_id"));
        params.put("replyContent", replyContent);
        HttpManager.getInstance().getUrlService().addReply(params)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        helper.restore();
                        replyPopup.dismiss();
                        getReplyList();
                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        showToast(msg);
                    }
                });

    }

    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mAdapter = new ReplyListAdapter();
        recyclerView.setAdapter(mAdapter);
        // One child-click listener handles both cases: the iv_delete id deletes, and any other
        // child view that reports a click selects the reply.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                if (view.getId() == R.id.iv_delete) {
                    confirmPopup.showPopup("确定删除该快捷回复吗？", new ConfirmPopup.OnItemClickListener() {
                        @Override
                        public void onItemClickListener() {
                            confirmPopup.dismiss();
                            // Reads the item at the position captured when the icon was tapped, at
                            // the moment the user confirms.
                            deleteReply(mAdapter.getItem(position).getReplyId());
                        }
                    });

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("content", mAdapter.getItem(position).getReplyContent());
                    // Returns the chosen reply's text to the screen that started this one for a
                    // result, under the key "content".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Bound to tv_add and opens the add-phrase popup; ReplyPopup's listener, set in init, handles
     * what the user enters.
     */
    public void onViewClicked() {
        replyPopup.showPopup("添加常用语");
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_reply_list;
    }

    /**
     * Reloads each time the activity restarts after being stopped, so the list is current after
     * returning from another screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getReplyList();
    }

    /**
     * 快捷回复列表
     */
    public void getReplyList() {
        helper.showLoading();
        HttpManager.getInstance().getUrlService().getReplyList(SPUtil.getString("user_id"))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<ReplyBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ReplyBean>> response) {
                        helper.restore();
                        // Stops the refresh spinner in both outcomes, because the request may have
                        // come from a pull.
                        swipeRefresh.setRefreshing(false);
                        // A non-empty list replaces the adapter data. An empty one shows the "no
                        // data" state, whose click reruns this request.
                        if (response.getData().size() > 0) {
                            mAdapter.setNewData(response.getData());
                        } else {
                            helper.showEmpty("暂无数据", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getReplyList();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        swipeRefresh.setRefreshing(false);
                        showToast(msg);
                    }
                });
    }

    /**
     * 删除快捷回复
     */
    public void deleteReply(String replyId) {
        // Deletes by the server's replyId, then reloads the full list on success instead of
        // removing the row locally.
        helper.showLoading();
        HttpManager.getInstance().getUrlService().deleteReply(replyId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        helper.restore();
                        getReplyList();
                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        showToast(msg);
                    }
                });
    }
}
