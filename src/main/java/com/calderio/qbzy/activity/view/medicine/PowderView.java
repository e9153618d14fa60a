/*
 * Builds the powder-prescription form: it inflates item_fen_ji, binds its widgets, and keeps one
 * PrescribeTakeWay in step with every radio choice, chip tap and text edit. getTotalKe supplies
 * the per-unit weight Ke and the unit prices. setDiagnose must follow it, since it supplies the
 * Prescription and the take way that every listener writes to. Each edit takes the same path: a
 * watcher stores the value with its unit, then recomputes the making fee and the day or pack tip,
 * then showMoneyInfo either hands the take way to the registered listener or tells it to hide the
 * prices. The fee is counted in 250 g blocks for most powders and per pack for the foot-bath
 * powder. Contraindications are fetched once from the server and picked in a popup, and the
 * external powder kind comes from a picker.
 */
package com.calderio.qbzy.activity.view.medicine;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
 * Form state lives in fields shared by every listener: isZuYu and isPuTong choose the pricing
 * path, Ke and the unit prices feed each formula, and MakePrice carries the last fee to
 * showMoneyInfo.
 */
public class PowderView extends RelativeLayout  {
    @BindView(R.id.rbOral_jichu)
    RadioButton RBOralJichu;
    @BindView(R.id.rbOral_meiguan)
    RadioButton RBOralMeiguan;
    @BindView(R.id.RgBaoZhuang)
    RadioGroup RgBaoZhuang;
    @BindView(R.id.tv_contraindications)
    TextView tvContraindications;
    @BindView(R.id.et_doctoravoid)
    EditText etDoctoravoid;
    @BindView(R.id.et_order_remark)
    EditText etOrderRemark;

    @BindView(R.id.RgUsageMode)
    RadioGroup RgUsageMode;
    @BindView(R.id.fuyao_type)
    TextView tvUsageType;
    @BindView(R.id.Fy_ci)
    EditText tvDayTake;
    @BindView(R.id.dian_ji)
    EditText tvAdviceTake;
    @BindView(R.id.ll_leifu)
    LinearLayout llFuTip;
    @BindView(R.id.tv_fenji_tip)
    TextView tvFenjiTip;
    @BindView(R.id.tv_fu_tip)
    TextView tvFuTip;
    @BindView(R.id.tv_ke_tip)
    TextView tvKeTip;
    @BindView(R.id.tv_ci_tip)
    TextView tvCiTip;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.et_dxplain)
    EditText etExplain;
    private DiseaseListPopup diseaseListPopup;
    /**
     * Taboo entries chosen in the popup; each selection replaces the whole list, and it is passed
     * back so the popup can mark them when it opens again.
     */
    private List<TabooBean> selectList = new ArrayList<>();
    private SelectTabooPopup popup;
    /**
     * Contraindication options, with "无" first and then the server's avoidName values; an empty
     * list means not yet fetched or the last fetch failed.
     */
    private List<TabooBean> avoidList = new ArrayList<>();
    private Context mContext;
    /**
     * Rows of the 外用 picker; choosing "足浴包（约10目）" switches pricing from weight to packs.
     */
    String[] docAdvice = {"外敷（约60-80目）","足浴包（约10目）"};
    /**
     * Picker rows, copied from docAdvice once by initUsageTypeData.
     */
    private List<String> options1Items = new ArrayList<>();
    /**
     * Last picked row, reused as the picker's preselection the next time it opens.
     */
    private int optionsIndex1 = 0;
    /**
     * Packs per unit of count, written only by powderType.
     */
    private double packCount=0;
    /**
     * Grams of herbs per unit of medicine count, set by getTotalKe; Ke times the count is the
     * total weight that every fee, tip and minimum starts from.
     */
    private double Ke;
    /**
     * Last computed making fee; showMoneyInfo copies it into the take way, so a path that skips
     * recomputing leaves the earlier value in place.
     */
    private double MakePrice=0;
    /**
     * Making fee per started 250 g block, default 8, replaced by a positive value from getTotalKe.
     */
    private double unitePrice=8;
    /**
     * Per-pack price for "精致包装", default 1.5.
     */
    private double uniteJinMeiPrice=1.5;
    /**
     * Per-pack price for "基础包装", default 0.4.
     */
    private double uniteJiChuPrice=0.4;
    /**
     * Minimum total weight in grams; calculation() turns it into the minimum count.
     */
    private double InitUtil=250;
    /**
     * Both are set by setDiagnose; the listeners dereference prescribeTakeWay, so no input may
     * fire them before that call.
     */
    private Prescription prescription;
    private PrescribeTakeWay prescribeTakeWay;

    /**
     * Delegates with no attributes so both constructors share one setup.
     */
    public PowderView(Context context) {
        this(context,null);
    }

    public PowderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflating with attachToRoot true makes this view the parent of the layout, so
        // findViewById on this reaches every child.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fen_ji,this,true);
        // Binds the @BindView fields and the @OnClick handler; this must come before initView,
        // which uses those fields.
        ButterKnife.bind(this, view);
        initView();

    }
    /**
     * True while "足浴包（约10目）" is the pack method; then the fee is per pack and the tip counts packs
     * instead of days.
     */
    boolean isZuYu = false;
    /**
     * True for "基础包装" and false for "精致包装"; it only decides which per-pack price the watchers use
     * while isZuYu is true.
     */
    boolean isPuTong = true;
    private void initView() {
        // Runs first so the contraindication row and the popup exist before the other listeners
        // can refresh prices.
        initOrderFlag();
        // Starts in the 内服 layout: the 外用-only block is hidden and the gram chips read 3, 6 and 9.
        findViewById(R.id.ll_waiyong).setVisibility(GONE);
        ((TextView) findViewById(R.id.ci_num_one)).setText("3");
        ((TextView) findViewById(R.id.ci_num_tow)).setText("6");
        ((TextView) findViewById(R.id.ci_num_there)).setText("9");

        // Switching mode relabels the gram chips, swaps the visible blocks, resets the pack method
        // and reprices with whatever values are still typed.
        RgUsageMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // The 内服 branch resets the pack method to "吞服（约60-80目）", clears the pack type
                    // and brief, restores the per-250 g fee tip, hides the packaging choice and
                    // leaves per-pack pricing.
                    case R.id.rbOral:
                        findViewById(R.id.ll_fu_time).setVisibility(VISIBLE);
                        prescribeTakeWay.setUsageMode("内服");
                        prescribeTakeWay.setPackType("");
                        prescribeTakeWay.setBrief("");
                        findViewById(R.id.ll_fu_time).setVisibility(VISIBLE);
                        findViewById(R.id.div_kong).setVisibility(VISIBLE);
                        tvUsageType.setText("吞服（约60-80目）");
                        prescribeTakeWay.setPackMethod("吞服（约60-80目）");
                        ((TextView) findViewById(R.id.ci_num_one)).setText("3");
                        ((TextView) findViewById(R.id.ci_num_tow)).setText("6");
                        ((TextView) findViewById(R.id.ci_num_there)).setText("9");
                        findViewById(R.id.ll_waiyong).setVisibility(GONE);
                        findViewById(R.id.ll_leifu).setVisibility(VISIBLE);
                        tvFenjiTip.setText("收取制作费:"+unitePrice+"元/250g，不足250g按250g计算");
                        RgBaoZhuang.setVisibility(GONE);
                        prescribeTakeWay.setPackType("");
                        isZuYu = false;
                        // The chip labels just changed, so init clears the stale highlights; the
                        // typed values stay, and getMakePrice prices them by weight.
                        init();
                        getMakePrice();
                        break;
                    // The 外用 branch stores the mode and defaults the pack method to "外敷（约60-80目）".
                    case R.id.rbExternal:
                        prescribeTakeWay.setUsageMode("外用");

                        // The usage time and its highlight are cleared because showMoneyInfo only
                        // requires a usage time in 内服 mode.
                        prescribeTakeWay.setUsageTime("");
                        uncheckUsageTimes();
                        findViewById(R.id.ll_fu_time).setVisibility(GONE);
                        findViewById(R.id.div_kong).setVisibility(GONE);
                        tvUsageType.setText("外敷（约60-80目）");
                        prescribeTakeWay.setPackMethod("外敷（约60-80目）");
                        ((TextView) findViewById(R.id.ci_num_one)).setText("10");
                        ((TextView) findViewById(R.id.ci_num_tow)).setText("20");
                        ((TextView) findViewById(R.id.ci_num_there)).setText("30");
                        // Shows the 外用-only block, labelled 10, 20 and 30 g, and hides the
                        // count-raise tip row.
                        findViewById(R.id.ll_waiyong).setVisibility(VISIBLE);
                        findViewById(R.id.ll_leifu).setVisibility(GONE);
                        init();
                        getMakePrice();
                        break;
                }
            }
        });

        // Packaging is visible only for the foot-bath powder; each choice stores its label, prices
        // per pack at its own rate, and sets isPuTong for the watchers that reprice later.
        RgBaoZhuang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.rbOral_jichu:
                        prescribeTakeWay.setPackType("基础包装");
                        getJiChuPrice();
                        isPuTong = true;
                        break;
                    case R.id.rbOral_meiguan:
                        prescribeTakeWay.setPackType("精致包装");
                        getJinZhiPrice();
                        isPuTong = false;
                        break;
                }
            }
        });
        // Keeps the count at or above the minimum from calculation(), stores it in the take way
        // and reprices.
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
            public void afterTextChanged(Editable editable) {
                // When Ke is below 250 g, one unit cannot reach the minimum, so the tip shows the
                // raised count. For example, Ke 40 gives 250 / 40 = 6.25, rounded up to 7;
                // InitUtil prints as 250.0.
                if (Ke<InitUtil) {
                    llFuTip.setVisibility(VISIBLE);
                    tvFuTip.setText("原有药材不足" + InitUtil + "g,已自动添加付数至" + calculation() + "付");
                } else {
                    if (llFuTip.getVisibility()==VISIBLE) {
                        llFuTip.setVisibility(GONE);
                    }
                }
                // An empty field warns and stores count 0; the weight fee then works out to 0. Any
                // non-digit text makes Integer.parseInt throw.
                if (editable.toString().equals("")) {
                    ToastUtil.makeToast(getContext(),"付数不能为空");
                    prescribeTakeWay.setMedicineCount(0);
                }else{
                    // A count below the minimum is replaced with the minimum. Calling setText here
                    // re-enters this watcher once; on that pass the value equals calculation(),
                    // the last branch stores it, and recursion stops.
                    if (Integer.parseInt(editable.toString().trim())<calculation()) {
                        // The rewrite raises, for example, a typed 5 to 7 when Ke is 40.
                        etAmount.setText(calculation()+"");
                        prescribeTakeWay.setMedicineCount(calculation());
                    } else if (Integer.parseInt(editable.toString().trim())>calculation()) {
                        // A count above the minimum is kept as typed and hides the raise tip; for
                        // example, with minimum 7, typing 10 stores 10.
                        if (llFuTip.getVisibility()==VISIBLE) {
                            llFuTip.setVisibility(GONE);
                        }
                        prescribeTakeWay.setMedicineCount(Integer.parseInt(editable.toString().trim()));
                    } else {
                        // Equal to the minimum, the value is stored as calculation() itself.
                        prescribeTakeWay.setMedicineCount(calculation());
                    }
                }
                // Foot-bath mode prices per pack with the chosen packaging, other modes by weight.
                if (isZuYu) {
                    if (isPuTong) {
                        getJiChuPrice();
                    } else getJinZhiPrice();
                    // Per-pack pricing returns early without grams per pack, so showMoneyInfo runs
                    // again here to refresh the display regardless.
                    showMoneyInfo();
                } else getMakePrice();
            }
        });


        // Matches the typed times per day against the three chip labels to highlight one, and
        // stores the value with "次".
        tvDayTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString().trim();
                if (text.equals(((TextView) findViewById(R.id.day_one)).getText())) {
                    findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setDayTake(text+"次");
                } else if (text.equals(((TextView) findViewById(R.id.day_towe)).getText())) {
                    findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setDayTake(text+"次");
                } else if (text.equals(((TextView) findViewById(R.id.day_there)).getText())) {
                    findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setDayTake(text+"次");
                } else {
                    findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                    // Any other number clears all three highlights and is still stored; blank text
                    // stores "" so showMoneyInfo hides the prices.
                    prescribeTakeWay.setDayTake(text.isEmpty() ? "" : text+"次");
                }
                // The foot-bath powder gets a pack-count tip and a per-pack fee, and other powders
                // get a day-range tip and a weight fee.
                if (isZuYu) {
                    wrapTip();
                    if (isPuTong) {
                        getJiChuPrice();
                    } else getJinZhiPrice();
                } else {
                    dayTip();
                    getMakePrice();
                }

                // Always refreshes, even when the pricing call above has already done so.
                showMoneyInfo();
            }
        });

        // Same matching as the per-day watcher, against the gram chips, storing the value with
        // "克"; the chip labels differ by mode, so in 外用 mode 10, 20 and 30 match.
        tvAdviceTake.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString().trim();
                if (text.equals(((TextView) findViewById(R.id.ci_num_one)).getText())) {
                    findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setAdviceTake(text+"克");
                } else if (text.equals(((TextView) findViewById(R.id.ci_num_tow)).getText())) {
                    findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setAdviceTake(text+"克");
                } else if (text.equals(((TextView) findViewById(R.id.ci_num_there)).getText())) {
                    findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                    prescribeTakeWay.setAdviceTake(text+"克");
                } else {
                    findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                    findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                    // Values off the chips are stored too, so any gram amount is accepted.
                    prescribeTakeWay.setAdviceTake(text.isEmpty() ? "" : text+"克");
                }
                if (isZuYu) {
                    wrapTip();
                    if (isPuTong) {
                        getJiChuPrice();
                    } else getJinZhiPrice();
                } else {

                    // dayTip may strip the "克" that the branch above just added; the per-pack
                    // price methods accept both forms.
                    dayTip();
                    getMakePrice();
                }

                showMoneyInfo();
            }
        });

        etExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-blank text is stored, so clearing the field keeps the previous brief in
                // the take way.
                if (editable.toString().trim().length() > 0) {
                    prescribeTakeWay.setBrief(editable.toString().trim());
                }
            }
        });
    }

    /**
     * Wires the contraindication row and its popup, plus the two free-text fields, whose edits
     * only trigger a price refresh; their text is read later through the getters.
     */
    private void initOrderFlag() {
        // Set after ButterKnife.bind, this replaces the click listener bound for the same id; both
        // call getAvoidList.
        findViewById(R.id.tv_contraindications).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getAvoidList();
            }
        });
        popup = new SelectTabooPopup(mContext);
        // Receives the popup result, stores it as the current selection and shows it in the row.
        popup.setOnSelectValueListener(new SelectTabooPopup.OnSelectValueListener() {
            @Override
            public void getSelectValue(List<TabooBean> selectList) {
                PowderView.this.selectList = selectList;
                StringBuilder sb = new StringBuilder();
                for (TabooBean bean : PowderView.this.selectList) {
                    sb.append(bean.getText()).append("、");
                }
                // Removes the trailing separator, so entries 无 and X become "无、X"; an empty choice
                // leaves the row empty.
                if (sb.toString().endsWith("、")) {
                    sb.deleteCharAt(sb.lastIndexOf("、"));
                }
                tvContraindications.setText(sb.toString());
                showMoneyInfo();
            }
        });

        // Non-blank edits refresh the price display; clearing the field does not.
        etDoctoravoid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    showMoneyInfo();
                }
            }
        });

        // Same as the advice field: non-blank edits only refresh prices.
        etOrderRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
     * Returns the remark untrimmed whenever it has any non-blank character, otherwise an empty
     * string.
     */
    public String getPrescribingRemark() {
        return etOrderRemark.getText().toString().trim().length() > 0 ? etOrderRemark.getText().toString() : "";
    }

    /**
     * Same rule for the advice text.
     */
    public String getDoctorAdvice() {
        return etDoctoravoid.getText().toString().trim().length() > 0 ? etDoctoravoid.getText().toString() : "";
    }

    /**
     * Returns the row text, which is the popup choices joined with "、".
     */
    public String getDoctorAvoid() {
        return tvContraindications.getText().toString();
    }


    /**
     * Loads a diagnosis into the form. A saved take way is reused only when its medicine type is
     * "粉剂". The values are then written into the fields, whose watchers store and price them, so
     * Ke must already be set.
     */
    public void setDiagnose(DiagnoseBean diagnose) {
        prescription = diagnose.getPrescription();
        Log.d("setDiagnose",prescription.toString());
       if (diagnose.getPrescribeTakeWay()!=null&&diagnose.getPrescribeTakeWay().getMedicineType().equals("粉剂")){
           prescribeTakeWay = diagnose.getPrescribeTakeWay();
       }else{
           // The default take way has count 7, 内服 mode, the swallowed pack method and no
           // packaging.
           prescribeTakeWay = new PrescribeTakeWay("粉剂");
           prescribeTakeWay.setMedicineCount(7);
           prescribeTakeWay.setUsageMode("内服");
           prescribeTakeWay.setPackMethod("吞服（约60-80目）");
           prescribeTakeWay.setPackType("");
           // The default usage time is the fanhouqian_tv label, highlighted to match.
           findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
           prescribeTakeWay.setUsageTime((String) ((TextView) findViewById(R.id.fanhouqian_tv)).getText());
       }
        String packMethod = prescribeTakeWay.getPackMethod();
        // When check changes the selection, the mode listener runs first. It rewrites the pack
        // method and clears either the pack type and brief (内服) or the usage time (外用). Only then
        // are the saved values below applied.
        if (prescribeTakeWay.getUsageMode().equals("内服")){
            RgUsageMode.check(R.id.rbOral);
            findViewById(R.id.ll_fu_time).setVisibility(VISIBLE);
            findViewById(R.id.div_kong).setVisibility(VISIBLE);
        }else {
            RgUsageMode.check(R.id.rbExternal);
            findViewById(R.id.ll_fu_time).setVisibility(GONE);
            findViewById(R.id.div_kong).setVisibility(GONE);
            // The external listener sets 外敷; a saved foot-bath choice is set again as the picker sets it.
            if ("足浴包（约10目）".equals(packMethod)) {
                // Restores the foot-bath state: packaging shown, the saved packaging checked
                // (which runs its listener), per-pack mode on, and no per-250 g tip.
                RgBaoZhuang.setVisibility(VISIBLE);
                RgBaoZhuang.check("精致包装".equals(prescribeTakeWay.getPackType()) ? R.id.rbOral_meiguan : R.id.rbOral_jichu);
                tvFenjiTip.setText("");
                isZuYu = true;
                tvUsageType.setText(packMethod);
                prescribeTakeWay.setPackMethod(packMethod);
            }
        }
        // Setting the count text runs the amount watcher, which raises a lower count to the
        // minimum and prices the result.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getMedicineCount())) {
            etAmount.setText(prescribeTakeWay.getMedicineCount() + "");
        }

        // Highlights the chip whose label matches the saved usage time; any other value highlights
        // none.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageTime())) {
            if (prescribeTakeWay.getUsageTime().equals("饭前半小时")){
                findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }else if (prescribeTakeWay.getUsageTime().equals("饭后半小时")){
                findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }else if (prescribeTakeWay.getUsageTime().equals("空腹")){
                findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }else if (prescribeTakeWay.getUsageTime().equals("睡前")){
                findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }else if (prescribeTakeWay.getUsageTime().equals("晨起")){
                findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }
        }
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())) {
            // The stored adviceTake, grams per time with or without its "克", fills the gram field,
            // and dayTake, times per day with its "次", the per-day field; the watchers then
            // re-save each value with its own unit.
            String advice = prescribeTakeWay.getAdviceTake().replace("克", "");
            if (advice.equals("3")) {
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("3");
            } else if (advice.equals("6")) {
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("6");
            } else if (advice.equals("9")) {
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText("9");
            } else {
                tvAdviceTake.setText(advice);
            }
        }
        // The saved times per day drop their "次" to fill the field; the watcher adds it back when
        // storing and highlights a matching chip.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getDayTake())) {
            String day = prescribeTakeWay.getDayTake().replace("次", "");
            if (day.equals("1")) {
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("1");
            } else if (day.equals("2")) {
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("2");
            } else if (day.equals("3")) {
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("3");
            }else{
                tvDayTake.setText(day);
            }
        }
        // A new take way starts at the minimum from calculation(), and the amount watcher has
        // raised a restored count to it, so getTotalKe must set Ke before this method.
        if (diagnose.getPrescribeTakeWay() != prescribeTakeWay) {
            etAmount.setText(calculation() + "");
            prescribeTakeWay.setMedicineCount(calculation());
        }
        // The amount watcher above has already priced a foot-bath powder per pack.
        if (!isZuYu && calculation() > 0) {
            getMakePrice();
        }
    }

    /**
     * Clears the highlight on all six dose chips without touching the typed values.
     */
    private void init() {
        findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
    }

    /**
     * Clears all five usage-time chips so that exactly one can be highlighted next.
     */
    private void uncheckUsageTimes() {
        findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_white);
    }

    /**
     * Usage-time chips store their own label as the usage time. Dose chips only highlight
     * themselves and fill the matching field, whose watcher then stores the value and reprices.
     */
    @OnClick({R.id.tv_contraindications, R.id.fuyao_type,
            R.id.fanqian_tv, R.id.fanhouqian_tv, R.id.kongfu_tv, R.id.shuqian_tv, R.id.chengqi_tv,
            R.id.ci_num_one, R.id.ci_num_tow, R.id.ci_num_there, R.id.day_one, R.id.day_towe, R.id.day_there
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_contraindications:
                getAvoidList();
                break;
            case R.id.chengqi_tv:    //晨起
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                // The label text is stored as shown, so setDiagnose can match it back to a chip.
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.fanhouqian_tv: //饭后半小时
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.fanqian_tv:    //饭前半小时
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.kongfu_tv:    //空腹
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.shuqian_tv:      //睡前
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            // 内服 powder has a single kind, so the tap only resets the label; 外用 opens the picker.
            case R.id.fuyao_type:         //用法选择
                if (prescribeTakeWay.getUsageMode().equals("内服")){
                    tvUsageType.setText("吞服（约60-80目）");
                }else {
                    initPicker();
                }
                break;
            case R.id.ci_num_one:
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_yello);
                // Copies the chip label into the grams field; its watcher stores the value with
                // "克" and reprices.
                tvAdviceTake.setText(((TextView) findViewById(R.id.ci_num_one)).getText());
                break;

            case R.id.ci_num_tow:

                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText(((TextView) findViewById(R.id.ci_num_tow)).getText());
                break;
            case R.id.ci_num_there:
                findViewById(R.id.ci_num_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_tow).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.ci_num_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvAdviceTake.setText(((TextView) findViewById(R.id.ci_num_there)).getText());
                break;
            case R.id.day_one:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_yello);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                // Fills the per-day field; its watcher stores "1次" and reprices.
                tvDayTake.setText("1");

                break;
            case R.id.day_towe:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_yello);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_white);
                tvDayTake.setText("2");
                break;
            case R.id.day_there:
                findViewById(R.id.day_one).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_towe).setBackgroundResource(R.drawable.bg_check_white);
                findViewById(R.id.day_there).setBackgroundResource(R.drawable.bg_check_yello);
                tvDayTake.setText("3");
                break;
        }
    }

    /**
     * Builds a new picker on each call, preselecting the last row picked.
     */
    public void initPicker() {
        initUsageTypeData();
        OptionsPickerView pickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                optionsIndex1 = options1;
                // The foot bath shows packaging, defaults the pack type to "基础包装" and prices per
                // basic pack. Any other row hides packaging and restores the per-250 g tip. Only
                // this branch recomputes MakePrice before showMoneyInfo.
                if(docAdvice[optionsIndex1].equals("足浴包（约10目）")){
                    RgBaoZhuang.setVisibility(VISIBLE);
                    prescribeTakeWay.setPackType("基础包装");
                    tvFenjiTip.setText("");
                    getJiChuPrice();
                    isZuYu = true;
                } else {
                    RgBaoZhuang.setVisibility(GONE);
                    tvFenjiTip.setText("收取制作费:"+unitePrice+"元/250g，不足250g按250g计算");
                    prescribeTakeWay.setPackType("");
                    isZuYu = false;
                }
                // The label and the stored pack method both come from the picked row, so
                // setDiagnose can later recognise the foot-bath choice.
                tvUsageType.setText(docAdvice[optionsIndex1]);
                prescribeTakeWay.setPackMethod(docAdvice[optionsIndex1]);
                showMoneyInfo();

            }


        })

                .setTitleText("请选择粉剂类型")
                .setDividerColor(ContextCompat.getColor(mContext, R.color.divider))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .setSelectOptions(optionsIndex1)
                .isRestoreItem(true)
                .build();
        pickerView.setPicker(options1Items);
        pickerView.show();
    }

    /**
     * Fills the rows only on the first call, so reopening the picker does not duplicate them.
     */
    private void initUsageTypeData() {
        if (options1Items.size() > 0) {
            return;
        }
        int length = docAdvice.length;
        for (int i = 0; i < length; i++) {
            options1Items.add(docAdvice[i]);
        }
    }

    /**
     * The list is seeded with a "无" entry before the request. A failed request shows its message
     * and empties the list again, so the next tap fetches it anew.
     */
    private void getAvoidList() {
        if (avoidList.size() == 0) {
            avoidList.add(new TabooBean("无", false));
            HttpManager.getInstance().getUrlService().getDrugsAvoidList()
                    .compose(RxSchedulers.<BaseResponse<List<Map<String, String>>>>io_main())
                    .subscribe(new RxSubscriber<BaseResponse<List<Map<String, String>>>>(mContext) {
                        @Override
                        public void onSuccess(BaseResponse<List<Map<String, String>>> response) {
                            // Each server row adds its avoidName as an unchecked entry after "无".
                            List<Map<String, String>> list = response.getData();
                            for (Map<String, String> map : list) {
                                avoidList.add(new TabooBean(map.get("avoidName"), false));
                            }
                            // selectList lets the popup mark earlier choices.
                            popup.showPopup(avoidList, selectList);
                        }

                        @Override
                        public void onError(String message) {
                            Log.e("tag", message);
                            // Clearing the list also removes "无", so the next tap seeds and
                            // fetches again.
                            avoidList.clear();
                            ToastUtil.makeToast(getContext(), message);
                        }
                    });
        } else {
            popup.showPopup(avoidList, selectList);
        }
    }

    /**
     * Minimum count that reaches InitUtil grams: ceil(250 / Ke). For example, Ke 40 gives 7 and Ke
     * 300 gives 1. With Ke 0, before getTotalKe runs, it logs and returns 0, so the amount watcher
     * accepts any typed count.
     */
    private int calculation(){
        int mCount = 0;
        if (Ke!=0){
            mCount= (int) Math.ceil(InitUtil/Ke);
        }
        else{
            Log.e("","药材重量错误");
        }
        return mCount;
    }
    /**
     * Pack estimate from the grams field: floor(Ke × count × 0.95 / grams). For example, Ke 40,
     * count 7 and 10 g give floor(26.6) = 26. Returns 0 when the field is empty or either factor
     * is not positive; non-digit text makes parseInt throw.
     */
    private int MiniWrap(){
        int mCount=0;
        int mCiPay;
        double px = Double.parseDouble(prescribeTakeWay.getMedicineCount()+"");
        String ci=tvAdviceTake.getText().toString().trim();
        if(!ci.equals("")) {
            mCiPay = Integer.parseInt(ci);
        }else{
            mCiPay = 0;
        }
        if (px>0&&mCiPay>0){
            mCount=(int) Math.floor(Ke*px*0.95/mCiPay);
        }
        return mCount;
    }
    /**
     * Sets the per-dose weight used by every price and tip. Pack prices are replaced only by
     * positive values, keeping the defaults otherwise; the fourth is the fee per 250 g. The pack
     * labels and the fee tip show the prices in force.
     */
    public void getTotalKe(double Ke,double priceJiChu,double priceJinZhi,double priceZhengTiFenJi) {
        // Ke is taken as given, while each price changes only when the passed value is positive.
        this.Ke= Ke;
        if (priceJiChu > 0) {
            uniteJiChuPrice = priceJiChu;
        }
        if (priceJinZhi > 0) {
            uniteJinMeiPrice = priceJinZhi;
        }
        if (priceZhengTiFenJi > 0) {
            unitePrice = priceZhengTiFenJi;
        }
        RBOralJichu.setText("基础包装（" + uniteJiChuPrice + "元/包）");
        RBOralMeiguan.setText("精致包装（" + uniteJinMeiPrice + "元/包）");
        tvFenjiTip.setText("收取制作费:"+unitePrice+"元/250g，不足250g按250g计算");
    }
    /**
     * Fee by weight: started 250 g blocks times unitePrice. For example, Ke 40 and count 7 give
     * 280 g, ceil(1.12) = 2 blocks, and 2 × 8 = 16.
     */
    public void getMakePrice(){
        MakePrice = Math.ceil(Ke*prescribeTakeWay.getMedicineCount()/250)*unitePrice;
        showMoneyInfo();
    }
    /**
     * Per-pack fee for "基础包装": packs = floor(total grams × 0.95 / grams per pack). For example,
     * 280 g at 10 g gives 26 packs, and 26 × 0.4 = 10.4.
     */
    public void getJiChuPrice(){
        // Runs once grams per pack are set, with the "克" suffix or without it as dayTip leaves
        // them.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())) {
            int grams = Integer.parseInt(prescribeTakeWay.getAdviceTake().replace("克", ""));
            int packs = (int) Math.floor(Ke*prescribeTakeWay.getMedicineCount()*0.95/grams);
            // With no whole pack, MakePrice keeps its previous value, but the display still
            // refreshes.
            if (uniteJiChuPrice > 0 && packs > 0) {
                MakePrice = uniteJiChuPrice * packs;
            }
            showMoneyInfo();
        }
    }
    /**
     * The same pack count priced at uniteJinMeiPrice; for example, 26 × 1.5 = 39.
     */
    public void getJinZhiPrice(){
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())) {
            int grams = Integer.parseInt(prescribeTakeWay.getAdviceTake().replace("克", ""));
            int packs = (int) Math.floor(Ke*prescribeTakeWay.getMedicineCount()*0.95/grams);
            if (uniteJinMeiPrice > 0 && packs > 0) {
                MakePrice = uniteJinMeiPrice * packs;
            }
            showMoneyInfo();
        }
    }
    /**
     * Day-range tip for non-foot-bath powder. Grams per day is times per day × grams per time, and
     * the range uses 85% and 90% of the total weight. For example, 280 g taken 3 times a day at 6
     * g: 238 / 18 rounds to 13 and 252 / 18 to 14. Without both values the tip text is emptied but
     * its visibility stays as it was.
     */
    public void dayTip(){
        String tip = "";
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getDayTake())
                && EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())){
            double liang = 0;
            int cishu = 0;
            double min = 0.85;
            double totalKe = 0;
            String gramText = "0";
            // Writes adviceTake back without "克", so until the grams watcher runs again the take
            // way holds a bare number.
            String adviceTake = prescribeTakeWay.getAdviceTake();
            if (adviceTake.contains("克")){
                adviceTake = adviceTake.replace("克", "");
                prescribeTakeWay.setAdviceTake(adviceTake);
            }
            // dayTake must hold digits once "次" is removed, or parseInt throws.
            cishu = Integer.parseInt(prescribeTakeWay.getDayTake().replace("次",""));
            if (prescribeTakeWay.getAdviceTake().contains("次")){
                String ci = prescribeTakeWay.getAdviceTake().replace("次", "");
                prescribeTakeWay.setAdviceTake(ci);
            }
            gramText = prescribeTakeWay.getAdviceTake().replace("克", "");
            if (gramText.equals("")){
                gramText = "0";
            }
            liang = Integer.parseInt(gramText);
            totalKe = Ke*prescribeTakeWay.getMedicineCount();
            totalKe=totalKe*min;
            cishu = cishu*(int)liang;
            // totalKe is a double, so this divides in floating point before rounding to the
            // nearest day.
            int dayMin = (int) Math.round(totalKe / cishu);
            int dayMax = (int) Math.round(Ke*prescribeTakeWay.getMedicineCount()*0.90 / cishu);
            tip = "损耗药材总量10%-15%（根据药量、药材性质等会有所差异），约"+dayMin +"-"+dayMax+"天";
            tvKeTip.setVisibility(VISIBLE);
        }
        tvKeTip.setText(tip);
    }
    /**
     * Pack tip for the foot-bath powder: packs come from 95% and 98% of the total weight over
     * grams per pack. For example, 280 g at 10 g gives 26 and 27 packs.
     */
    public void wrapTip(){
        String tip = "";
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getAdviceTake())
                && EmptyUtil.isNotEmpty(prescribeTakeWay.getDayTake())){
            double liang = 0;
            int cishu = 0;
            String gramText = "";
            gramText = prescribeTakeWay.getAdviceTake().replace("克", "");
            liang = Integer.parseInt(gramText);
            cishu = Integer.parseInt(prescribeTakeWay.getDayTake().replace("次",""));
            int wrapCountMin = (int) Math.floor(Ke*prescribeTakeWay.getMedicineCount()*0.95 / liang);
            int wrapCountMax = (int) Math.floor(Ke*prescribeTakeWay.getMedicineCount()*0.98 / liang);
            // Days use integer division by times per day; for example, 26 and 27 packs at twice a
            // day both give 13.
            tip = "封装"+wrapCountMin+"-"+wrapCountMax+"包（根据药量、药材性质等会有所差异）约可用"
                    +wrapCountMin / cishu +"-"+wrapCountMax/cishu+"天";
            tvKeTip.setVisibility(VISIBLE);
        }

        tvKeTip.setText(tip);
    }
    /**
     * Does nothing without a listener. It hides the prices until times per day are set, and in 内服
     * mode until a usage time is set as well. Needs setDiagnose to have set the prescription
     * first.
     */
    public void showMoneyInfo() {
        if (onShowMoneyInfoListener == null) {
            return;
        }
        if (EmptyUtil.isEmpty(prescribeTakeWay.getAdviceTake())
                && EmptyUtil.isEmpty(prescribeTakeWay.getDayTake())) {
            onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }
        if (EmptyUtil.isEmpty(prescribeTakeWay.getDayTake())) {
            onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }
        if (prescribeTakeWay.getUsageMode().equals("内服")
                && EmptyUtil.isEmpty(prescribeTakeWay.getUsageTime())){
            onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }
        prescribeTakeWay.setMakePrice(MakePrice);
        // The drug price is the prescription price per unit times the count; for example, 12.5 and
        // count 7 give 87.5.
        prescribeTakeWay.setDrugsPrice(prescription.getPrescriptionPrice()*prescribeTakeWay.getMedicineCount());
        onShowMoneyInfoListener.showMoneyInfo(prescribeTakeWay);
    }

    /**
     * Flat-rate pricing keyed by powder kind, separate from getMakePrice. It sets MakePrice and
     * the take way's fee but does not call showMoneyInfo, and an unlisted kind changes only the
     * label.
     */
    public void powderType(String type) {
        tvUsageType.setText(prescribeTakeWay.getUsageMode()+":"+prescribeTakeWay.getUsageType());
        // Dividing by 250.0 keeps the fraction, so a partial block counts: 300 g gives 2 blocks,
        // and swallowed or external powder at count 7 costs 7 × 2 × 3 = 42.
        int blocks =(int) Math.ceil(prescription.getPrescriptionWeight()/250.0);
        switch (type) {
            case "面膜粉（约60-80目）":
            case "外服（约60-80目）":
                prescribeTakeWay.setMakePrice(prescribeTakeWay.getMedicineCount()*blocks*3);
                MakePrice = blocks*3*prescribeTakeWay.getMedicineCount();
                tvFenjiTip.setText("收取制作费:3.00元/250g，不足250g按250g计算");
                prescribeTakeWay.setPackType("");
                prescribeTakeWay.setUsageTime("");
                break;

            // The foot bath charges 7 packs × 0.3 per unit of count, so count 7 gives 14.7; the
            // "香囊内胆" case uses 10 packs, giving 21.
            case "足浴包（约10目）":
                packCount = 7;
                prescribeTakeWay.setMakePrice(packCount*0.3*prescribeTakeWay.getMedicineCount());
                MakePrice = packCount*0.3*prescribeTakeWay.getMedicineCount();
                tvFenjiTip.setText("收取制作费:普通包装0.3元/包，精美包装1.00元/包）");
                prescribeTakeWay.setPackType("普通包装");
                prescribeTakeWay.setUsageTime("");
                break;
            case "香囊内胆（约10目）":
                packCount = 10;
                prescribeTakeWay.setMakePrice(packCount*0.3*prescribeTakeWay.getMedicineCount());
                MakePrice = packCount*0.3*prescribeTakeWay.getMedicineCount();
                tvFenjiTip.setText("收取制作费:普通包装0.3元/包，精美包装1.00元/包）");
                prescribeTakeWay.setPackType("普通包装");
                prescribeTakeWay.setUsageTime("");
                break;
            case "吞服（约60-80目）":
                prescribeTakeWay.setMakePrice(prescribeTakeWay.getMedicineCount()*blocks*3);
                MakePrice = blocks*3*prescribeTakeWay.getMedicineCount();
                prescribeTakeWay.setBrief("");
                prescribeTakeWay.setPackType("");
                break;
        }
    }

    /**
     * Null until setOnShowMoneyInfoListener is called; showMoneyInfo returns early while it is.
     */
    private OnShowMoneyInfoListener onShowMoneyInfoListener;

    public void setOnShowMoneyInfoListener(OnShowMoneyInfoListener onShowMoneyInfoListener) {
        this.onShowMoneyInfoListener = onShowMoneyInfoListener;
    }

    /**
     * showMoneyInfo receives the take way with the making and drug prices filled in; hideMoneyInfo
     * is called whenever the dose or the usage time is incomplete.
     */
    public interface OnShowMoneyInfoListener {
        void showMoneyInfo(PrescribeTakeWay prescribeTakeWay);

        void hideMoneyInfo();
    }

    public interface OnShowTabooListener {
        void showTaboo(boolean isRed);
    }
}
