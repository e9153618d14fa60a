/*
 * Shows a dropdown of drug entries, with name and price, under an anchor view through an
 * internally built PopupWindow that is full width and 120 dp tall. setDrugsUseBeanList fills the
 * adapter and keeps the same list, so a tapped row index selects the matching RowsBean, which
 * onItemClick passes to the listener. The dropdown stays open after a pick, and callers close it
 * with hidePopup.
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
import com.calderio.qbzy.bean.substitute;
import com.calderio.qbzy.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 替换药材
 */
public class ShiftDrugsPopup extends PopupWindow implements BaseQuickAdapter.OnItemClickListener{


    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private ShiftDrugsAdapter shiftDrugsAdapter;
    private List<substitute.RowsBean> substituteDrugs = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ShiftDrugsPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_shiftdrugs_list,null);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The height is fixed at 120 dp converted to pixels, and longer lists scroll inside the
        // RecyclerView.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtil.dp2px(context,120));
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The window is not focusable, but the transparent background plus outside-touchable still
        // lets taps outside dismiss it.
        popupWindow.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        shiftDrugsAdapter = new ShiftDrugsAdapter();
        shiftDrugsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(shiftDrugsAdapter);

    }

    /**
     * 展示value
     *
     * @param parent 在哪个view下展示
     */
    public void showPopup(View parent){
        // Ignored while already showing, so the anchor from the first call stays in effect.
        if (popupWindow != null && !popupWindow.isShowing()){
            popupWindow.showAsDropDown(parent);
        }
    }

    public void hidePopup(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setDrugsUseBeanList(List<substitute.RowsBean> substituteDrugs) {
        this.substituteDrugs = substituteDrugs;
        shiftDrugsAdapter.setNewData(substituteDrugs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onItemClickListener != null){
            // Every row is forwarded, including the "暂无药材" placeholder; only the label text treats
            // that row differently.
            onItemClickListener.OnItemClickListener(substituteDrugs.get(position));
        }
    }

    class ShiftDrugsAdapter extends BaseQuickAdapter<substitute.RowsBean, BaseViewHolder > {

        public ShiftDrugsAdapter() {
            super(R.layout.item_drugs_2);
        }

        @Override
        protected void convert(BaseViewHolder helper, substitute.RowsBean item) {
            // A row named "暂无药材" shows the name alone, while other rows append three tabs, the
            // price and "元"; for example, name N with price 12 gives "N\t\t\t12元". getDrugsName
            // must be non-null because equals is called on it.
            if (item.getDrugsName().equals("暂无药材")){
                helper.setText(R.id.tv_drugs_name_price, item.getDrugsName());
            }else {
                helper.setText(R.id.tv_drugs_name_price, item.getDrugsName() + "\t\t\t" + item.getDrugsPrice() + "元");
            }
        }
    }

    public interface OnItemClickListener {

        void OnItemClickListener(substitute.RowsBean substituteDrug);
    }
}
