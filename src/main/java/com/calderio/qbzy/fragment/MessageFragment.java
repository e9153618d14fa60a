/*
 * Shows the user's chat conversations in a paged list with pull-to-refresh, an empty view and
 * load-more, and opens a chat once the needed runtime permissions are granted. Each page is
 * fetched by getChatList, which either replaces the list on refresh or appends to it on load-more.
 * mNextRequestPage is the shared cursor between these calls, and -1 means the server reported no
 * further page. After each successful load, the number of conversations with unread messages is
 * posted on EventBus, and an EventBus action 7 triggers a refresh. initView must run before any
 * refresh, since it creates the adapter and the load helper.
 */
package com.calderio.qbzy.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.ChatActivity;
import com.calderio.qbzy.activity.SearchMessageActivity;
import com.calderio.qbzy.adapter.ChatListAdapter;
import com.calderio.qbzy.base.BaseFragment;
import com.calderio.qbzy.bean.ChatListBean;
import com.calderio.qbzy.bean.ChatPageData;
import com.calderio.qbzy.bean.MessageEvent;
import com.calderio.qbzy.https.chat.ChatBaseResponse;
import com.calderio.qbzy.https.chat.ChatHttpManager;
import com.calderio.qbzy.https.chat.ChatRxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.RecycleViewDivider;
import com.calderio.qbzy.view.load.LoadViewHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    LinearLayout llSearch;
    private LoadViewHelper helper;
    private ChatListAdapter mAdapter;
    /**
     * Page to request next. refresh resets it to 1, and each response then sets it to that
     * response's next page, where -1 stops load-more.
     */
    private int mNextRequestPage = 1;

    /**
     * Stays true until the fragment is first shown through onHiddenChanged, so onResume does not
     * refresh before that.
     */
    private boolean isFirst = true;

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy; without this registration onEventMessage would
        // never receive action 7.
        EventBus.getDefault().register(this);
        helper = new LoadViewHelper(swipeRefreshLayout);

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorAccent));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable.recyclerview_boder));
        recyclerView.setLayoutManager(manager);
        mAdapter = new ChatListAdapter();
        // Inflated against the list's parent only to get layout parameters, and not attached,
        // because the adapter inserts it itself when the data is empty.
        View emptyView = getLayoutInflater().inflate(
                R.layout.load_empty, (ViewGroup) recyclerView.getParent(), false);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view shows the loading state, which the request's success or
                // error callback restores.
                helper.showLoading();
                refresh();
            }
        });
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatListBean chatListBean = mAdapter.getItem(position);
                requestPermissions(chatListBean);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A value of -1 means the last response reported no further page, so the scroll to
                // the bottom is ignored.
                if (mNextRequestPage != -1) {
                    getChatList(false);
                }
            }
        }, recyclerView);


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchMessageActivity.class));
            }
        });

    }

    public void refresh() {
        mNextRequestPage = 1;
        // Load-more is turned off while the first page is in flight, so a bottom scroll cannot
        // request an outdated page at the same time; the response turns it back on when another
        // page exists.
        mAdapter.setEnableLoadMore(false);
        getChatList(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
            isFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            refresh();
        }
    }

    /**
     * 获取会话列表
     */
    private void getChatList(final boolean isRefresh) {

        // Without a stored user id no request is made; action 8 is posted instead and the list is
        // left unchanged.
        if (EmptyUtil.isEmpty(SPUtil.getString("user_id"))) {
            EventBus.getDefault().post(new MessageEvent(8));
            return;
        }
        Map<String, String> parameter = new HashMap<>();
        // The stored user id is sent under the key sessionid, with the page number as a string.
        parameter.put("sessionid", SPUtil.getString("user_id"));
        parameter.put("page", String.valueOf(mNextRequestPage));

        ChatHttpManager.getInstance()
                .getUrlService()
                .getChatList(parameter)

                .compose(RxSchedulers.io_main())
                .subscribe(new ChatRxSubscriber<ChatBaseResponse<ChatPageData<ChatListBean>>>() {
                    @Override
                    public void onSuccess(ChatBaseResponse<ChatPageData<ChatListBean>> response) {
                        helper.restore();
                        swipeRefreshLayout.setRefreshing(false);
                        // For example, a first page answered with next page 2 enables load-more,
                        // and the next scroll fetches page 2 and appends it. Once a response
                        // carries -1, load-more stays disabled until the next refresh.
                        mNextRequestPage = response.getData().getNextPage();
                        if (isRefresh) {
                            mAdapter.setNewData(response.getData().getList());
                        } else {
                            mAdapter.addData(response.getData().getList());
                        }
                        if (mNextRequestPage == -1) {
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            mAdapter.setEnableLoadMore(true);
                        }
                        // Counted over the whole adapter list, not just this page, so earlier
                        // appended pages are included.
                        getUnReadCount(mAdapter.getData());
                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        swipeRefreshLayout.setRefreshing(false);
                        showToast(msg);
                        // mNextRequestPage is left unchanged here, so the retry after loadMoreFail
                        // requests the same page again.
                        mAdapter.loadMoreFail();
                        mAdapter.setEnableLoadMore(true);
                    }
                });
    }

    /**
     * 获取未读数量
     */
    private void getUnReadCount(List<ChatListBean> list) {
        // Counts conversations that have any unread message, not the messages themselves: unread
        // counts of 3, 0 and 1 give 2.
        int count = 0;
        for (ChatListBean chatListBean:list) {
            if (chatListBean.getUnreadcount()>0){
                count++;
            }
        }

        EventBus.getDefault().post(new MessageEvent(4,count));
    }

    /**
     * 申请权限
     */
    private void requestPermissions(final ChatListBean chatListBean) {

        RxPermissions rxPermission = new RxPermissions(mActivity);
        // RxPermissions emits a single value that is true only when all four permissions are
        // granted; the subscription is handed to mRxManager.
        mRxManager.add(rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // The chat screen receives the conversation's name and session id as extras.
                    startActivity(new Intent(mActivity, ChatActivity.class)
                            .putExtra("patient_name", chatListBean.getTruename())
                            .putExtra("patient_id", chatListBean.getSessionid()));
                } else {
                    // The toast says that chat will not work properly while the permissions are
                    // refused.
                    showToast("禁止权限后，聊天功能将无法正常使用");
                }
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        // Only action 7 is handled; other actions, including 4 and 8 posted by this fragment, are
        // ignored here.
        switch (event.getAction()) {
            case 7: {
                refresh();
                break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getContentRes() {
        return R.layout.fragment_message;
    }

    @Override
    protected void lazyLoad() {

    }
}
