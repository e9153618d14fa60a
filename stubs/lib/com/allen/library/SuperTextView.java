// Stand-in for SuperTextView (com.allen.library.SuperTextView).
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderio.qbzy.R;

/**
 * A clickable row with a label on the left and an optional text on the right, given by the
 * attributes stvLeftText and stvRightText (stubs/res/values/attrs.xml).
 */
public class SuperTextView extends RelativeLayout {

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        addText(a.getString(R.styleable.SuperTextView_stvLeftText), ALIGN_PARENT_LEFT, 15, 0xFF333333);
        addText(a.getString(R.styleable.SuperTextView_stvRightText), ALIGN_PARENT_RIGHT, 14, 0xFF999999);
        a.recycle();
        setClickable(true);
    }

    private void addText(String text, int align, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        LayoutParams lp = new LayoutParams(-2, -2);
        lp.addRule(align);
        lp.addRule(CENTER_VERTICAL);
        addView(view, lp);
    }
}
