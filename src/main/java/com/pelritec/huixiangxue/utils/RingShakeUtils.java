/*
 * Gives one alert for an incoming message, a single short vibration followed by the default
 * notification sound. The vibrator is obtained once in the constructor, and each call to
 * ringandshake builds a fresh MediaPlayer and plays it once.
 */
package com.pelritec.huixiangxue.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 负责决定来消息后出现的声音或是振动
 */
public class RingShakeUtils {

    private Context context;
    private MediaPlayer mMediaPlayer;
    private Vibrator vib;
    /**
     * Pattern {0,500} means wait 0 ms, then vibrate for 500 ms.
     */
    private long[] vibrate = {0,500};//震动模式（是否直接震动选项）
    /**
     * A repeat index of -1 plays the pattern once without looping.
     */
    private int repeat = -1;

    public RingShakeUtils(Context c) {
        this.context=c;
        vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void ringandshake() {
            // Vibration starts first, so a failure while setting up the sound does not stop it.
            vib.vibrate(vibrate, repeat);
            ring();
    }


    /**
     * 出现声音
     */
    private void ring() {
        try {
            Uri notification = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The last message's player is released before the next one is made.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(context, notification);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
            mMediaPlayer.setLooping(false);
            // prepare blocks until the sound is ready. Any failure here or earlier is caught below
            // and printed, and no sound plays.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  boolean hasVibrator() {
            return false;
    }

    public void closeRing(){

    }


}
