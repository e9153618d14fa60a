/*
 * Drop-down list of DrugsUseBean items shown below an anchor view, with each row giving a name and
 * a price. As in the disease list, the constructor builds an inner PopupWindow that handles
 * showing and hiding. setDrugsUseBeanList feeds the adapter, and taps are reported back by
 * position. The inner adapter formats each row from the item's getyDrugs() value.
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
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calderio.qbzy.R;
import com.calderio.qbzy.bean.DrugsUseBean;
import com.calderio.qbzy.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugsListPopup extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    private PopupWindow popupWindow;
    private DrugsListAdapter drugsListAdapter;
    private List<DrugsUseBean> drugsUseBeanList =new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;

    public DrugsListPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_drugs_list, null);
        recyclerView =  contentView.findViewById(R.id.recyclerView);

        // Full width and 120 dp tall, converted to pixels for the screen density.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,  SizeUtil.dp2px(context,120));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps close it. The transparent background set just above lets this setting work
        // on platform versions that need a background.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Left non-focusable so the view underneath keeps input focus.
        popupWindow.setFocusable(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        drugsListAdapter = new DrugsListAdapter();
        drugsListAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(drugsListAdapter);
    }

    public void showPopup(View anchor) {
        // A call made while the window is showing is ignored, so the window does not move to a new
        // anchor until hidePopup has run.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void hidePopup(){
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setDrugsUseBeanList(List<DrugsUseBean> drugsUseBeanList) {
        // The field and the adapter hold the same list, which keeps adapter positions valid as
        // indexes here.
        this.drugsUseBeanList = drugsUseBeanList;
        drugsListAdapter.setNewData(drugsUseBeanList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(DrugsUseBean drugsUseBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onItemClickListener!=null){
            // The popup stays open after a tap; hidePopup closes it.
            onItemClickListener.OnItemClickListener(drugsUseBeanList.get(position));
        }
    }

    class DrugsListAdapter extends BaseQuickAdapter<DrugsUseBean, BaseViewHolder> {

        public DrugsListAdapter() {
            super(R.layout.item_drugs_2);
        }

        @Override
        protected void convert(BaseViewHolder helper, DrugsUseBean item) {

            // Three tab characters separate the name and the price, and "元" follows the price. For
            // example, name "X" with price 12.5 gives "X\t\t\t12.5元" (tabs shown escaped).
            helper.setText(R.id.tv_drugs_name_price, item.getyDrugs().getDrugsName() +"\t\t\t"+ item.getyDrugs().getDrugsPrice() + "元");

        }
    }
}
