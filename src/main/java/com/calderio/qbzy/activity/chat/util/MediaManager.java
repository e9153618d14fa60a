package com.calderio.qbzy.activity.chat.util;

import android.media.MediaPlayer;

/**
 * 语音播放
 * Plays one sound at a time; starting a new one stops the previous one.
 */
public class MediaManager {

    /**
     * One player for the whole process. It is reused and never released here.
     */
    private static MediaPlayer mPlayer;

    /**
     * Prepares asynchronously, so a remote URL does not block the UI thread. The listener is
     * called at the end, and also after a failure (so the caller can stop its animation).
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } else {
            // reset stops any sound that is playing and returns the player to idle, so
            // setDataSource is allowed again.
            mPlayer.reset();
        }
        // Without an error listener a playback error also ends in the completion listener.
        mPlayer.setOnCompletionListener(listener);
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Reset so the next call starts from idle. The listener then runs as if playback had
            // ended.
            mPlayer.reset();
            listener.onCompletion(mPlayer);
        }
    }
}
