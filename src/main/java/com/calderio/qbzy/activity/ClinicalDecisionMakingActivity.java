/*
 * Shows a screen with three tabbed pages, two of them built from the Disease passed in the
 * launching intent, and fills an explanatory text from a server request. init first wires the tabs
 * to the pager and then starts the request. The "configVal" entry of the response becomes the
 * text, and a failure shows the error as a toast.
 */
package com.calderio.qbzy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.Disease;
import com.calderio.qbzy.fragment.ChineseMedicineFragment;
import com.calderio.qbzy.fragment.FamousDoctorFragment;
import com.calderio.qbzy.fragment.ImportPrescriptionFragment;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * 临床决策支持页面
 */
public class ClinicalDecisionMakingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_clinical_decision_making)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    private ArrayList<Fragment> mFragments;
    private Disease disease;


    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("临床决策支持");
        // Read under the key "disease"; if the intent has no such extra, null is passed to both
        // fragment factories.
        disease = getIntent().getParcelableExtra("disease");
        mFragments = new ArrayList<>();
        mFragments.add(ChineseMedicineFragment.newInstance(disease));
        mFragments.add(FamousDoctorFragment.newInstance(disease));
        mFragments.add(new ImportPrescriptionFragment());
        // The title array must follow the order of mFragments: the first two titles label the
        // disease-based pages and the third labels the import page.
        slidingTabLayout.setViewPager(mViewPager, new String[]{"中医治疗", "名医分享", "导入药方"}, this, mFragments);
        // 调用请求获取说明
        getExplain();
    }

    /**
     * Only the "configVal" entry of the returned map is shown; if that key is missing, get returns
     * null and the text view ends up empty.
     */
    private void getExplain() {
        HttpManager.getInstance().getUrlService().getDisclaimer()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<Map<String, String>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, String>> baseResponse) {
                        tvExplain.setText(baseResponse.getData().get("configVal"));
                    }

                    @Override
                    public void onError(String string) {
                        showToast(string);
                    }
                });
    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_clinical_decision_making;
    }


}
