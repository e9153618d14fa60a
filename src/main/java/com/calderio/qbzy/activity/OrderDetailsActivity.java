/*
 * Shows a single prescription order, either as a read-only order detail or as a preview that the
 * doctor can still submit. init takes the bean from the Intent or fetches it by id, then setData
 * fills patient, dosage, fee and recipient views, and getOrderStatus picks the tip and buttons.
 * Alongside this, it fetches a share url and a delivery threshold, so several requests run at once
 * and each writes only its own views or fields. The click handler routes taps to copy, share,
 * notify, save, cancel or edit actions, which act on the shared prescribeBean and prescribeId.
 */
package com.calderio.qbzy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.DiagnoseListAdapter;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.PrescribeBean;
import com.calderio.qbzy.bean.PrescribeTakeWay;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.AppManager;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;
import com.calderio.qbzy.util.WxShareUtils;
import com.calderio.qbzy.view.popup.OfficalAccountPopup;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 开出的处方
 */

public class OrderDetailsActivity extends BaseActivity {
    /**
     * Header views; tvOrderStatus and tvOrderTip are written only by getOrderStatus, so they stay
     * empty in preview mode.
     */
    TextView tvTitle;
    TextView tvOrderStatus;
    TextView tvOrderTip;

    /**
     * Prescription content views filled by setData; tvLogisticsNumber is set only for status "5"
     * and is the source of the clipboard copy.
     */
    TextView tvPrescriptionNumber;
    TextView tvTime;
    TextView tvPatientInfo;
    TextView tvPatientPhone;
    TextView tvLogisticsNumber;
    TextView tvMainSuit;
    TextView tvMedicalHistory;
    TextView tvDoctorAdvice;
    TextView tvMedicalAvoidTip;
    TextView tvAvoid;
    TextView tvPrescribeRemarks;

    /**
     * The two feedback-limit views are written twice in setData, and the later formatted text is
     * what remains.
     */
    TextView tvDoctorName;
    TextView tvPatientFeedbackLimit;
    TextView tvPatientDrugsFeedbackLimit;

    /**
     * Recipient views, set only for address parts that are non-empty, so missing parts keep their
     * layout text.
     */
    TextView tvReceiveName;
    TextView tvReceivePhone;
    TextView tvReceiveAddress;
    TextView tvMsgDelivery;
    TextView tvSendType;

    /**
     * Fee views; tvPrescribePrice is computed locally from the drug, making and freight prices
     * rather than read from the bean.
     */
    TextView tvTotalPrice;
    TextView tvMakePrice;
    TextView tvZheKouPrice;
    TextView tvFreightPrice;
    TextView tvPrescribePrice;
    TextView tvDrugsPrice;

    /**
     * 底部按钮
     */
    TextView tvReturn;
    /**
     * tvConfirm is shown only in preview mode, and tvCancel only for status "0".
     */
    TextView tvConfirm;
    TextView tvCancel;

    /**
     * 内容数据布局
     */
    LinearLayout llPrescribeNumber;
    /**
     * Hidden by default and made visible by setData or getOrderStatus when the bean has an id or a
     * shipped status.
     */
    LinearLayout llPrescribeTime;
    LinearLayout llOrderStatus;
    LinearLayout llLogisticsInformation;

    /**
     * recyclerView列表
     */
    RecyclerView recyclerView;

    /**
     * 滑块布局
     */
    LinearLayout llOrderDetail;
    /**
     * Collapsible section: the tap handler compares OrderOpenTip's current text to decide whether
     * to expand or collapse llOrderDetail.
     */
    LinearLayout llOrderOpenState;
    TextView OrderOpenTip;
    ImageView imageViewTip;

    private DiagnoseListAdapter mAdapter;
    /**
     * Filled by getQRCode and passed to share; it keeps its initial value until that request
     * succeeds.
     */
    private String url = "";
    private String qrCode = "";
    /**
     * Comes from the Intent extra, or from the passed bean when no extra is given; it is used for
     * the QR request and the pay message.
     */
    private String prescribeId;
    /**
     * Shared by every method here; it is null from init until getData succeeds when no bean was
     * passed, and cancelPrescribeOrder checks for that case.
     */
    private PrescribeBean prescribeBean;
    /**
     * Created at the end of init and shown only after sendPayMessage succeeds.
     */
    private OfficalAccountPopup officalAccountPopup;

    //两位小数
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");


    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_details;
    }

    /**
     * The adapter must exist before setData runs, because setData hands the sorted diagnose list
     * to it.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        prescribeBean = getIntent().getParcelableExtra("prescribeBean");
        prescribeId = getIntent().getStringExtra("prescribeId");
        // The fallback reads the parcelled bean, so a caller must pass at least one of the two
        // extras.
        if (prescribeId == null)
            prescribeId = prescribeBean.getId();

        // The share url is requested only for a saved order; a preview without an id skips it.
        if (prescribeId != null && !prescribeId.equals(""))
            getQRCode(prescribeId);

        initRecyclerView();
        // A parcelled bean is shown at once; otherwise the screen stays empty until getData's
        // response arrives.
        if (prescribeBean != null) {
            setData();
        } else {
            getData();
        }
        // Runs independently of the bean and only fills tvMsgDelivery.
        getFreightAndCut();

        officalAccountPopup = new OfficalAccountPopup(mContext);
    }

    /**
     * Fetches the bean by prescribeId; a response with null data leaves the screen unfilled, and
     * errors are only toasted.
     */
    private void getData() {
        HttpManager.getInstance().getUrlService()
                .getPrescribeDetail(prescribeId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<PrescribeBean>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<PrescribeBean> response) {
                        if (response.getData() != null) {
                            prescribeBean = response.getData();
                            setData();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }

    public void getQRCode(String prescribeId) {
        HttpManager.getInstance().getUrlService()
                .getQRCode(prescribeId)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<Object>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        if (response.getData() != null) {
                            // The reply data is read as a string map, and only its "qrcode" and
                            // "url" keys are kept.
                            Map<String, String> map = (Map<String, String>) response.getData();
                            qrCode = map.get("qrcode");
                            url = map.get("url");
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }

    private void setData() {
        // A bean with an id is an existing order, so it gets the status block, number and time;
        // one without an id is a preview that shows the confirm button, which leads to
        // savePrescribe.
        if (EmptyUtil.isNotEmpty(prescribeBean.getId())) {
            tvTitle.setText("订单详情");
            llOrderStatus.setVisibility(View.VISIBLE);
            getOrderStatus();

            llPrescribeNumber.setVisibility(View.VISIBLE);
            llPrescribeTime.setVisibility(View.VISIBLE);
            tvTime.setText(prescribeBean.getCreateDate());
            tvPrescriptionNumber.setText(prescribeBean.getPrescribeNo());
        } else {
            tvTitle.setText("预览");
            tvConfirm.setVisibility(View.VISIBLE);
        }

        // Any value other than 1 is shown as 女, so an unset sex also shows it. For example, "Li",
        // 1, 35, 60 gives "Li\t\t男\t\t35岁\t\t60kg".
        String sex = prescribeBean.getPatientSex() == 1 ? "男" : "女";
        tvPatientInfo.setText(prescribeBean.getPatientName() + "\t\t" + sex + "\t\t" + prescribeBean.getPatientAge() + "岁\t\t" + prescribeBean.getPatientWeight() + "kg");
        tvPatientPhone.setText(prescribeBean.getPatientPhone());

        tvMainSuit.setText(prescribeBean.getPatientMainSuit());
        tvMedicalHistory.setText(prescribeBean.getPatientMedicalHistory());
        if (EmptyUtil.isEmpty(prescribeBean.getDoctoradvice())) {
            tvDoctorAdvice.setText("无");
        } else {
            tvDoctorAdvice.setText(prescribeBean.getDoctoradvice());
        }

        // Dosage details come from the first diagnose item in server order, read before the list
        // is sorted below. Its medicamentDetail JSON is parsed into PrescribeTakeWay.
        DiagnoseBean diagnoseBean = prescribeBean.getyDiagnoseList().get(0);
        String medicamentDetail = diagnoseBean.getMedicamentDetail();
        PrescribeTakeWay prescribeTakeWay = JSON.parseObject(medicamentDetail, PrescribeTakeWay.class);
        // A null usage mode is treated like 内服 and shows the drug avoidances, or 无 when these are
        // empty; any other mode relabels the field as 外用说明 and shows the parsed brief.
        if (prescribeTakeWay.getUsageMode() == null || prescribeTakeWay.getUsageMode().equals("内服")) {
            if (EmptyUtil.isEmpty(prescribeBean.getDrugsAvoid())) {
                tvAvoid.setText("无");
            } else {
                tvAvoid.setText(prescribeBean.getDrugsAvoid());
            }
        } else {
            tvMedicalAvoidTip.setText("外用说明：");
            tvAvoid.setText(prescribeTakeWay.getBrief());

        }
        // The doctor name comes from local preferences, not from the bean.
        tvDoctorName.setText(SPUtil.getString("user_name"));
        tvPrescribeRemarks.setText(prescribeBean.getPrescribeRemarks());

        tvPatientFeedbackLimit.setText(prescribeBean.getPatientFeedbackLimit());
        tvPatientDrugsFeedbackLimit.setText(prescribeBean.getPatientDrugsFeedbackLimit());


        // Sorts the bean's list in place by DiagnoseBean's natural order before it is given to the
        // adapter.
        Collections.sort(prescribeBean.getyDiagnoseList());
        mAdapter.setNewData(prescribeBean.getyDiagnoseList());

        tvPrescribeRemarks.setText(prescribeBean.getPrescribeRemarks());

        tvSendType.setText(prescribeBean.getSendType());

        // The price strings are parsed directly, so a non-numeric or null value throws here.
        float totalPrice = Float.parseFloat(prescribeBean.getTotalPrice());
        tvTotalPrice.setText(String.format(mContext.getResources().getString(R.string.str_money), totalPrice));
        tvMakePrice.setText("￥" + prescribeBean.getMakePrice());
        tvFreightPrice.setText("￥" + prescribeBean.getFreightPrice());
        tvDrugsPrice.setText("￥" + prescribeBean.getDrugsPrice());
        double drugsPrice = Double.parseDouble(prescribeBean.getDrugsPrice());
        double makePrice = Double.parseDouble(prescribeBean.getMakePrice());
        double freightPrice = Double.parseDouble(prescribeBean.getFreightPrice());
        // The sum is formatted with "#.##", which keeps at most two decimals and drops trailing
        // zeros. For example, 30.5 + 10 + 8 gives "￥48.5", and 12 + 8 + 0 gives "￥20".
        float prescribePrice = (float) (drugsPrice + makePrice + freightPrice);
        tvPrescribePrice.setText("￥" + decimalFormat.format(prescribePrice));
        if (SPUtil.getFloat("discount", 0) > 0) {
            tvZheKouPrice.setText("￥0");
        } else {
            float discount = SPUtil.getFloat("discount", 0);
            tvZheKouPrice.setText(String.format(mContext.getResources().getString(R.string.str_money), discount));
        }

        // For example, a limit of "7" shows "7天"; an empty limit shows 关闭. The drug-feedback line
        // below works the same way: "3" gives "用药3天后发送".
        if (EmptyUtil.isNotEmpty(prescribeBean.getPatientFeedbackLimit())) {
            tvPatientFeedbackLimit.setText(prescribeBean.getPatientFeedbackLimit() + "天");
        } else {
            tvPatientFeedbackLimit.setText("关闭");
        }
        if (EmptyUtil.isNotEmpty(prescribeBean.getPatientDrugsFeedbackLimit())) {
            tvPatientDrugsFeedbackLimit.setText("用药" + prescribeBean.getPatientDrugsFeedbackLimit() + "天后发送");
        } else {
            tvPatientDrugsFeedbackLimit.setText("关闭");
        }


        // The address object may be absent, for example in a preview without one, so the recipient
        // views then keep their layout text.
        if (prescribeBean.gettShopAddress() != null) {
            if (!EmptyUtil.isEmpty(prescribeBean.gettShopAddress().getName())) {
                tvReceiveName.setText(prescribeBean.gettShopAddress().getName());
            }
            if (!EmptyUtil.isEmpty(prescribeBean.gettShopAddress().getTel())) {
                tvReceivePhone.setText(prescribeBean.gettShopAddress().getTel());
            }
            if (!EmptyUtil.isEmpty(prescribeBean.gettShopAddress().getAddress())) {
                tvReceiveAddress.setText(prescribeBean.gettShopAddress().getAddress());
            }

        }
    }

    /**
     * Nested scrolling is turned off so the list scrolls with the outer page instead of on its
     * own.
     */
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
        mAdapter = new DiagnoseListAdapter();

        recyclerView.setAdapter(mAdapter);
    }

    public void getOrderStatus() {
        tvOrderStatus.setText(prescribeBean.getOrderStatusStr());
        // Only the codes listed here change the tip and buttons; any other status keeps the layout
        // defaults. The cancel button is visible only while the order is unpaid, which is code
        // "0".
        switch (prescribeBean.getOrderStatus()) {
            case "0":
                tvOrderTip.setText("为不耽误用药，请提醒患者尽快支付");
                tvReturn.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case "1":
            case "2":
            case "4":
                tvOrderTip.setText("订单正在制作中");
                tvReturn.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                break;
            case "3":
                tvOrderTip.setText("订单已取消");
                tvReturn.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                break;

            // A shipped order also shows the logistics row, whose tap copies the number.
            case "5":
                llLogisticsInformation.setVisibility(View.VISIBLE);
                tvLogisticsNumber.setText(prescribeBean.getLogisticalNo());
                tvOrderTip.setText("您可以复制物流单号查询物流进度");
                tvReturn.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * A single handler for all clickable views, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_open_state:
                // The label text itself holds the toggle state: 展开更多 means collapsed, so a tap
                // expands the section and switches the label and arrow.
                if (((String) OrderOpenTip.getText()).equals("展开更多")) {
                    OrderOpenTip.setText("收起");
                    llOrderDetail.setVisibility(View.VISIBLE);
                    imageViewTip.setImageResource(R.mipmap.shang_jt);
                } else {
                    OrderOpenTip.setText("展开更多");
                    llOrderDetail.setVisibility(View.GONE);
                    imageViewTip.setImageResource(R.mipmap.xia_jt);
                }
                break;
            case R.id.ll_logistics_information:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("logisticsNumber", tvLogisticsNumber.getText());
                // The copy and its toast happen only when the clipboard service is available.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                    showToast("物流单号已复制到剪贴板");
                }
                break;
            case R.id.tv_confirm:
                savePrescribe();
                break;
            case R.id.ll_send_public_number:
                sendPayMessage();
                break;
            case R.id.ll_send_wechat:
                share();
                break;
            case R.id.tv_cancel:
            case R.id.tv_pay:
                cancelPrescribeOrder();
                break;
            // Reopens the prescribing editor for this order's id.
            case R.id.tv_return:
                startActivity(new Intent(mContext, PrescribingActivity.class)
                        .putExtra("prescribeId", prescribeBean.getId()));
                break;
        }

    }

    /**
     * Shares the url from getQRCode as a web page, with the app name as title and a fixed payment
     * prompt.
     */
    private void share() {
        WxShareUtils.shareWeb(mContext,
                url,
                getString(R.string.app_name),
                "你有一个药方订单需要支付！",
                null,
                true);
    }

    /**
     * Asks the server to send a payment message for this order to the patient's phone; the popup
     * opens only after the request succeeds.
     */
    public void sendPayMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("patientPhone", prescribeBean.getPatientPhone());
        map.put("orderId", prescribeId);
        HttpManager.getInstance().getUrlService()
                .sendPayMessage(map)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        officalAccountPopup.showPopupWindow();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });

    }

    public void savePrescribe() {
        // The whole bean, as parcelled from the preview, is sent as the JSON request body.
        String toJsonStr = JSON.toJSONString(prescribeBean);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), toJsonStr);
        HttpManager.getInstance().getUrlService()
                .savePrescribe(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        showToast(response.getMsg());
                        // The saved order's id comes back as the response data and is passed to
                        // the success screen.
                        Intent intent = new Intent(mContext, PrescribingSuccessActivity.class);
                        intent.putExtra("patientPhone", prescribeBean.getPatientPhone());
                        intent.putExtra("prescribeId", response.getData());
                        startActivity(intent);
                        // Closes both the editor and this preview, so going back from the success
                        // screen does not return to them.
                        AppManager.getAppManager().finishActivity(PrescribingActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }

    /**
     * 取消订单之前判断
     */
    public void cancelPrescribeOrder() {
        // Nothing is sent while the bean has not loaded yet.
        if (prescribeBean == null) {
            return;
        }

        HttpManager.getInstance().getUrlService()
                .cancelPrescribeOrder(prescribeBean.getId())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        showToast(response.getMsg());
                        // Closes the screen on success; this detail view is not refreshed.
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        showToast(errorMessage);
                    }
                });
    }

    /**
     * Fetches the free-delivery threshold under the "cut" key and formats it into
     * str_freight_price; errors leave tvMsgDelivery unchanged.
     */
    private void getFreightAndCut() {
        HttpManager.getInstance().getUrlService().getFreightAndCut()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<Map<String, Double>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Double>> response) {
                        // Unboxing a missing "cut" value throws, so the server reply must contain
                        // that key.
                        double cut = response.getData().get("cut");
                        tvMsgDelivery.setText(String.format(mContext.getString(R.string.str_freight_price), cut));
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }
}
