// Stand-in for SuperWebX5's FileReaderView (com.fanneng.android.web), over tbssdk's TbsReaderView.
package com.fanneng.android.web.file;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Shows a local office/pdf file with the X5 reader. Where the reader is not available (no X5 core,
 * e.g. under Robolectric) it shows the file path and a notice instead.
 */
public class FileReaderView extends FrameLayout {

    private TbsReaderView readerView;

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String filePath) {
        removeAllViews();
        String ext = filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase();
        try {
            readerView = new TbsReaderView(getContext(), (actionType, args, result) -> { });
            addView(readerView, new LayoutParams(-1, -1));
            if (readerView.preOpen(ext, false)) {
                File temp = new File(getContext().getCacheDir(), "TbsReaderTemp");
                temp.mkdirs();
                Bundle bundle = new Bundle();
                bundle.putString(TbsReaderView.KEY_FILE_PATH, filePath);
                bundle.putString(TbsReaderView.KEY_TEMP_PATH, temp.getPath());
                readerView.openFile(bundle);
                return;
            }
        } catch (Throwable e) {
            // TbsReaderView throws when the X5 core is missing.
        }
        stop();
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setText("无法预览此文件\n" + filePath);
        addView(text, new LayoutParams(-1, -1));
    }

    public void stop() {
        if (readerView != null) {
            readerView.onStop();
            readerView = null;
        }
    }
}
