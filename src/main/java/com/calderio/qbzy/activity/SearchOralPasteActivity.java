/*
 * Searches oral paste records by keyword and shows them in a vertical list that loads further
 * pages as the user scrolls. Pressing the keyboard's search action with non-empty text calls
 * refresh, which resets paging, shows a loading view and calls searchOralPasteList. The adapter's
 * load-more listener calls searchOralPasteList directly for later pages. mNextRequestPage is
 * shared between these paths: the response handler reads it to decide whether to replace or append
 * the list, then increments it. Tapping an item's import button either returns its prescription to
 * the caller or opens the prescription editor, depending on how the screen was started.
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
import com.calderio.qbzy.adapter.PastePrescriptionAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.OralPasteDetail;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SizeUtil;
import com.calderio.qbzy.view.ClearEditText;
import com.calderio.qbzy.view.load.LoadViewHelper;

import java.util.HashMap;
import java.util.Map;

public class SearchOralPasteActivity extends BaseActivity {
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Sent as the page size, and also used as the last-page test: a page with fewer than 10
     * records means no more pages follow.
     */
    private int pageSize = 10;
    private LoadViewHelper helper;
    private PastePrescriptionAdapter mAdapter;
    /**
     * 1-based index of the next page to request; refresh sets it back to 1 and only a successful
     * response advances it.
     */
    private int mNextRequestPage = 1;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_search_oral_paste;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Gives the clear icon a 16dp by 16dp bounding box so it is drawn at that size.
        etSearch.getmClearDrawable().setBounds(0, 0, SizeUtil.dp2px(mContext, 16), SizeUtil.dp2px(mContext, 16));
        initRecyclerView();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with some text starts a new search; an empty field leaves
                // the current list alone, and returning false leaves the default editor handling
                // in place.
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
        helper = new LoadViewHelper(recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PastePrescriptionAdapter();
        recyclerView.setAdapter(mAdapter);
        // Scrolling to the end fetches the page that mNextRequestPage points to, with the keyword
        // read from the field at that moment.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchOralPasteList();
            }
        }, recyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OralPasteDetail oralPasteDetail = (OralPasteDetail) adapter.getData().get(position);
                // The expand link flips the item's expanded flag and redraws the whole list so the
                // row changes height.
                if (view.getId() == R.id.ll_more) {
                    oralPasteDetail.setExpand(!oralPasteDetail.isExpand());
                    adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.tv_import_oral_paste) {
                    // With the "import" extra set, the prescription goes back to the calling
                    // screen under result code 101 and this screen closes; otherwise the editor
                    // opens for that prescription id.
                    if (getIntent().getBooleanExtra("import", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("prescription", oralPasteDetail.getyPrescription());
                        setResult(101, intent);
                        finish();
                    } else {
                        EditPrescriptionActivity.actionStart(mContext, null, oralPasteDetail.getyPrescription().getId());
                    }
                }
            }
        });
    }

    /**
     * Load-more is turned off while the first page loads so a scroll cannot start a second
     * request; the response handler turns it back on.
     */
    public void refresh() {
        mNextRequestPage = 1;
        mAdapter.setEnableLoadMore(false);
        helper.showLoading();
        searchOralPasteList();
    }

    public void searchOralPasteList() {
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", etSearch.getText().toString().trim());
        params.put("pageIndex", mNextRequestPage);
        params.put("pageSize", pageSize);

        HttpManager.getInstance().getUrlService()
                .searchOralPasteList(params)
                .compose(RxSchedulers.<BaseResponse<PageData<OralPasteDetail>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<PageData<OralPasteDetail>>>() {
                    @Override
                    public void onSuccess(BaseResponse<PageData<OralPasteDetail>> response) {
                        helper.restore();
                        // The first-page check is taken before the counter moves. Example: after
                        // refresh the request uses page 1, so the records replace the list and the
                        // counter becomes 2; the next load-more asks for page 2 and appends.
                        boolean isFirstPage = mNextRequestPage == 1;
                        mNextRequestPage++;
                        if (isFirstPage) {
                            if (response.getData().getRecords().size() > 0) {
                                mAdapter.setNewData(response.getData().getRecords());
                            } else {
                                // A first page with no records shows an empty view whose tap runs
                                // the search again from page 1.
                                helper.showEmpty("暂无数据", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        refresh();
                                    }
                                });
                            }
                        } else {
                            mAdapter.addData(response.getData().getRecords());
                        }
                        // Example with pageSize 10: 10 records mark the load finished with more to
                        // come, 7 records mark the end of the list.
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
                        mAdapter.loadMoreFail();
                        mAdapter.setEnableLoadMore(true);
                        showToast(msg);
                    }
                });
    }
}
