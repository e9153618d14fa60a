package com.calderio.qbzy.https;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.calderio.qbzy.view.LoadingDialog;

/**
 * The loading dialog shared by all requests (RxSubscriber(Context), RxSubscriberA(Context)).
 */
public class RxHttpTipLoadDialog {
    private static RxHttpTipLoadDialog instance;
    private LoadingDialog dialog;

    private RxHttpTipLoadDialog() {
    }

    public static synchronized RxHttpTipLoadDialog getHttpTipLoadDialog() {
        if (instance == null) {
            instance = new RxHttpTipLoadDialog();
        }
        return instance;
    }

    /**
     * Shows the dialog on the Activity behind context; a dialog still open elsewhere is replaced.
     * Nothing is shown when context is not an Activity or the Activity is finishing.
     */
    public void showDialog(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only one dialog is tracked, so the old one is closed before its reference is
        // overwritten; otherwise it could never be dismissed.
        dismissDialog();
        dialog = new LoadingDialog(activity);
        // Neither back nor a touch outside closes it; only dismissDialog does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Safe to call any number of times, also when nothing is shown.
     */
    public void dismissDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the activity's window is already gone
            }
            // Cleared even when dismiss threw, so a dead dialog is not tried again.
            dialog = null;
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers such as a themed context until an Activity appears; an
        // application context ends in null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
