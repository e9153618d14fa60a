/*
 * Shows a dropdown of strings under an anchor view through an internally built PopupWindow that
 * holds a RecyclerView. The caller fills it with setList and opens it with showPopup, passing an
 * int that is stored and later returned with the tapped string, so one popup can serve several
 * anchors. BaseQuickAdapter delivers taps here and they are forwarded to the listener. Nothing
 * dismisses the dropdown after a pick, so callers close it with hidePopup.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择值
 */
public class SelectValesPopup extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {

    private List<String> list = new ArrayList<>();
    private StringAdapter stringAdapter;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    /**
     * This is a caller-supplied tag from the latest showPopup, echoed back unchanged by
     * onItemClick; it is separate from the adapter row index.
     */
    private int position;
    private OnItemClickListener onItemClickListener;

    /**
     * width is the pixel width of the dropdown. The height wraps the rows.
     */
    public SelectValesPopup(Context context, int width) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select, null);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with setOutsideTouchable lets a touch outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // This overrides the focusable flag passed to the constructor above, so the window ends up
        // not focusable.
        popupWindow.setFocusable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        stringAdapter = new StringAdapter();
        stringAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(stringAdapter);

    }

    /**
     * 展示value
     *
     * @param parent 在哪个view下展示
     */
    public void showPopup(View parent, int position) {
        this.position = position;
        // position is updated even when the dropdown is already showing, so calling this on an
        // open dropdown only changes its tag.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(parent);
        }
    }

    public void hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setList(List<String> list) {
        // Keeps the list the adapter displays, so onItemClick's row index picks the shown string;
        // before any setList, both are empty.
        this.list = list;
        stringAdapter.setNewData(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClickListener(list.get(position), this.position);
        }
    }

    class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public StringAdapter() {
            super(R.layout.item_disease);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_disease_name, item);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(String selectValue, int position);
    }
}
