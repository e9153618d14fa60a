/*
 * Fee panel of the prescribing order: shows medicine, making, freight, discount, prescription and
 * total amounts, a pickup-or-delivery choice, the delivery address and a collapsible detail
 * section. On construction it binds views, installs listeners and asks the server for the freight
 * charge and free-freight threshold; when they arrive it re-runs the list-based showMoney with the
 * last list given. Either showMoney overload recomputes the stored amounts and writes them to the
 * text fields. The getters read those stored amounts back rounded to two places, so they reflect
 * only the latest showMoney call.
 */
package com.calderio.qbzy.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.PrescribeTakeWay;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.SPUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * @description: 开处方下单，这个是费用
 */
public class PrescribingMoneyView extends FrameLayout {

    LinearLayout llOrderOpenState;
    TextView OrderOpenTip;
    ImageView imageViewTip;
    LinearLayout llOrderDetail;
    TextView tvPrescribePrice;
    TextView tvDrugsPrice;
    TextView tvFreightPrice;
    TextView tvMakePrice;
    TextView tvDiscountPrice;
    TextView tvTotalPrice;
    RadioGroup rgSendType;
    RadioButton ckTaking;
    RadioButton ckDeliveryHome;
    RelativeLayout rlAddAddress;
    public static int ADD_ADDRESS = 0x0100;
    LinearLayout llAddressInfo;
    TextView tvAddressName;
    TextView tvAddressPhone;
    TextView tvAddressDetail;
    TextView tvMakeDrugs;
    TextView tvMsgDelivery;
    public Button btnPreview;
    public Button btnPrescribing;
    LinearLayout llButton;
    private Context mContext;
    private List<DiagnoseBean> diagnoseList;
    /**
     * Holds one of the two labels used by the radio group and setSendType; the default is the
     * pickup label.
     */
    private String sendType = "自取";

    private double drugsPrice = 0 ;//药品费用
    private double freightPrice = 0;//运费
    private double makePrice = 0;//制作费
    /**
     * This and fPrice stay 0 until the server reply, so freight shows 0 before then.
     */
    private double limitPrice = 0;//限制配送下限
    private double fPrice = 0 ; //运费
    private double discount = 0 ; //优惠金额
    /**
     * Percent from the diagnoses: zero or positive marks up the medicine amount, negative turns
     * into a discount.
     */
    private double upwardPercent = 0;//优惠或者附加比例
    private double TotalPrice = 0 ; //总费用

    public String getSendType() {
        return sendType;
    }

    public PrescribingMoneyView(Context context) {
        this(context, null);
    }

    public PrescribingMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_info, this, true);
        ButterKnife.bind(this, view);
        // Keeps sendType in step with the checked button; ids other than the two options leave it
        // unchanged.
        rgSendType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ck_taking) {
                    sendType = "自取";
                    rlAddAddress.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.ck_delivery_home) {
                    sendType = "配送到家";
                    rlAddAddress.setVisibility(View.GONE);
                }
            }
        });

        rlAddAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.actionStart(mContext, "http://shop.example/c_doctor/page/my/healthyRecord/shopAddress.html?type=app");
            }
        });

        // Opens or closes the detail section by reading the label's current text, so that text is
        // the only record of whether it is open.
        llOrderOpenState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((String) OrderOpenTip.getText()).equals("展开更多")) {
                    OrderOpenTip.setText("收起");
                    llOrderDetail.setVisibility(View.VISIBLE);
                    imageViewTip.setImageResource(R.mipmap.shang_jt);
                } else {
                    OrderOpenTip.setText("展开更多");
                    llOrderDetail.setVisibility(View.GONE);
                    imageViewTip.setImageResource(R.mipmap.xia_jt);
                }
            }
        });
        getFreightAndCut();
    }

    /**
     * 获取运费和免运费下限
     */
    private void getFreightAndCut() {
        // Runs on an IO thread and delivers on the main thread, so onSuccess may touch the text
        // views; errors are ignored and both values stay 0.
        HttpManager.getInstance().getUrlService().getFreightAndCut()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseResponse<Map<String,Double>>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<Map<String,Double>> response) {
                        // The map must carry the keys "cut" for the threshold and "freight" for
                        // the charge.
                        limitPrice = response.getData().get("cut");
                        fPrice = response.getData().get("freight");
                         tvMsgDelivery.setText(String.format(mContext.getString(R.string.str_freight_price), limitPrice));
                         // Recomputes with the stored list so a total shown before the reply picks
                         // up the new freight.
                         showMoney(diagnoseList);
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }

    public void setPrescribePrice(double prescribePrice) {
        tvPrescribePrice.setText(String.format(mContext.getResources().getString(R.string.str_money), prescribePrice));
    }

    public void setTotalPrice(double totalPrice) {
        tvTotalPrice.setText(String.format(mContext.getResources().getString(R.string.str_money), totalPrice));

    }

    public void setDrugsPrice(double drugsPrice) {
        tvDrugsPrice.setText(String.format(mContext.getResources().getString(R.string.str_money), drugsPrice));
    }

    public void setFreightPrice(double freightPrice) {
        tvFreightPrice.setText(String.format(mContext.getResources().getString(R.string.str_money), freightPrice));
    }

    public void setMakePrice(double makePrice) {
        tvMakePrice.setText(String.format(mContext.getResources().getString(R.string.str_money), makePrice));


    }
    public void setDiscountPrice(double discountPrice) {
        tvDiscountPrice.setText(String.format(mContext.getResources().getString(R.string.str_money), discountPrice));
    }
    /**
     * Anything other than the delivery label, null included, selects pickup.
     */
    public void setSendType(String sendType) {

        if ("配送到家".equals(sendType)) {
            this.sendType = "配送到家";
            ckTaking.setChecked(false);
            ckDeliveryHome.setChecked(true);
            rlAddAddress.setVisibility(View.GONE);
        } else {
            this.sendType = "自取";
            ckTaking.setChecked(true);
            ckDeliveryHome.setChecked(false);
            rlAddAddress.setVisibility(View.VISIBLE);
        }
    }

    public void setAddressInfo(String name, String phone, String detail) {
        llAddressInfo.setVisibility(View.VISIBLE);
        tvAddressName.setText("收货人：" + name);
        tvAddressPhone.setText(phone);
        tvAddressDetail.setText(detail);
    }


    /**
     * 展示当前价格详情
     */
    public void showMoney(double drugsPrice, double makePrice) {
        // Skips the percent logic of the list overload: discount is reset to 0 and freight is
        // dropped when medicine exceeds the threshold, e.g. medicine 100, making 20, freight 10,
        // threshold 99 gives freight 0 and total 120, while medicine 50 gives total 80.
        this.drugsPrice = drugsPrice;
        this.makePrice = makePrice;
        discount = 0;
        freightPrice = fPrice;
            if (drugsPrice > limitPrice) {
                freightPrice = 0;
            }
            setDrugsPrice(drugsPrice);
            setMakePrice(makePrice);
            setFreightPrice(freightPrice);
            setPrescribePrice(drugsPrice + makePrice);
            TotalPrice = drugsPrice + makePrice + freightPrice;
            setTotalPrice(TotalPrice);
    }


    /**
     * Sums medicine and making amounts over every diagnosis that has a take-way, skipping null
     * ones; an empty list changes nothing. The percent kept is that of the last diagnosis.
     */
    public void showMoney(List<DiagnoseBean> lists) {
        if(EmptyUtil.isNotEmpty(lists)){
            diagnoseList = lists;
            drugsPrice  = 0 ;
            freightPrice = fPrice;
            makePrice =0;
            for (int i = 0; i < lists.size(); i++) {
                PrescribeTakeWay takeWay = lists.get(i).getPrescribeTakeWay();
                upwardPercent = lists.get(i).getUpwardPercent();
                if (takeWay != null) {
                    drugsPrice += takeWay.getDrugsPrice();
                    makePrice += takeWay.getMakePrice();
                }
            }

            //优惠金额
            if (upwardPercent >= 0){
                // Marks up the medicine amount itself, e.g. a sum of 100 at 10 percent becomes
                // 110.00, and the stored discount is 0.
                setDiscountPrice(0);
                SPUtil.putFloat("discount",0.0f);
                discount = 0;
                drugsPrice = drugsPrice + (drugsPrice*upwardPercent/100);
                drugsPrice = roundToTwoDecimals(drugsPrice);
                setDrugsPrice(drugsPrice);
            }else if (upwardPercent < 0){
                // A negative percent leaves medicine unchanged and gives a negative discount, e.g.
                // 100 at -10 gives -10.00, which is added to the total and saved under "discount".
                discount  = drugsPrice*upwardPercent/100;
                discount = roundToTwoDecimals(discount);
                setDiscountPrice(discount);
                SPUtil.putFloat("discount",(float) roundToTwoDecimals(discount));

                setDrugsPrice(drugsPrice);
            }

            setMakePrice(makePrice);
            // The threshold is tested on medicine after discount: medicine 100 with discount -10
            // against a threshold of 99 compares 90, so freight stays.
            if (drugsPrice+discount > limitPrice) {
                freightPrice = 0;
            }

            setFreightPrice(freightPrice);

            if (upwardPercent >= 0) {


                // The prescription amount leaves the discount out while the total adds it, e.g.
                // medicine 100, making 20, freight 10, discount -10 gives prescription 130 and
                // total 120.
                setPrescribePrice(drugsPrice + makePrice + freightPrice);

                TotalPrice = drugsPrice + makePrice + freightPrice+discount;
               setTotalPrice(roundToTwoDecimals(TotalPrice));
            }else {

                setPrescribePrice(drugsPrice + makePrice + freightPrice);

                TotalPrice = drugsPrice + makePrice + freightPrice+discount;
                setTotalPrice(roundToTwoDecimals(TotalPrice));
            }
        }
    }

    /**
     * Rounds half up at two places on the exact binary value of the double, e.g. 10.126 gives
     * 10.13.
     */
    public double roundToTwoDecimals(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public double getDrugsPrice(){
        return roundToTwoDecimals(drugsPrice);
    }

    public double getFreightPrice(){
        return roundToTwoDecimals(freightPrice);
    }
    public double getMakePrice(){
        return roundToTwoDecimals(makePrice);
    }

    public double getTotalPrice(){
        return roundToTwoDecimals(TotalPrice);
    }

    /**
     * 优惠金额
     */
    public double getDiscount(){
        // Negative when a discount applies, 0 otherwise.
        return roundToTwoDecimals(discount);
    }
}
