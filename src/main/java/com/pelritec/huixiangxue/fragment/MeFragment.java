/*
 * Shows the user's profile page: avatar, blurred background, name, school, remaining days, a
 * formatted time value and WeChat binding state, all read from the user stored in SharedUtil.
 * onViewCreated asks the server for fresh user data, stores it and redraws; onStart redraws from
 * storage alone. Most rows open other screens after a login check, and the service row dials the
 * phone number shown on screen. From onCreate to onDestroy the fragment listens on EventBus for a
 * WeChat authorization code, trades it for a token, binds the account and reloads the user.
 */
package com.pelritec.huixiangxue.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.activity.FeedBackActivity;
import com.pelritec.huixiangxue.activity.MemberChargeActivity2;
import com.pelritec.huixiangxue.activity.MessageCenterActivity;
import com.pelritec.huixiangxue.activity.SettingActivity;
import com.pelritec.huixiangxue.activity.UserMessageActivity;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.bean.WechatTokenBean;
import com.pelritec.huixiangxue.eventmessage.WechatLoginEvent;
import com.pelritec.huixiangxue.global.Config;
import com.pelritec.huixiangxue.global.MyApplication;
import com.pelritec.otherlogin.WeChatLogin;
import com.jaeger.library.StatusBarUtil;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.GlideUtil;
import com.yekong.utils.LogUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends Fragment {
    @BindView(R.id.bg_iamge)
    ImageView bgIamge;
    @BindView(R.id.my_sign_sub_img)
    CircleImageView mySignSub;
    @BindView(R.id.iv_mei)
    ImageView ivMei;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.me_icon_tv1)
    ImageView meIconTv1;
    @BindView(R.id.me_icon_tv2)
    ImageView meIconTv2;
    @BindView(R.id.me_icon_tv3)
    ImageView meIconTv3;
    @BindView(R.id.me_icon_tv4)
    ImageView meIconTv4;
    @BindView(R.id.me_icon_tv5)
    ImageView meIconTv5;
    @BindView(R.id.top_layout)
    FrameLayout topLayout;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.rl_unlogin)
    FrameLayout rlUnlogin;
    @BindView(R.id.rl_me_member)
    RelativeLayout rlMember;
    @BindView(R.id.rl_me_message)
    RelativeLayout rlMessage;
    @BindView(R.id.rl_me_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_me_service)
    RelativeLayout rlService;
    @BindView(R.id.rl_me_fendback)
    RelativeLayout rlFendback;
    @BindView(R.id.rl_me_wx)
    RelativeLayout rlMeWx;
    @BindView(R.id.ll_shejiao)
    LinearLayout llShejiao;
    @BindView(R.id.login_iv_qq)
    TextView loginIvQq;
    @BindView(R.id.login_iv_sina)
    TextView loginIvSina;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_account_wx)
    TextView tvAccountWx;
    @BindView(R.id.rl_user_message)
    RelativeLayout rlUserMessage;
    /**
     * Kept so that onDestroyView can clear the bindings.
     */
    Unbinder unbinder;


    private UserInfoBean userInfo;
    private Context activity;

    public MeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userInfo = SharedUtil.getInstance().getUserBean();
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration follows the fragment's lifetime, not its view's, so events can arrive while
        // there is no view; refrushUI guards against that.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Redraws from storage each time the fragment starts, so changes saved by other screens
        // show up.
        refrushUI();
    }

    private void refrushUI() {
        // Reads storage again instead of the field, so data saved by refrushUserInfo is what gets
        // drawn.
        userInfo = SharedUtil.getInstance().getUserBean();
        // Nothing to show without a stored user, or once the view is gone before an answer came.
        if (userInfo == null || getView() == null) return;
        // Same drawable for placeholder and error, so a missing avatar looks like a failed load.
        GlideUtil.loadCirImageCenterCrop(getContext(), Config.filterImagePath(userInfo.getAvatar()),
                mySignSub, R.drawable.iv_me_photo, R.drawable.iv_me_photo);
        // The same avatar is drawn blurred as the page background, with BlurTransformation radius
        // 14 and sampling 3.
        Glide.with(getContext())
                .load(Config.filterImagePath(userInfo.getAvatar()))
                .placeholder(R.drawable.iv_me_back)
                .error(R.drawable.iv_me_back)
                .bitmapTransform(new BlurTransformation(getContext(), 14, 3))
                .into(bgIamge);
        tvUsername.setText(userInfo.getNickName());
        tvSchool.setText(userInfo.getSchool());
        // Remaining time is shown with the unit "天" appended.
        tvDay.setText(userInfo.getRemainTime()+"天");
        loginIvSina.setText(""+ StringUtils.timeLongToString(userInfo.getVideoTime()));
        // Only the value 1 shows as bound; any other value shows unbound, while onClick starts
        // authorization only for 0.
        if (userInfo.getBindWechat() == 1) {
            tvAccountWx.setText("已绑定");
        } else {
            tvAccountWx.setText("未绑定");
        }
    }

    private void refrushUserInfo() {
        // With no stored user there is no id to ask for, so no request is sent.
        if (userInfo == null) return;
        RxUtils.createObserver(Api.homeApi().userinfo(userInfo.getId()),
                getContext(),
                false,
                null)
                .subscribe(new BaseConsumer(getContext(), new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The server data is saved as the stored user before redrawing, so
                        // refrushUI reads it back from storage.
                        SharedUtil.getInstance().setUserBean(entity.getData());
                        refrushUI();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the page keeps showing the last stored values.
                        LogUtils.showLogE("mainactivity", msg);
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_me, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the status bar translucent with alpha 0 and offsets rlUserMessage below it.
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(),0, rlUserMessage);
        if (userInfo == null) {
            userInfo = SharedUtil.getInstance().getUserBean();
        }
        // Each view creation triggers a server refresh of the user.
        refrushUserInfo();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The WeChat and service rows skip the login check; all the other rows need a logged-in user.
     */
    @OnClick({R.id.rl_me_message, R.id.rl_me_setting, R.id.rl_me_wx, R.id.rl_me_member, R.id.rl_me_fendback, R.id.my_sign_sub_img,R.id.rl_me_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_me_message:
                if (!MyApplication.checkLogin(getContext())) {
                    return;
                }
                startActivity(new Intent(activity, MessageCenterActivity.class));
                break;
            case R.id.rl_me_wx:
                // Authorization starts only for a known, unbound user; its code comes back as a
                // WechatLoginEvent.
                if (userInfo != null && userInfo.getBindWechat() == 0) {
                    WeChatLogin.getInstance().OAuth();
                }
                break;
            case R.id.rl_me_member:
                if (!MyApplication.checkLogin(getContext())) {
                    return;
                }
                startActivity(new Intent(activity, MemberChargeActivity2.class));
                break;
            case R.id.rl_me_fendback:
                if (!MyApplication.checkLogin(getContext())) {
                    return;
                }
                startActivity(new Intent(activity, FeedBackActivity.class));
                break;
            case R.id.rl_me_setting:
                if (!MyApplication.checkLogin(getContext())) {
                    return;
                }
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.rl_me_service:
                // The number dialled is whatever text the phone field currently shows.
                diallPhone(tvPhoneNumber.getText().toString().trim());
                break;
            case R.id.my_sign_sub_img:
                if (!MyApplication.checkLogin(getContext())) {
                    return;
                }
                startActivity(new Intent(activity, UserMessageActivity.class));
                break;
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
     * needed.
     */
    public void diallPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field; views must not be touched after this.
        unbinder.unbind();
    }


    /**
     * Runs on the main thread, so the toast and the start of the request chain happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWechat(WechatLoginEvent event) {
        ToastUtils.showToast(getContext(), "wx授权成功");
        weixinLogin(event.code);
    }

    private void weixinLogin(String code) {
        // Chains two requests: the code is traded for a token JSON string, which is parsed into
        // WechatTokenBean, and the bind request is built from its access token, openid and unionid
        // plus the user id. Because of flatMap, binding starts only after the token reply arrives.
        RxUtils.createObserver(Observable.just(code)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return Api.homeApi().wechat_get_token("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", s, "authorization_code");
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        WechatTokenBean tokenBean = JSON.parseObject(s, WechatTokenBean.class);
                        // userInfo must be set here; the OAuth that produces the event is started
                        // only when userInfo is non-null.
                        return Api.homeApi().bind_by_weixin(tokenBean.getAccess_token(), tokenBean.getOpenid(), tokenBean.getUnionid(), userInfo.getId());
                    }
                })
                , getContext()
                , true
                , "绑定中")
                .subscribe(new BaseConsumer(getContext(), new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        ToastUtils.showToast(getActivity(), entity.getMessage());
                        // Reloads the user so the binding label and other fields reflect the
                        // server state.
                        loadData();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The server's message is shown as a toast and also logged under the class
                        // name.
                        ToastUtils.showToast(getActivity(),msg);
                        LogUtils.showLogE(getClass().getName(), msg);
                    }
                }));
    }
    /**
     * Public hook to refresh the user from the server and redraw.
     */
    public void loadData() {
        refrushUserInfo();
    }
}
