/*
 * Shows the signed-in doctor's profile and routes taps on its menu entries to web pages or
 * activities. onResume fetches the user info, writes it into SPUtil storage and then calls
 * setUserInfo. setUserInfo fills the views only from that storage, so after a failed request the
 * last stored values are shown. Clicks arrive through onViewClicked, which
 * MineFragment_ViewBinding calls. The income entry first goes through a password popup created in
 * initView before its page is opened.
 */
package com.calderio.qbzy.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.AuthenticationActivity;
import com.calderio.qbzy.activity.ForgetPwdActivity;
import com.calderio.qbzy.activity.OrderListActivity;
import com.calderio.qbzy.activity.SettingActivity;
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.base.BaseFragment;
import com.calderio.qbzy.bean.LoginInfo;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.popup.EditPopup;

public class MineFragment extends BaseFragment {


    /**
     * View fields are package-private because MineFragment_ViewBinding assigns them directly.
     */
    ImageView ivHead;
    TextView tvDoctorsName;
    TextView tvLabel;
    TextView tvAuth;
    TextView tvHospitalName;
    ImageView ivArrow;
    SuperTextView tvCoupon;
    SuperTextView tvSecuritySetting;
    SuperTextView tvServiceSetting;
    SuperTextView tvAddressManage;
    SuperTextView tvQuestion;
    SuperTextView tvSetting;

    TextView tvMyIncome;
    TextView tvMyHome;
    TextView tvQualifiedAuth;
    TextView tvPrescribeOrder;

    //密码确认弹窗
    private EditPopup confirmPopup;

    @Override
    protected int getContentRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView(View view) {
        confirmPopup = new EditPopup(mActivity);
        confirmPopup.setOnItemClickListener(new EditPopup.OnItemClickListener() {
            @Override
            public void onItemClickListener(String password) {
                // The entered password is hashed together with the stored phone number and
                // compared with the stored psw value. Only an exact match dismisses the popup and
                // opens the income page; otherwise the popup stays open and a wrong-password toast
                // is shown.
                if (TextUtils.equals(SPUtil.hash(password, SPUtil.getString("user_tel")), SPUtil.getString("psw"))) {
                    confirmPopup.dismiss();
                    WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/app/income/myIncome.html");
                } else {
                    ToastUtil.makeToast(mActivity, "登陆密码错误,请重新输入!");
                }
            }
        });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The doctor info row has no case of its own and falls through to the same page as
            // tv_my_home.
            case R.id.ll_doctor_info:
            case R.id.tv_my_home://我的主页
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/app/doctorHome.html");
                break;
            case R.id.tv_coupon://我的优惠券
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/page/my/coupon.html?type=app");
                break;

            case R.id.tv_security_setting://安全设置
                startActivity(new Intent(mActivity, ForgetPwdActivity.class));
                break;

            case R.id.tv_address_manage://地址管理
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/page/my/healthyRecord/shopAddress.html?type=default");
                break;
            case R.id.tv_question://常见问题
                WebViewActivity.actionStart(mActivity, "http://shop.example/c_doctor/page/my/question.html");
                break;

            case R.id.tv_setting://设置
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.tv_my_income://我的收益
                // The income page is not opened here; the popup's listener in initView opens it
                // after the password matches.
                confirmPopup.showPopup("安全认证");
                break;
            case R.id.tv_qualified_auth://资质认证
                startActivity(new Intent(mActivity, AuthenticationActivity.class));
                break;

            case R.id.tv_prescribe_order://处方订单
                startActivity(new Intent(mActivity, OrderListActivity.class));
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header is reloaded each time the fragment returns to the
        // foreground.
        HttpManager.getInstance()
                .getUrlService()
                .getUserInfo(SPUtil.getString("user_id"), 1)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<LoginInfo>>(mActivity) {
                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> response) {
                        // All six values are stored before setUserInfo runs, because it reads them
                        // back from storage rather than from the response; user_id is also
                        // overwritten with the doctor id from the server.
                        SPUtil.putString("user_name", response.getData().getDoctor().getDoctorRealname());
                        SPUtil.putString("hospital_name", response.getData().getDoctor().getHospitalName());
                        SPUtil.putInt("hospitalType", response.getData().getDoctor().getHospitalType());
                        SPUtil.putInt("is_head", response.getData().getDoctor().getIsHead());
                        SPUtil.putString("user_id", response.getData().getDoctor().getDoctorId());
                        SPUtil.putString("head_pic", response.getData().getDoctor().getHeadImg());
                        setUserInfo();
                    }

                    @Override
                    public void onError(String msg) {
                        // Even on failure the views are filled from whatever an earlier success
                        // stored.
                        setUserInfo();
                    }
                });
    }

    private void setUserInfo() {
        //医生姓名
        tvDoctorsName.setText(SPUtil.getString("user_name"));
        //医院名称
        tvHospitalName.setText(SPUtil.getString("hospital_name"));

        // The head image is cropped to a circle, and the default head drawable shows while loading
        // and when the load fails.
        Glide.with(mActivity).load(SPUtil.getString("head_pic"))
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.drawable.kfjl_head)
                        .placeholder(R.drawable.kfjl_head))
                .into(ivHead);

        //标签
        if (SPUtil.getInt("is_head") == 1) {
            // The label is visible only when is_head is stored as 1; any other value hides it and
            // removes its space.
            tvLabel.setVisibility(View.VISIBLE);
        } else {
            tvLabel.setVisibility(View.GONE);

        }

    }
}
