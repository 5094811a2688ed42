/*
 * Plays one video full screen in landscape, taking its link and title from a FindBean passed in
 * the launching intent. onCreate sets up the player, hides its fullscreen button, routes its back
 * button to onBackPressed, registers it with JZVideoPlayerManager and sets the player library's
 * static orientation fields to landscape before scheduling the delayed start. onPause and onStop
 * both release all videos, and onPause puts the static orientations back to sensor and portrait,
 * because those fields are shared by every player in the app.
 */
package com.pelritec.huixiangxue.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.bean.FindBean;
import com.pelritec.huixiangxue.global.Config;
import com.jaeger.library.StatusBarUtil;

public class FullScreenPlayerActivity extends AppCompatActivity {
    @BindView(R.id.vidioview)
    JZVideoPlayerStandard myJZVideoPlayerStandard;
    private FindBean bean;
    /**
     * Runs once, one second after onCreate unless the screen is destroyed first, and simulates a
     * tap on the thumbnail to start playback after setup.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myJZVideoPlayerStandard.thumbImageView.performClick();
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_player);
        StatusBarUtil.setTranslucent(this, 0);
        ButterKnife.bind(this);
        // Callers must put a FindBean under the key "bean"; without it bean is null and the next
        // line fails.
        bean = (FindBean) getIntent().getSerializableExtra("bean");
        // The link is cast to String, so it must hold a String for the setup to succeed.
        myJZVideoPlayerStandard.setUp(Config.filterImagePath((String) bean.getLink()), JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN
                , bean.getTitle());
        myJZVideoPlayerStandard.fullscreenButton.setVisibility(View.GONE);
        myJZVideoPlayerStandard.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        JZVideoPlayerManager.setSecondFloor(myJZVideoPlayerStandard);
        // Both fields are static, so they stay landscape for the whole library until onPause
        // resets them.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向
        JZUtils.setRequestedOrientation(this, JZVideoPlayer.FULLSCREEN_ORIENTATION);
        // The code 100 is the one onDestroy removes, so the two must stay equal.
        handler.sendEmptyMessageDelayed(100,1000);
    }


    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onStop() {
        JZVideoPlayer.releaseAllVideos();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed within that second does not start playing afterwards.
        handler.removeMessages(100);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
