/*
 * Edits a sectioned list of prescription drugs: header rows show a section title and the dose
 * multiplier, and drug rows show name, decoction method, an editable weight and a price.
 * initWeight scales every drug's weight by the multiplier. Each drug row's text watcher writes
 * typed weights back into its bean, updates that row's price and tells the host through
 * OnEditTextChangeListener. Row taps go to the host as child clicks.
 */
package com.calderio.qbzy.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DrugsUseBean;
import com.calderio.qbzy.bean.Medicine;
import com.calderio.qbzy.util.EmptyUtil;
import com.calderio.qbzy.util.KeyboardUtil;
import com.calderio.qbzy.util.ToastUtil;

import java.util.List;

/**
 * 修改药材药材适配器
 *
 */

public class SectionAdapter extends BaseSectionQuickAdapter<Medicine, BaseViewHolder> {
    /**
     * The single host callback. While it is null, edits and the Done key only update the beans.
     */
    private OnEditTextChangeListener onEditTextChangeListener;
    /**
     * Dose multiplier set by the host. 0 stands for a half dose.
     */
    public int times = 1;
    /**
     * Worked out from times each time it is used: times 0 gives 0.5, and times 3 gives 3.0.
     */
    public double factor;//1 1/2

    /**
     * Drug rows use item_edit_drugs and section headers use item_edit_medicine_title.
     */
    public SectionAdapter(List<Medicine> list) {
        super(R.layout.item_edit_drugs, R.layout.item_edit_medicine_title, list);
    }


    /**
     * Skips header entries, whose t is null. For each drug it multiplies the nested numeric weight
     * by factor and stores the result both in the nested weight and as the bean's weight string. A
     * 10 g drug with times 2 ends up at 20.0. Each call multiplies again, so a second call would
     * give 40.0.
     */
    public void initWeight() {
        for (int i = 0; i < mData.size(); i++) {
            DrugsUseBean item = mData.get(i).t;
            if (item != null) {
                if (EmptyUtil.isEmpty(item.getDrugsWeight())) {
                    item.setDrugsWeight(String.valueOf(0));//原方重量
                }

                factor = times == 0 ? 1.0 / 2.0 : times;

                // The string gets the double's default text, so 10 × 2 becomes "20.0".
                mData.get(i).t.setDrugsWeight("" +mData.get(i).t.getyDrugs().getDrugsWeight() * factor);
                mData.get(i).t.getyDrugs().setDrugsWeight(mData.get(i).t.getyDrugs().getDrugsWeight() * factor);

            }
        }
    }


    @Override
    protected void convertHead(BaseViewHolder helper, Medicine item) {
        // For type 0 sections the divider shows and the double-dose block is gone. The detail link
        // shows only for type 1.
        helper.setGone(R.id.line, item.getType() != 0)
                .setGone(R.id.ll_double, item.getType() == 0)
                .setVisible(R.id.tv_detail, item.getType()==1);

        factor = times == 0 ? 1.0 / 2.0 : times;

        helper.setText(R.id.tv_title, item.header)
                .setText(R.id.tv_times,"" + String.valueOf(factor).replace(".0", ""));

        helper.setGone(R.id.ll_edit_medicine_title, item.getType() == 0);
        helper.addOnClickListener(R.id.tv_detail);
        helper.addOnClickListener(R.id.tv_multiple);
    }


    @Override
    protected void convert(BaseViewHolder helper, Medicine item) {

        final DrugsUseBean drugsUseBean = item.t;

        final EditText etWeight = helper.getView(R.id.et_weight);
        // The watcher of the drug this field showed before goes before the field is refilled.
        etWeight.removeTextChangedListener((TextWatcher) etWeight.getTag(R.id.et_weight));

        helper.setGone(R.id.checkbox, item.getType() != 2)
                .setGone(R.id.iv_tihuan, item.getType() == 2);

        // The checkbox appears ticked when the bean's isChecked flag is false.
        helper.setText(R.id.tv_drugs_name, drugsUseBean.getNo() + "." + drugsUseBean.getyDrugs().getDrugsName())
                .setChecked(R.id.checkbox, !drugsUseBean.isChecked());

        if (EmptyUtil.isEmpty(drugsUseBean.getBoilType())) {
            helper.setText(R.id.tv_decoct_way, "无");

        } else {
            helper.setText(R.id.tv_decoct_way, drugsUseBean.getBoilType());
        }

        if (EmptyUtil.isNotEmpty(drugsUseBean.getyDrugs().getDrugsWeight())) {
            double weight = drugsUseBean.getyDrugs().getDrugsWeight();
            helper.setText(R.id.et_weight, String.format(mContext.getString(R.string.digit_format), weight));
        } else {
            helper.setText(R.id.et_weight, String.format(mContext.getString(R.string.digit_format), 0.0));
        }

        // A unit price of 0 marks the drug as out of stock. The weight field is disabled, the
        // checkbox is hidden, an underlined "替换药材" link and the replace icon are shown, and the
        // price reads "无货".
        if (drugsUseBean.getyDrugs().getDrugsPrice() == 0) {
            if (item.getType() > 2) {
                helper.setVisible(R.id.checkbox, false);
            }
            etWeight.setEnabled(false);
            helper.getView(R.id.iv_tihuan).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_tihan).setVisibility(View.VISIBLE);
            helper.setVisible(R.id.checkbox, false);
            ((TextView) helper.getView(R.id.tv_tihan)).setText(Html.fromHtml("<u>" + "替换药材" + "</u>"));


            helper.setText(R.id.tv_drugs_price, "无货");


        } else {

            // In stock, the price is the nested weight times the unit price, so 12 g at 0.5 shows
            // 6.0 through the price format.
            helper.getView(R.id.iv_tihuan).setVisibility(View.GONE);
            helper.getView(R.id.tv_tihan).setVisibility(View.GONE);

            if (item.getType() == 2) {
                helper.setVisible(R.id.checkbox, false);
                helper.getView(R.id.iv_jian).setVisibility(View.VISIBLE);
            }
            etWeight.setEnabled(true);
            helper.setTextColor(R.id.tv_drugs_name, Color.parseColor("#0c0c0c"));
            helper.setText(R.id.tv_drugs_price, String.format(mContext.getResources().getString(R.string.price),
                    drugsUseBean.getyDrugs().getDrugsWeight() * drugsUseBean.getyDrugs().getDrugsPrice()));
        }

        // A drug with no weight string gets a focusable, focused field for entry. Otherwise the
        // field cannot take focus, so the watcher's focus check ignores changes to it.
        if (EmptyUtil.isEmpty(drugsUseBean.getDrugsWeight())) {
            etWeight.setFocusable(true);
            etWeight.setFocusableInTouchMode(true);
            etWeight.requestFocus();
        } else {
            etWeight.setFocusable(false);
            etWeight.setFocusableInTouchMode(false);
        }


        // A click opens the soft keyboard directly for this field.
        etWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.showSoftInput(etWeight);
            }
        });

        // Kept on the field so the next bind can take it off again.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only changes made while the field has focus reach the bean and the host.
                if (etWeight.hasFocus()) {

                    double weight;


                    // A lone "." would make parseDouble throw, so it is cleared with a warning.
                    // Clearing calls this watcher again with empty text, which stores a weight of
                    // 0.
                    if (s.toString().trim().equals(".")) {
                        etWeight.setText("");
                        ToastUtil.makeToast(mContext, "药材重量需大于0");
                        return;
                    }


                    // For input "12.5" the bean's string becomes "12.5" and the nested weight
                    // becomes 12.5. Empty input stores "0".
                    if (s.toString().trim().length() > 0) {
                        weight = Double.parseDouble(s.toString().trim());
                        drugsUseBean.setDrugsWeight(s.toString().trim());

                        drugsUseBean.getyDrugs().setDrugsWeight(weight);
                    } else {
                        weight = 0;
                        drugsUseBean.setDrugsWeight(String.valueOf(0));
                    }

                    // Only this row's price text is refreshed here, as unit price × new weight.
                    helper.setText(R.id.tv_drugs_price, String.format(mContext.getResources().getString(R.string.price),
                            drugsUseBean.getyDrugs().getDrugsPrice() * weight));

                    // Also writes the weight in the empty-input branch, so the nested weight
                    // becomes 0 there too.
                    item.t.getyDrugs().setDrugsWeight(weight);

                    if (onEditTextChangeListener != null) {
                        onEditTextChangeListener.onEditTextChangeListener();
                    }
                }
            }
        };
        etWeight.addTextChangedListener(watcher);
        etWeight.setTag(R.id.et_weight, watcher);


        etWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the IME's own Done handling in place after the host is
                // told.
                if (actionId == EditorInfo.IME_ACTION_DONE) {//监听键盘完成键
                    if (onEditTextChangeListener != null) {
                        onEditTextChangeListener.onActionDone();
                    }
                }
                return false;
            }
        });


        // The decoction row, checkbox, replace icon and replace link all go to the child-click
        // listener.
        helper.addOnClickListener(R.id.rl_decoct_way)
                .addOnClickListener(R.id.checkbox)
                .addOnClickListener(R.id.iv_tihuan)
                .addOnClickListener(R.id.tv_tihan);
    }


    /**
     * onEditTextChangeListener fires after each accepted weight edit, and onActionDone fires when
     * the keyboard's Done key is pressed in a weight field.
     */
    public interface OnEditTextChangeListener {
        void onActionDone();

        void onEditTextChangeListener();


    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
    }
}
