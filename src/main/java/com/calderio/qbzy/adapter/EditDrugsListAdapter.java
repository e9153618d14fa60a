/*
 * Editable drug rows whose weight field filters typing to a number with at most two decimals and
 * tells the host when a usable value is typed. Clicks on the decoct way row, the checkbox and the
 * delete icon reach the host as child clicks.
 */
package com.calderio.qbzy.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DrugsUseBean;

public class EditDrugsListAdapter extends BaseQuickAdapter<DrugsUseBean, BaseViewHolder> {

    public EditDrugsListAdapter() {
        super(R.layout.item_edit_drugs);
    }


    @Override
    protected void convert(BaseViewHolder helper, DrugsUseBean item) {

        //编辑
        final EditText editText = helper.getView(R.id.et_weight);
        // The watcher of an earlier bind is taken off first, so a recycled view keeps only one.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.et_weight));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // More than two digits after the dot are cut, so 2.345 becomes 2.34; setText
                    // runs this watcher again on the shorter text.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero followed by a digit is cut back to 0, so 07 becomes 0 while 0.7
                // stays.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        s = s.subSequence(0, 1);
                        editText.setText(s);
                        editText.setSelection(1);
                    }
                }
                // Keeps the cursor at the end after any rewrite.
                editText.setSelection(s.length());

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text that does not start with a dot, changed while the field has
                // focus, is reported; changes made while the field lacks focus are not.
                if (s.toString().trim().length() > 0 && !s.toString().startsWith(".")) {
                    if (editText.hasFocus()) {
                        if (onEditTextChangeListener != null) {
                            onEditTextChangeListener.onEditTextChangeListener();
                        }
                    }

                }
            }
        };
        editText.addTextChangedListener(watcher);
        // The tag keeps this watcher so the next bind of this view can remove it.
        editText.setTag(R.id.et_weight, watcher);

        helper.addOnClickListener(R.id.rl_decoct_way)
                .addOnClickListener(R.id.checkbox)
                .addOnClickListener(R.id.iv_delete);

    }


    /**
     * Set by the host; when it is null, weight changes are not reported.
     */
    private OnEditTextChangeListener onEditTextChangeListener;

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
    }


    public interface OnEditTextChangeListener {
        void onEditTextChangeListener();

        void onActionDone();

    }

}
