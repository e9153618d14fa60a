/*
 * Drives a chat input bar. The builder methods collect the text field, buttons, voice text and
 * voice listener, and build wires them together. While the field holds text, the send button
 * replaces the picture button. Holding the voice text records AAC audio into the cache directory.
 * On release the file goes to GetVoiceListener unless the user slid up, the gesture was cancelled,
 * recording failed, or it lasted under a second; in those cases the file is deleted.
 */
package com.calderio.qbzy.activity.chat.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.qbzy.util.ToastUtil;

import java.io.File;

/**
 * 聊天输入栏
 * Switches the send button and the picture button with the input text, and records voice while
 * the "按住 说话" text is held. Click listeners of the bound buttons are left to the activity.
 */
public class AudioInputDetector {

    /**
     * Shorter recordings are dropped.
     */
    private static final long MIN_TIME = 1000;

    /**
     * Needed for the cache directory, the input method service and toasts.
     */
    private Activity mActivity;
    private EditText etInput;
    private View imgButton;
    private View sendButton;
    private TextView tvVoice;
    private GetVoiceListener getVoiceListener;

    /**
     * Non-null only between a successful start and the next stop; stopRecord uses this to tell a
     * failed start from a real recording.
     */
    private MediaRecorder mRecorder;
    private File mFile;
    private long startTime;
    /**
     * Set by slide-up moves and cleared at each new press.
     */
    private boolean isCancel;

    private AudioInputDetector(Activity activity) {
        mActivity = activity;
    }

    public static AudioInputDetector with(Activity activity) {
        return new AudioInputDetector(activity);
    }

    public AudioInputDetector bindToEditText(EditText editText) {
        etInput = editText;
        return this;
    }

    public AudioInputDetector bindToImgButton(View view) {
        imgButton = view;
        return this;
    }

    public AudioInputDetector bindToSendButton(View view) {
        sendButton = view;
        return this;
    }

    /**
     * The button itself keeps the activity's click listener (it switches to voice mode); only the
     * listener is kept here.
     */
    public AudioInputDetector bindToVoiceButton(View view, GetVoiceListener listener) {
        getVoiceListener = listener;
        return this;
    }

    public AudioInputDetector bindToVoiceText(TextView textView) {
        tvVoice = textView;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public AudioInputDetector build() {
        // Every bindTo method must run before build, since build uses all the bound views. It
        // starts with the picture button shown, treating the field as empty.
        showSend(false);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showSend(s.length() > 0);
            }
        });
        tvVoice.setText("按住 说话");
        tvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 上滑取消
                        isCancel = event.getY() < -v.getHeight();
                        tvVoice.setText(isCancel ? "松开手指，取消发送" : "松开 结束");
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord(event.getAction() == MotionEvent.ACTION_CANCEL);
                        break;
                }
                // Consuming every event keeps the MOVE and UP of the same gesture coming to this
                // view.
                return true;
            }
        });
        return this;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
    }

    private void showSend(boolean show) {
        sendButton.setVisibility(show ? View.VISIBLE : View.GONE);
        imgButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void startRecord() {
        isCancel = false;
        tvVoice.setText("松开 结束");
        // The timestamp gives each recording its own file name.
        mFile = new File(mActivity.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            // The timer starts only after start succeeds.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // No microphone permission, or the recorder is busy.
            releaseRecorder();
            ToastUtil.makeToast(mActivity, "录音失败，请检查录音权限");
        }
    }

    /**
     * Sends the recording unless it was cancelled, failed or too short; then switches back to
     * text input.
     */
    private void stopRecord(boolean cancel) {
        boolean ok = mRecorder != null;
        // Measured before stop and release so their own duration is not counted.
        long time = SystemClock.elapsedRealtime() - startTime;
        if (ok) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                // stop() throws when nothing was recorded.
                ok = false;
            }
            releaseRecorder();
            // The too-short check applies only to recordings that were not cancelled; 600 ms shows
            // the toast, 1500 ms goes through.
            if (ok && !cancel && !isCancel && time < MIN_TIME) {
                ToastUtil.makeToast(mActivity, "说话时间太短");
                ok = false;
            }
        }
        if (ok && !cancel && !isCancel && getVoiceListener != null) {
            getVoiceListener.getVoice(time, mFile.getAbsolutePath());
        } else if (mFile != null) {
            // Any recording not handed to the listener is deleted here, including a file left by a
            // failed start.
            mFile.delete();
        }
        tvVoice.setText("按住 说话");
        // Whatever the outcome, the bar returns to text input.
        tvVoice.setVisibility(View.GONE);
        etInput.setVisibility(View.VISIBLE);
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            // Cleared so a later stopRecord finds no recorder.
            mRecorder = null;
        }
    }

    public interface GetVoiceListener {
        /**
         * @param time length in milliseconds
         * @param path the recorded file
         */
        void getVoice(long time, String path);
    }
}
