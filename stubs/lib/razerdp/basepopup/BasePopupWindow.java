// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The content is inflated in the constructor. It is shown in a full-screen, focusable
 * PopupWindow over the activity, on a dim background that dismisses on tap; Back dismisses too.
 */
public abstract class BasePopupWindow {
    private final Context mContext;
    private final View mContentView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PopupWindow mPopupWindow;
    private int mGravity = Gravity.CENTER;
    private EditText mAutoShowInputEdit;

    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            mPopupWindow.dismiss();
        }
    };

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = onCreateContentView();
    }

    public abstract View onCreateContentView();

    /** null means no animation. */
    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** null means no animation. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Inflates against a temporary FrameLayout, so the root keeps its XML layout params.
     */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * On show, focuses the field and opens the soft keyboard.
     */
    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        mAutoShowInputEdit = autoShow ? editText : null;
        return this;
    }

    /**
     * May be called off the main thread (the JS bridge does); the show is then posted to it.
     */
    public void showPopupWindow() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showPopupWindow();
                }
            });
            return;
        }
        Activity activity = getActivity(mContext);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mHandler.removeCallbacks(mDismissRunnable);
        if (mPopupWindow == null) {
            mPopupWindow = createWindow();
        }
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
        mContentView.clearAnimation();
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
        if (mAutoShowInputEdit != null) {
            final EditText editText = mAutoShowInputEdit;
            editText.requestFocus();
            editText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager)
                            editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    /**
     * Plays the dismiss animation, if any, and removes the window when it ends.
     */
    public void dismiss() {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            mPopupWindow.dismiss();
            return;
        }
        animation.setFillAfter(true);
        mContentView.startAnimation(animation);
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, animation.getDuration());
    }

    /**
     * Slides by fractions of the content's own height, e.g. (1, 0) in from one height below.
     */
    protected Animation getTranslateVerticalAnimation(int start, int end, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, start, Animation.RELATIVE_TO_SELF, end);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * Slides by fractions of the screen-wide parent's height.
     */
    protected Animation getTranslateVerticalAnimation(float start, float end, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, start, Animation.RELATIVE_TO_PARENT, end);
        animation.setDuration(durationMillis);
        return animation;
    }

    /**
     * Scales from nothing to full size around the centre (in), or back (out).
     */
    protected Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        Animation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    private PopupWindow createWindow() {
        FrameLayout root = new FrameLayout(mContentView.getContext());
        root.setBackgroundColor(0x8f000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Clicks on the content must not reach the dim background.
        mContentView.setClickable(true);
        FrameLayout.LayoutParams lp = mContentView.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) mContentView.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = mGravity;
        root.addView(mContentView, lp);
        PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        return window;
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
