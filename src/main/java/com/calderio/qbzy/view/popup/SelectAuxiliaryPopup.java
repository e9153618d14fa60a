/*
 * Bottom sheet that shows three groups of auxiliary drugs (sugars, wines, others) as tappable
 * labels in flow layouts. showPopup takes the caller's selection list, marks labels whose drug
 * name is already in it, and opens the sheet. Each tap then adds or removes that drug in the same
 * list, and confirm hands the list to the listener and dismisses.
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
import com.calderio.qbzy.bean.DrugsBean;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectAuxiliaryPopup extends BasePopupWindow {


    public interface OnSelectValueListener {
        void getSelectValue(List<DrugsBean> selectList);
    }

    private OnSelectValueListener mOnSelectValueListener;
    private Context mContext;
    private String title;
    private FlowLayout flWines;
    private FlowLayout flOthers;
    private FlowLayout flSugars;
    /**
     * Replaced in showPopup by the caller's list, which taps then edit in place. The caller
     * therefore sees the changes even if the sheet is closed with the close icon instead of
     * confirm.
     */
    private List<DrugsBean> selectList = new ArrayList<>();

    public void setOnSelectValueListener(OnSelectValueListener mOnSelectValueListener) {
        this.mOnSelectValueListener = mOnSelectValueListener;
    }

    public SelectAuxiliaryPopup(Context context) {
        super(context);
        mContext = context;
        setPopupGravity(Gravity.BOTTOM);

        initViews();

    }

    public void showPopup(List<DrugsBean> sugarList, List<DrugsBean> wineList, List<DrugsBean> otherList, List<DrugsBean> selectList) {
        // A null list here makes showAuxiliaryView throw as soon as any group has items, since it
        // reads the list's size.
        this.selectList = selectList;
        // Each group's labels are built afresh, so showing again on the same instance adds no
        // duplicates.
        showAuxiliaryView(sugarList, flSugars);
        showAuxiliaryView(wineList, flWines);
        showAuxiliaryView(otherList, flOthers);
        showPopupWindow();
    }

    private void initViews() {

        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        flSugars = findViewById(R.id.flSugars);
        flWines = findViewById(R.id.flWines);
        flOthers = findViewById(R.id.flOthers);

        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same list object that showPopup received is handed back, so the listener
                // sees every toggle made while the sheet was open.
                if (mOnSelectValueListener!=null){
                    mOnSelectValueListener.getSelectValue(selectList);
                }
                dismiss();
            }
        });

    }

    private void showAuxiliaryView(List<DrugsBean> data , FlowLayout flowLayout){
        flowLayout.removeAllViews();

        for (int i = 0 ;i < data.size();i++){
            TextView textView = buildLabel(data.get(i));

            // Mark the label as selected if its drug is already in the selection
            for (int j = 0;j < selectList.size();j++){
                // The reset before each comparison means only a match, which ends the loop with
                // break, leaves the label selected. Drugs are matched by name rather than by
                // object, so a different bean with the same name counts as chosen. With an empty
                // selection the loop does not run, and the label keeps the state it was inflated
                // with.
                textView.setSelected(false);
                if (data.get(i).getDrugsName().equals(selectList.get(j).getDrugsName())){
                    textView.setSelected(true);
                    break;
                }
            }
            flowLayout.addView(textView);
        }
    }

    private TextView buildLabel(final DrugsBean data) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final TextView textView = (TextView) inflater.inflate(R.layout.tv_flow_bg_primary, null);
        // The label reads as the drug name, a space, the price and a per-gram price unit.
        textView.setText(data.getDrugsName() + " " + data.getDrugsPrice() + "元/克");
        // The bean is stored as the tag so the click handler acts on this label's own drug.
        textView.setTag(data);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setSelected(!textView.isSelected());
                DrugsBean tag = (DrugsBean) textView.getTag();
                // Selecting appends the drug once. Deselecting removes every entry with the same
                // name, so repeated entries for one name are cleared together.
                if (textView.isSelected()){
                    selectList.add(tag);
                }else {
                    // Iterator.remove drops entries while walking the list without raising
                    // ConcurrentModificationException.
                    Iterator<DrugsBean> iterator = selectList.iterator();
                    while (iterator.hasNext()){
                        if (iterator.next().getDrugsName().equals(tag.getDrugsName())){
                            iterator.remove();
                        }
                    }

                }

            }
        });

        return textView;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_auxiliary);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1.0f, 0.0f, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 300);
    }
}
