/*
 * Drop-down list of Disease items shown under an EditText; it reports the tapped item together
 * with that field. The constructor inflates the layout and builds an inner PopupWindow that does
 * all the showing and hiding. setDiseaseList feeds the adapter, showPopup records the anchor
 * field, and adapter taps come back through onItemClick. The field and the adapter hold the same
 * List, so adapter positions line up with indexes into it.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.qbzy.R;
import com.calderio.qbzy.adapter.DiseaseListAdapter;
import com.calderio.qbzy.bean.Disease;
import com.calderio.qbzy.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class DiseaseListPopup extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    private PopupWindow popupWindow;
    private EditText editText;
    private DiseaseListAdapter diseaseListAdapter;
    private List<Disease> diseaseList=new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public DiseaseListPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_disease_list, null);
        RecyclerView recyclerView =  contentView.findViewById(R.id.recyclerView);

        // Full width and 160 dp tall; dp2px converts the height for the screen density.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,  SizeUtil.dp2px(context,160));
        // A background drawable is set so the outside-touch setting below takes effect on platform
        // versions that require one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Not focusable, so focus and the soft keyboard stay on the anchored EditText and the user
        // can keep typing while the list is open.
        popupWindow.setFocusable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        diseaseListAdapter = new DiseaseListAdapter();
        diseaseListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(diseaseListAdapter);
    }

    public void showPopup(View anchor) {
        // The anchor must be an EditText or this cast throws. The anchor is stored even when the
        // window is already showing, so later taps report the newest anchor.
        editText= (EditText) anchor;
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void hidePopup(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setDiseaseList(List<Disease> diseaseList) {
        // Keeps the same list the adapter shows, so onItemClick can index it by adapter position.
        this.diseaseList = diseaseList;
        diseaseListAdapter.setNewData(diseaseList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(EditText editText,Disease disease);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onItemClickListener!=null){
            // The popup stays open after a tap; hidePopup closes it.
            onItemClickListener.OnItemClickListener(editText,diseaseList.get(position));

        }
    }
}
