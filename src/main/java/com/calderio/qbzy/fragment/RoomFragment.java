package com.calderio.qbzy.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.NoticeListActivity;
import com.calderio.qbzy.activity.OrderListActivity;
import com.calderio.qbzy.activity.QuestionnaireListActivity;
import com.calderio.qbzy.activity.SelectPatientActivity;
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.base.BaseFragment;
import com.calderio.qbzy.bean.AdverListBean;
import com.calderio.qbzy.bean.MessageEvent;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.view.banner.CBViewHolderCreator;
import com.calderio.qbzy.view.banner.ConvenientBanner;
import com.calderio.qbzy.view.banner.HomeBannerHolderView;
import com.calderio.qbzy.view.banner.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab with an ad banner and shortcut tiles. Each tile opens a native screen or a web page
 * through WebViewActivity.
 */
public class RoomFragment extends BaseFragment {

    @BindView(R.id.ll_group_send_notice)
    LinearLayout llGroupSendNotice;
    @BindView(R.id.ll_invite_patient)
    LinearLayout llInvitePatient;
    @BindView(R.id.ll_health_community)
    LinearLayout llHealthCommunity;
    @BindView(R.id.ll_inquiry_sheet_manage)
    LinearLayout llInquirySheetManage;
    @BindView(R.id.ll_knowledge_base)
    LinearLayout llKnowledgeBase;
    @BindView(R.id.ll_open_prescription)
    LinearLayout llOpenPrescription;
    @BindView(R.id.ll_outpatient_information)
    LinearLayout llOutpatientInformation;
    @BindView(R.id.ll_prescription_record)
    LinearLayout llPrescriptionRecord;
    @BindView(R.id.ll_shopping)
    LinearLayout llShopping;
    @BindView(R.id.slider)
    ConvenientBanner mSlider;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    private List<AdverListBean> mAdverList = new ArrayList<>();

    @Override
    protected void initView(View view) {
        // Registration is paired with the unregister in onDestroy. Registering the same object
        // twice makes EventBus throw, so both calls must stay in step.
        EventBus.getDefault().register(this);
        getClassicalList();
    }

    private void setViewpager() {
        mSlider.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new HomeBannerHolderView();
            }
        }, mAdverList)
                .setPageIndicator(new int[]{R.drawable.dot_normal, R.drawable.dot_focused})
                .startTurning(3000L);

        mSlider.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position is an index into mAdverList, which is the same list given to setPages.
                // An entry with an empty link does nothing on click.
                String linkAddress = mAdverList.get(position).getLinkAddress();
                if (EmptyUtil.isNotEmpty(linkAddress)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Links containing the shop prefix go through WebViewActivity.getUrl before
                    // loading. Any other link is loaded as given.
                    if (linkAddress.contains("http://shop.example")) {
                        intent.putExtra("url", WebViewActivity.getUrl(linkAddress));
                    } else {
                        intent.putExtra("url", linkAddress);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Every id listed here needs a matching case below. iv_customer has no field and is bound for
     * clicks only.
     */
    @OnClick({R.id.ll_open_prescription, R.id.ll_prescription_record, R.id.ll_inquiry_sheet_manage, R.id.ll_health_community,
            R.id.ll_shopping, R.id.ll_knowledge_base, R.id.ll_outpatient_information, R.id.ll_group_send_notice,
            R.id.ll_invite_patient, R.id.iv_message, R.id.iv_customer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_open_prescription:
                startActivity(new Intent(mActivity, SelectPatientActivity.class));
                break;
            case R.id.ll_prescription_record:
                startActivity(new Intent(mActivity, OrderListActivity.class));
                break;
            case R.id.ll_inquiry_sheet_manage:
                startActivity(new Intent(mActivity, QuestionnaireListActivity.class));
                break;
            case R.id.ll_health_community:
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/page/my/healthyHome/healthyHome-app.html");
                break;
            case R.id.ll_shopping:
                WebViewActivity.actionStart(mActivity, "http://shop.example/app/index.html?from=ys");
                break;
            case R.id.ll_knowledge_base:
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/app/zycollect/library.html");
                break;
            case R.id.ll_outpatient_information:
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/app/mzInfo.html");
                break;
            case R.id.ll_group_send_notice:
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/app/notice.html");
                break;
            case R.id.ll_invite_patient:
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/app/invitePatient.html");
                break;
            case R.id.iv_customer:
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/page/my/question.html");
                break;
            case R.id.iv_message:
                startActivity(new Intent(mActivity, NoticeListActivity.class));
                break;
        }
    }

    @Override
    protected int getContentRes() {
        return R.layout.fragment_room;
    }

    /**
     * Data is loaded in initView instead, so nothing is deferred here.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取轮播列表
     */

    public void getClassicalList() {
        HttpManager.getInstance().getUrlService().getClassicalList("1")
                .compose(RxSchedulers.<BaseResponse<List<AdverListBean>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<List<AdverListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<AdverListBean>> response) {
                        // This replaces the list reference, and setViewpager runs after it. The
                        // banner pages and the click listener then read the same list, so banner
                        // positions match list indexes.
                        mAdverList = response.getData();
                        setViewpager();
                    }

                    // On error the banner is never set up, and mAdverList stays an empty list.
                    @Override
                    public void onError(String message) {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        // Only this action lights the message icon. The flag is also persisted so onResume can
        // restore the icon after the view is rebuilt.
        if (event.getAction() == 6) {
            SPUtil.putBoolean("hasnewmessage", true);
            ivMessage.setImageResource(R.drawable.zs_ico02_1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon is redrawn from the stored flag on every resume. This class only ever sets the
        // flag to true.
        if (SPUtil.getBoolean("hasnewmessage")) {
            ivMessage.setImageResource(R.drawable.zs_ico02_1);
        } else {
            ivMessage.setImageResource(R.drawable.zs_ico02);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
