/*
 * Displays one image full screen in a zoomable PhotoView. init reads the imgUrl string extra and
 * hands it to Glide, which loads the image into the view.
 */
package com.calderio.qbzy.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;

import butterknife.BindView;

public class BigPhotoViewActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String imgUrl;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvTitle.setText("查看图片");

        imgUrl = getIntent().getStringExtra("imgUrl");

        Glide.with(mContext).load(imgUrl).into(photoView);

    }
}
