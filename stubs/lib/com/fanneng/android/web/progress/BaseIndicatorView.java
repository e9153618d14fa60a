// Stand-in for SuperWebX5 (com.fanneng.android.web): only used as a type by the app.
package com.fanneng.android.web.progress;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }
}
