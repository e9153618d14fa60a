/*
 * Searches the doctor's chat sessions by patient name. The keyboard's search action sends the
 * typed key and the stored user_id to the chat service, and the returned list fills a
 * ChatListAdapter. Clearing the field empties the list shown. Tapping a result requests storage,
 * camera and audio permissions, and opens ChatActivity with the patient's name and session id only
 * if they are granted. chatBeanList is shared by the search callback and the clear handler.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.ChatListAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.ChatListBean;
import com.calderio.qbzy.bean.ChatPageData;
import com.calderio.qbzy.https.chat.ChatBaseResponse;
import com.calderio.qbzy.https.chat.ChatHttpManager;
import com.calderio.qbzy.https.chat.ChatRxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.SizeUtil;
import com.calderio.qbzy.view.ClearEditText;
import com.calderio.qbzy.view.RecycleViewDivider;
import com.calderio.qbzy.view.load.LoadViewHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMessageActivity extends BaseActivity {
    ClearEditText etSearch;
    RecyclerView recyclerView;
    private ChatListAdapter mAdapter;
    private List<ChatListBean> chatBeanList = new ArrayList<>();
    private LoadViewHelper helper;

    @Override
    public void init(Bundle savedInstanceState) {
        etSearch.setHint("请输入患者姓名搜索");
        // Sizes the clear icon to 16dp square; dp2px converts that to pixels for the device
        // density.
        etSearch.getmClearDrawable().setBounds(0, 0, SizeUtil.dp2px(mContext, 16),
                SizeUtil.dp2px(mContext, 16));
        initRecyclerView();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Searches only for the search action with a non-empty field; returning false
                // leaves the editor's default handling of the action in place.
                if(actionId == EditorInfo.IME_ACTION_SEARCH && etSearch.getText().length()>0){
                    searchChat(etSearch.getText().toString());
                }

                return false;
            }
        });

        etSearch.setOnClearClickListener(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClick() {
                // Clears chatBeanList, which the last successful search passed to setNewData, and
                // then asks the adapter to redraw.
                chatBeanList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void initRecyclerView() {
        // Loading and empty states are laid over the recycler view itself.
        helper = new LoadViewHelper(recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, R.drawable.recyclerview_boder));
        mAdapter = new ChatListAdapter();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Permissions are requested again on every tap, and the chat opens only after the
                // result arrives.
                requestPermissions(mAdapter.getItem(position));
            }
        });
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_search_oral_paste;
    }

    /**
     * Sends the stored user_id as "sessionid" and the typed text as "key" in a map; the results
     * replace chatBeanList.
     */
    public void searchChat(String key) {
        helper.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("sessionid", SPUtil.getString("user_id"));
        map.put("key", key);
        ChatHttpManager.getInstance().getUrlService()
                .getChatList(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new ChatRxSubscriber<ChatBaseResponse<ChatPageData<ChatListBean>>>() {
                    @Override
                    public void onSuccess(ChatBaseResponse<ChatPageData<ChatListBean>> response) {
                        helper.restore();
                        // Reassigns the field to the server's list, so a later clear empties this
                        // new list.
                        chatBeanList = response.getData().getList();
                        if (chatBeanList.size() > 0) {
                            mAdapter.setNewData(chatBeanList);
                        } else {
                            // Passes null as the empty-state listener, so the user searches again
                            // from the field.
                            helper.showEmpty("没有搜索到患者", null);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        helper.restore();
                        showToast(msg);
                    }
                });
    }

    private void requestPermissions(final ChatListBean chatListBean) {
        RxPermissions rxPermission = new RxPermissions(this);
        // The subscription is added to mRxManager. With several permissions, RxPermissions emits a
        // single true only when all four are granted.
        mRxManager.add(rxPermission.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // Sends the chat entry's truename and sessionid as "patient_name" and
                    // "patient_id".
                    startActivity(new Intent(SearchMessageActivity.this, ChatActivity.class)
                            .putExtra("patient_name", chatListBean.getTruename())
                            .putExtra("patient_id", chatListBean.getSessionid()));
                } else {
                    showToast("禁止权限后，聊天功能将无法正常使用");
                }
            }
        }));
    }
}
