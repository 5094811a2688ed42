package com.pelritec.huixiangxue.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.PhotoAdapterHasCealr;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.AnwserBean;
import com.pelritec.huixiangxue.bean.HistoryOrderBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.global.Config;
import com.pelritec.im.ChatActivity;
import com.pelritec.im.ImHelper;
import com.hedgehog.ratingbar.RatingBar;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.GlideUtil;
import com.yekong.utils.PhotoPickerUtil;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * An order in progress: the question, the teacher who took it, the answer once given, the chat
 * with the teacher and the confirmation of the answer.
 */
public class AnswerIssueActivity extends BaseActivity {

    @BindView(R.id.myGridVeiw)
    RecyclerView myGridVIew;
    @BindView(R.id.iv_vocie)
    ImageView ivVocie;
    @BindView(R.id.btn_wait_answer)
    Button btnWaitAnswer;
    @BindView(R.id.GridVeiw_teacher)
    RecyclerView gridViewAnswer;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.vocie)
    ImageView voiceLv;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.message_count)
    TextView messageCount;
    @BindView(R.id.rat_test)
    RatingBar ratTest;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.text_question)
    TextView textQuestion;
    @BindView(R.id.rl_vocie)
    RelativeLayout rlVocie;

    private String orderId;
    private PhotoAdapterHasCealr issueAdapter;
    private PhotoAdapterHasCealr answerAdapter;
    private UserInfoBean userInfoBean;
    private HistoryOrderBean orderBean;
    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_issue);
        ButterKnife.bind(this);
        tvCenter.setText("答疑中");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Tapping an image previews the adapter's whole list, starting at the tapped position.
        issueAdapter = new PhotoAdapterHasCealr(new RecyclerItemClietListening() {
            @Override
            public void OnViewClick(int viewId, int position, Object obj) {
                PhotoPickerUtil.startPreview(AnswerIssueActivity.this,
                        (ArrayList) issueAdapter.getList(),
                        position, false, true);
            }

            @Override
            public void OnItemClick(View v, int potstion, Object obj) {

            }
        }, this, null, false, true);
        answerAdapter = new PhotoAdapterHasCealr(new RecyclerItemClietListening() {
            @Override
            public void OnViewClick(int viewId, int position, Object obj) {
                PhotoPickerUtil.startPreview(AnswerIssueActivity.this,
                        (ArrayList) answerAdapter.getList(),
                        position, false, true);
            }

            @Override
            public void OnItemClick(View v, int potstion, Object obj) {

            }
        }, this, null, false, true);
        orderId = getIntent().getStringExtra("orderid");
        myGridVIew.setNestedScrollingEnabled(false);
        myGridVIew.setLayoutManager(new GridLayoutManager(this, 3));
        myGridVIew.setAdapter(issueAdapter);

        gridViewAnswer.setNestedScrollingEnabled(false);
        gridViewAnswer.setLayoutManager(new GridLayoutManager(this, 3));
        gridViewAnswer.setAdapter(answerAdapter);
        userInfoBean = SharedUtil.getInstance().getUserBean();
        ratTest.setStar(5.0f);
        getDeatilInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the chat the count is read again, so messages read there are no
        // longer counted.
        getUnreadCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stop();
    }

    @Override
    @OnClick({R.id.iv_vocie, R.id.btn_wait_answer, R.id.iv_enter})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_vocie:
                // The voice row is only shown when the question has a voice file.
                start(Config.filterImagePath(orderBean.getQuestion().getRadios().get(0)));
                break;
            case R.id.btn_wait_answer:
                if (orderBean != null && orderBean.getAnswer() != null) {
                    comfrimAnswer();
                } else {
                    ToastUtils.showToast(this, "请耐心等待老师解答");
                }
                break;
            case R.id.iv_enter:
                if (orderBean == null || orderBean.getTeacher() == null) {
                    ToastUtils.showToast(this, "还没有老师接单");
                    return;
                }
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", orderBean.getTeacher().getId());
                startActivity(intent);
                break;
        }
    }

    public void playRecordFile(String path) {
        try {
            // A player still preparing from an earlier tap is released first.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    tvDuration.setText(mp.getDuration() / 1000 + "s");
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    stop();
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap while the voice plays stops it, so the voice button acts as a toggle.
     */
    protected void start(String path) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            stop();
            return;
        }
        playRecordFile(path);
        animHandel.sendEmptyMessage(100);
    }

    protected void stop() {
        animHandel.sendEmptyMessage(300);
    }

    /**
     * Voice level animation: 100 starts it, 200 steps the level 3→1→2→3 every 500 ms, 300 stops
     * it at level 3.
     */
    private Handler animHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    level = 3;
                    animHandel.sendEmptyMessageDelayed(200, 0);
                    break;
                case 200:
                    switch (level) {
                        case 1:
                            level = 2;
                            break;
                        case 2:
                            level = 3;
                            break;
                        case 3:
                            level = 1;
                            break;
                    }
                    animHandel.sendEmptyMessageDelayed(200, 500);
                    break;
                case 300:
                    level = 3;
                    animHandel.removeMessages(200);
                    break;
            }
            setVoideLv(level);
        }
    };
    private int level = 3;

    private void setVoideLv(int level) {
        switch (level) {
            case 1:
                voiceLv.setImageResource(R.drawable.voice_lv1);
                break;
            case 2:
                voiceLv.setImageResource(R.drawable.voice_lv2);
                break;
            case 3:
                voiceLv.setImageResource(R.drawable.voice_lv3);
                break;
        }
    }

    private void getDeatilInfo() {
        RxUtils.createObserver(Api.homeApi()
                .order_detail(userInfoBean.getId(), orderId), this, true,
                "加载中...")
                .subscribe(new BaseConsumer<BaseEntity>(this,
                        new BaseConsumer.OnResponseListenter<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity data) {
                                orderBean = data.getData(HistoryOrderBean.class);
                                refrushUI();
                                getUnreadCount();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showToast(AnswerIssueActivity.this, msg);
                            }
                        }));
    }

    /**
     * 初始化页面
     */
    private void refrushUI() {
        if (orderBean == null) return;
        HistoryOrderBean.QuestionBean questionBean = orderBean.getQuestion();
        if (questionBean != null) {
            textQuestion.setText(questionBean.getContent());//提问内容
            if (questionBean.getImages() != null && !questionBean.getImages().isEmpty()) {
                myGridVIew.setVisibility(View.VISIBLE);
                issueAdapter.setList(questionBean.getImages());
            } else {
                myGridVIew.setVisibility(View.GONE);
            }
            if (questionBean.getRadios() != null && !questionBean.getRadios().isEmpty()) {
                rlVocie.setVisibility(View.VISIBLE);
            } else {
                rlVocie.setVisibility(View.GONE);
            }
        }
        HistoryOrderBean.TeacherBean teacherBean = orderBean.getTeacher();
        if (teacherBean != null) {
            GlideUtil.loadCirImageCenterCrop(this,
                    Config.filterImagePath(teacherBean.getAvatar()),
                    ivHead, R.drawable.iv_back_circle, R.drawable.iv_back_circle);
            tvName.setText(teacherBean.getNickName());
            tvCount.setText("接单数: " + teacherBean.getOrderNum());
            ratTest.setStar(teacherBean.getStar());
        }
        AnwserBean answerBean = orderBean.getAnswer();
        if (answerBean != null) {
            // Only mediaType "01" is a text answer with images; any other is a video call.
            if ("01".equals(orderBean.getMediaType())) {
                tvAnswer.setText(answerBean.getContent());
                if (answerBean.getImages() != null && !answerBean.getImages().isEmpty()) {
                    gridViewAnswer.setVisibility(View.VISIBLE);
                    answerAdapter.setList(answerBean.getImages());
                } else {
                    gridViewAnswer.setVisibility(View.GONE);
                }
                tvVideoTime.setVisibility(View.GONE);
            } else {
                tvAnswer.setVisibility(View.GONE);
                gridViewAnswer.setVisibility(View.GONE);
                tvVideoTime.setVisibility(View.VISIBLE);
                tvVideoTime.setText("通话时长 :  " + StringUtils.
                        timeLongToString(answerBean.getVideoTime()));
            }
            btnWaitAnswer.setText("确认答案");
        } else {
            tvAnswer.setText("老师正在解答中...");
            gridViewAnswer.setVisibility(View.GONE);
            tvVideoTime.setVisibility(View.GONE);
            btnWaitAnswer.setText("等待老师解答");
        }
    }

    /**
     * Confirms the answer, then shows the order in the history screen.
     */
    private void comfrimAnswer() {
        RxUtils.createObserver(Api.homeApi().order_comfrim(userInfoBean.getId(), orderId),
                this, true, "提交中...")
                .subscribe(new BaseConsumer<BaseEntity>(this,
                        new BaseConsumer.OnResponseListenter<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity data) {
                                Intent intent = new Intent(AnswerIssueActivity.this,
                                        HistoryAnswerActivity.class);
                                intent.putExtra("orderid", orderId);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showToast(AnswerIssueActivity.this, msg);
                            }
                        }));
    }

    /**
     * Unread chat messages from the order's teacher.
     */
    private void getUnreadCount() {
        if (orderBean == null || orderBean.getTeacher() == null) return;
        RxUtils.createObserver(ImHelper.getInstance().unread(orderBean.getTeacher().getId()),
                this, false, null)
                .subscribe(new BaseConsumer<BaseEntity>(this,
                        new BaseConsumer.OnResponseListenter<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity data) {
                                int count = Integer.parseInt(data.getData());
                                if (count > 0) {
                                    messageCount.setText(String.valueOf(count));
                                    messageCount.setVisibility(View.VISIBLE);
                                } else {
                                    messageCount.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        }));
    }
}
