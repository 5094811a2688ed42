/*
 * Records a push-to-talk voice clip to a WAV file and hands it to the upload screen. Pressing the
 * talk button creates a timestamped file and starts the recorder, a 50 s plus 10 s timer chain,
 * and a polling thread. The thread samples amplitude every 200 ms and posts icon indices to
 * volumeHandler on the UI thread. Three things call finishRecord: releasing the button in time on
 * or below its top edge, the end of the timer chain, and the thread's time limit. finishRecord
 * discards clips under one second and otherwise asks for confirmation before opening
 * UploadFilesActivity. stopRecording is the shared teardown for timers, thread and recorder, and
 * onStop calls it as well.
 */
package com.pelritec.huixiangxue.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.global.Config;
import com.pelritec.huixiangxue.utils.ExtAudioRecorder;

import java.io.File;

public class VoiceEnteringActivity extends BaseActivity implements View.OnTouchListener{

    @BindView(R.id.volume)
    ImageView volume;
    @BindView(R.id.talk)
    Button talk;


    /**
     * Path of the current clip, set by setSavePath on each press and read when finishing,
     * cancelling or deleting.
     */
    private String mFileName = null;
    private final String SAVE_PATH = Config.VOICE_PATH;
    ExtAudioRecorder extAudioRecorder;
    ObtainDecibelThread thread;
    /**
     * Static, so every instance of this activity shares it; it is set on each press and used by
     * both the minimum and maximum length checks.
     */
    private static long startTime;
    private static final int MIN_INTERVAL_TIME = 1000;// 最短录制时间，单位毫秒
    public static final int MAX_TIME =  60500;// 最长录制时间，单位毫秒
    /**
     * Volume icons indexed by handler message codes; the polling thread only sends 0 to 4, so it
     * never selects the last entry.
     */
    private static int[] res = {R.drawable.icon1, R.drawable.icon2, R.drawable.icon3, R.drawable.icon4, R.drawable.icon5, R.drawable.icon6};
    /**
     * Last touch Y relative to the talk button, written by onTouch on the UI thread and read by
     * the polling thread; a negative value means the finger is above the button.
     */
    private float y;

    public void setSavePath(String path) {
        File file = new File(path);

        // 判断文件是否存在，不存在的话新建一个
        if (!file.exists()) {
            // Only the parent directories are created, from the path up to and including its last
            // slash; for /x/y/tmp.wav that is /x/y/. The file itself is left for the recorder to
            // write.
            file = new File(path
                    .substring(0, path.lastIndexOf("/") + 1));
            file.mkdirs();
        }

        this.mFileName = path;
    }

    private Handler volumeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message codes: -100 is the delayed stop posted after a too-short clip, -1 is the
            // polling thread's per-pass message and changes nothing, and any other value indexes
            // res.
            if (msg.what == -100) {
                // 延时后停止录音
                stopRecording();
            } else if (msg.what != -1) {
                volume.setImageResource(res[msg.what]);
            }


        }

    };



    /**
     * Runs 50 s, then starts the 10 s recordTimer, whose finish ends the recording.
     */
    private CountDownTimer startTimer = new CountDownTimer(50000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            recordTimer.start();
        }

    };
    /**
     * Counts 10 s in 1 s steps after startTimer ends, so together the two timers cap a press at
     * about 60 s.
     */
    private CountDownTimer recordTimer = new CountDownTimer(10000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {

            int time = (int) millisUntilFinished / 1000;
            switch (time) {
                case 1:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 2:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 3:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 4:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 5:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 6:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 7:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 8:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 9:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
                case 10:
                    volume.setBackgroundResource(R.drawable.icon_me);
                    break;
            }
        }

        @Override
        public void onFinish() {
            // Reaching the end of the chain keeps the clip, still subject to finishRecord's
            // one-second minimum.
            finishRecord();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_entering);
        ButterKnife.bind(this);
        ivLeft.setVisibility(View.VISIBLE);
        talk.setOnTouchListener(this);
    }

    private void startToUploadActivity(final String filePath, final int dur){
        new AlertDialog.Builder(this).setMessage("确定使用该录音?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining stops everything again and stays on this screen; the clip file
                        // is not deleted here.
                        stopRecording();

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent();
                        // The upload screen receives mode "2", the clip path under "luyin" and the
                        // length in whole seconds under "duration".
                        intent.putExtra("key","2");
                        intent.putExtra("luyin",filePath);
                        intent.putExtra("duration", dur);
                        intent.setClass(VoiceEnteringActivity.this,UploadFilesActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create().show();
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        // Stored before the switch so that both the polling thread and the UP branch see the
        // current position.
        y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                talk.setText("松开发送");
                startRecord();

                break;
            case MotionEvent.ACTION_UP:
                talk.setText("按住录音");
                startTimer.cancel();
                recordTimer.cancel();
                // Released on or below the top edge within the limit keeps the recording, and
                // released above it discards the recording.
                if (y >= 0 && System.currentTimeMillis() - startTime <= MAX_TIME) {
                    finishRecord();
                } else if (y < 0) {
                    cancelRecord();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as a parent view taking over the touch, discards the
                // clip.
                cancelRecord();
                break;
        }
        // Returning true consumes DOWN, so the button keeps receiving the later UP or CANCEL
        // events.
        return true;
    }
    private void startRecord() {

        setSavePath(SAVE_PATH+"/tmp_sound_"+System.currentTimeMillis()+".wav");
        extAudioRecorder = ExtAudioRecorder.getInstanse(false);
        extAudioRecorder.setOutputFile(mFileName);
        // The output path must be set and prepare called before start; stopRecording later stops
        // and releases this same recorder.
        extAudioRecorder.prepare();
        extAudioRecorder.start();
        startTimer.start();
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        // Taken after the recorder has started, so the measured length excludes setup time.
        startTime = System.currentTimeMillis();

        // stopRecording nulls the thread, so each press normally builds a fresh one, because a
        // Java thread cannot be started twice.
        if (thread == null) {
            thread = new ObtainDecibelThread();
        }

        if (!thread.isAlive()) {
            thread.start();
        }

        // Shows the lowest volume icon until the first sample arrives.
        volumeHandler.sendEmptyMessage(0);

    }

    // 录音结束时调用的方法
    private void finishRecord() {

        long intervalTime = System.currentTimeMillis() - startTime;
        // Example: a 600 ms press is under 1000, so the clip is stopped, deleted and the
        // short-clip icon is shown; a 4500 ms press continues with a duration of 4.
        if (intervalTime < MIN_INTERVAL_TIME) {
            stopRecording();
            // Posts -100, which calls stopRecording once more after one second.
            volumeHandler.sendEmptyMessageDelayed(-100, 1000);
            volume.setImageResource(R.drawable.duan);
            new File(mFileName).delete();
            return;
        }
        stopRecording();
        startToUploadActivity(mFileName, (int) (intervalTime / 1000));



    }
    public void cancelRecord() {

        stopRecording();
        new File(mFileName).delete();



    }

    // 停止录音，停止音量大小监听线程
    private void stopRecording() {
        // Cancels both timers whether or not they are running, so the timer chain cannot reach
        // finishRecord after teardown.
        startTimer.cancel();
        recordTimer.cancel();

        if (thread != null) {
            thread.exit();
            // Clearing the reference lets the next startRecord create a new thread.
            thread = null;
        }
        if (extAudioRecorder != null) {
            extAudioRecorder.stop();

            extAudioRecorder.release();

        }
    }



    private class ObtainDecibelThread extends Thread {

        /**
         * volatile so that exit() called from the UI thread is seen by the loop on its next check.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                if (extAudioRecorder == null || !running) {

                    break;
                }

                int amplitude = extAudioRecorder.getMaxAmplitude();
                // A zero amplitude is skipped because log(0) is negative infinity, and no icon
                // updates while the finger is above the button.
                if (amplitude != 0 && y >= 0) {
                    // Ten times the base-10 log of the peak amplitude; for example, 1000 gives 30,
                    // which falls in the db<38 band and sends index 3, while 100 gives 20 and
                    // sends 1.
                    int db = (int) (10 * Math.log(amplitude) / Math.log(10));

                    if(db<15){
                        volumeHandler.sendEmptyMessage(0);
                    }else if(db<22){
                        volumeHandler.sendEmptyMessage(1);
                    }else if(db<29){
                        volumeHandler.sendEmptyMessage(2);
                    }else if(db<38){
                        volumeHandler.sendEmptyMessage(3);
                    }else{
                        volumeHandler.sendEmptyMessage(4);
                    }

                }
                // Sent on every pass, and the handler ignores -1.
                volumeHandler.sendEmptyMessage(-1);
                if (System.currentTimeMillis() - startTime > MAX_TIME) {
                    // The dialog and the recorder belong to the UI thread; this loop ends here.
                    exit();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishRecord();
                        }
                    });
                }
                try {
                    // Sets the 200 ms sampling interval.
                    Thread.sleep(200);

                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops capture and the polling thread, whatever state the gesture was
        // in.
        stopRecording();

    }
}
