/*
 * Runs the login screen, which offers phone number plus SMS code, WeChat and QQ sign-in; all three
 * end in startToNext, which opens the next screen from the stored user record. Phone login
 * validates input in onClick, then posts to the login API; the code button requests an SMS and
 * starts a 60-second countdown held in countDown. WeChat and QQ results arrive as EventBus events,
 * which onStart registers for, and onActivityResult first turns QQ's result into such an event.
 * The phone and WeChat success paths also update the push alias before moving on.
 */
package com.pelritec.huixiangxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.HomeActivity1Activity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.QQTokenBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.bean.WechatTokenBean;
import com.pelritec.huixiangxue.eventmessage.WechatLoginEvent;
import com.pelritec.otherlogin.QQLogin;
import com.pelritec.otherlogin.WeChatLogin;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.LogUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Filled only by the login branch of onClick; msmCodeLogin reads the text fields again rather
     * than these.
     */
    private String phone,code;
    /**
     * Subscription of the running code-button countdown, or null before the first one; disposed in
     * onDestroy so the timer stops touching the button once the screen is gone.
     */
    private Disposable countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // QQ login is set up before any click can reach loginQQ.
        QQLogin.getInstance().init(this);

        //保存键值对，用于判断是否第一次进入
        SharedUtil.getInstance().saveKey("notfirst",true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check matters because onStart runs on every return to the foreground
        // while unregistering waits for onDestroy, and EventBus rejects a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen.
        if (countDown != null) countDown.dispose();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the toast and the start of weixinLogin happen there; event.code
     * is the authorization code passed on to the token exchange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWechat(WechatLoginEvent event) {
        ToastUtils.showToast(LoginActivity.this,"wx授权成功");
        weixinLogin(event.code);
    }

    /**
     * Receives the token bean posted from onActivityResult and starts the server-side QQ login
     * with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventQQ(QQTokenBean bean) {
        ToastUtils.showToast(LoginActivity.this,"qq授权成功");
        qqLogin(bean);
    }

    /**
     * Clicks on cb_check match no case below; its checked state matters only when the login branch
     * reads it.
     */
    @OnClick({R.id.btn_code, R.id.btn_login, R.id.cb_check, R.id.ll_wechat_login, R.id.rl_qq_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code://验证码
                sendMSM();
                break;
            case R.id.btn_login://登录
                phone=etNumber.getText().toString().trim();
                code=etCode.getText().toString().trim();
                boolean agreed = cbCheck.isChecked();
                // Checks run in the order phone, code, agreement; the first failure shows its
                // toast and returns, so one tap shows at most one message.
                if (!StringUtils.isMobileNO(phone)){
                    ToastUtils.showToast(this,"手机号格式错误");
                    return;
                }
                if (!StringUtils.ValueNONull(code)){
                    ToastUtils.showToast(this,"验证码为空");
                    return;
                }
                if (!agreed){
                    ToastUtils.showToast(this,"请同意用户协议");
                    return;
                }
                msmCodeLogin();//手机验证码登录
                break;
            case R.id.ll_wechat_login:
                WeChatLogin.getInstance().OAuth();//微信登录
                break;
            case R.id.rl_qq_login:
                loginQQ();
                break;
        }
    }
    /*
    * 判断用户是否编辑个人信息
    * */
    private void startToNext(){
        //从sp中拿到用户信息对象
        UserInfoBean bean = SharedUtil.getInstance().getUserBean();
        // With no stored user nothing opens and this method does not finish the activity; every
        // caller here still calls finish afterwards.
        if(bean!=null){
            //获取本地保存的用户是否已编辑信息的boolean值
            boolean isEdit=SharedUtil.getInstance().getValue("edit",Boolean.class);
            //用户未编辑过信息时，进入完善信息界面
            if (bean.getEditStatus()==1){
                // An edit status of 1 sends the user home whatever the local edit flag says.
                startActivity(new Intent(this, HomeActivity1Activity.class));

            }else {

                // For any other status, the local edit flag chooses home when true and
                // PerfectMessageActivity when false.
                if (isEdit){
                    startActivity(new Intent(this, HomeActivity1Activity.class));

                }else {
                    startActivity(new Intent(this, PerfectMessageActivity.class));

                }
            }
            finish();
        }
    }
    //QQ登录
    private void loginQQ() {
        QQLogin.getInstance().login();
    }
    //发送验证码
    private void sendMSM(){
        String phone = etNumber.getText().toString();
        if (!StringUtils.isMobileNO(phone)){
            ToastUtils.showToast(this,"手机号格式错误");
            return;
        }
        // Disabled before the request so repeat taps cannot send a second SMS while it is in
        // flight; the error path re-enables it, and the success path hands it to the countdown.
        btnCode.setEnabled(false);
        RxUtils.createObserver(Api.homeApi().sms(1,2,phone),this,true,"发送中")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        Toast.makeText(LoginActivity.this, baseEntity.getMessage(), Toast.LENGTH_LONG).show();
                        btnDown();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG).show();
                        btnCode.setEnabled(true);
                    }
                }));

    }

    //验证码按钮倒计时
    private void btnDown(){
        // interval emits 0, 1, 2 and so on, one second apart, starting a second after
        // subscription, and map turns each into seconds left: 0 becomes 60, 59 becomes 1, 60
        // becomes 0. take(61) stops after that last value, so the button shows 60 down to 1 over
        // about a minute and is restored when 0 arrives.
        countDown = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long elapsed) throws Exception {
                        return 60 - elapsed.intValue();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, Integer>() {
                    @Override
                    public Integer apply(Throwable throwable) throws Exception {
                        return 0;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Keeps the button disabled from subscription until the 0 value re-enables
                        // it.
                        btnCode.setEnabled(false);
                    }
                })
                .take(61)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer secondsLeft) throws Exception {
                        if (secondsLeft == 0) {
                            clearBtnDown();
                        } else {
                            btnCode.setText("剩余时间(" + secondsLeft + ")");
                        }
                    }
                });
    }
    //倒计时结束，恢复按钮
    private void clearBtnDown(){
        // Called only for the final 0 value, whether the countdown ran out or failed.
        btnCode.setEnabled(true);
        btnCode.setText("获取验证码");
    }

    //验证码登陆
    private void msmCodeLogin(){
        // Repeats the phone and code checks, this time on the untrimmed text.
        String phone = etNumber.getText().toString();
        String smsCode = etCode.getText().toString();
        if (!StringUtils.isMobileNO(phone)){
            ToastUtils.showToast(this,"手机号格式错误");
            return;
        }
        if (!StringUtils.ValueNONull(smsCode)){
            ToastUtils.showToast(this,"验证码为空");
            return;
        }
        RxUtils.createObserver(Api.homeApi().login(phone,smsCode),this,true,"登陆中")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // The data payload is read twice: typed as UserInfoBean to get the id, and
                        // raw to store through SharedUtil.
                        LogUtils.showLogE(getClass().getName(), baseEntity.getData());
                        //获取用户登录信息
                        UserInfoBean userinfoentity = baseEntity.getData(UserInfoBean.class);
                        //将用户的信息保存到保存文件中
                        SharedUtil.getInstance().setUserBean(baseEntity.getData());

                        // Example: a stored alias equal to the new id makes no push call, while a
                        // different stored alias gets replaced by the new id.
                        String alias = SharedUtil.getInstance().getValue("alias", String.class);
                        String id = userinfoentity.getId();
                        if (!StringUtils.ValueNONull(alias)) {
                            /**
                             * 将uid存储到极光推送的保存文件中，如果需要和某个人的账户的推送信息对应起来
                             * 就需要先判断极光推送的保存文件中是否为空，为空就保存，
                             * 否则就覆盖原来的数据（针对的是切换账户）*/
                            JPushInterface.setAlias(LoginActivity.this, (int) System.currentTimeMillis(), userinfoentity.getId());
                        } else if (alias != null) {
                            if (!alias.equals(id)) {
                                JPushInterface.setAlias(LoginActivity.this, (int) System.currentTimeMillis(), userinfoentity.getId());
                            }
                        }
                       // startToNext reads the user bean saved above, so that save has to come
                       // first.
                       startToNext();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast(LoginActivity.this,msg);
                        LogUtils.showLogE(getClass().getName(), msg);
                    }
                }));
    }
    //wx登陆
    private void weixinLogin(String code){
        // Two requests run in sequence: the authorization code is exchanged for a token response
        // string, which is parsed for access_token, openid and unionid and sent to the server's
        // WeChat login. Nothing is sent until the result of createObserver below is subscribed.
        Observable<String> stringObservable = Observable.just(code)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String code) throws Exception {
                        return Api.homeApi().wechat_get_token(
                                "YOUR_WECHAT_APP_ID",
                                "YOUR_WECHAT_APP_SECRET",
                                code,
                                "authorization_code"
                        );
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        //拿到微信授权的信息
                        WechatTokenBean tokenBean = JSON.parseObject(s, WechatTokenBean.class);

                        // If parsing or either request throws, the chain ends with an error and
                        // this login call is not reached.
                        return Api.homeApi().login_by_weixin(
                                tokenBean.getAccess_token(),
                                tokenBean.getOpenid(),
                                tokenBean.getUnionid()
                        );

                    }
                });

        RxUtils.createObserver(stringObservable,this,true,"登陆中")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        LogUtils.showLogE(getClass().getName(), baseEntity.getData());
                        //最终拿到服务器返回来的用户信息
                        SharedUtil.getInstance().setUserBean(baseEntity.getData());
                        UserInfoBean userinfoentity = baseEntity.getData(UserInfoBean.class);
                        //用最新的uid给极光推送的设备关联标记的sp保存文件中的uid判定，
                        // 如果不同，就更新sp文件，将最新的uid给到文件，这样获取到的推送的信息就是就是当前用户对应的信息
                        String alias = SharedUtil.getInstance().getValue("alias", String.class);
                        String id = userinfoentity.getId();
                        // Same alias rule as msmCodeLogin: the alias is set when nothing is stored
                        // or when the stored value differs from this id.
                        if (!StringUtils.ValueNONull(alias)) {
                            JPushInterface.setAlias(LoginActivity.this, (int) System.currentTimeMillis(), userinfoentity.getId());
                        } else if (alias != null) {
                            if (!alias.equals(id)) {
                                JPushInterface.setAlias(LoginActivity.this, (int) System.currentTimeMillis(), userinfoentity.getId());
                            }
                        }
                       startToNext();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast(LoginActivity.this,msg);
                        LogUtils.showLogE(getClass().getName(), msg);
                    }
                }));

    }

    //QQ登录
    private void qqLogin(QQTokenBean bean) {
        // Token and openid come from the bean parsed in onActivityResult.
        String access_token = bean.getAccess_token();
        String openid = bean.getOpenid();
        RxUtils.createObserver(Api.homeApi().login_by_qq(access_token,openid),this,true,"登陆中")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // Unlike the phone and WeChat paths, success here stores the user and
                        // moves on without touching the push alias.
                        LogUtils.showLogE(getClass().getName(), baseEntity.getData());
                        SharedUtil.getInstance().setUserBean(baseEntity.getData());
                        startToNext();
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast(LoginActivity.this,msg);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //QQ登录请求的返回
        if (requestCode == 11101) {
            // Only request code 11101 with RESULT_OK is handled here; any other result only
            // reaches super.
            if (resultCode == RESULT_OK) {
                // 登录成功
                if (data == null) {
                    Toast.makeText(getApplicationContext(), "返回数据为空", Toast.LENGTH_LONG).show();
                } else {
                    Tencent.handleResultData(data, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            // The response is parsed from its string form into QQTokenBean and
                            // posted on EventBus rather than passed to qqLogin directly; onEventQQ
                            // receives it on the main thread while this activity is registered.
                            QQTokenBean qqTokenBean = JSON.parseObject(o.toString(), QQTokenBean.class);
                            EventBus.getDefault().post(qqTokenBean);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            LogUtils.showLogE("qq", "uierror");
                        }

                        @Override
                        public void onCancel() {
                            LogUtils.showLogE("qq", "onCancel");
                        }
                    });
                }
            }
        }
        // super runs for every request code, after the QQ branch.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
