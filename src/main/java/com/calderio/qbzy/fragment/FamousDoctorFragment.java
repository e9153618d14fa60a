/*
 * Shows a paged list of famous-doctor entries for one Disease taken from the arguments, with
 * pull-to-refresh, scroll-to-load-more, two text popups per row and a row tap that opens the
 * prescription editor. initView sets up the views and the first load, and refresh and load-more
 * both go through getFamousDoctorList. mNextRequestPage is shared between them and tells the
 * response callback whether to replace the rows or append them. A response shorter than pageSize
 * stops further paging.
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
import com.calderio.qbzy.adapter.FamousDoctorAdapter;
import com.calderio.qbzy.base.BaseFragment;
import com.calderio.qbzy.bean.Disease;
import com.calderio.qbzy.bean.FamousDoctor;
import com.calderio.qbzy.bean.PageData;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.view.RecycleViewDivider;
import com.calderio.qbzy.view.load.LoadViewHelper;
import com.calderio.qbzy.view.popup.DoctorsDetailsPopup;

import butterknife.BindView;

/**
 * 名医名家
 */
public class FamousDoctorFragment extends BaseFragment {

    @BindView(R.id.tv_treatment_name)
    TextView tvTreatmentName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    private Disease disease;
    /**
     * Loading and empty states shown over the swipe layout; both callbacks call restore() on it
     * first.
     */
    private LoadViewHelper helper;

    /**
     * Rows per request; fewer rows than this in a response marks the last page.
     */
    private int pageSize = 10;//每页的条数
    /**
     * Checked in the callback when the response arrives: 1 replaces the list and higher values
     * append. refresh resets it, load-more increments it and a failed load-more decrements it.
     */
    private int mNextRequestPage = 1;//获取数据的当前页码

    private FamousDoctorAdapter adapter;

    private DoctorsDetailsPopup doctorsDetailsPopup;

    /**
     * The disease is stored under "disease", the same key initView reads; a missing disease leaves
     * the screen without a list or any load.
     */
    public static FamousDoctorFragment newInstance(Disease disease) {
        FamousDoctorFragment fragment = new FamousDoctorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("disease", disease);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The disease is read before anything else because it decides whether the list is built at
     * all. The adapter is created in initRecyclerView before refresh uses it; with no disease it
     * is never created.
     */
    @Override
    protected void initView(View contentView) {
        disease = mBundle.getParcelable("disease");

        helper = new LoadViewHelper(swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorAccent));

        doctorsDetailsPopup = new DoctorsDetailsPopup(mActivity);
        if (disease != null) {
            tvTreatmentName.setText(disease.getDiseaseName());

            initRecyclerView();
            // The loading state covers only this first request; pull-to-refresh shows just the
            // swipe spinner.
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

    /**
     * Resets to page 1 and turns paging off. The old rows stay on screen until the response
     * replaces them.
     */
    public void refresh(String diseaseId) {
        mNextRequestPage = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        getFamousDoctorList(diseaseId);
    }

    /**
     * Vertical list with dividers plus the three adapter callbacks; meant to run once, since every
     * call adds another divider.
     */
    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, R.drawable.recyclerview_boder));
        recyclerView.setLayoutManager(manager);
        adapter = new FamousDoctorAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up before the view id is checked, and the title and text then
                // depend on which link was tapped: the introduction link or the explanation link.
                FamousDoctor famousDoctor = (FamousDoctor) adapter.getData().get(position);
                if (view.getId() == R.id.tv_doctor_info) {
                    doctorsDetailsPopup.showDetails("名医名家简介", famousDoctor.getDoctorIntro());
                } else if (view.getId() == R.id.tv_explain) {
                    doctorsDetailsPopup.showDetails("说明", famousDoctor.getDoctorExplain());
                }

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FamousDoctor famousDoctor = (FamousDoctor) adapter.getData().get(position);
                // A tap on the row itself opens the editor for the prescription linked to that
                // doctor entry.
                EditPrescriptionActivity.actionStart(mActivity, null, famousDoctor.getYPrescription().getId());
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so the callback appends; for example, a second
                // scroll to the end after pages 1 and 2 asks for page 3.
                mNextRequestPage += 1;
                getFamousDoctorList(disease.getId());
            }
        }, recyclerView);
    }


    /**
     * Requests the given page of famous-doctor rows for the disease, with the page number and size
     * sent as strings.
     */
    public void getFamousDoctorList(String diseaseId) {
        HttpManager.getInstance().getUrlService().
                getFamousDoctorList(diseaseId, String.valueOf(mNextRequestPage), String.valueOf(pageSize)).
                compose(RxSchedulers.<BaseResponse<PageData<FamousDoctor>>>io_main()).subscribe(new RxSubscriber<BaseResponse<PageData<FamousDoctor>>>() {
            @Override
            public void onSuccess(BaseResponse<PageData<FamousDoctor>> response) {
                helper.restore();
                swipeRefreshLayout.setRefreshing(false);
                // 1 means the request came from refresh; anything higher came from load-more.
                boolean isRefresh = mNextRequestPage == 1;
                if (isRefresh) {
                    if (response.getData().getRecords().size() > 0) {
                        adapter.setNewData(response.getData().getRecords());
                    } else {
                        // An empty first page shows the empty state, and tapping it refreshes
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
                // With pageSize 10, a page of 7 rows ends paging with the no-more footer kept
                // visible. A full page of 10 leaves paging open, so the next page may arrive empty
                // and end it then.
                if (response.getData().getRecords().size() < pageSize) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                // Paging is turned back on after every successful response, undoing the switch in
                // refresh.
                adapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(String message) {
                // The loading state and the spinner are cleared first so the screen does not stay
                // stuck loading after a failure.
                helper.restore();
                swipeRefreshLayout.setRefreshing(false);
                // Shows the failed footer so the user can retry loading more. The toast shows the
                // error message. A failed load-more steps back so the retry asks for the same page.
                if (mNextRequestPage > 1) {
                    mNextRequestPage--;
                }
                adapter.loadMoreFail();
                adapter.setEnableLoadMore(true);
                showToast(message);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_doctors_share;
    }
}
