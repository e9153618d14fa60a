/*
 * Shows a paged list of Chinese-medicine treatments for one Disease passed in through the fragment
 * arguments, with pull-to-refresh, scroll-to-load-more, a details popup and a row tap that opens
 * the prescription editor. initView wires the views and starts the first load, and both refresh
 * and the load-more listener go through getChineseMedicineList. The shared counter
 * mNextRequestPage decides in the callback whether the results replace the list or extend it. Each
 * request asks for pageSize rows, and a short page ends loading more.
 */
package com.calderio.qbzy.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.EditPrescriptionActivity;
import com.calderio.qbzy.adapter.TreatmentAdapter;
import com.calderio.qbzy.base.BaseFragment;
import com.calderio.qbzy.bean.ChineseMedicine;
import com.calderio.qbzy.bean.Disease;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.view.RecycleViewDivider;
import com.calderio.qbzy.view.load.LoadViewHelper;
import com.calderio.qbzy.view.popup.ChineseMedicineDetailsPopup;

import butterknife.BindView;

/**
 * 中医治疗
 */
public class ChineseMedicineFragment extends BaseFragment {


    @BindView(R.id.tv_treatment_name)
    TextView tvTreatmentName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Drives the loading and empty states shown over swipeRefreshLayout; both request callbacks
     * call restore() on it before anything else.
     */
    private LoadViewHelper helper;
    /**
     * Rows asked for per request, and also the threshold for paging: a response with fewer rows
     * than this is taken as the last page.
     */
    private int pageSize = 10;//每页的条数
    /**
     * Read when the response arrives, not when the request was sent. A value of 1 makes the
     * callback replace the list and anything higher makes it append. refresh resets it, load-more
     * raises it and a failed load-more lowers it.
     */
    private int mNextRequestPage = 1;//获取数据的当前页码
    private Disease disease;
    private TreatmentAdapter adapter;

    private ChineseMedicineDetailsPopup chineseMedicineDetailsPopup;

    /**
     * Stores the disease under the key "disease", which initView reads back; without it the
     * fragment shows no list and loads nothing.
     */
    public static ChineseMedicineFragment newInstance(Disease disease) {
        ChineseMedicineFragment fragment = new ChineseMedicineFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("disease", disease);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters here: the helper needs the bound swipe layout, and initRecyclerView must
     * create the adapter before refresh uses it. When there is no disease, the list setup, the
     * listeners and the first load are all skipped, so adapter stays null.
     */
    @Override
    protected void initView(View contentView) {
        helper = new LoadViewHelper(swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorAccent));
        disease = mBundle.getParcelable("disease");

        chineseMedicineDetailsPopup = new ChineseMedicineDetailsPopup(getActivity());

        if (disease != null) {
            tvTreatmentName.setText(disease.getDiseaseName());

            initRecyclerView();
            // The loading state is shown for the first request only; later pulls rely on the swipe
            // spinner instead.
            helper.showLoading();
            refresh(disease.getId());

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh(disease.getId());
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Builds a vertical list with dividers and registers the three adapter callbacks; it is called
     * once from initView, since each extra call would add another divider decoration.
     */
    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable.recyclerview_boder));
        recyclerView.setLayoutManager(manager);
        adapter = new TreatmentAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the details link inside a row is handled; the popup gets that row's symptom
                // feature and treatment text.
                if (view.getId() == R.id.tv_details) {
                    ChineseMedicine medicine = (ChineseMedicine) adapter.getData().get(position);
                    chineseMedicineDetailsPopup.showDetails(medicine.getSymptomFeature(), medicine.getSymptomTreatment());
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row itself opens the prescription editor with the id of the row's
                // linked prescription.
                ChineseMedicine medicine = (ChineseMedicine) adapter.getData().get(position);
                EditPrescriptionActivity.actionStart(mActivity, null, medicine.getYPrescription().getId());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request so the callback sees a value above 1 and
                // appends. For example, after a first page of 10 rows this asks for page 2.
                mNextRequestPage += 1;
                getChineseMedicineList(disease.getId());
            }
        }, recyclerView);
    }


    /**
     * Starts over from page 1. The rows are replaced only when the response arrives, so the old
     * rows stay visible until then.
     */
    public void refresh(String diseaseId) {
        mNextRequestPage = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        getChineseMedicineList(diseaseId);
    }

    /**
     * Sends the disease id, the current page and pageSize, the two numbers as strings, and handles
     * the paged response in the subscriber below.
     */
    public void getChineseMedicineList(String diseaseId) {
        HttpManager.getInstance().getUrlService().
                getChineseMedicineList(diseaseId, String.valueOf(mNextRequestPage), String.valueOf(pageSize)).
                compose(RxSchedulers.<BaseResponse<PageData<ChineseMedicine>>>io_main()).subscribe(new RxSubscriber<BaseResponse<PageData<ChineseMedicine>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<ChineseMedicine>> response) {
                helper.restore();
                swipeRefreshLayout.setRefreshing(false);
                // A first load or pull-to-refresh arrives here with 1; a load-more arrives with 2
                // or more.
                boolean isRefresh = mNextRequestPage == 1;
                if (isRefresh) {
                    if (response.getData().getRecords().size() > 0) {
                        adapter.setNewData(response.getData().getRecords());
                    } else {
                        // An empty first page shows the empty state, and tapping it runs refresh
                        // again.
                        helper.showEmpty("暂无数据", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                refresh(disease.getId());
                            }
                        });
                    }
                } else {
                    adapter.addData(response.getData().getRecords());
                }

                // With pageSize 10, a page of 4 rows ends paging and keeps the no-more footer
                // visible (false). Exactly 10 rows lets the next scroll ask for another page, even
                // if that page comes back empty.
                if (response.getData().getRecords().size() < pageSize) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                // Switches paging back on after refresh turned it off, in every success case.
                adapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(String message) {
                // The error path first clears the loading state and the spinner, the same as on
                // success, and then shows the message.
                helper.restore();
                swipeRefreshLayout.setRefreshing(false);
                showToast(message);
                // Steps back from a failed load-more so the retry asks for the same page.
                if (mNextRequestPage > 1) {
                    mNextRequestPage--;
                }
                // Shows the retry footer; tapping it calls the load-more listener again, which
                // raises the page back up.
                adapter.loadMoreFail();
                adapter.setEnableLoadMore(true);
            }
        });
    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_treatment;
    }
}
