/*
 * Builds the pill-form section of a prescription screen: it inflates its layout, binds its widgets
 * and keeps a PrescribeTakeWay in step with the user's choices. Those choices are pill kind, dose
 * count, grams per dose, times per day, usage time and taboos. Text watchers, the radio group and
 * tile clicks write into that take-way and then call showMoneyInfo, which fills in the processing
 * fee and drug price and hands the take-way to the registered listener. The host must call
 * getTotalKe before setDiagnose, because setDiagnose computes the minimum dose count from the
 * stored grams. setDiagnose also creates the take-way that the handlers write to.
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

/**
 * 丸剂部分
 */

public class GrainView extends RelativeLayout {
    /**
     * Free-text field; getDoctorAdvice returns its text, and non-blank edits re-send the take-way
     * through showMoneyInfo.
     */
    @BindView(R.id.tv_Doctoravoid)
    EditText etDoctoravoid;
    @BindView(R.id.et_order_remark)
    EditText etOrderRemark;

    /**
     * 医嘱 字段
     */
    String DoctorAdvice = "";
    String DoctorAvoid = "";
    String OrderRemarks = "";
    /**
     * Taboo entries last chosen in the popup; they are passed back to the popup each time it
     * opens.
     */
    private List<TabooBean> selectList = new ArrayList<>();
    /**
     * Options offered in the taboo popup, loaded by getAvoidList; an empty list means not loaded
     * yet, or the last load failed.
     */
    private List<TabooBean> avoidList = new ArrayList<>();
    /**
     * Shows the chosen taboos joined by 、; getDoctorAvoid returns this text.
     */
    @BindView(R.id.tv_contraindications)
    TextView tvContraindications;
    /**
     * Its checked button picks the rate: rbExternal uses uniteMiPrice, otherwise the count watcher
     * and setDiagnose use unitePrice.
     */
    @BindView(R.id.Rgroup)
    RadioGroup Rgroup;
    @BindView(R.id.advice_take)
    EditText tvAdviceTake;
    @BindView(R.id.day_take)
    EditText tvDayTake;
    /**
     * Dose-count input; its watcher holds the value at or above calculation() and recomputes the
     * fee.
     */
    @BindView(R.id.et_amount)
    EditText etAmount;
    /**
     * Notice row shown while the grams per dose Ke are under InitUtil, telling the count the
     * minimum was raised to.
     */
    @BindView(R.id.ll_fu_tip)
    LinearLayout llFuTip;
    @BindView(R.id.tv_servingheavy)
    TextView tvFuTip;
    @BindView(R.id.RbBtn)
    RadioButton RbBtn;
    @BindView(R.id.RbBtnExternal)
    RadioButton RbBtnExternal;
    /**
     * The three per-dose presets; initView labels them 3, 6 and 9, and the per-dose watcher
     * compares typed text with these labels.
     */
    @BindView(R.id.ci_num_one)
    TextView ciNumOne;
    @BindView(R.id.ci_num_tow)
    TextView ciNumTow;
    @BindView(R.id.ci_num_there)
    TextView ciNumThere;
    /**
     * 全部饮Ke
     */
    private double Ke = 0;
    /**
     * 当前加工费
     */
    private double MakePrice = 0;
    /**
     * 最少药材克数
     */
    private double InitUtil = 500;
    /**
     * 加工费
     */
    private double unitePrice = 6;
    /**
     * Processing rate for 水蜜丸, used by getMiMakePrice in place of unitePrice; getTotalKe replaces
     * either rate only with a positive value.
     */
    private double uniteMiPrice = 8;

    /**
     * Taboo picker built in initOrderFlag, whose listener writes the joined selection back into
     * this view.
     */
    private SelectTabooPopup popup;
    private DiseaseListPopup diseaseListPopup;

    /**
     * Take-way being edited; assigned only in setDiagnose, either the stored one or a fresh
     * default, and read or written by the watchers, click handlers and showMoneyInfo.
     */
    private PrescribeTakeWay prescribeTakeWay;
    /**
     * Prescription from the diagnosis; showMoneyInfo multiplies its price by the dose count.
     */
    private Prescription prescription;

    /*******
     * @PillType :丸剂;  外用:水蜜丸
     * @MedicineCount :数量
     * @MedicineType :普通丸剂(等等)
     *@UsageTime:  用药时间
     * @DayTake :服药次数
     * @AdviceTake:  单次服药量
     */


    public GrainView(Context context) {
        // Delegates so that instances created in code and from layouts share one setup path.
        this(context,null);
    }

    public GrainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be set before initView, since initOrderFlag builds the taboo popup with
        // it.
        mContext=context;
        // Inflates the section with this view as parent and attaches it, so findViewById on this
        // view reaches the tiles used below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_wan, GrainView.this, true);
        // Binding runs before initView because the listeners it installs use the bound fields;
        // ButterKnife also wires onViewClicked here.
        ButterKnife.bind(this, contentView);
        initView();
    }

    /**
     * Installs the widget listeners; they read the take-way only when an event fires, so
     * setDiagnose can create it afterwards.
     */
    private void initView() {
        initOrderFlag();

        // These labels are the strings the per-dose watcher matches, so they must stay equal to
        // the 3, 6 and 9 used in onViewClicked and setDiagnose.
        ciNumOne.setText("3");
        ciNumTow.setText("6");
        ciNumThere.setText("9");
        // Switching pill kind records the kind and recomputes the fee from the current count;
        // setDiagnose's Rgroup.check also lands here when the checked button changes.
        Rgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbOral:
                        prescribeTakeWay.setPillType("水丸");
                        // With Ke 120 and 5 doses: ceil(600 / 100) * 6 gives a fee of 36.
                        getMakePrice();
                        showMoneyInfo();
                        break;
                    case R.id.rbExternal:
                        //外用水蜜丸
                        prescribeTakeWay.setPillType("水蜜丸");
                        // Same count at the 水蜜丸 rate: 6 * 8 gives 48.
                        getMiMakePrice();
                        showMoneyInfo();
                        break;
                }
            }
        });

        // Count watcher: shows or hides the shortfall notice, keeps the stored count at or above
        // the minimum, then recomputes the fee.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.i("", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Ke under InitUtil means one dose falls short of 500 g, so the notice shows the
                // raised minimum; Ke 120 gives ceil(500 / 120) = 5. InitUtil is a double, so the
                // text reads 500.0g.
                if (Ke < InitUtil) {
                    llFuTip.setVisibility(View.VISIBLE);
                    tvFuTip.setText("原有药材不足" + InitUtil + "g," + "已自动添加付数至" + calculation() + "付");
                } else {
                    if (llFuTip.getVisibility() == View.VISIBLE) {
                        llFuTip.setVisibility(View.GONE);
                    }
                }
                // An empty field stores a count of 0, which makes showMoneyInfo hide the prices
                // until a number is entered.
                if (editable.toString().equals("")) {
                    ToastUtil.makeToast(getContext(), "付数不能为空");
                    prescribeTakeWay.setMedicineCount(0);
                } else {
                    // For example, with a minimum of 5, typing 3 rewrites the field to 5.
                    if (Integer.parseInt(editable.toString().trim()) < calculation()) {
                        // Raising a count below the minimum calls setText from inside
                        // afterTextChanged, which fires this watcher again with the corrected
                        // value; that second pass takes the equal branch, which stores the minimum
                        // and does not set the text again.
                        etAmount.setText(calculation() + "");
                        prescribeTakeWay.setMedicineCount(calculation());
                    } else if (Integer.parseInt(editable.toString().trim()) > calculation()) {
                        if (llFuTip.getVisibility() == View.VISIBLE) {
                            llFuTip.setVisibility(View.GONE);
                        }
                        prescribeTakeWay.setMedicineCount(calculation());
                        prescribeTakeWay.setMedicineCount(Integer.parseInt(editable.toString().trim()));
                    } else {
                        prescribeTakeWay.setMedicineCount(calculation());
                    }
                }
                // The fee is recomputed with the new count at the checked kind's rate before the
                // callback, so showMoneyInfo passes the fresh MakePrice.
                if (Rgroup.getCheckedRadioButtonId() == R.id.rbExternal) getMiMakePrice(); else getMakePrice();
                showMoneyInfo();
            }
        });


        //每日服药次数
        tvDayTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text is matched against the three tile labels. A match only colours that
                // tile and leaves clearing the others to the click handler. Any other value whites
                // all three.
                String text = editable.toString().trim();

                if (text.equals(((TextView) findViewById(R.id.day_one)).getText())) {
                    //一天一次
                    findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                } else if (text.equals(((TextView) findViewById(R.id.day_towe)).getText())) {
                    //一天两次
                    findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                } else if (text.equals(((TextView) findViewById(R.id.day_there)).getText())) {
                    //一天三次
                    findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                } else {
                    findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                }

                // The count is stored with the 次 suffix, so 2 becomes 2次, the form setDiagnose
                // matches when restoring.
                prescribeTakeWay.setDayTake(text + "次");
            }
        });


        //剂量
        tvAdviceTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same matching scheme as the times-per-day watcher, against the 3, 6 and 9
                // labels.
                String text = editable.toString().trim();
                if (text.equals(((TextView) findViewById(R.id.ci_num_one)).getText())) {
                    findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                } else if (text.equals(((TextView) findViewById(R.id.ci_num_tow)).getText())) {
                    findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                } else if (text.equals(((TextView) findViewById(R.id.ci_num_there)).getText())) {
                    findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                } else {
                    findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                }
                // Stored with 克, so 6 becomes 6克, matching the forms setDiagnose and onViewClicked
                // use.
                prescribeTakeWay.setAdviceTake(text + "克");
            }
        });
    }

    /**
     * Sets up the taboo picker and the two free-text fields.
     */
    private void initOrderFlag() {
        //医嘱旗标
        findViewById(R.id.tv_contraindications).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getAvoidList();
            }
        });
        popup = new SelectTabooPopup(mContext);
        popup.setOnSelectValueListener(new SelectTabooPopup.OnSelectValueListener() {
            @Override
            public void getSelectValue(List<TabooBean> list) {
                // Builds the label from the selection; for example 辛辣 and 生冷 become 辛辣、生冷 once the
                // trailing separator is removed, and an empty selection leaves an empty label.
                selectList = list;
                StringBuilder sb = new StringBuilder();
                for (TabooBean b : selectList) {
                    sb.append(b.getText()).append("、");
                }
                if (sb.toString().endsWith("、")) {
                    sb.deleteCharAt(sb.lastIndexOf("、"));
                }
                DoctorAdvice = sb.toString();
                tvContraindications.setText(sb.toString());
                showMoneyInfo();
            }
        });


        // Non-blank edits of either free-text field re-send the take-way through showMoneyInfo;
        // clearing a field sends nothing.
        etDoctoravoid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });

        etOrderRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });
    }


    /**
     * Returns the remark untrimmed when it has any non-blank character, else an empty string; two
     * spaces give an empty result, while " a " stays " a ".
     */
    public String getPrescribingRemark() {
        return etOrderRemark.getText().toString().trim().length() > 0 ? etOrderRemark.getText().toString() : "";
    }

    /**
     * Same rule for the etDoctoravoid field.
     */
    public String getDoctorAdvice() {
        return etDoctoravoid.getText().toString().trim().length() > 0 ? etDoctoravoid.getText().toString() : "";
    }

    /**
     * Returns the joined taboo label as shown, possibly empty.
     */
    public String getDoctorAvoid() {
        return tvContraindications.getText().toString();
    }

    /**
     * Loads a diagnosis and syncs the widgets from its take-way. Several setText calls below fire
     * the watchers from initView, which rewrite the same take-way fields, so the take-way must be
     * assigned before any widget is touched.
     */
    public void setDiagnose(DiagnoseBean diagnoseBean) {
        prescription = diagnoseBean.getPrescription();
        Log.d("setDiagnose", prescription.toString());

        // A stored take-way is reused only when its type is 普通丸剂; otherwise defaults are built:
        // the minimum dose count, water pills, after meals.
        if (diagnoseBean.getPrescribeTakeWay() != null && diagnoseBean.getPrescribeTakeWay().getMedicineType().equals("普通丸剂")) {
            prescribeTakeWay = diagnoseBean.getPrescribeTakeWay();
        } else {
            prescribeTakeWay = new PrescribeTakeWay("普通丸剂");
            prescribeTakeWay.setMedicineCount(calculation());
            prescribeTakeWay.setPillType("水丸");

            findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            prescribeTakeWay.setUsageTime((String) ((TextView) findViewById(R.id.fanhouqian_tv)).getText());
        }

        // Checking a button fires the radio listener when the checked id changes, which sets the
        // pill kind again and recomputes the fee.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getPillType())) {
            //丸剂类型
            if (prescribeTakeWay.getPillType().equals("水丸")) {
                Rgroup.check(R.id.rbOral);
            } else {
                Rgroup.check(R.id.rbExternal);
            }
        }

        // Setting the text runs the count watcher, which clamps and stores the count and
        // recomputes the fee.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getMedicineCount())) {
            etAmount.setText(prescribeTakeWay.getMedicineCount() + "");
        }

        // Only the five known usage strings highlight a tile; any other stored value stays in the
        // take-way with no tile highlighted.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageTime())) {
            //用药时间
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

        //单次服药量
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())) {
            // Preset amounts highlight their tile; any other amount loses its 克 suffix, so 4.5克
            // becomes 4.5. Each setText also runs the per-dose watcher, which stores the amount
            // again with 克.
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
                tvAdviceTake.setText(prescribeTakeWay.getAdviceTake().replace("克", ""));
            }
        }

        //一天几次
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getDayTake())) {
            // Same restore for times per day, stripping 次, so 4次 becomes 4.
            if (prescribeTakeWay.getDayTake().equals("1次")) {
                //一天一次
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("1");
            } else if (prescribeTakeWay.getDayTake().equals("2次")) {
                //一天两次
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("2");
            } else if (prescribeTakeWay.getDayTake().equals("3次")) {
                //一天三次
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("3");
            } else {
                tvDayTake.setText(prescribeTakeWay.getDayTake().replace("次", ""));
            }
        }
        // A restored count is kept unless it is below the computed minimum.
        etAmount.setText(Math.max(calculation(), prescribeTakeWay.getMedicineCount()) + "");
        // With minimum 5, a restored count of 3 stores 5, while 8 stays 8.
        prescribeTakeWay.setMedicineCount(Math.max(calculation(), prescribeTakeWay.getMedicineCount()));

        // A minimum above 0 requires a positive Ke; with Ke 0 the fee and callback are skipped.
        if (calculation() > 0) {
            if (Rgroup.getCheckedRadioButtonId() == R.id.rbExternal) getMiMakePrice(); else getMakePrice();
            showMoneyInfo();
        }

    }

    /**
     * Whites all five usage-time tiles so only the one highlighted next stays marked.
     */
    private void uncheckUsageTimes() {
        findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_white);
    }

    /**
     * Tile clicks set the highlight and the take-way field, then push the change through
     * showMoneyInfo.
     */
    @OnClick({R.id.tv_contraindications, R.id.fanqian_tv, R.id.fanhouqian_tv, R.id.kongfu_tv,
            R.id.shuqian_tv, R.id.chengqi_tv, R.id.ci_num_one, R.id.ci_num_tow, R.id.ci_num_there,
            R.id.day_one, R.id.day_towe, R.id.day_there})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_contraindications:
                //选择禁忌
                getAvoidList();
                break;
            case R.id.fanqian_tv:
                //选择饭前半小时
                uncheckUsageTimes();
                v.setBackgroundResource(R.drawable.bg_check_yello);
                // The stored usage time is the tile's own text, so the string comparisons in
                // setDiagnose depend on the layout labels.
                prescribeTakeWay.setUsageTime((String) ((TextView) v).getText());
                showMoneyInfo();
                break;
            case R.id.fanhouqian_tv:
                //选择饭后半小时
                uncheckUsageTimes();
                v.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) v).getText());
                showMoneyInfo();
                break;
            case R.id.kongfu_tv:
                //空腹
                uncheckUsageTimes();
                v.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) v).getText());
                showMoneyInfo();
                break;
            case R.id.shuqian_tv:
                //睡前
                uncheckUsageTimes();
                v.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) v).getText());
                showMoneyInfo();
                break;
            case R.id.chengqi_tv:
                uncheckUsageTimes();
                v.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) v).getText());
                showMoneyInfo();
                break;
            // Per-dose presets white all three tiles before highlighting one; setText also runs
            // the per-dose watcher, which stores the same 3克.
            case R.id.ci_num_one:
                //单次服药量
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
            // Times-per-day presets follow the same pattern with 1次, 2次 and 3次.
            case R.id.day_one:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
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
        }
    }

    /**
     * Loads the taboo options once and reuses them; a non-empty list opens the popup at once.
     */
    private void getAvoidList() {
        if (avoidList.size() == 0) {
            // The placeholder is added before the request; a failed request empties the list
            // again, so the next open retries.
            avoidList.add(new TabooBean("无", false));
            HttpManager.getInstance().getUrlService()
                    .getDrugsAvoidList()
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseResponse<List<Map<String, String>>>>(mContext) {
                        @Override
                        public void onSuccess(BaseResponse<List<Map<String, String>>> response) {
                            // Each entry contributes its avoidName value after the 无 placeholder,
                            // so 无 stays first.
                            for (Map<String, String> map : response.getData()) {
                                avoidList.add(new TabooBean(map.get("avoidName"), false));
                            }
                            // The popup opens only after the data arrives; on error the message
                            // is shown instead.
                            popup.showPopup(avoidList, selectList);
                        }

                        @Override
                        public void onError(String msg) {
                            avoidList.clear();
                            ToastUtil.makeToast(mContext, msg);
                        }
                    });
        } else {
            popup.showPopup(avoidList, selectList);
        }

    }

    /**
     * Nothing happens without a listener. A count of 0 or less, or both dose fields empty, hides
     * the prices. Otherwise the take-way gets MakePrice and a drug price equal to prescription
     * price times count, so 30 times 5 doses gives 150. MakePrice is used as last computed, not
     * recalculated here.
     */
    public void showMoneyInfo() {
        if (onShowMoneyInfoListener == null) {
            return;
        }

        if (prescribeTakeWay.getMedicineCount() <= 0) {
            onShowMoneyInfoListener.hideMoneyInfo();
        } else {
            //未选数量
            if (EmptyUtil.isEmpty(prescribeTakeWay.getAdviceTake()) && EmptyUtil.isEmpty(prescribeTakeWay.getDayTake())) {
                onShowMoneyInfoListener.hideMoneyInfo();
            } else {
                prescribeTakeWay.setMakePrice(MakePrice);
                prescribeTakeWay.setDrugsPrice(prescription.getPrescriptionPrice() * prescribeTakeWay.getMedicineCount());
                onShowMoneyInfoListener.showMoneyInfo(prescribeTakeWay);
            }
        }
    }

    /**
     * Host callback for the price summary: showMoneyInfo receives the take-way with both prices
     * set, while hideMoneyInfo means there is nothing to price yet.
     */
    public interface OnShowMoneyInfoListener {
        void showMoneyInfo(PrescribeTakeWay prescribeTakeWay);

        void hideMoneyInfo();
    }

    private OnShowMoneyInfoListener onShowMoneyInfoListener;

    /**
     * Until a listener is set, showMoneyInfo returns at once, so earlier events leave the
     * take-way's price fields unset.
     */
    public void setOnShowMoneyInfoListener(OnShowMoneyInfoListener onShowMoneyInfoListener) {
        this.onShowMoneyInfoListener = onShowMoneyInfoListener;
    }

    /**
     * Stores the grams in one dose and the two processing rates; a rate of 0 or less keeps its
     * default of 6 or 8. Nothing is recomputed, so this must come before setDiagnose for the
     * minimum and fee to use the new values.
     */
    public void getTotalKe(double DiagnosebookKe, double unitePrice, double uniteMiPrice, double DiagnosebookadditionalPrice) {
        this.Ke = DiagnosebookKe;
        if (unitePrice > 0) this.unitePrice = unitePrice;
        if (uniteMiPrice > 0) this.uniteMiPrice = uniteMiPrice;
    }

    private Context mContext;

    /**
     * Smallest dose count whose combined weight reaches InitUtil: ceil(500 / Ke), so Ke 120 gives
     * 5 and Ke 600 gives 1. With Ke 0 it logs and returns 0.
     */
    private int calculation() {
        int count = 0;
        if (Ke != 0) {
            count = (int) Math.ceil((InitUtil) / Ke);
        } else Log.e("", "药材重量错误");
        return count;
    }


    /**
     * 获取付数金额  水丸
     */
    public void getMakePrice() {
        // The fee is charged per started 100 g of total weight: 120 g times 5 doses is 600 g,
        // which is 6 units, or 36 at rate 6. A total of 650 g would round up to 7 units.
        MakePrice = (Math.ceil((Ke * prescribeTakeWay.getMedicineCount()) / 100) * unitePrice);
    }

    /**
     * 获取付数金额  水蜜丸
     */
    public void getMiMakePrice() {
        // Same rounding at the 水蜜丸 rate, so 600 g gives 6 * 8 = 48.
        MakePrice = (Math.ceil((Ke * prescribeTakeWay.getMedicineCount()) / 100) * uniteMiPrice);
    }

    public interface OnShowTabooListener {
        void showTaboo(boolean isDoctor);
    }

}
