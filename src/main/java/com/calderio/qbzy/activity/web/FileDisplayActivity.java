/*
 * Shows a downloaded file: show passes the path in a Bundle, init reads it back, titles the screen
 * with the file name and opens the file in the FileReaderView, and onDestroy stops the reader.
 */
package com.calderio.qbzy.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.calderio.qbzy.R;
import com.calderio.qbzy.base.BaseActivity;
import com.fanneng.android.web.file.FileReaderView;

public class FileDisplayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.documentReaderView)
    FileReaderView mDocumentReaderView;

    public static void show(Context context, String url){
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle bundle = new Bundle();
        // Stored as a Serializable String, which getStringExtra in init can still read back.
        bundle.putSerializable("path", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_file_display;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        String filePath = getIntent().getStringExtra("path");
        // Takes the text after the last '/': "/sdcard/a/report.pdf" gives "report.pdf". With no
        // slash, -1 + 1 = 0 keeps the whole path.
        int i = filePath.lastIndexOf("/");
        String fileName = filePath.substring(i+ 1);
        tvTitle.setText(fileName);
        mDocumentReaderView.show(filePath);
    }

    @Override
    public void onDestroy() {
        if (mDocumentReaderView != null) {
            // The reader is stopped before the base class teardown runs.
            mDocumentReaderView.stop();
        }
        super.onDestroy();
    }
}
