/*
 * Bottom sheet for multi-selecting TabooBean options, each shown as a toggleable label in a
 * FlowLayout. showPopup stores the caller's selection list, rebuilds one label per option, marks
 * the labels whose text matches a selected entry, then shows the window. Each label click edits
 * that same list in place, keeps at least one entry, and treats "无" as exclusive of every other
 * option. Confirm hands the list to the listener and dismisses, while the close icon only
 * dismisses.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.TabooBean;
import com.calderio.qbzy.util.ToastUtil;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择禁忌
 */
public class SelectTabooPopup extends BasePopupWindow {

    private OnSelectValueListener mOnSelectValueListener;
    /**
     * showPopup replaces this with the caller's list by reference, so every toggle mutates the
     * caller's list; closing via the close icon leaves those edits even though no listener is
     * called.
     */
    private List<TabooBean> selectList = new ArrayList<>();
    private FlowLayout flTaboo;
    private Context mContext;

    public SelectTabooPopup(Context context) {
        super(context);
        this.mContext = context;
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    public void setOnSelectValueListener(OnSelectValueListener onSelectValueListener) {
        mOnSelectValueListener = onSelectValueListener;
    }

    public void showPopup(List<TabooBean> jjList, List<TabooBean> selectList) {
        // This has to be set before showOptionsView, which reads selectList to choose each label's
        // initial selected state.
        this.selectList = selectList;
        showOptionsView(jjList);
        showPopupWindow();
    }

    private void initViews() {
        flTaboo = findViewById(R.id.flTaboo);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        ImageView ivClose = findViewById(R.id.iv_close);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSelectValueListener != null) {
                    mOnSelectValueListener.getSelectValue(selectList);
                }
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showOptionsView(List<TabooBean> jjList) {
        // Clears labels from an earlier showing so repeated calls don't stack duplicates.
        flTaboo.removeAllViews();
        for (int i = 0; i < jjList.size(); i++) {
            TextView textView = buildLabel(jjList.get(i));
            // Matching compares getText, not object identity. With an empty selectList the inner
            // loop never runs and the label keeps its inflated default state.
            for (int j = 0; j < selectList.size(); j++) {
                textView.setSelected(false);
                if (jjList.get(i).getText().equals(selectList.get(j).getText())) {
                    textView.setSelected(true);
                    break;
                }
            }
            flTaboo.addView(textView);
        }
    }

    private TextView buildLabel(final TabooBean tabooBean) {
        final TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_flow_bg_primary, null);
        textView.setText(tabooBean.getText());
        textView.setTag(tabooBean);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TabooBean tag = (TabooBean) textView.getTag();
                // This refuses to deselect the last entry: if this label is selected and the list
                // holds one item, it shows a toast and returns with nothing changed.
                if (textView.isSelected() && selectList.size() == 1) {
                    ToastUtil.makeToast(mContext, "最少选择一项");
                    return;
                }
                // Picking "无" clears the list and deselects every label, including this one, so
                // the toggle below reselects it alone. For example, with A and B selected, tapping
                // "无" leaves selectList = [无].
                if (tabooBean.getText().equals("无")) {
                    selectList.clear();
                    for (int j = 0; j < flTaboo.getChildCount(); j++) {
                        TextView chiView = (TextView) flTaboo.getChildAt(j);
                        chiView.setSelected(false);
                    }
                }else{
                    // Picking any other option drops "无" first: its label is deselected and every
                    // list entry with that text is removed.
                    for (int k = 0; k < flTaboo.getChildCount(); k++) {
                        TextView chiView = (TextView) flTaboo.getChildAt(k);
                        if (chiView.getText().equals("无")){
                            chiView.setSelected(false);
                            Iterator it = selectList.iterator();
                            while (it.hasNext()) {
                                TabooBean entry = (TabooBean) it.next();
                                if (entry.getText().equals("无")) {
                                    it.remove();
                                }
                            }
                        }
                    }
                }
                textView.setSelected(!textView.isSelected());

                if (textView.isSelected()) {
                    selectList.add(tag);
                } else {
                    // Removes every entry whose text equals the tag's, so entries that share a
                    // text are all removed together.
                    Iterator it = selectList.iterator();
                    while (it.hasNext()) {
                        TabooBean entry = (TabooBean) it.next();
                        if (entry.getText().equals(tag.getText())) {
                            it.remove();
                        }
                    }
                }
            }
        });
        return textView;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_contraindications);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides vertically from 1 to 0 over 300 ms; dismissal runs 0 to 1.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    public interface OnSelectValueListener {
        void getSelectValue(List<TabooBean> selectList);
    }

}
