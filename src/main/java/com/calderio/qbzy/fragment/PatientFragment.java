/*
 * Shows the doctor's patients in an indexable list, headed by three menu tiles that carry today's
 * counts, plus a search entry. initView configures the list, installs the header adapter over
 * menuEntities, wires up clicks, then fetches today's counts and the patient list. onHiddenChanged
 * repeats both fetches each time the fragment is shown again. Each tile's status, 0, 1 or 2,
 * decides both which count it receives and where a click on it leads. lazyLoad does nothing, since
 * all loading starts from initView.
 */
package com.calderio.qbzy.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.ChatActivity;
import com.calderio.qbzy.activity.OrderListActivity;
import com.calderio.qbzy.activity.SearchPatientActivity;
import com.calderio.qbzy.activity.TodayPatientActivity;
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.adapter.PatientAdapter;
import com.calderio.qbzy.base.BaseFragment;
import com.calderio.qbzy.bean.PatientBean;
import com.calderio.qbzy.bean.PatientList;
import com.calderio.qbzy.bean.PatientMenuEntity;
import com.calderio.qbzy.bean.TodayPatientInfo;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class PatientFragment extends BaseFragment {

    /**
     * These three views are assigned by PatientFragment_ViewBinding and are null after its unbind.
     */
    IndexableLayout indexableLayout;
    TextView tvPatientNum;
    LinearLayout llSearch;
    private PatientAdapter mAdapter;

    /**
     * The header adapter renders this list, and getTodayPatientInfo writes counts into its entries
     * before notifying the adapter.
     */
    List<PatientMenuEntity> menuEntities = new ArrayList<>();

    private MenuHeaderAdapter mMenuHeaderAdapter;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_patient;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View rootView) {

        indexableLayout.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PatientAdapter(mActivity);
        indexableLayout.setAdapter(mAdapter);

        indexableLayout.setOverlayStyle_Center();
        indexableLayout.setCompareMode(0);

        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<PatientBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, PatientBean entity) {
                // 因为支持HeaderView, 所以这里的 position 是 originalPosition
                if (originalPosition >= 0) {
                    startActivity(new Intent(mActivity, ChatActivity.class).putExtra("patient_name", entity.getPatientRealname())
                            .putExtra("patient_id", entity.getPatientId()));
                }
            }
        });

        // Must run before the header adapter is built, so the header starts with the three tiles.
        initMenuData();
        mMenuHeaderAdapter = new MenuHeaderAdapter(null, null, menuEntities);
        indexableLayout.addHeaderAdapter(mMenuHeaderAdapter);

        mMenuHeaderAdapter.setOnItemHeaderClickListener(new IndexableHeaderAdapter.OnItemHeaderClickListener<PatientMenuEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, PatientMenuEntity entity) {
                // Status 0 opens TodayPatientActivity with addPatient true, status 1 opens it with
                // false, and status 2 opens OrderListActivity with isToday true. Any other status
                // does nothing.
                if (entity.getStatus() == 0) {
                    startActivity(new Intent(mActivity, TodayPatientActivity.class)
                            .putExtra("addPatient", true));
                } else if (entity.getStatus() == 1) {
                    startActivity(new Intent(mActivity, TodayPatientActivity.class)
                            .putExtra("addPatient", false));
                } else if (entity.getStatus() == 2) {
                    startActivity(new Intent(mActivity, OrderListActivity.class)
                            .putExtra("isToday", true));
                }
            }
        });

        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchPatientActivity.class));
            }
        });

        getTodayPatientInfo();
        getPatientList();
    }

    /**
     * Called when a transaction hides or shows this fragment; it reloads only when the fragment
     * becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getTodayPatientInfo();
            getPatientList();
        }
    }

    /**
     * Bound to the iv_invite click by PatientFragment_ViewBinding, and opens a fixed web page.
     */
    public void onViewClicked(View view) {
        WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/app/invitePatient.html");

    }

    public void initMenuData() {
        menuEntities.add(new PatientMenuEntity("今日新增", R.drawable.hz_zeng, 0));
        menuEntities.add(new PatientMenuEntity("今日复诊", R.drawable.hz_fuzhen, 1));
        menuEntities.add(new PatientMenuEntity("今日处方", R.drawable.hz_chuf, 2));
    }

    public void getPatientList() {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtil.getString("user_id"));
        HttpManager.getInstance().getUrlService().getPatientList(map).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<PatientList>>() {
                    @Override
                    public void onSuccess(BaseResponse<PatientList> response) {
                        // The shown count is the size of the returned list, formatted through
                        // R.string.brackets.
                        tvPatientNum.setText(String.format(getResources().getString(R.string.brackets),
                                response.getData().getPatientList().size()));
                        mAdapter.setDatas(response.getData().getPatientList());
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                    }
                });
    }

    public void getTodayPatientInfo() {
        HttpManager.getInstance().getUrlService().getTodayPatientInfo(SPUtil.getString("user_id"))
                .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<BaseResponse<TodayPatientInfo>>() {
            @Override
            public void onSuccess(BaseResponse<TodayPatientInfo> infoBase) {
                // Each tile takes the count that matches its status; tiles with any other status
                // keep their current count.
                for (PatientMenuEntity entity : menuEntities) {
                    if (entity.getStatus() == 0) {
                        entity.setNum(infoBase.getData().getTodayNew());
                    } else if (entity.getStatus() == 1) {
                        entity.setNum(infoBase.getData().getTodayReturn());
                    } else if (entity.getStatus() == 2) {
                        entity.setNum(infoBase.getData().getTodayPrescribe());
                    }
                }
                // The header only rebinds, and so shows the new counts, after this notify.
                mMenuHeaderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                showToast(message);
            }
        });
    }

    class MenuHeaderAdapter extends IndexableHeaderAdapter<PatientMenuEntity> {
        /**
         * Fixed view type 1 returned for every header row.
         */
        private static final int TYPE = 1;

        MenuHeaderAdapter(String index, String indexTitle, List<PatientMenuEntity> datas) {
            super(index, indexTitle, datas);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new VH(LayoutInflater.from(mActivity).inflate(R.layout.header_patient_menu, parent, false));
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, PatientMenuEntity entity) {
            VH vh = (VH) holder;
            vh.tv.setText(entity.getMenuTitle());
            vh.img.setImageResource(entity.getMenuIconRes());
            // Zero or a negative count shows an empty label rather than bracketed digits.
            if (entity.getNum() > 0) {
                vh.tvNum.setText(String.format(getResources().getString(R.string.brackets),
                        entity.getNum()));
            } else {
                vh.tvNum.setText("");
            }

        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        /**
         * Holds the three views looked up once per inflated header row.
         */
        private class VH extends RecyclerView.ViewHolder {
            private TextView tv;
            private TextView tvNum;
            private ImageView img;

            VH(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_menu_name);
                tvNum = itemView.findViewById(R.id.tv_num);
                img = itemView.findViewById(R.id.iv_icon);

            }

        }
    }

}
