/*
 * Sets itself up as a focusable popup whose content is a white ListView, wrap-content wide and 500
 * pixels tall; callers fill the list and handle its clicks through getListView.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calderio.qbzy.R;

public class TestPopupWindow extends PopupWindow {

    private ListView listView;
    private Context context;

    public TestPopupWindow(Context context) {
        super(context);

        this.context = context;
        // 以ListView作为内容
        listView = new ListView(context);
        listView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setContentView(listView);
        // 设置宽和高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 500 is raw pixels rather than dp, so the visible height changes with screen density.
        setHeight(500);
        //获取焦点
        setFocusable(true);
        //设置外部区域是否能被点击
        setOutsideTouchable(true);
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns the content ListView so callers can set its adapter and item listener before
     * showing.
     */
    public ListView getListView() {
        return listView;
    }
}
