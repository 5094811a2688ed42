/*
 * Plays one video article, shows its comments and lets the user like it. onCreate reads a FindBean
 * from the launching intent, puts a comments fragment into the content container, sets up the
 * player with the bean's link and image, and fills the header from the bean. The same bean object
 * is read by refrush, changed by toLikeIt after a successful like request and passed to the
 * full-screen screen. Every player is released when this screen stops or is destroyed.
 */
package com.pelritec.huixiangxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.FindBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.fragment.ArticleEvaluteFragment;
import com.pelritec.huixiangxue.global.Config;
import com.jaeger.library.StatusBarUtil;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.GlideUtil;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends AppCompatActivity{

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.vidioview)
    JZVideoPlayerStandard vidioview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.iv_likes)
    ImageView ivLikes;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.content)
    LinearLayout content;
    /**
     * Required: onCreate uses it without a check, so the launching intent must carry a FindBean
     * under "bean".
     */
    private FindBean findBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        StatusBarUtil.setTranslucent(this, 0xff);
        ButterKnife.bind(this);

        findBean = (FindBean) getIntent().getSerializableExtra("bean");

        // The fragment gets the separate "id" extra, not findBean's id. It takes the place of one
        // restored with the screen.
        ArticleEvaluteFragment evaluteFragment = new ArticleEvaluteFragment(getIntent().getStringExtra("id"));
        getSupportFragmentManager().beginTransaction().replace(R.id.content, evaluteFragment).commit();

        // The link is cast to String, so a link of any other type fails here with
        // ClassCastException.
        String link = (String) findBean.getLink();
        vidioview.setUp(link, JZVideoPlayer.SCREEN_WINDOW_NORMAL,""); //第三个参数可以加一些视频标题或者直接到也行
         GlideUtil.loadCirImageCenterCrop(this, Config.filterImagePath(findBean.getImage()), vidioview.thumbImageView, R.color.gray, R.color.gray);
        // Shows the player's own back button, which behaves like the system back key.
        vidioview.backButton.setVisibility(View.VISIBLE);
        vidioview.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        vidioview.fullscreenButton.setOnClickListener(new View.OnClickListener() {//全屏
            @Override
            public void onClick(View v) {
                //开启全屏播放
                JZVideoPlayer.releaseAllVideos();
                // Every player is released before the full-screen screen starts, so playback on
                // this page stops; the new screen receives only the bean.
                Intent intent = new Intent(VideoDetailActivity.this, FullScreenPlayerActivity.class);
                intent.putExtra("bean", findBean);
                startActivity(intent);
            }
        });
        ivLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's own id is sent as the article id, and passing findBean itself lets
                // the callback change the object that refrush reads.
                toLikeIt(findBean.getId(), findBean);

            }
        });

        refrush();

        getData();
    }

    /**
     * Copies the bean into the header. The like icon changes only when hasApprove is 0 (plain) or
     * 1 (selected); any other value leaves the current icon.
     */
    private void refrush() {
            tvTitle.setText(findBean.getTitle());
            tvTime.setText(findBean.getCreateDate());
            tvLook.setText(findBean.getShowNum()+"");
            tvLike.setText(findBean.getApproveNum()+"");
            if (findBean.getHasApprove() == 0) {
                ivLikes.setImageResource(R.drawable.iv_like);
            } else if (findBean.getHasApprove() == 1) {
                ivLikes.setImageResource(R.drawable.iv_like_select);
            }
    }

    private void toLikeIt(String articleId, FindBean bean) {

        // A stored user is required, since its id is read without a check for the request below.
        UserInfoBean userInfoBean = SharedUtil.getInstance().getUserBean();

        String stype = "";
        // The type sent depends on the current state: 0 sends "1", 1 sends "2", and any other
        // value sends an empty string.
        if (bean.getHasApprove() == 0) {
            stype = "1";
        } else if (bean.getHasApprove() == 1) {
            stype = "2";
        }

        RxUtils.createObserver(Api.homeApi().approve(userInfoBean.getId(), articleId, stype), this, false, null)
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity t) {
                        // The flag flips only after the server accepts. For example, hasApprove 0
                        // and response data {"approveNum":5} leave the bean at 1 with a count of 5
                        // before the header is redrawn.
                        if (bean.getHasApprove() == 0) {
                            bean.setHasApprove(1);
                        } else if (bean.getHasApprove() == 1) {
                            bean.setHasApprove(0);
                        }
                        try {
                            JSONObject json = new JSONObject(t.getData());
                            int approveNum = json.getInt("approveNum");
                            bean.setApproveNum(approveNum);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        refrush();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failure leaves the bean unchanged and only shows the server's message.
                        ToastUtils.showToast(VideoDetailActivity.this, message);
                    }
                }));

    }

    /**
     * Sends the article-detail request for the current user and the bean's id; both callbacks are
     * empty, so nothing on screen depends on the reply.
     */
    private void getData() {
        UserInfoBean userInfoBean = SharedUtil.getInstance().getUserBean();
        RxUtils.createObserver(Api.homeApi().article_detail(userInfoBean.getId(),findBean.getId()), this, true, "")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity t) {

                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing every player on stop keeps video from playing while the screen is hidden;
        // onDestroy repeats the release when the screen is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
    }







}
