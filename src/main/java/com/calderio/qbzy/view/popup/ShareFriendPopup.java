/*
 * Bottom sheet that offers three share targets and a close icon. A click on a target calls the
 * matching listener method, if a listener is set, and then dismisses; the close icon only
 * dismisses. Handlers read the listener field when clicked, so it can be set any time before a
 * click.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.qbzy.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享
 */
public class ShareFriendPopup extends BasePopupWindow {

    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This may stay null, in which case clicks only dismiss.
     */
    private OnItemClickListener onItemClickListener;

    public ShareFriendPopup(Context context) {
        super(context);
        this.mContext = context;
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    private void initViews() {
        TextView tvWeChat = findViewById(R.id.tvWeChat);
        TextView tvFriend = findViewById(R.id.tvFriend);
        TextView tvChat = findViewById(R.id.tvChat);
        ImageView ivClose = findViewById(R.id.ivClose);

        // tvFriend maps to shareFriend, tvWeChat to shareWeChat and tvChat to shareChat; any
        // change to the layout ids must keep this pairing.
        tvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.shareFriend();
                }
                // dismiss runs after the callback, so the listener's work starts while the sheet
                // is still on screen.
                dismiss();
            }
        });
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.shareWeChat();
                }
                dismiss();
            }
        });

        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.shareChat();
                }
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_share_friend);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides vertically from 1 to 0 over 300 ms; the dismiss animation runs 0 to 1.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }


    public interface OnItemClickListener {
        void shareChat();

        void shareWeChat();

        void shareFriend();
    }

}
