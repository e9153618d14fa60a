/*
 * Shows the prescribing records as tabs, one OrderListFragment per order status, and offers an
 * order-type popup and an order search. init reads the isToday and id extras and builds the popup.
 * It then creates the fragments in tab order and hands them to the sliding tab layout. Finally it
 * decorates the first tab with an icon and a click handler that opens the popup. Coming back from
 * the search screen refreshes whichever tab is current.
 */
package com.calderio.qbzy.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.activity.web.WebViewActivity;
import com.calderio.qbzy.base.BaseActivity;
import com.calderio.qbzy.fragment.OrderListFragment;
import com.calderio.qbzy.util.SizeUtil;
import com.calderio.qbzy.view.popup.SelectValesPopup;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    TextView tvTitle;
    ImageView ivRightIcon;
    ViewPager mViewPager;
    SlidingTabLayout slidingTabLayout;

    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * mTitles and mOrderStatus are parallel arrays: tab i shows mTitles[i], and its fragment gets
     * mOrderStatus[i]. Both must keep the same length and order; the first tab passes an empty
     * status.
     */
    private String[] mTitles = {"全部", "待付款", "制作中", "已发货", "已取消"};
    private String[] mOrderStatus = {"", "0", "2", "5", "3"};
    private SelectValesPopup selectValesPopup;
    /**
     * Read once from the intent in init; init makes the search icon visible only when this is
     * false.
     */
    public boolean isToday = false;
    private String patientId;


    @Override
    public void init(Bundle savedInstanceState) {
        isToday = getIntent().getBooleanExtra("isToday", false);
        patientId = getIntent().getStringExtra("id");
        tvTitle.setText("开方记录");
        if (!isToday) {
            ivRightIcon.setVisibility(View.VISIBLE);
        }
        initSelectPopup();
        for (int i = 0; i < mTitles.length; i++) {
            OrderListFragment fragment = OrderListFragment.newInstance(mOrderStatus[i], patientId);
            tabFragments.add(fragment);
        }
        // Fragments are added in tab order, so tabFragments index i is tab i, which
        // onActivityResult relies on.
        slidingTabLayout.setViewPager(mViewPager, mTitles, OrderListActivity.this, tabFragments);
        //设置图标
        TextView firstTabTitle = slidingTabLayout.getTitleView(0);
        Drawable drawable = getResources().getDrawable(R.drawable.kf_more01);
        //  这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Puts the drawable at the right end of the first tab's title.
        firstTabTitle.setCompoundDrawables(null, null, drawable, null);
        firstTabTitle.setCompoundDrawablePadding(8);

        // Tapping the first tab while it is already selected opens the order-type popup under the
        // tab bar. Tapping it from another tab only switches to it.
        firstTabTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slidingTabLayout.getCurrentTab() == 0) {
                    selectValesPopup.showPopup(slidingTabLayout, 0);
                } else {
                    slidingTabLayout.setCurrentTab(0);
                }
            }
        });

        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 200 is never checked on return; any result from any request
                // triggers the refresh in onActivityResult.
                startActivityForResult(new Intent(mContext, SearchOrderActivity.class), 200);
            }
        });

    }


    @Override
    public int getContentViewResId() {
        return R.layout.activity_order_list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast relies on every list entry being an OrderListFragment. This runs for any
        // request and result code, including a cancelled search, and shows the spinner before
        // reloading.
        OrderListFragment currentFragment = (OrderListFragment) tabFragments.get(slidingTabLayout.getCurrentTab());
        if (currentFragment != null) {
            currentFragment.swipeRefreshLayout.setRefreshing(true);
            currentFragment.refresh();
        }
    }


    public void initSelectPopup() {
        // The popup width is 67 dp converted to pixels for the current device.
        selectValesPopup = new SelectValesPopup(mContext, SizeUtil.dp2px(mContext, 67));
        List<String> list = new ArrayList<>();
        list.add("药方订单");
        list.add("商城订单");
        selectValesPopup.setList(list);
        selectValesPopup.setOnItemClickListener(new SelectValesPopup.OnItemClickListener() {
            @Override
            public void onItemClickListener(String value, int position) {
                // The match is on the label text, so these labels and this comparison must change
                // together. The other label returns to the first tab, and either choice closes the
                // popup.
                if (value.equals("商城订单")) {
                    WebViewActivity.actionStart(mContext, "http://shop.example/app/order.html?from=ys");
                } else {
                    slidingTabLayout.setCurrentTab(0);
                }
                selectValesPopup.hidePopup();

            }
        });

    }


}
