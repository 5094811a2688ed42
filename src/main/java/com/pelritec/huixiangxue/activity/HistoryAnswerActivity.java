/*
 * Shows one past order in detail and lets the student rate it or file an appeal. onCreate reads
 * the order id from the intent, wires the photo grids, and calls getDeatilInfo. Its success
 * handler stores orderBean, redraws every section in refrushUI, and then fetches rating tags.
 * createTagGroup sorts those tags into five star buckets in tagList. The read-only evaluation list
 * and the bottom evaluation dialog both take their tags from those buckets, and the dialog submits
 * through comment(). The voice button drives a single MediaPlayer, and animHandel cycles the
 * speaker icon while the player runs.
 */
package com.pelritec.huixiangxue.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.EvelationAdapter;
import com.pelritec.huixiangxue.adapter.PhotoAdapterHasCealr;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.AnwserBean;
import com.pelritec.huixiangxue.bean.CancelBean;
import com.pelritec.huixiangxue.bean.CommentTagBean;
import com.pelritec.huixiangxue.bean.HistoryOrderBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.global.Config;
import com.hedgehog.ratingbar.RatingBar;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.GlideUtil;
import com.yekong.utils.LogUtils;
import com.yekong.utils.PhotoPickerUtil;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HistoryAnswerActivity extends BaseActivity {

    @BindView(R.id.ll_teacher)
    RelativeLayout llTeacher;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.rat_teacher)
    RatingBar ratTeacher;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    @BindView(R.id.text_question)
    TextView textQuestion;
    @BindView(R.id.vocie)
    ImageView vocie;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.GridVeiw_teacher)
    RecyclerView gridVeiwTeacher;
    @BindView(R.id.ll_text_anwser)
    LinearLayout llTextAnwser;
    @BindView(R.id.myGridVeiw)
    RecyclerView myGridVeiw;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.ll_voice)
    RelativeLayout llVoice;
    @BindView(R.id.iv_vocie)
    ImageView ivVocie;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.evelute_btn)
    Button eveluteBtn;
    @BindView(R.id.rat_test)
    RatingBar ratTest;
    @BindView(R.id.evl_list)
    RecyclerView evlList;
    @BindView(R.id.ll_evluate)
    LinearLayout llEvluate;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.cancel_operator)
    TextView cancelOperator;
    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    /**
     * Comes from the "orderid" intent extra, or is null if the extra is absent. The detail
     * request, the comment request and the appeal screen all use it.
     */
    private String orderId;

    /**
     * The question photos feed myGridVeiw and the answer photos feed gridVeiwTeacher. Both
     * adapters start with a null list, which refrushUI replaces through setList.
     */
    private PhotoAdapterHasCealr issueAdapter;
    private PhotoAdapterHasCealr answerAdapter;
    /**
     * Read from SharedUtil in onCreate. Its id is sent with the detail and comment requests, so it
     * must be set before getDeatilInfo runs.
     */
    private UserInfoBean userInfoBean;
    private EvelationAdapter evelationAdapter;
    /**
     * The list held by evelationAdapter. initEvaluteDetail changes it in place with clear and
     * addAll, so the adapter keeps the same instance. getDeatilInfo checks whether it is empty to
     * decide if tags still need fetching.
     */
    private List<CommentTagBean> currentCommList;
    /**
     * Stays null until the detail request succeeds. The voice click handler and createTagGroup
     * both read it.
     */
    private HistoryOrderBean orderBean;

    /**
     * The steps run in order: the views are bound, the adapters are built and attached, the order
     * id and user are read, and only then is the detail request sent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_answer);
        ButterKnife.bind(this);
        // tvCenter, ivLeft and tvRight are not declared in this class. They are the header views
        // inherited from BaseActivity.
        tvCenter.setText("历史记录");
        // Tapping an image previews the adapter's whole list, starting at the tapped position.
        issueAdapter = new PhotoAdapterHasCealr(new RecyclerItemClietListening() {
            @Override
            public void OnViewClick(int viewId, int position, Object obj) {
                PhotoPickerUtil.startPreview(HistoryAnswerActivity.this,
                        (ArrayList) issueAdapter.getList(),
                        position, false, true);
            }

            @Override
            public void OnItemClick(View v, int potstion, Object obj) {

            }
        }, this, null, false, true);
        // Works like issueAdapter, but the preview opens the answer images.
        answerAdapter = new PhotoAdapterHasCealr(new RecyclerItemClietListening() {
            @Override
            public void OnViewClick(int viewId, int position, Object obj) {
                PhotoPickerUtil.startPreview(HistoryAnswerActivity.this,
                        (ArrayList) answerAdapter.getList(),
                        position, false, true);
            }

            @Override
            public void OnItemClick(View v, int potstion, Object obj) {

            }
        }, this, null, false, true);
        orderId = getIntent().getStringExtra("orderid");
        // Nested scrolling is turned off so the three-column grid scrolls with the surrounding
        // page and not on its own.
        myGridVeiw.setNestedScrollingEnabled(false);
        myGridVeiw.setLayoutManager(new GridLayoutManager(this, 3));
        myGridVeiw.setAdapter(issueAdapter);

        gridVeiwTeacher.setNestedScrollingEnabled(false);
        gridVeiwTeacher.setLayoutManager(new GridLayoutManager(this, 3));
        gridVeiwTeacher.setAdapter(answerAdapter);
        // Loaded here because the request started by getDeatilInfo below needs its id.
        userInfoBean = SharedUtil.getInstance().getUserBean();
        ivLeft.setVisibility(View.VISIBLE);
        // Five stars is only the starting value. refrushUI and createTagGroup replace it with the
        // stored score once the order has been rated.
        ratTest.setStar(5.0f);
        // The list must exist before the adapter is made, so the adapter holds this same instance.
        currentCommList = new ArrayList<>();
        evelationAdapter = new EvelationAdapter(this, currentCommList, new RecyclerItemClietListening<CommentTagBean>() {
            @Override
            public void OnViewClick(int viewId, int position, CommentTagBean obj) {

            }

            @Override
            public void OnItemClick(View v, int potstion, CommentTagBean obj) {

            }
        });
        evlList.setLayoutManager(new GridLayoutManager(HistoryAnswerActivity.this, 2));
        evlList.setAdapter(evelationAdapter);

        // Sent only after orderId and userInfoBean are set, since the request is built from both.
        getDeatilInfo();
        eveluteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createEvaluateDialog();
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // refrushUI makes tvRight visible only when an answer exists and the appeal status is null
        // or "0".
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryAnswerActivity.this);
                builder.setTitle("提示!").setMessage("确定要申诉该订单").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(HistoryAnswerActivity.this
                                , AppealCentreActivity.class);
                        intent.putExtra("orderid", orderId);
                        startActivity(intent);
                        // After the order id is handed to AppealCentreActivity, this screen
                        // finishes, so going back does not return here.
                        finish();
                    }
                });
                builder.create().show();

            }
        });
    }

    /**
     * Preparation is asynchronous, so the UI thread is not blocked while the data source loads. An
     * IOException from setDataSource is caught and printed.
     */
    public void playRecordFile(String path) {
        try {
            // onPrepared starts playback once the player is ready. On completion the player is
            // released and the field cleared, so the next tap in start() begins a fresh playback.
            // A player still preparing from an earlier tap is released first.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);

            // Both listeners are attached before prepareAsync, so the prepared and completion
            // callbacks cannot be missed.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    LogUtils.showLogE("History", mp.getDuration() + "");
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
            // Returns at once. Playback begins later in the onPrepared callback above.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops an active playback and resets the icon, but keeps the player object. Releasing it is
     * left to the completion listener or to start().
     */
    private void stopRecordPlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        stop();
    }

    /**
     * The one player in use. It is null when nothing has been prepared, and after completion or a
     * stop from start().
     */
    private MediaPlayer mediaPlayer;

    /**
     * Acts as a toggle. A null path only resets the icon. A tap during playback stops and releases
     * the player and resets the icon. Any other tap starts a new playback and sends message 100 to
     * begin the icon animation. For example, the first tap plays and a second tap while playing
     * stops.
     */
    protected void start(String path) {
        if (path == null) {
            stop();
            return;
        }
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

    /**
     * Message 300 sets level back to 3 and removes any pending 200, which ends the animation loop.
     */
    protected void stop() {
        animHandel.sendEmptyMessage(300);
    }

    /**
     * Plays the first entry of the question's radios through Config.filterImagePath. This needs
     * orderBean to be loaded and radios to be non-empty. refrushUI shows llVoice only when radios
     * has entries.
     */
    @OnClick(R.id.vocie)
    public void onClick() {
        start(Config.filterImagePath(orderBean.getQuestion().getRadios().get(0)));
    }

    /**
     * Created on the UI thread, so all its messages run there. Message 100 sets level to 3 and
     * posts 200 right away. Each 200 steps the level 3→1→2→3 and posts itself again after 500 ms.
     * Message 300 stops the loop. For example, after 100 the level is 1 at 0 ms, 2 at 500 ms and 3
     * at 1000 ms. Every message ends by applying the level to the icon.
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
    /**
     * The current icon frame, from 1 to 3. Level 3 is the resting image shown when nothing plays.
     */
    private int level = 3;

    /**
     * Any value outside 1 to 3 leaves the image unchanged.
     */
    private void setVoideLv(int level) {
        switch (level) {
            case 1:
                vocie.setImageResource(R.drawable.voice_lv1);
                break;
            case 2:
                vocie.setImageResource(R.drawable.voice_lv2);
                break;
            case 3:
                vocie.setImageResource(R.drawable.voice_lv3);
                break;
        }
    }

    /**
     * Shows a loading dialog during the request. On success it stores the order, redraws the
     * screen, and fetches tags only if currentCommList is still empty. On failure it only shows
     * the error message.
     */
    private void getDeatilInfo() {
        RxUtils.createObserver(Api.homeApi()
                .order_detail(userInfoBean.getId(), orderId), this, true,
                "加载中...")
                .subscribe(new BaseConsumer<BaseEntity>(this,
                        new BaseConsumer.OnResponseListenter<BaseEntity>() {
                            @Override
                            public void onSuccess(BaseEntity data) {
                                // orderBean is assigned before getCommentList runs, because
                                // createTagGroup reads its comment status and score.
                                orderBean = data.getData(HistoryOrderBean.class);
                                refrushUI();
                                if (currentCommList.isEmpty()) {
                                    getCommentList(orderBean.getMediaType());
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showToast(HistoryAnswerActivity.this, msg);
                            }
                        }));
    }

    /**
     * 初始化页面
     */
    private void refrushUI() {
        // Each section below sets its own visibility. The cancel block runs last, so it overrides
        // the answer and evaluation sections.
        if (orderBean == null) return;
        HistoryOrderBean.QuestionBean questionBean = orderBean.getQuestion();
        if (questionBean != null) {
            textQuestion.setText(orderBean.getQuestion().getContent());//提问内容
            // When there are no question images the grid is hidden and the adapter's list is left
            // unchanged.
            if (questionBean.getImages() != null && !questionBean.getImages().isEmpty()) {
                myGridVeiw.setVisibility(View.VISIBLE);
                issueAdapter.setList(orderBean.getQuestion().getImages());
            } else {
                myGridVeiw.setVisibility(View.GONE);
            }
            if (questionBean.getRadios() != null && !questionBean.getRadios().isEmpty()) {
                llVoice.setVisibility(View.VISIBLE);

            } else {
                llVoice.setVisibility(View.GONE);
            }
        }
        // A status of "0" means not yet rated: the evaluate button is shown and the evaluation
        // hidden. Any other value that ValueNONull accepts shows the stored evaluation and score.
        // Otherwise both are hidden.
        if (StringUtils.ValueNONull(orderBean.getCommentStatus())) {
            if (orderBean.getCommentStatus().equals("0")) {
                llEvluate.setVisibility(View.GONE);
                eveluteBtn.setVisibility(View.VISIBLE);
            } else {
                llEvluate.setVisibility(View.VISIBLE);
                eveluteBtn.setVisibility(View.GONE);
                // Only the star score is shown here. Its tags are marked later, in createTagGroup,
                // once tagList exists.
                int count = orderBean.getComment().getScore();
                ratTest.setStar(count);
            }

        } else{
            llEvluate.setVisibility(View.GONE);
            eveluteBtn.setVisibility(View.GONE);
        }
        // With no teacher the whole teacher card is hidden. Otherwise it shows the avatar,
        // nickname, order count and star rating.
        HistoryOrderBean.TeacherBean teacherBean = orderBean.getTeacher();
        if (teacherBean != null) {
            GlideUtil.loadCirImageCenterCrop(this,
                    Config.filterImagePath(teacherBean.getAvatar()),
                    ivHead, R.drawable.iv_back_circle, R.drawable.iv_back_circle);
            tvTime.setText(teacherBean.getNickName());
            llTeacher.setVisibility(View.VISIBLE);
            tvSelect.setText("接单数: " + teacherBean.getOrderNum());
            ratTeacher.setStar(teacherBean.getStar());
        }else{
            llTeacher.setVisibility(View.GONE);
        }
        AnwserBean answerBean = orderBean.getAnswer();
        if (answerBean != null) {
            // A media type of "01" shows the text answer with its image grid. Any other value
            // hides the text and shows the call duration formatted by timeLongToString.
            if (orderBean.getMediaType().equals("01")) {
                llTextAnwser.setVisibility(View.VISIBLE);
                tvAnswer.setText(answerBean.getContent());
                if (answerBean.getImages() != null && !answerBean.getImages().isEmpty()) {
                    gridVeiwTeacher.setVisibility(View.VISIBLE);
                } else {
                    gridVeiwTeacher.setVisibility(View.GONE);
                }
                answerAdapter.setList(answerBean.getImages());
                llVideo.setVisibility(View.GONE);
            } else {
                llTextAnwser.setVisibility(View.GONE);
                llVideo.setVisibility(View.VISIBLE);
                tvVideoTime.setText("通话时长 :  " + StringUtils.
                        timeLongToString(answerBean.getVideoTime()));
                gridVeiwTeacher.setVisibility(View.GONE);
            }
            // These rules run only when an answer exists. An appeal status other than null or "0"
            // hides the evaluate button. Otherwise the header's right text becomes the appeal
            // entry.
            if (orderBean.getAppealStatus() != null && !orderBean.getAppealStatus().equals("0")) {
                eveluteBtn.setVisibility(View.GONE);
            } else {
                tvRight.setText("申诉");
                tvRight.setVisibility(View.VISIBLE);
            }
        }
        //订单已取消时显示取消信息
        if (orderBean.getStatus() == 6) {
            CancelBean cancelBean = orderBean.getCancel();
            if (cancelBean != null) {
                int operator = cancelBean.getOperator();
                if (operator == 1) cancelOperator.setText("学生已取消");
                else if (operator == 2) cancelOperator.setText("老师已取消");
                else if (operator == 3) cancelOperator.setText("平台已取消");
                cancelText.setText(cancelBean.getCancelReason());
            }
            llEvluate.setVisibility(View.GONE);
            llTextAnwser.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            llCancel.setVisibility(View.VISIBLE);
            eveluteBtn.setVisibility(View.GONE);
        }


    }

    /**
     * count is a star score from 1 to 5 and picks bucket count−1, so a score of 4 reads
     * tagList.get(3). A tag is marked selected when its name matches an entry in the
     * comma-separated detail. For example, "A,B," splits into A and B, because split drops
     * trailing empty strings. The flags are set on the bean objects shared with tagList.
     */
    private void initEvaluteDetail(int count) {
        List<CommentTagBean> list = tagList.get(count - 1);
        currentCommList.clear();
        currentCommList.addAll(list);
        if(StringUtils.ValueNONull(orderBean.getComment().getDetail())){
            String[] names = orderBean.getComment().getDetail().split(",");
            for (CommentTagBean bean : currentCommList) {
                for (String name : names) {
                    if (name.equals(bean.getName())) {
                        bean.setSelect(true);
                    }
                }
            }
        }
        evelationAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog, its view and its adapter are built on the first evaluate tap and reused on later
     * taps.
     */
    private Dialog dialog1;
    private View dialogView;
    private EvelationAdapter evelationAdapterDialog;
    private List<CommentTagBean> currentCommListDialog = new ArrayList<>();

    /**
     * Holds the last rating from the dialog's bar. It defaults to 5, the bar's first value, and
     * comment() truncates it to an int when submitting.
     */
    private float ratingCountDialog = 5.0f;

    /**
     * 设置评价弹出对话框
     */
    private void createEvaluateDialog() {
        // Everything inside this block runs only once, on the first call.
        if (dialog1 == null) {
            dialog1 = new Dialog(this, R.style.common_dialog);
            dialogView = LayoutInflater.from(this).inflate(R.layout.activity_dialog_evaluate, null);
            // This is the dialog's own rating bar. The local name hides the activity's ratTest
            // field.
            RatingBar ratTest = (RatingBar) dialogView.findViewById(R.id.rat_test);
            ratTest.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                    // Maps the rating to a bucket index by truncation. Selections made under the
                    // previous rating are discarded with that list.
                    ratingCountDialog = ratingCount;
                    currentCommListDialog.clear();
                    currentCommListDialog.addAll(tagList.get((int) (ratingCountDialog - 1)));
                    evelationAdapterDialog.notifyDataSetChanged();
                }
            });
            ratTest.setStar(5.0f);

            RecyclerView evlList = (RecyclerView) dialogView.findViewById(R.id.evl_list);
            evlList.setLayoutManager(new GridLayoutManager(this, 2));
            // A tap flips the isSelect flag on the tag bean itself, so comment() can read the
            // selection straight from currentCommListDialog.
            evelationAdapterDialog = new EvelationAdapter(this, currentCommListDialog, new RecyclerItemClietListening<CommentTagBean>() {
                @Override
                public void OnViewClick(int viewId, int position, CommentTagBean obj) {

                }

                @Override
                public void OnItemClick(View v, int potstion, CommentTagBean obj) {
                    if (obj.isSelect()) obj.setSelect(false);
                    else obj.setSelect(true);
                    evelationAdapterDialog.notifyDataSetChanged();
                }
            });
            evlList.setAdapter(evelationAdapterDialog);

            // Nothing is submitted until at least one tag in the current bucket is selected.
            // Otherwise a toast asks for one.
            Button btnEvalue = (Button) dialogView.findViewById(R.id.btn_evalate);
            btnEvalue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSelect = false;
                    for (CommentTagBean bean : currentCommListDialog) {
                        if (bean.isSelect()) {
                            isSelect = true;
                            break;
                        }
                    }
                    if (!isSelect) {
                        ToastUtils.showToast(HistoryAnswerActivity.this, "请至少选择一条标签");
                    } else {
                        //立即评价
                        comment();
                    }
                }
            });
            // Places the dialog at the bottom of the screen, full width, with no padding and a
            // height that fits its content.
            Window dialogWindow = dialog1.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialog1.setContentView(dialogView);
            // Any dismissal finishes the activity, whether it follows a successful submit or comes
            // from the user.
            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        }
        // The guard stops show from being called again while the dialog is already visible.
        if (!dialog1.isShowing()) {
            dialog1.show();
        }
    }

    /**
     * Five buckets indexed by star level minus one. It stays empty until createTagGroup runs, and
     * both the rating listener and initEvaluteDetail index into it.
     */
    private List<List<CommentTagBean>> tagList = new ArrayList<>();

    /**
     * 获取标签内容列表
     */
    private void getCommentList(String type) {
        // Runs quietly, with no progress dialog. The tag set requested depends on the order's
        // media type.
        RxUtils.createObserver(Api.homeApi().tag_comment(type), this, false,
                null)
                .subscribe(new BaseConsumer<BaseEntity>(this, new BaseConsumer.OnResponseListenter<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        List<CommentTagBean> tempList = data.getListData(CommentTagBean.class);
                        createTagGroup(tempList);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Without tags the five buckets still exist, empty, so the dialog opens.
                        ToastUtils.showToast(HistoryAnswerActivity.this, msg);
                        createTagGroup(new ArrayList<CommentTagBean>());
                    }
                }));
    }

    /**
     * 将评价按照评分分组
     */
    private void createTagGroup(List<CommentTagBean> list) {
        // Builds five buckets, one per star level: index 0 holds one-star tags and index 4 holds
        // five-star tags.
        tagList.add(new ArrayList<CommentTagBean>());
        tagList.add(new ArrayList<CommentTagBean>());
        tagList.add(new ArrayList<CommentTagBean>());
        tagList.add(new ArrayList<CommentTagBean>());
        tagList.add(new ArrayList<CommentTagBean>());
        // A tag with starLevel 3 goes to index 2. Star levels must be between 1 and 5, or get(pos)
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < list.size(); i++) {
            int pos = list.get(i).getStarLevel() - 1;
            tagList.get(pos).add(list.get(i));
        }
        // The dialog's tag list is filled here, also when the dialog was opened before the tags
        // arrived. The dialog starts on the five-star bucket, matching its default rating of 5.
        currentCommListDialog.clear();
        currentCommListDialog.addAll(tagList.get(4));
        if (evelationAdapterDialog != null) evelationAdapterDialog.notifyDataSetChanged();
        // For an order that has already been rated, this shows the stored score and marks its
        // tags. It runs here because the bucket exists only now.
        if (StringUtils.ValueNONull(orderBean.getCommentStatus()) && !orderBean.getCommentStatus().equals("0")) {
            int count = orderBean.getComment().getScore();
            ratTest.setStar(count);
            initEvaluteDetail(count);
        }

    }

    /**
     * Joins the selected tag names with a trailing comma: selecting A and C gives "A,C,". The
     * rating is truncated, so 4.5 is sent as 4. A successful submit shows a thank-you toast and
     * dismisses the dialog, which finishes the activity. An error leaves the dialog open so the
     * user can try again.
     */
    private void comment() {
        StringBuffer sb = new StringBuffer();
        for (CommentTagBean bean : currentCommListDialog) {
            if (bean.isSelect()) {
                sb.append(bean.getName());
                sb.append(",");
            }
        }

        RxUtils.createObserver(Api.homeApi().order_comment(userInfoBean.getId(),
                orderId, (int) ratingCountDialog, sb.toString()), this, true, "提交中...").subscribe(new
                BaseConsumer<BaseEntity>(this, new BaseConsumer.OnResponseListenter<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        ToastUtils.showToast(HistoryAnswerActivity.this, "感谢您的评价");
                        dialog1.dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast(HistoryAnswerActivity.this, msg);
                    }
                }));
    }

    private StringBuffer sb;
    private ArrayList<String> dataList = new ArrayList<>();
    private List<CheckBox> checkBoxList = new ArrayList<>();
    private String key;

}
