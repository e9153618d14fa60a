/*
 * Shows a doctor's status for four credential types and offers a way to update them. init sets the
 * title and an HTML-formatted tip once. onResume asks the server for the status each time the
 * screen comes to the front, so changes made on the update screen show up when the user returns.
 * The request uses the stored user id, and the returned map of flags sets the text and selected
 * state of each row.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;

import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class AuthenticationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_id_check)
    ImageView ivIdCheck;
    @BindView(R.id.tv_identification)
    TextView tvIdentification;
    @BindView(R.id.iv_business_check)
    ImageView ivBusinessCheck;
    @BindView(R.id.tv_business)
    TextView tvBusiness;
    @BindView(R.id.iv_licence_check)
    ImageView ivLicenceCheck;
    @BindView(R.id.tv_certificate)
    TextView tvCertificate;
    @BindView(R.id.iv_professional_title_check)
    ImageView ivProfessionalTitleCheck;
    @BindView(R.id.tv_professional)
    TextView tvProfessional;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_update_auth)
    TextView tvUpdateAuth;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("资质认证");
        // Html.fromHtml renders the markup in the string resource, so styled tip text shows
        // instead of raw tags.
        tvExplain.setText(Html.fromHtml(getResources().getString(R.string.str_auth_tip)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in init means the rows are refreshed after the user comes back
        // from CertificatesInfoActivity.
        doctorIdentification();
    }

    @OnClick(R.id.tv_update_auth)
    public void onViewClicked() {
        // Opens CertificatesInfoActivity with the boolean extra updateInfo set to true; any change
        // made there is picked up by the reload in onResume.
        startActivity(new Intent(mContext, CertificatesInfoActivity.class).putExtra("updateInfo", true));

    }

    //医师资质状态
    private void doctorIdentification() {
        // The user id is read from SPUtil under the key user_id, and the response data is a map
        // from flag name to Integer.
        HttpManager.getInstance().getUrlService().doctorIdentification(SPUtil.getString("user_id"))
                .compose(RxSchedulers.<BaseResponse<Map<String, Integer>>>io_main())
                .subscribe(new RxSubscriber<BaseResponse<Map<String, Integer>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Integer>> response) {

                        // Each flag is unboxed and compared to 1. The value 1 shows the first
                        // label and selects the icon, while any other value, such as 0 or 2, shows
                        // the second label and deselects it. Both branches set both views, so no
                        // old state is left behind.
                        if (response.getData().get("identification") == 1) {
                            tvIdentification.setText("已认证");
                            ivIdCheck.setSelected(true);
                        } else {
                            tvIdentification.setText("未认证");
                            ivIdCheck.setSelected(false);
                        }

                        // Views are paired with flags by key, not by view name: certificate drives
                        // tvCertificate with ivLicenceCheck, and license further down drives
                        // tvBusiness with ivBusinessCheck.
                        if (response.getData().get("certificate") == 1) {
                            tvCertificate.setText("已认证");
                            ivLicenceCheck.setSelected(true);
                        } else {
                            tvCertificate.setText("未认证");
                            ivLicenceCheck.setSelected(false);
                        }

                        if (response.getData().get("professional") == 1) {
                            tvProfessional.setText("已认证");
                            ivProfessionalTitleCheck.setSelected(true);
                        } else {
                            tvProfessional.setText("未认证");
                            ivProfessionalTitleCheck.setSelected(false);
                        }

                        if (response.getData().get("license") == 1) {
                            tvBusiness.setText("已认证");
                            ivBusinessCheck.setSelected(true);
                        } else {
                            tvBusiness.setText("未认证");
                            ivBusinessCheck.setSelected(false);
                        }


                    }

                    @Override
                    public void onError(String msg) {
                        // On failure only a toast appears, and the rows keep whatever state they
                        // last had.
                        showToast(msg);
                    }

                });

    }
}
