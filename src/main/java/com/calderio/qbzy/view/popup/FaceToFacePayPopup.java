/*
 * Centered popup that shows an image loaded from a URL, with a close icon and no show or dismiss
 * animation.
 */
package com.calderio.qbzy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.util.GlideLoadUtils;

import razerdp.basepopup.BasePopupWindow;

public class FaceToFacePayPopup extends BasePopupWindow {

    private ImageView ivQrCode;
    private Context mContext;

    public FaceToFacePayPopup(Context context) {
        super(context);
        mContext=context;
        setPopupGravity(Gravity.CENTER);
        initViews();
    }

    /**
     * Hands the URL and the target view to GlideLoadUtils, then shows the window. The image view
     * was found in the constructor, so it already exists when this is called.
     */
    public void showPopup(String url){
        GlideLoadUtils.getInstance().glideLoad(mContext,url,ivQrCode);
        showPopupWindow();
    }


    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivQrCode=findViewById(R.id.iv_qrcode);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_face_to_face_pay);
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }
}
