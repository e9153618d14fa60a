/*
 * Bottom sheet with two share targets: tvFriend calls shareFriend and tvWeChat calls shareWeChat,
 * each followed by dismiss, while the close icon only dismisses. It follows the layout of
 * ShareFriendPopup without the third target and inflates popup_share.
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
public class SharePopup extends BasePopupWindow {

    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read at click time, so setting it after construction is enough; while it is null, clicks
     * only dismiss.
     */
    private OnItemClickListener onItemClickListener;

    public SharePopup(Context context) {
        super(context);
        this.mContext = context;
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    private void initViews() {
        TextView tvWeChat = findViewById(R.id.tvWeChat);
        TextView tvFriend = findViewById(R.id.tvFriend);
        ImageView ivClose = findViewById(R.id.ivClose);

        tvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.shareFriend();
                }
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

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // popup_share must contain tvWeChat, tvFriend and ivClose, because initViews calls
        // setOnClickListener on each lookup without a null check.
        return createPopupById(R.layout.popup_share);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides vertically from 1 to 0 over 300 ms, and dismissal reverses it.
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }


    public interface OnItemClickListener {
        void shareWeChat();

        void shareFriend();
    }

}
