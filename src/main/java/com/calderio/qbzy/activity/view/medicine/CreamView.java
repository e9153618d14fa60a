/*
 * Builds the cream-prescription panel. It inflates its layout and lets the doctor pick a
 * dispensing mode, a pack-count range, a usage time and dietary restrictions, keeping a
 * PrescribeTakeWay in step with those choices. setDiagnose must run before any click or radio
 * change, because prescribeTakeWay and prescription are only assigned there. The host then feeds
 * total weight and auxiliary items through JiSuanMakePrice, or through getTotalKe followed by
 * getMakePrice. Ke, FuLiao and Jiu are shared state from which getPages and getKe derive the range
 * shown in tvCreamValue, and MakePrice comes from Ke and unitePrice. Most selections and edits end
 * in showMoneyInfo, which pushes prices to the registered OnShowMoneyInfoListener.
 */
package com.calderio.qbzy.activity.view.medicine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DiagnoseBean;
import com.calderio.qbzy.bean.DrugsBean;
import com.calderio.qbzy.bean.PrescribeTakeWay;
import com.calderio.qbzy.bean.Prescription;
import com.calderio.qbzy.bean.TabooBean;
import com.calderio.qbzy.https.BaseResponse;
import com.calderio.qbzy.https.HttpManager;
import com.calderio.qbzy.https.RxSubscriber;
import com.calderio.qbzy.rx.RxSchedulers;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.ToastUtil;
import com.calderio.qbzy.view.popup.SelectTabooPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreamView extends RelativeLayout {

    TextView tvCreamType;
    TextView tvCreamValue;
    TextView tvCreamTypeTip;
    TextView tvContraindications;
    EditText etDoctoravoid;
    EditText etOrderRemark;
    RadioGroup rgUsageMode;

    String DoctorAdvice = "";
    String DoctorAvoid = "";
    String OrderRemarks = "";

    private List<TabooBean> selectList = new ArrayList<>();
    private List<TabooBean> avoidList = new ArrayList<>();

    private Context mContext;
    private SelectTabooPopup popup;
    private PrescribeTakeWay prescribeTakeWay;
    private Prescription prescription;
    /**
     * Arrow icon shown at the right of tvCreamValue only in pack mode, where tapping the value
     * opens the picker.
     */
    Drawable drawable = getResources().getDrawable(R.drawable.gf_ico01, null);
    /**
     * Twelve default ten-pack ranges split on the full-width semicolon; the trailing separator
     * adds no entry because String.split drops trailing empty strings.
     */
    String[] packNumber = "30-40包；40-50包；50-60包；60-70包；70-80包；80-90包；90-100包；100-110包；110-120包；120-130包；130-140包；140-150包浓度较稀；".split("；");
    int optionsIndex1; //主界面内容选中
    /**
     * Picker entries, filled either from packNumber or by jiShuanPicker; initUsageTypeData leaves
     * a non-empty list untouched.
     */
    private List<String> options1Items = new ArrayList<>();
    /**
     * Ke is the total weight; getfulao sets FuLiao to the summed weight of every auxiliary item
     * and Jiu to the weight of the one matching a fixed name.
     */
    double Ke = 0.0, FuLiao = 0.0, Jiu = 0.0;
    public List<DrugsBean> auxiliaryList = new ArrayList();

    private double MakePrice = 0.0;//总的制作费用
    /**
     * Replaced by getTotalKe only when it is given a positive price.
     */
    private double unitePrice = 6.0;//中药最终的使用计算单价
    /**
     * Set by the radio listener; setDiagnose and JiSuanMakePrice read it to choose between the
     * pack range and the weight range.
     */
    boolean isPages = true;//判断是包还是克

    public List<DrugsBean> getAuxiliaryList() {
        return auxiliaryList;
    }

    public void setAuxiliaryList(List<DrugsBean> auxiliaryList) {
        this.auxiliaryList = auxiliaryList;
    }

    public CreamView(Context context) {
        this(context, null);
    }

    public CreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_gao_fang, this, true);
        // Binding must come before initView, which immediately uses rgUsageMode and the EditTexts.
        ButterKnife.bind(this, inflate);
        initView();
    }

    private void initView() {
        initOrderFlag();

        /**
         * 给出药方式RadioGroup绑定事件监听
         */
        rgUsageMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching mode rewrites the label, the arrow, the pack method and the pack
                // number from the current Ke, FuLiao and Jiu, but does not call showMoneyInfo.
                switch (checkedId) {
                    case R.id.rbOral:
                        tvCreamType.setText("出膏包数");
                        tvCreamValue.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        prescribeTakeWay.setPackMethod("流浸膏小包装");
                        prescribeTakeWay.setPackNumber(getPages() + "包");
                        tvCreamValue.setText(getPages() + "包");
                        isPages = true;
                        break;
                    case R.id.rbExternal:
                        tvCreamType.setText("出膏克数");
                        tvCreamValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        prescribeTakeWay.setPackMethod("罐体包装");
                        prescribeTakeWay.setPackNumber(getKe() + "克");
                        tvCreamValue.setText(getKe() + "克");
                        isPages = false;
                        break;
                }
            }
        });
    }

    /**
     * 出膏包数选择框
     */
    public void initPicker() {
        initUsageTypeData();//选项1数据
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //反馈选中项
                optionsIndex1 = options1;
                // The chosen text, including any warning suffix added by jiShuanPicker, becomes
                // both the displayed value and the pack number.
                tvCreamValue.setText(options1Items.get(optionsIndex1));
                prescribeTakeWay.setPackNumber(options1Items.get(optionsIndex1));
                showMoneyInfo();
            }
        }).setTitleText("请选择")
                .setDividerColor(ContextCompat.getColor(mContext, R.color.divider))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(17)
                .setSelectOptions(optionsIndex1)
                .isRestoreItem(true)
                .build();
        optionsPickerView.setPicker(options1Items);//一级选择器
        optionsPickerView.show();
    }

    /**
     * 给出药方式弹出选择框初始化对应的值
     */
    private void initUsageTypeData() {
        // Fills only once, so a list already built by jiShuanPicker is kept instead of the
        // defaults.
        if (options1Items.size() > 0) return;
        for (int i = 0; i < packNumber.length; i++) {
            options1Items.add(packNumber[i]);
        }
    }

    /**
     * 医生嘱托初始化
     */
    private void initOrderFlag() {
        /**
         * 点击弹出医生忌口选择框
         */
        findViewById(R.id.tv_contraindications).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android keeps one click listener per view, so this replaces the debounced
                // listener the binding attached earlier; both paths end in getAvoidList.
                getAvoidList();
            }
        });

        // Created once and reused; its listener receives the whole selection each time.
        popup = new SelectTabooPopup(mContext);
        popup.setOnSelectValueListener(new SelectTabooPopup.OnSelectValueListener() {
            @Override
            public void getSelectValue(List<TabooBean> selectList) {
                // Keeps the selection so the popup reopens with it checked. Names are joined with
                // "、" and the trailing separator is removed, so [A, B] gives "A、B" and an empty
                // selection gives an empty string.
                CreamView.this.selectList = selectList;
                StringBuilder sb = new StringBuilder();
                for (TabooBean taboo : CreamView.this.selectList) {
                    sb.append(taboo.getText()).append("、");
                }
                if (sb.toString().endsWith("、")) {
                    sb.deleteCharAt(sb.lastIndexOf("、"));
                }
                CreamView.this.DoctorAdvice = (sb.toString());
                tvContraindications.setText(sb.toString());
                showMoneyInfo();
            }
        });

        etDoctoravoid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text does not trigger a price refresh.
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
     * Returns the untrimmed text when it has any non-blank character, else an empty string.
     */
    public String getPrescribingRemark() {
        if (etOrderRemark.getText().toString().trim().length() > 0) {
            return etOrderRemark.getText().toString();
        } else {
            return "";
        }
    }

    public String getDoctorAdvice() {
        if (etDoctoravoid.getText().toString().trim().length() > 0) {
            return etDoctoravoid.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Returns the joined restriction names written by the popup listener.
     */
    public String getDoctorAvoid() {
        return tvContraindications.getText().toString();
    }

    public interface OnShowTabooListener {
        public void showTaboo(boolean show);
    }

    /**
     * 根据数据初始化界面
     *
     * @param diagnose
     */
    public void setDiagnose(DiagnoseBean diagnose) {
        this.prescription = diagnose.getPrescription();
        /* 给出药方式初始化 */
        if (diagnose.getPrescribeTakeWay() != null && diagnose.getPrescribeTakeWay().getMedicineType().equals("膏方")) {
            this.prescribeTakeWay = diagnose.getPrescribeTakeWay();
        } else {
            // Fallback for a diagnose without a take way, or with one of another medicine type:
            // small packs, 60-70 packs, and the fanhouqian_tv label as usage time with that view
            // highlighted.
            prescribeTakeWay = new PrescribeTakeWay("膏方");
            prescribeTakeWay.setPackMethod("流浸膏小包装");
            prescribeTakeWay.setPackNumber("60-70包");
            this.findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            prescribeTakeWay.setUsageTime((String) ((TextView) this.findViewById(R.id.fanhouqian_tv)).getText());
        }
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getPackMethod())) {
            if (prescribeTakeWay.getPackMethod().equals("流浸膏小包装")) {
                // RadioGroup.check fires the radio listener only when the checked id changes, and
                // that listener also resets isPages and the pack number.
                rgUsageMode.check(R.id.rbOral);
                prescribeTakeWay.setPackNumber(getPages() + "包");
            } else {
                rgUsageMode.check(R.id.rbExternal);
            }
        }
        // Highlights the view whose label matches the stored usage time; the other views keep
        // their current background.
        if (EmptyUtil.isNotEmpty(prescribeTakeWay.getUsageTime())) {
            if (prescribeTakeWay.getUsageTime().equals("饭前半小时")) {
                this.findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("饭后半小时")) {
                this.findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("空腹")) {
                this.findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("睡前")) {
                this.findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_yello);
            } else if (prescribeTakeWay.getUsageTime().equals("晨起")) {
                this.findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_yello);
            }
        }
        // Recomputes fee and auxiliary totals before the pack or gram count, which depends on
        // FuLiao and Jiu.
        getMakePrice();
        getfulao();
        tvCreamValue.setText(isPages ? getPages() + "包" : getKe() + "克");
        prescribeTakeWay.setPackNumber(isPages ? getPages() + "包" : getKe() + "克");
        showMoneyInfo();
    }

    private void uncheckUsageTimes() {
        this.findViewById(R.id.fanqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        this.findViewById(R.id.fanhouqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        this.findViewById(R.id.kongfu_tv).setBackgroundResource(R.drawable.bg_check_white);
        this.findViewById(R.id.shuqian_tv).setBackgroundResource(R.drawable.bg_check_white);
        this.findViewById(R.id.chengqi_tv).setBackgroundResource(R.drawable.bg_check_white);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each usage-time view clears all five highlights, highlights itself and stores its
            // own label as the usage time.
            case R.id.fanqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.fanhouqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.kongfu_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.shuqian_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.chengqi_tv:
                uncheckUsageTimes();
                view.setBackgroundResource(R.drawable.bg_check_yello);
                prescribeTakeWay.setUsageTime((String) ((TextView) view).getText());
                showMoneyInfo();
                break;
            case R.id.tv_contraindications:
                getAvoidList();
                break;
            //出膏数量
            case R.id.cream_vale:
                // Jar packing only refreshes the weight range; any other pack method opens the
                // pack picker.
                if (EmptyUtil.isNotEmpty(prescribeTakeWay.getPackMethod()) && prescribeTakeWay.getPackMethod().equals("罐体包装")) {
                    tvCreamValue.setText(getKe() + "克");
                    prescribeTakeWay.setPackNumber(getKe() + "克");

                } else {
                    String page = getPages();
                    // Takes the upper bound of the current range, so "30-40" gives 40, which
                    // jiShuanPicker compares against.
                    String pageNum = page.substring(page.lastIndexOf("-") + 1, page.length());
                    jiShuanPicker(Integer.parseInt(pageNum));
                    initPicker();
                }
                break;
        }
    }

    /**
     * Rebuilds twelve ten-pack ranges from 30-40 to 140-150, adding a warning suffix to every
     * range whose upper bound exceeds pageNum. With pageNum 40, 30-40 stays plain and 40-50 onward
     * are flagged.
     */
    private void jiShuanPicker(int pageNum) {
        if (options1Items.size() > 0) options1Items.clear();
        int pagemin = 30;
        int pagemax = 0;
        for (int i = 0; i < 12; i++) {
            pagemax = pagemin + 10;
            String packNumber = "";
            if (pageNum < pagemax) {
                packNumber = pagemin + "-" + (pagemax) + "包浓度较稀，请调整。";
            } else {
                packNumber = pagemin + "-" + (pagemax) + "包";
            }
            options1Items.add(packNumber);
            pagemin = pagemax;
        }
    }

    /**
     * The first call seeds a "无" entry and fetches the remaining options from the server. The
     * popup opens only after the fetch succeeds. On failure the message is shown and the list is
     * emptied, so the next call fetches again.
     */
    private void getAvoidList() {
        if (avoidList.size() == 0) {
            avoidList.add(new TabooBean("无", false));
            HttpManager.getInstance().getUrlService().getDrugsAvoidList()
                    .compose(RxSchedulers.<BaseResponse<List<Map<String, String>>>>io_main())
                    .subscribe(new RxSubscriber<BaseResponse<List<Map<String, String>>>>(mContext) {
                        @Override
                        public void onSuccess(BaseResponse<List<Map<String, String>>> rs) {
                            // Each map's avoidName value becomes an unselected option after the
                            // seeded entry.
                            for (Map<String, String> map : rs.getData()) {
                                avoidList.add(new TabooBean(map.get("avoidName"), false));
                            }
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

    public void showMoneyInfo() {
        if (onShowMoneyInfoListener == null) return;
        // The money panel is hidden while the count is zero or less. Otherwise the drug price is
        // the prescription price times the count, so 12.5 × 10 gives 125.
        if (prescribeTakeWay.getMedicineCount() <= 0) {
            onShowMoneyInfoListener.hideMoneyInfo();
            return;
        }
        prescribeTakeWay.setMakePrice(MakePrice);
        prescribeTakeWay.setDrugsPrice(prescription.getPrescriptionPrice() * prescribeTakeWay.getMedicineCount());
        onShowMoneyInfoListener.showMoneyInfo(prescribeTakeWay);
    }

    public interface OnShowMoneyInfoListener {
        void showMoneyInfo(PrescribeTakeWay prescribeTakeWay);

        void hideMoneyInfo();
    }

    private OnShowMoneyInfoListener onShowMoneyInfoListener;

    public void setOnShowMoneyInfoListener(OnShowMoneyInfoListener onShowMoneyInfoListener) {
        this.onShowMoneyInfoListener = onShowMoneyInfoListener;
    }

    /**
     * Only stores the weight and price; MakePrice changes only when getMakePrice runs afterwards.
     */
    public void getTotalKe(double ke, double price) {
        Ke = ke;
        if (price > 0) unitePrice = price;
    }

    public void getMakePrice() {
        // Charges unitePrice per started 100 of Ke: Ke 250 at price 6 gives ceil(2.5) × 6 = 18.
        MakePrice = Math.ceil(Ke / 100) * unitePrice;
    }

    /**
     * Replaces the auxiliary list, then recomputes the fee, the auxiliary totals and the displayed
     * range in that order, since the range reads FuLiao and Jiu.
     */
    public void JiSuanMakePrice(double weight, List<DrugsBean> AuxiliaryList) {
        Ke = weight;
        MakePrice = unitePrice * Math.ceil(Ke / 100);
        auxiliaryList = AuxiliaryList;
        getfulao();
        if (isPages) {
            tvCreamValue.setText(getPages() + "包");
            prescribeTakeWay.setPackNumber(getPages() + "包");
        } else {
            tvCreamValue.setText(getKe() + "克");
            prescribeTakeWay.setPackNumber(getKe() + "克");
        }
        showMoneyInfo();
    }

    /**
     * Same as the other overload but keeps the current auxiliary list.
     */
    public void JiSuanMakePrice(double weight) {
        Ke = weight;
        MakePrice = unitePrice * Math.ceil(Ke / 100);
        getfulao();
        if (isPages) {
            tvCreamValue.setText(getPages() + "包");
            prescribeTakeWay.setPackNumber(getPages() + "包");
        } else {
            tvCreamValue.setText(getKe() + "克");
            prescribeTakeWay.setPackNumber(getKe() + "克");
        }

        showMoneyInfo();
    }

    public String getPages() {
        // The count is 20 plus one pack per 25 of weighted mass, where non-auxiliary weight counts
        // 0.2 and auxiliary weight without Jiu counts 0.8. Ke 1000, FuLiao 200 and Jiu 50 give
        // (160 + 120) / 25 + 20 = 31.2, truncated to 31.
        String strInteger = String.valueOf(
                (int) (((Ke - FuLiao) * 0.2 + (FuLiao-Jiu) * 0.8) / 25.0 + 20.0));//总共可以做几包
        char[] intChar = strInteger.toCharArray();
        int len = intChar.length;
        StringBuffer strBuffer = new StringBuffer();
        // 个位不为0时向上取整到十位
        if (len >= 2) {
            if (String.valueOf(intChar[len - 1]).equals("0")) {
                for (int i = 0; i < len; i++) {
                    strBuffer.append(intChar[i]);
                }
            } else {
                // Writes 0 as the units digit and the tens digit plus one, so 31 becomes 40.
                for (int i = 0; i < len; i++) {
                    if (i == len - 1) {
                        strBuffer.append("0");
                    } else if (i == len - 2) {
                        strBuffer.append("" + (Integer.parseInt(String.valueOf(intChar[i])) + 1));
                    } else {
                        strBuffer.append(intChar[i]);
                    }
                }
            }
        }
        // Returns the ten-pack range ending at the rounded count, so 40 yields "30-40".
        return Integer.parseInt(strBuffer.toString()) - 10 + "-" + strBuffer;
    }

    public String getKe() {
        // Uses the same weighting with 0.12 and 0.2 on non-auxiliary weight for the two bounds. Ke
        // 1000, FuLiao 200 and Jiu 50 give 96 + 120 = 216 and 160 + 120 = 280, so "216-280".
        return (int) ((Ke - FuLiao) * 0.12 + (FuLiao-Jiu) * 0.8) + "-" + (int) ((Ke - FuLiao) * 0.2 + (FuLiao-Jiu) * 0.8);
    }

    /**
     * Resets both totals so repeated calls do not accumulate. FuLiao includes Jiu's weight, which
     * makes FuLiao - Jiu the other auxiliary weight; when several items match the name, Jiu keeps
     * the last one's weight.
     */
    public void getfulao() {
        Jiu = 0;
        FuLiao = 0;
        int Fuliaosize = auxiliaryList.size();
        for (int i = 0; i < Fuliaosize; i++) {
            DrugsBean item = auxiliaryList.get(i);
            if(item.getDrugsName().equals("黄酒")){
                Jiu = item.getDrugsWeight();
            }
            FuLiao = FuLiao + item.getDrugsWeight();
        }
    }

}
