/*
 * Rows of auxiliary drugs, each with a name, a price shown as unit price times weight plus 元, and
 * an editable weight. A per-row TextWatcher trims the typed weight to two decimals, turns a lone
 * dot into 0. and cuts a leading zero followed by a digit. It then stores the parsed weight in the
 * item and redraws the price. The delete icon is forwarded as a child click.
 */
package com.calderio.qbzy.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DrugsBean;

public class AuxiliaryListAdapter extends BaseQuickAdapter<DrugsBean, BaseViewHolder> {

    public AuxiliaryListAdapter() {
        super(R.layout.item_cream_auxiliary);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final DrugsBean item) {
        // For example, a price of 12 and a weight of 3.5 put 42 in the price text, followed by 元.
        helper.setText(R.id.tvName, item.getDrugsName()).setText(R.id.tvPrice, item.getDrugsPrice() * item.getDrugsWeight() + "元");
        final EditText editText = helper.getView(R.id.etWeight);
        // Only the last row gets the Done keyboard action: adapter position + 1 must equal the
        // list size, for example position 2 of 3. The other rows get another option.
        if (helper.getAdapterPosition() + 1 == getData().size()) {
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            editText.setImeOptions(-1);
        }
        // The watcher of the row this EditText showed before is taken off before the new one is
        // added, so only the bound item's watcher runs.
        editText.removeTextChangedListener((TextWatcher) editText.getTag(R.id.etWeight));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the dot are counted, and more than two are cut: for 1.234 the
                    // dot is at 1, 5 - 1 - 1 = 3 > 2, so the text becomes 1.23.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // A text of just . becomes 0. with the cursor after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                // A leading zero followed by anything but a dot is cut to 0, so 05 becomes 0 while
                // 0.5 stays.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        s = s.subSequence(0, 1);
                        editText.setText(s);
                        editText.setSelection(1);
                    }
                }
                editText.setSelection(s.length());

            }

            @Override
            public void afterTextChanged(Editable s) {
                // After a cut in onTextChanged, s still holds the uncut text; the field holds the
                // text shown.
                s = editText.getText();
                // Text like 3. parses as 3.0; empty text or text starting with a dot sets the
                // weight to 0.
                if (s.toString().trim().length() > 0 && !s.toString().startsWith(".")) {
                    item.setDrugsWeight(Double.valueOf(s.toString()));
                } else {
                    item.setDrugsWeight(0);
                }
                helper.setText(R.id.tvPrice, item.getDrugsPrice() * item.getDrugsWeight() + "元");
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(R.id.etWeight, watcher);

        helper.addOnClickListener(R.id.ivDelete);
    }


    private OnEditTextChangeListener onEditTextChangeListener;

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
    }


    public interface OnEditTextChangeListener {
        void onEditTextChangeListener();

        void onActionDone();

    }

}
