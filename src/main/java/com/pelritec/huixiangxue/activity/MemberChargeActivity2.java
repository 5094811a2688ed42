/*
 * Lets the user buy a VIP package, a video-time package or a typed number of minutes, alone or
 * together, and pay through Alipay or WeChat. The two selectable grids and the remark are filled
 * only after getChargeConfig succeeds. Taps in the grids set code and min, and the minutes field
 * can take over from a duration package. The OK button checks the choice and opens a bottom dialog
 * where payType is picked. That dialog's pay button calls alipay or wxPay, which request an order
 * with the same arguments, and results posted over EventBus to onPayCallBack close the screen.
 */
package com.pelritec.huixiangxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.ChargeAdapter;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.alipay.AliPayUtil;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.ChargeConfigBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.bean.WXPayBean;
import com.pelritec.huixiangxue.wxapi.WXPayUtil;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.GsonUtil;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberChargeActivity2 extends BaseActivity {

    @BindView(R.id.tv_gao)
    TextView tvGao;
    @BindView(R.id.vip_up_list)
    RecyclerView vipUpList;
    @BindView(R.id.video_list)
    RecyclerView videoList;
    @BindView(R.id.inputtime)
    EditText inputtime;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.remark)
    TextView remark;


    /**
     * topAdapter lists the VIP packages and bottomAdapter the video-time packages; both are
     * created only in initList, after the config has loaded.
     */
    private ChargeAdapter topAdapter;
    private ChargeAdapter bottomAdapter;
    private ChargeConfigBean configBean; //配置

    /**
     * Selected positions in the two grids, with -1 meaning nothing is selected; each grid keeps at
     * most one selected item.
     */
    private int topIndex = -1;
    private int bottomIndex = -1;
    private UserInfoBean userInfo;
    /**
     * Code of the selected VIP package, sent with the order; it stays null when no VIP package is
     * chosen.
     */
    private String code;
    /**
     * Set to false only when typing displaces a selected duration package, and set back to true
     * when the field is emptied. While it is false, taps on the duration grid are refused; typing
     * with no package selected leaves it true.
     */
    private boolean canUseConfig = true; //设置按套餐支付
    AliPayUtil aliPayUtil;
    WXPayUtil wxPayUtil;
    /**
     * 支付类型--->  1 为支付宝支付;2 为微信
     */
    private int payType = 1;
    /**
     * Minutes sent with the order, taken from the selected duration package or the typed text, and
     * 0 when neither applies.
     */
    private long min;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_charge_2);
        ButterKnife.bind(this);
        getChargeConfig();
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("会员充值");
        // EventBus rejects a second registration of the same subscriber, hence the check;
        // onDestroy undoes it so onPayCallBack stops receiving events once the screen is gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        userInfo = SharedUtil.getInstance().getUserBean();
        aliPayUtil = new AliPayUtil(this);
        wxPayUtil = new WXPayUtil(this);
        inputtime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing always takes over from a duration package: with one selected, typing "30"
                // unselects it, resets bottomIndex to -1 and leaves min at 30.
                if (editable.length() > 0) {
                    if (bottomIndex > -1) {
                        // configBean is non-null here because bottomIndex can only leave -1
                        // through the duration grid, which exists only after the config has
                        // loaded.
                        configBean.getVideoPackages().get(bottomIndex).setSelect(false);
                        bottomAdapter.notifyDataSetChanged();
                        bottomIndex = -1;
                        canUseConfig = false;
                    }
                    String srt = editable.toString();
                    min = Long.parseLong(srt);
                } else {
                    canUseConfig = true;
                    // A duration package picked while minutes were typed keeps its minutes.
                    min = bottomIndex > -1 ? configBean.getVideoPackages().get(bottomIndex).getMin() : 0;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initList() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("充值记录");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MemberChargeActivity2.this, RechargeRecordActivity.class));
            }
        });
        //vip升级
        topAdapter = new ChargeAdapter(this, configBean.getVipPackages(), new RecyclerItemClietListening<ChargeConfigBean.VideoPackagesBean>() {
            @Override
            public void OnItemClick(View view, int position, ChargeConfigBean.VideoPackagesBean o) {
                // Tapping a different VIP package moves the single selection and takes its code;
                // tapping the selected one again clears both the selection and code.
                if (topIndex != position) {
                    if (topIndex != -1) {
                        configBean.getVipPackages().get(topIndex).setSelect(false);
                    }
                    configBean.getVipPackages().get(position).setSelect(true);
                    topIndex = position;
                    code = o.getCode();
                } else {
                    if (o.isSelect()) {
                        o.setSelect(false);
                        topIndex = -1;
                        code = null;
                    }
                }
                topAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnViewClick(int viewId, int position, ChargeConfigBean.VideoPackagesBean o) {

            }
        });
        //视频时长
        bottomAdapter = new ChargeAdapter(this, configBean.getVideoPackages(), new RecyclerItemClietListening<ChargeConfigBean.VideoPackagesBean>() {
            @Override
            public void OnItemClick(View view, int position, ChargeConfigBean.VideoPackagesBean o) {
                // Refused while typed minutes are in effect, so a package cannot quietly replace
                // them.
                if (!canUseConfig) {
                    ToastUtils.showToast(MemberChargeActivity2.this, "已选择自定义时长");
                    return;
                }
                // Works the same way as the VIP grid, but the selection sets min instead of code.
                if (bottomIndex != position) {
                    if (bottomIndex != -1) {
                        configBean.getVideoPackages().get(bottomIndex).setSelect(false);
                    }
                    configBean.getVideoPackages().get(position).setSelect(true);
                    bottomIndex = position;
                    min = o.getMin();
                } else {
                    if (o.isSelect()) {
                        o.setSelect(false);
                        bottomIndex = -1;
                        min = 0;
                    }
                }
                bottomAdapter.notifyDataSetChanged();
            }

            @Override
            public void OnViewClick(int viewId, int position, ChargeConfigBean.VideoPackagesBean o) {

            }
        });
        // VIP packages are laid out two per row and duration packages three per row.
        vipUpList.setLayoutManager(new GridLayoutManager(this, 2));
        videoList.setLayoutManager(new GridLayoutManager(this, 3));
        vipUpList.setAdapter(topAdapter);
        videoList.setAdapter(bottomAdapter);
    }

    private void getChargeConfig() {
        // A loading message shows while the config is fetched; on failure only a toast appears and
        // the grids are never built.
        RxUtils.createObserver(Api.homeApi().charge_config(), this, true, "加载中...")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                configBean = baseEntity.getData(ChargeConfigBean.class);
                // A missing config stops here, so initList never runs and both indices stay -1.
                if (configBean == null) {
                    return;
                }
                initConfig();
            }

            @Override
            public void onError(int i, String msg) {
                ToastUtils.showToast(MemberChargeActivity2.this, msg);
            }
        }));
    }

    private void initConfig() {

        initList();
        remark.setText(configBean.getVideoFare().getDescription());
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        showSelctePayWay();
    }

    private void showSelctePayWay() {
        // Reset to Alipay each time the dialog opens, so a WeChat choice from an earlier dialog is
        // not reused.
        payType = 1;
        // With nothing selected in either grid, the typed minutes must be present and above 0; an
        // empty field or "0" shows the toast and no dialog opens.
        if (topIndex == -1 && bottomIndex == -1) {
            String min_str = inputtime.getText().toString();
            if (StringUtils.ValueNONull(min_str)) {
                if (Long.parseLong(min_str) <= 0) {
                    ToastUtils.showToast(MemberChargeActivity2.this, "请选择套餐,或者输入时长");
                    return;
                }
            } else {
                ToastUtils.showToast(MemberChargeActivity2.this, "请选择套餐,或者输入时长");
                return;
            }
        }
        View vipPay = View.inflate(this, R.layout.view_pay, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_style_1);
        builder.setView(vipPay);
        AlertDialog dialog = builder.create();
        // BOTTOM gravity places the payment sheet at the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        //确定支付
        Button payBtn = vipPay.findViewById(R.id.paybtn);
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // payType is read when this button is pressed, so the last option tapped in this
                // dialog decides the channel.
                if (payType == 1) { //支付宝
                    alipay();
                } else if (payType == 2) { //微信
                    wxPay();
                }
                dialog.dismiss();
            }
        });

        //详情
        TextView text1 = vipPay.findViewById(R.id.text1);
        TextView text2 = vipPay.findViewById(R.id.month);
        TextView text3 = vipPay.findViewById(R.id.text2);
        TextView text4 = vipPay.findViewById(R.id.duration);
        // The summary shows the VIP package name when one is chosen, then the duration package
        // name or the typed minutes followed by 分钟; rows with nothing to show are hidden.
        if (topIndex != -1) {
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            text2.setText(configBean.getVipPackages().get(topIndex).getName());
        } else {
            text1.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
        }
        if (bottomIndex != -1) {
            text3.setVisibility(View.VISIBLE);
            text4.setVisibility(View.VISIBLE);
            text4.setText(configBean.getVideoPackages().get(bottomIndex).getName());
        } else {
            String time = inputtime.getText().toString();
            if (StringUtils.ValueNONull(time)) {
                long minutes = Long.parseLong(time);
                text3.setVisibility(View.VISIBLE);
                text4.setVisibility(View.VISIBLE);
                text4.setText(minutes + "分钟");
            } else {
                text3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
            }
        }

        //选择支付方式
        ImageView check1 = vipPay.findViewById(R.id.check1);
        ImageView check2 = vipPay.findViewById(R.id.check2);
        LinearLayout ll_wx_pay = vipPay.findViewById(R.id.ll_wx_pay);
        LinearLayout ll_ali_pay = vipPay.findViewById(R.id.ll_ali_pay);
        // check1 belongs to the WeChat row and check2 to the Alipay row; each tap marks its own
        // row selected and the other grey.
        ll_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check1.setImageResource(R.drawable.iv_select);
                check2.setImageResource(R.drawable.pitch_graw);
                payType = 2;
            }
        });
        ll_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check2.setImageResource(R.drawable.iv_select);
                check1.setImageResource(R.drawable.pitch_graw);
                payType = 1;
            }
        });

    }

    /**
     * Runs on the main thread for any Integer posted to EventBus; 9001 and 8001 close this screen
     * and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCallBack(Integer resultStatus) {
        switch (resultStatus) {
            case 9001:
                finish();
                break;
            case 8001:
                finish();
                break;
        }
    }

    private void alipay() {
        // The order carries the user id, min, payType and code. The payObj string from the
        // response data goes to AliPayUtil as it is, and a JSON error is only printed, so the user
        // sees no message.
        RxUtils.createObserver(Api.homeApi().pay(userInfo.getId(), min, payType, code), this, true, "获取订单...")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                try {
                    JSONObject jsonObject = new JSONObject(baseEntity.getData());
                    String data = jsonObject.getString("payObj");
                    aliPayUtil.pay(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int i, String msg) {
                ToastUtils.showToast(MemberChargeActivity2.this, msg);
            }
        }));
    }

    private void wxPay() {
        // Sends the same order request as alipay, but here payObj is parsed with Gson into a
        // WXPayBean before it goes to WXPayUtil.
        RxUtils.createObserver(Api.homeApi().pay(userInfo.getId(), min, payType, code), this, true, "获取订单...")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                try {
                    JSONObject jsonObject = new JSONObject(baseEntity.getData());
                    String payObj = jsonObject.getString("payObj");
                    WXPayBean wxPayBean = GsonUtil.getInstance().getModel(payObj, WXPayBean.class);
                    wxPayUtil.pay(wxPayBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int i, String msg) {
                ToastUtils.showToast(MemberChargeActivity2.this, msg);
            }
        }));
    }
}
