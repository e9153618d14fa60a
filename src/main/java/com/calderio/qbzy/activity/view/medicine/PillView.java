/*
 * Collects the usage settings for a 浓缩丸 prescription and reports price figures through a listener.
 * The host calls getTotalKe to supply the weight and unit prices, then setDiagnose to load or
 * create the PrescribeTakeWay that the watchers and click handlers write into. Both calls must
 * come first: the handlers dereference that object, and the count rule reads the weight. Edits to
 * the count, dose and daily-times fields, the pill-type radio group and the preset labels update
 * that object, and most of these paths then call showMoneyInfo. showMoneyInfo either hides the
 * figures or passes the filled object to the listener, while the taboo options are fetched once
 * over HTTP and picked in a popup.
 */
package com.calderio.qbzy.activity.view.medicine;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.PrescribeTakeWay;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.bean.TabooBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.popup.DiseaseListPopup;
import com.calderio.qbzy.view.popup.SelectTabooPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PillView extends RelativeLayout {
    @BindView(R.id.rbExternal)
    RadioButton RbBtnExternal;
    @BindView(R.id.Rgroup)
    RadioGroup Rgroup;
    @BindView(R.id.rbOral)
    RadioButton RbBtn;

    // 付数
    @BindView(R.id.etAmount)
    EditText etAmount;

    // 每次用量（克）
    @BindView(R.id.tvAdviceTake)
    EditText tvAdviceTake;

    // 每日次数
    @BindView(R.id.tvDayTake)
    EditText tvDayTake;

    // 医嘱说明
    @BindView(R.id.etOrderRemark)
    EditText etOrderRemark;
    // 禁忌选项
    @BindView(R.id.tv_contraindications)
    TextView tvContraindications;

    @BindView(R.id.ll_fu_tip)
    LinearLayout llFuTip;
    @BindView(R.id.tv_fu_tip)
    TextView tvFuTip;

    /**
     * DoctorAdvice receives the joined taboo selection from the popup callback in initOrderFlag.
     */
    String DoctorAdvice = "";// 医嘱
    String DoctorAvoid = "";// 禁忌
    String OrderRemarks = "";// 备注

    private PrescribeTakeWay prescribeTakeWay;
    private Prescription prescription;

    @BindView(R.id.et_doctoravoid)
    EditText etDoctoravoid;

    private DiseaseListPopup diseaseListPopup;

    private SelectTabooPopup popup;
    /**
     * selectList holds the popup's last returned picks and is handed back each time the popup is
     * shown; avoidList is the option list that getAvoidList fills once and then reuses.
     */
    private List<TabooBean> selectList = new ArrayList<>();
    private List<TabooBean> avoidList = new ArrayList<>();

    /**
     * Ke holds the weight passed to getTotalKe and feeds calculation() and both price methods; at
     * 0 the minimum count and the making price are both 0. InitUtil is the total the minimum count
     * must reach, and the two unit prices are defaults that getTotalKe replaces only with positive
     * values.
     */
    private double Ke = 0;
    private double InitUtil = 500;
    private double unitePrice = 6;
    private double uniteMiPrice = 8;
    private double MakePrice = 0;
    private Context mContext;

    /**
     * Inflates item_pill into this layout and binds the annotated views before initView registers
     * listeners on them; reversing the order would leave those fields null. The inflater uses this
     * two-argument form when the view is declared in XML.
     */
    public PillView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pill, this, true);
        ButterKnife.bind(this, inflate);
        initView();
    }

    /**
     * 计算最少付数
     */
    private int calculation() {
        // Returns the smallest count n with n × Ke ≥ InitUtil by rounding InitUtil / Ke up: Ke =
        // 120 gives 500 / 120 ≈ 4.17, so 5, since 4 × 120 = 480 falls short. A zero weight only
        // logs and yields 0, which the amount watcher then treats as no lower limit.
        int amount = 0;
        if (Ke != 0) {
            amount = (int) Math.ceil(InitUtil / Ke);
        } else {
            Log.e("", "药材重量错误");
        }
        return amount;
    }

    /**
     * Sets MakePrice for the 浓缩水丸 type: Ke × count in units of 100, rounded up, times unitePrice.
     * With Ke = 230 and 3 doses, 690 / 100 = 6.9 rounds up to 7, and 7 × 6 = 42 at the default
     * price. It reads prescribeTakeWay, so setDiagnose must have run.
     */
    public void getMakePrice() {
        MakePrice = Math.ceil(Ke * prescribeTakeWay.getMedicineCount() / 100) * unitePrice;
    }

    /**
     * Same rule as getMakePrice, priced by uniteMiPrice and used when rbExternal is checked; the
     * example above gives 7 × 8 = 56 at the default.
     */
    public void getMiMakePrice() {
        MakePrice = Math.ceil(Ke * prescribeTakeWay.getMedicineCount() / 100) * uniteMiPrice;
    }

    /**
     * Stores the weight and replaces each unit price only when its argument is positive, so 0 or a
     * negative value keeps the current price. It neither recomputes MakePrice nor touches the
     * count, so the minimum is applied only when setDiagnose or the amount field runs afterwards.
     */
    public void getTotalKe(double weight, double unitePrice, double uniteMiPrice, double honeyPillUnit) {
        this.Ke = weight;
        if (unitePrice > 0)
            this.unitePrice = unitePrice;
        if (uniteMiPrice > 0)
            this.uniteMiPrice = uniteMiPrice;

    }

    public PillView(Context context) {
        this(context, null);
    }

    private void initView() {
        initOrderFlag();
        // setDiagnose also reaches this listener through Rgroup.check when it restores a saved
        // type, so the stored type and MakePrice follow the restored button.
        Rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Both branches recompute MakePrice for the chosen pill type.
                switch (checkedId) {
                    case R.id.rbOral:// 浓缩水丸
                        prescribeTakeWay.setPillType("浓缩水丸");

                        getMakePrice();
                        showMoneyInfo();

                        break;
                    case R.id.rbExternal:// 浓缩水蜜丸
                        prescribeTakeWay.setPillType("浓缩水蜜丸");

                        getMiMakePrice();
                        showMoneyInfo();


                        break;
                }
            }
        });

        // Enforces the minimum count on every edit of etAmount and keeps prescribeTakeWay's count
        // in step with the field.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("", "beforeTextChanged");

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("", "onTextChanged");

            }

            @Override
            public void afterTextChanged(Editable s) {


                // The tip appears whenever Ke is below InitUtil and names calculation() as the
                // raised count; for example, Ke = 200 shows 3. The larger-count branch below hides
                // it again, so it stays only while the entered count is at or under the minimum.
                if (Ke < InitUtil) {
                    llFuTip.setVisibility(View.VISIBLE);
                    tvFuTip.setText("原有药材不足" + InitUtil + "g,已自动添加付数至" + calculation() + "付");
                } else {
                    if (llFuTip.getVisibility() == View.VISIBLE) {
                        llFuTip.setVisibility(View.GONE);
                    }
                }

                // An empty field does not restore the minimum: it warns and stores 0, which makes
                // showMoneyInfo hide the figures.
                if (s.toString().equals("")) {
                    ToastUtil.makeToast(getContext(), "付数不能为空");


                    prescribeTakeWay.setMedicineCount(0);
                } else if (Integer.parseInt(s.toString().trim()) < calculation()) {  // 小于最小付数

                    // setText re-enters this watcher with the minimum, and that inner pass takes
                    // the equal branch. The outer call then continues and stores the same count,
                    // so both passes agree.
                    etAmount.setText("" + calculation());
                    prescribeTakeWay.setMedicineCount(calculation());
                } else if (Integer.parseInt(s.toString().trim()) > calculation()) {


                    if (llFuTip.getVisibility() == View.VISIBLE) {
                        llFuTip.setVisibility(View.GONE);
                    }
                    // The stored count ends as the typed value; only amounts above the minimum
                    // reach this branch.
                    prescribeTakeWay.setMedicineCount(calculation());
                    prescribeTakeWay.setMedicineCount(Integer.parseInt(s.toString().trim()));
                } else {
                    // A value exactly equal to calculation() is the minimum itself.
                    prescribeTakeWay.setMedicineCount(calculation());
                }
                // Reprices by the checked pill type, since MakePrice depends on the count just
                // stored.
                if (Rgroup.getCheckedRadioButtonId() == R.id.rbExternal) getMiMakePrice(); else getMakePrice();
                showMoneyInfo();
            }


        });
        // Highlights the preset day label whose text equals the typed value and stores that value
        // with 次 appended. A match only adds that highlight, and all three labels are cleared only
        // when nothing matches. Empty text stores just 次.
        tvDayTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                if (string.equals(((TextView) findViewById(R.id.day_one)).getText())) {
                    findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                } else if (string.equals(((TextView) findViewById(R.id.day_towe)).getText())) {
                    findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                } else if (string.equals(((TextView) findViewById(R.id.day_there)).getText())) {
                    findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                } else {
                    findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);

                }
                prescribeTakeWay.setDayTake(string + "次");
            }
        });

        // Matches the per-dose amount against the three ci_num labels in the same way and stores
        // the value with 克 appended. It does not call showMoneyInfo, so a typed change reaches the
        // figures on the next call that does.
        tvAdviceTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                if (string.equals(((TextView) findViewById(R.id.ci_num_one)).getText())) {
                    findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                } else if (string.equals(((TextView) findViewById(R.id.ci_num_tow)).getText())) {
                    findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                } else if (string.equals(((TextView) findViewById(R.id.ci_num_there)).getText())) {
                    findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                } else {
                    findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                }
                prescribeTakeWay.setAdviceTake(string + "克");

            }
        });

    }

    private void initOrderFlag() {
        // ButterKnife bound this view's click to onViewClicked during bind, and this later
        // setOnClickListener replaces that listener; both paths call getAvoidList.
        findViewById(R.id.tv_contraindications).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getAvoidList();
            }
        });


        popup = new SelectTabooPopup(mContext);
        // Keeps the picks as selectList for the next showing and joins their texts with 、: picks A
        // and B give A、B, and no picks give an empty label.
        popup.setOnSelectValueListener(new SelectTabooPopup.OnSelectValueListener() {
            @Override
            public void getSelectValue(List<TabooBean> list) {
                selectList = list;
                StringBuilder order = new StringBuilder();
                for (TabooBean bean : selectList) {
                    order.append(bean.getText()).append("、");
                }
                // With at least one pick the text ends in 、, and removing its last occurrence
                // drops just that trailing separator.
                if (order.toString().endsWith("、")) {
                    order.deleteCharAt(order.lastIndexOf("、"));
                }
                DoctorAdvice = order.toString();
                tvContraindications.setText(order.toString());
                showMoneyInfo();
            }
        });


        // Both free-text watchers refresh the figures only when the text is non-blank; clearing a
        // field does not trigger a refresh.
        etDoctoravoid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });

        etOrderRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });
    }

    /**
     * Returns the remark as typed, surrounding spaces included, when it has any non-blank
     * character; whitespace alone gives an empty string.
     */
    public String getPrescribingRemark() {
        if (etOrderRemark.getText().toString().trim().length() > 0) {
            return etOrderRemark.getText().toString();
        }
        return "";
    }

    /**
     * Reads etDoctoravoid with the same non-blank rule as getPrescribingRemark.
     */
    public String getDoctorAdvice() {
        if (etDoctoravoid.getText().toString().trim().length() > 0) {
            return etDoctoravoid.getText().toString();
        }
        return "";
    }

    /**
     * Returns the label the popup callback fills, which is the joined taboo selection.
     */
    public String getDoctorAvoid() {
        return tvContraindications.getText().toString();
    }

    /**
     * Loads the prescription and take way and restores the controls from them. A passed take way
     * is kept only when its medicine type is 浓缩丸. Otherwise a new one starts with 5 doses and
     * 浓缩水丸, and takes the usage time shown on fanhouqian_tv, which is highlighted.
     */
    public void setDiagnose(DiagnoseBean diagnoseBean) {

        // Kept for showMoneyInfo, which multiplies its price by the count.
        prescription = diagnoseBean.getPrescription();
        Log.d("setDiagnose", prescription.toString());
        if (diagnoseBean.getPrescribeTakeWay() != null && diagnoseBean.getPrescribeTakeWay().getMedicineType().equals("浓缩丸")) {
            prescribeTakeWay = diagnoseBean.getPrescribeTakeWay();

        } else {
            prescribeTakeWay = new PrescribeTakeWay("浓缩丸");
            prescribeTakeWay.setMedicineCount(5);
            prescribeTakeWay.setPillType("浓缩水丸");
            findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            prescribeTakeWay.setUsageTime((String) ((TextView) findViewById(R.id.fanhouqian_tv)).getText());

        }
        // Any type other than 浓缩水丸 selects rbExternal; checking fires the radio listener, which
        // sets the type and reprices.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getPillType())) {
            if (prescribeTakeWay.getPillType().equals("浓缩水丸")) {
                Rgroup.check(R.id.rbOral);
            } else {
                Rgroup.check(R.id.rbExternal);
            }
        }

        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getMedicineCount())) {
            etAmount.setText("" + prescribeTakeWay.getMedicineCount());
        }

        // Highlights the usage label matching the saved text; any other value leaves all five
        // labels unchanged.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageTime())) {
            if (prescribeTakeWay.getUsageTime().equals("饭前半小时")) {
                findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("饭后半小时")) {
                findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("空腹")) {
                findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("睡前")) {
                findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("晨起")) {
                findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }
        }

        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())) {
            // Compares against the values the watchers and click handlers store, "3克", "6克"
            // and "9克" for the dose and "1次", "2次" and "3次" for the daily count.
            if (prescribeTakeWay.getAdviceTake().equals("3克")) {
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("3");
            } else if (prescribeTakeWay.getAdviceTake().equals("6克")) {
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("6");
            } else if (prescribeTakeWay.getAdviceTake().equals("9克")) {
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("9");
            } else {
                // Values outside the presets go to the field with 克 stripped, so 4.5克 shows 4.5,
                // and the dose watcher then stores 4.5克 again.
                tvAdviceTake.setText(prescribeTakeWay.getAdviceTake().replace("克", ""));
            }
        }

        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getDayTake())) {
            if (prescribeTakeWay.getDayTake().equals("1次")) {
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("1");
            } else if (prescribeTakeWay.getDayTake().equals("2次")) {
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("2");
            } else if (prescribeTakeWay.getDayTake().equals("3次")) {
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("3");
            } else {
                // Same handling for a non-preset daily count: 4次 shows 4, and the day watcher
                // stores 4次 again.
                tvDayTake.setText(prescribeTakeWay.getDayTake().replace("次", ""));
            }
        }

        // A new take way starts at the minimum computed from Ke, and the amount watcher has raised
        // a restored count to it. This is why getTotalKe() has to come first.
        if (diagnoseBean.getPrescribeTakeWay() != prescribeTakeWay) {
            etAmount.setText("" + calculation());
            prescribeTakeWay.setMedicineCount(calculation());
        }

        // Prices are only shown once Ke is known. With Ke = 0 a new take way's count stays 0.
        if (calculation() > 0) {
            if (Rgroup.getCheckedRadioButtonId() == R.id.rbExternal) getMiMakePrice(); else getMakePrice();
            showMoneyInfo();
        }
    }


    /**
     * Clears all five usage-time labels so that only the tapped one is highlighted afterwards.
     */
    private void uncheckUsageTimes() {
        findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_white);
    }

    @OnClick({R.id.fanqian_tv,
            R.id.fanhouqian_tv,
            R.id.kongfu_tv,
            R.id.shuqian_tv,
            R.id.chengqi_tv,
            R.id.tv_contraindications,
            R.id.day_one,
            R.id.day_towe,
            R.id.day_there,
            R.id.ci_num_one,
            R.id.ci_num_tow,
            R.id.ci_num_there})
    public void onViewClicked(View view) {
        // Each usage-time tap clears the five labels, highlights the tapped one and stores its
        // text as the usage time. Day and dose taps do the same for their own group, then set the
        // field; its watcher stores the value before the explicit setter stores the same string
        // again.
        String usageTime = "";
        switch (view.getId()) {
            case R.id.tv_contraindications:

                getAvoidList();
                break;
            case R.id.fanqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                usageTime = (String) ((TextView) view).getText();
                prescribeTakeWay.setUsageTime(usageTime);
                showMoneyInfo();

                break;
            case R.id.fanhouqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                usageTime = (String) ((TextView) view).getText();
                prescribeTakeWay.setUsageTime(usageTime);
                showMoneyInfo();
                break;
            case R.id.kongfu_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                usageTime = (String) ((TextView) view).getText();
                prescribeTakeWay.setUsageTime(usageTime);
                showMoneyInfo();
                break;
            case R.id.shuqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                usageTime = (String) ((TextView) view).getText();
                prescribeTakeWay.setUsageTime(usageTime);
                showMoneyInfo();
                break;
            case R.id.chengqi_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                usageTime = (String) ((TextView) view).getText();
                prescribeTakeWay.setUsageTime(usageTime);
                showMoneyInfo();
                break;
            case R.id.day_one:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                // setText runs the day watcher synchronously, which matches day_one's text and
                // highlights it again before 1次 is stored here.
                tvDayTake.setText("1");
                prescribeTakeWay.setDayTake("1次");
                showMoneyInfo();
                break;
            case R.id.day_towe:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("2");
                prescribeTakeWay.setDayTake("2次");
                showMoneyInfo();
                break;
            case R.id.day_there:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("3");
                prescribeTakeWay.setDayTake("3次");
                showMoneyInfo();
                break;


            case R.id.ci_num_one:
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("3");
                prescribeTakeWay.setAdviceTake("3克");
                showMoneyInfo();
                break;
            case R.id.ci_num_tow:
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("6");
                prescribeTakeWay.setAdviceTake("6克");
                showMoneyInfo();
                break;
            case R.id.ci_num_there:
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("9");
                prescribeTakeWay.setAdviceTake("9克");
                showMoneyInfo();
                break;
        }
    }

    private void getAvoidList() {
        // The list is filled only once. "无" is added before the request; a failed request shows
        // its message and empties the list, so the next tap asks again.
        if (avoidList.size() == 0) {
            avoidList.add(new TabooBean("无", false));
            HttpManager.getInstance().getUrlService()
                    .getDrugsAvoidList().compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseResponse<List<Map<String, String>>>>(mContext) {
                        @Override
                        public void onSuccess(BaseResponse<List<Map<String, String>>> response) {

                            // Each map contributes its avoidName entry after the 无 option, and the
                            // popup opens only after the data has arrived.
                            for (Map<String, String> map : response.getData()) {
                                avoidList.add(new TabooBean(map.get("avoidName"), false));
                            }
                            popup.showPopup(avoidList, selectList);
                        }

                        @Override
                        public void onError(String msg) {
                            Log.e("tag", msg);
                            avoidList.clear();
                            ToastUtil.makeToast(getContext(), msg);
                        }
                    });
        } else {
            // Later taps reuse the cached list and pass the current selectList along.
            popup.showPopup(avoidList, selectList);
        }
    }

    /**
     * 显示价格信息
     */
    public void showMoneyInfo() {

        // With no listener registered, nothing is computed or stored.
        if (onShowMoneyInfoListener == null) return;

        // A zero count, from an empty amount field or a zero minimum, hides the figures.
        if (prescribeTakeWay.getMedicineCount() <= 0) {
            onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }
        // The figures stay hidden only when both the dose and the daily count are empty. The
        // watchers store 克 or 次 even for cleared text, so a field that has been edited still
        // counts as filled.
        if (EmptyUtil.isEmpty(prescribeTakeWay.getAdviceTake()) && EmptyUtil.isEmpty(prescribeTakeWay.getDayTake())) {
            onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }
        // MakePrice is used as last computed, not recalculated here, so callers that change the
        // count or type must reprice first. The drug price is the prescription price times the
        // count: 12.5 × 4 gives 50.
        prescribeTakeWay.setMakePrice(MakePrice);
        prescribeTakeWay.setDrugsPrice(prescription.getPrescriptionPrice() * prescribeTakeWay.getMedicineCount());
        onShowMoneyInfoListener.showMoneyInfo(prescribeTakeWay);
    }

    private OnShowMoneyInfoListener onShowMoneyInfoListener;

    public interface OnShowMoneyInfoListener {
        void showMoneyInfo(PrescribeTakeWay prescribeTakeWay);

        void hideMoneyInfo();
    }

    /**
     * Without a listener, showMoneyInfo returns at once, so set it before setDiagnose if the
     * initial figures are needed.
     */
    public void setOnShowMoneyInfoListener(OnShowMoneyInfoListener onShowMoneyInfoListener) {
        this.onShowMoneyInfoListener = onShowMoneyInfoListener;
    }


    public interface OnShowTabooListener {
        void showTaboo(boolean show);
    }
}
