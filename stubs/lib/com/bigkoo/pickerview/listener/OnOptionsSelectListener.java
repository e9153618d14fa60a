// Stand-in for Android-PickerView (com.bigkoo.pickerview).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** Called on confirm with the chosen index of each level (0 for a missing level). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
