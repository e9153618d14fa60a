// Stand-in for FlycoTabLayout (com.flyco.tablayout.SlidingTabLayout).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row of equal tabs, one per title, over a ViewPager of fragments. A tap on a tab shows its page,
 * and the selected tab follows the pager (bold title and an underline).
 */
public class SlidingTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private int currentTab;

    /**
     * The attrs are not read, and colours, the 15sp text and the 2dp underline are fixed, so
     * FlycoTabLayout's XML attributes, such as tl_indicator_color or tl_textSelectColor, have no
     * effect in this stub.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    /** Fills vp with the fragments through fa's FragmentManager and makes one tab per title. */
    public void setViewPager(ViewPager vp, final String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        viewPager = vp;
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(15);
            tab.addView(title, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            tab.setOnClickListener(v -> setCurrentTab(position));
            addView(tab, new LayoutParams(0, -1, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(vp.getCurrentItem());
    }

    /** The title TextView of a tab. */
    public TextView getTitleView(int tab) {
        return (TextView) ((FrameLayout) getChildAt(tab)).getChildAt(0);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        select(currentTab);
        viewPager.setCurrentItem(currentTab);
    }

    private void select(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = getTitleView(i);
            title.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
            title.getPaint().setFakeBoldText(i == position);
            title.invalidate();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab != null) {
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
