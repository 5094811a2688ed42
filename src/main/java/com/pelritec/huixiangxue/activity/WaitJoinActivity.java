/*
 * Keeps an order on a waiting screen with a running timer until a teacher takes it, then shows
 * that teacher. The order detail is loaded first. Teacher ids then arrive from the launch intent,
 * from EventBus push messages and from new intents. Each teacher's profile is fetched and routed
 * by the order's media type: "01" shows a single teacher sheet at once, while any other type adds
 * the teacher to a list dialog, where a pick is accepted on the server before the sheet appears.
 * The callbacks share orderDetail, teacherids, teacherList, infoList and isAssignTeacher, and most
 * teacher handling needs orderDetail loaded first.
 */
package com.pelritec.huixiangxue.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.OrderDetailBean;
import com.pelritec.huixiangxue.bean.PushMessageBean;
import com.pelritec.huixiangxue.bean.TeacherInfoBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.global.Config;
import com.pelritec.im.ChatActivity;
import com.jaeger.library.StatusBarUtil;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.GlideUtil;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitJoinActivity extends AppCompatActivity {


    @BindView(R.id.timer)
    Chronometer Timer;
    @BindView(R.id.tv_wait_join)
    TextView tvWaitJoin;
    @BindView(R.id.btn_cancel_join)
    Button btnCancelJoin;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Order this screen waits on, from the "orderid" extra; push messages and new intents for any
     * other order are ignored.
     */
    private String orderId;
    /**
     * Teachers to fetch once the order loads. It starts from the serializable "teacherid" extra,
     * may be null if that extra is absent, and also collects profiles that arrive before
     * orderDetail is set.
     */
    private List<TeacherInfoBean> teacherids;
    /**
     * Rows of the teacher list dialog; the Adapter reads this field directly, so it keeps its rows
     * across dialog rebuilds.
     */
    private List<TeacherInfoBean> infoList = new ArrayList<>();

    /**
     * Every teacher routed after the order loaded; onNewIntent checks it so the same teacher is
     * not fetched twice.
     */
    private List<TeacherInfoBean> teacherList;
    /**
     * Teacher list dialog, built lazily by showTeacherDialog and dropped in onStop.
     */
    private Dialog dialog1;
    private RecyclerView recyclerView;
    private Adapter adapter;
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_join);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForImageView(this, null);
        back.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // Its id is sent with the order detail and cancel requests.
        userInfo = SharedUtil.getInstance().getUserBean();
        orderId = intent.getStringExtra("orderid");
        teacherids = (List<TeacherInfoBean>) getIntent().getSerializableExtra("teacherid");
        btnCancelJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
            }
        });
        // Starts the waiting timer from zero; the Chronometer itself is passed as the view
        // argument.
        btnClick(Timer);
        teacherList = new ArrayList<>();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The order must load before teacher profiles can be routed, since routing reads its media
        // type.
        getOrderDeail();
    }

    /**
     * Asks for confirmation; only the positive button sends the cancel request, the negative one
     * just closes the prompt.
     */
    private void cancelOrder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(WaitJoinActivity.this);
        builder.setTitle("提示!").setMessage("确定要取消该订单")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        comfrimCancelOrder();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void comfrimCancelOrder() {
        // Sends the cancel with the user id, order id and the fixed argument 1, behind a progress
        // message. On success the server message is toasted, CancelCauseActivity opens for this
        // order and this screen finishes; on failure the screen stays open.
        RxUtils.createObserver(Api.homeApi().order_cancelorder(userInfo.getId(), orderId, 1), WaitJoinActivity.this, true, "取消中...").subscribe(new BaseConsumer(WaitJoinActivity.this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity entity) {
                ToastUtils.showToast(WaitJoinActivity.this, entity.getMessage());
                Intent intent = new Intent(WaitJoinActivity.this, CancelCauseActivity.class);
                intent.putExtra("orderid", orderId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(WaitJoinActivity.this, message);
            }
        }));
    }


    /**
     * Every bean is marked shown before any filtering, even one for another order. Once a teacher
     * sheet has been shown, all messages are dropped. Type 2 fetches the profile of the teacher id
     * it carries, type 3 reloads the order; both first store the bean as JSON under "pushOrder",
     * and other types do nothing further.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(PushMessageBean bean) {
        bean.setShow(true);
        if (!bean.getOrderId().equals(orderId)) {
            return;
        }
        if (isAssignTeacher) {
            return;
        }
        if (bean.getType() == 2) {
            SharedUtil sharedUtil = SharedUtil.getInstance();
            sharedUtil.saveKey("pushOrder", JSON.toJSONString(bean));
            getTeacherInfo(bean.getTeacherId());
        } else if (bean.getType() == 3) {
            // For "02" orders an open teacher list dialog is closed before the reload.
            if (orderDetail != null && orderDetail.getMediaType().equals("02")) {
                if (dialog1 != null && dialog1.isShowing()) {
                    dialog1.dismiss();
                }
            }
            SharedUtil sharedUtil = SharedUtil.getInstance();
            sharedUtil.saveKey("pushOrder", JSON.toJSONString(bean));
            getOrderDeail();
        }
    }

    /**
     * Set when showTeacherInfo runs with a non-null teacher and never reset, so from then on push
     * messages are ignored.
     */
    private boolean isAssignTeacher = false;

    /**
     * Shows one teacher's profile with the order's timing, answer type and subject in a
     * full-screen, bottom-anchored dialog. Every order field is read from orderDetail, so it must
     * already be loaded; a null teacher returns before any state changes.
     */
    private void showTeacherInfo(TeacherInfoBean infoBean) {
        if (infoBean == null) return;
        isAssignTeacher = true;
        View inflate = View.inflate(this, R.layout.view_teacher_info, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        CircleImageView avatar = (CircleImageView) inflate.findViewById(R.id.iv_avatar);
        TextView objectName = (TextView) inflate.findViewById(R.id.name);
        TextView tvCount = (TextView) inflate.findViewById(R.id.tv_count);
        ImageView chat = (ImageView) inflate.findViewById(R.id.chat);
        ImageView ivNow = (ImageView) inflate.findViewById(R.id.iv_now);
        ImageView ivWait = (ImageView) inflate.findViewById(R.id.iv_wait);
        ImageView image1 = (ImageView) inflate.findViewById(R.id.image1);
        TextView tvYuyueTime = (TextView) inflate.findViewById(R.id.tv_yuyue_time);
        ImageView image2 = (ImageView) inflate.findViewById(R.id.image2);
        TextView tvAnwserType = (TextView) inflate.findViewById(R.id.tv_anwser_type);
        TextView tvSubjectType = (TextView) inflate.findViewById(R.id.tv_subject_type);
        ImageView ivBack = (ImageView) inflate.findViewById(R.id.iv_back);
        TextView tvSubject = (TextView) inflate.findViewById(R.id.tv_subject);
        if (StringUtils.ValueNONull(infoBean.getAvatar()))
            GlideUtil.loadCirImageCenterCrop(WaitJoinActivity.this, Config.filterImagePath(infoBean.getAvatar()), avatar, R.drawable.iv_back_circle, R.drawable.iv_back_circle);
        if (StringUtils.ValueNONull(infoBean.getNickName())) objectName.setText(infoBean.getNickName());
        // No start time means an immediate order: the appointment row is hidden and the "now" icon
        // selected. Otherwise the row reads "start : end" and the "wait" icon is selected.
        if (!StringUtils.ValueNONull(orderDetail.getStartTime())) {
            image1.setVisibility(View.GONE);
            tvYuyueTime.setVisibility(View.GONE);
            ivNow.setSelected(true);
            ivWait.setSelected(false);
        } else {
            tvYuyueTime.setText(orderDetail.getStartTime() + " : " + orderDetail.getEndTime());
            ivNow.setSelected(false);
            ivWait.setSelected(true);
        }
        // Only "01" is shown as a text answer; any other media type string is shown as a video
        // answer.
        if (orderDetail.getMediaType().equals("01")) {
            image2.setImageResource(R.drawable.iv_text_select1);
            tvAnwserType.setText("文本解答");
        } else {
            tvAnwserType.setText("视频解答");
            image2.setImageResource(R.mipmap.icon_video_type);
        }
        tvSubject.setText(orderDetail.getSubject());
        tvCount.setText("接单数: " + infoBean.getOrderNum());
        // Closing the sheet also closes the waiting screen.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        tvSubjectType.setText(orderDetail.getType());
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaitJoinActivity.this, ChatActivity.class);
                intent.putExtra("userId", infoBean.getId());
                startActivity(intent);
            }
        });
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        Button btnLook = inflate.findViewById(R.id.btn_look);
        // Moves on to AnswerIssueActivity for this order and finishes this screen.
        btnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(WaitJoinActivity.this, AnswerIssueActivity.class);
                intent.putExtra("orderid", orderId);
                startActivity(intent);
                finish();
            }
        });
        // Cancelling from the sheet goes through the same confirmation prompt as the main button.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder();
            }
        });
        // Network callbacks can land after finish() was called, so no dialog is shown then.
        if (isFinishing()) return;
        dialog.show();
    }

    /**
     * Shows the teachers in infoList so the user can pick one. The dialog and adapter are built
     * once and reused until onStop clears them; later calls only refresh the rows and show the
     * dialog again.
     */
    private void showTeacherDialog() {
        if (dialog1 == null) {
            dialog1 = new Dialog(this, R.style.common_dialog);
            View inflate = View.inflate(this, R.layout.pop_waitjoin, null);
            recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            dialog1.setCanceledOnTouchOutside(false);
            dialog1.setContentView(inflate);
            Window window = dialog1.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            Button cancel = (Button) inflate.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder();
                }
            });
            ImageView ivBack = inflate.findViewById(R.id.iv_back);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaving the list also closes the waiting screen.
                    dialog1.dismiss();
                    finish();
                }
            });
        }

        if (adapter == null) {
            adapter = new Adapter(this, new RecyclerItemClietListening<TeacherInfoBean>() {
                @Override
                public void OnItemClick(View v, int position, TeacherInfoBean bean) {
                }

                @Override
                public void OnViewClick(int viewId, final int position, final TeacherInfoBean bean) {
                    // The send button accepts that teacher on the server and closes the list; the
                    // teacher sheet appears only if the accept succeeds.
                    if (viewId == R.id.tv_send) {
                        assignTeacher(bean);
                        dialog1.dismiss();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
        // Needed when the dialog is reused, since infoList may have grown since the last show.
        adapter.notifyDataSetChanged();
        if (isFinishing()) return;
        dialog1.show();
    }

    /**
     * Fetches a teacher profile by id behind a progress indicator and hands it to
     * refrushTeacherInfo; errors are dropped without a message.
     */
    private void getTeacherInfo(final String id) {
        RxUtils.createObserver(Api.homeApi().get_teacher_info(id), WaitJoinActivity.this, true, null).subscribe(new BaseConsumer(WaitJoinActivity.this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity entity) {
                TeacherInfoBean infoBean = entity.getData(TeacherInfoBean.class);
                refrushTeacherInfo(infoBean);
            }

            @Override
            public void onError(int code, String message) {

            }
        }));
    }

    private void refrushTeacherInfo(TeacherInfoBean infoBean) {
        // A teacher who arrives before the order has loaded is fetched again once it loads.
        if (orderDetail == null) {
            if (teacherids == null) teacherids = new ArrayList<>();
            teacherids.add(infoBean);
            return;
        }
        // After the order loads, each profile is recorded in teacherList. An "01" order then shows
        // the teacher sheet directly, and any other type adds a list row. For example, two type 2
        // pushes for a "02" order leave two rows in infoList, and the dialog is shown and
        // refreshed after each.
        teacherList.add(infoBean);
        if (orderDetail.getMediaType().equals("01")) {
            showTeacherInfo(infoBean);
        } else {
            infoList.add(infoBean);
            showTeacherDialog();
        }
    }

    @Override
    protected void onStart() {
        // Registration lasts from onStart to onDestroy, so pushes still arrive while the screen is
        // stopped.
        super.onStart();
        // onStart runs again each time the screen returns, and EventBus refuses to register the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStop() {
        // The timer is only started from onCreate, so once stopped here it stays stopped when the
        // screen comes back.
        super.onStop();
        if (Timer != null) {
            Timer.stop();
        }
        if (dialog1 != null) {
            if (dialog1.isShowing()) {
                dialog1.dismiss();
            }
            // Setting these to null makes showTeacherDialog build a new dialog, with a new adapter
            // on its new list, next time.
            dialog1 = null;
            adapter = null;
        }
    }

    /**
     * Resets the chronometer to zero and starts it. The prefix is computed right after setBase, so
     * the difference is about 0 ms, 0 / 1000 / 60 gives 0, and the format becomes "00:%s". The
     * chronometer fills %s with its own elapsed text, showing 00:00:00 at the start; the prefix is
     * set once here and not recomputed.
     */
    public void btnClick(View view) {
        Timer.setBase(SystemClock.elapsedRealtime());//开始计时
        int hour = (int)
                ((SystemClock.elapsedRealtime() - Timer.getBase()) / 1000 / 60);
        Timer.setFormat("0" + String.valueOf(hour) + ":" + "%s");
        Timer.start();
    }


    /**
     * Opens a chat with the given user id, or toasts a prompt when the id is null or empty.
     */
    private void startChat(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("userId", id);
            startActivity(intent);
        } else {
            Toast.makeText(this, "请输入一个用户id", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Latest order detail; null until the first load succeeds, and replaced on each reload from a
     * type 3 push.
     */
    private OrderDetailBean orderDetail;

    /**
     * Loads the order behind a progress message. After the state checks, status 2 shows the
     * teacher stored in the order. Any other status fetches a profile for every entry in
     * teacherids, including those queued while the order was loading. Errors only toast the
     * message.
     */
    private void getOrderDeail() {
        RxUtils.createObserver(Api.homeApi().order_detail(userInfo.getId(), orderId), WaitJoinActivity.this, true, "加载中").subscribe(new BaseConsumer(WaitJoinActivity.this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity entity) {
                orderDetail = entity.getData(OrderDetailBean.class);
                checkOrderDeatil();
                if (orderDetail.getStatus() == 2) {
                    showTeacherInfo(orderDetail.getTeacher());
                } else {
                    if (teacherids != null && !teacherids.isEmpty()) {
                        for (TeacherInfoBean bean : teacherids) {
                            getTeacherInfo(bean.getId());
                        }
                    }
                }
            }

            @Override

            public void onError(int code, String message) {
                ToastUtils.showToast(WaitJoinActivity.this, message);
            }
        }));
    }

    // Answered, appealed or cancelled orders are left to the order list
    private void checkOrderDeatil() {
        // Checked in order: an answer record, then an appeal status, then a cancel record, and the
        // first one found toasts and finishes the screen.
        if (orderDetail.getAnswer() != null) {
            ToastUtils.showToast(this, "该订单已有老师回答，请到订单列表查看");
            finish();
            return;
        }
        String appealStatus = orderDetail.getAppealStatus();
        // A null appeal status, "0", or anything other than "1", "2" or "5" lets the order stay;
        // for example "3" passes on to the cancel check.
        if (appealStatus != null) {
            if (!appealStatus.equals("0")) {
                if (appealStatus.equals("1") || appealStatus.equals("2") || appealStatus.equals("5")) {
                    ToastUtils.showToast(this, "该订单已申诉，请到订单列表查看");
                    finish();
                    return;
                }
            }
        }
        if (orderDetail.getCancel() != null) {
            ToastUtils.showToast(this, "该订单已销单，请到订单列表查看");
            finish();
            return;
        }
    }

    /**
     * Accepts the chosen teacher for this order using the teacher id and order id. Only on success
     * does that teacher's sheet show, which also stops further push handling; errors are toasted.
     */
    private void assignTeacher(final TeacherInfoBean bean) {
        RxUtils.createObserver(Api.homeApi().accept(bean.getId(), orderId), WaitJoinActivity.this, true, "加载中...").subscribe(new BaseConsumer(WaitJoinActivity.this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity entity) {
                showTeacherInfo(bean);
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(WaitJoinActivity.this, message);
            }
        }));
    }

    /**
     * For the same order, the single "teacherid" string extra is fetched only if the id is in
     * neither teacherids nor teacherList. An intent without a teacher id, or for another order, is
     * ignored. This reads "teacherid" as a String, unlike the list onCreate reads under the same
     * key. Example: id "7" already in teacherList sets isInsert, so nothing is fetched.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String currentOrder = intent.getStringExtra("orderid");
        String teacherid = intent.getStringExtra("teacherid");
        if (currentOrder.equals(orderId)) {
            if (teacherid == null) return;
            boolean isInsert = false;
            if (teacherids != null) {
                for (TeacherInfoBean bean : teacherids) {
                    if (teacherid.equals(bean.getId())) {
                        isInsert = true;
                    }
                }
            }
            for (TeacherInfoBean bean : teacherList) {
                if (teacherid.equals(bean.getId())) isInsert = true;
            }
            if (!isInsert) {
                getTeacherInfo(teacherid);
            }
        }
    }

    /**
     * Binds infoList rows to item_teacher views. Its only action is the send button, reported
     * through the listener with the clicked view's id so the caller can match R.id.tv_send.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private Context context;
        private RecyclerItemClietListening listening;

        public Adapter(Context context, RecyclerItemClietListening listening) {
            this.context = context;
            this.listening = listening;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(View.inflate(context, R.layout.item_teacher, null));
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final TeacherInfoBean infoBean = infoList.get(position);
            holder.anwser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read from infoList again at click time, by the position captured
                    // when the holder was bound.
                    listening.OnViewClick(v.getId(), position, infoList.get(position));
                }
            });
            // For a non-null row the avatar always loads, while name and subjects are set only
            // when present.
            if (infoBean != null) {
                GlideUtil.loadCirImageCenterCrop(WaitJoinActivity.this, Config.filterImagePath(infoBean.getAvatar()), holder.avatar, R.drawable.iv_back_circle, R.drawable.iv_back_circle);
                if (StringUtils.ValueNONull(infoBean.getNickName())) holder.name.setText(infoBean.getNickName());
                if (StringUtils.ValueNONull(infoBean.getGoodSubjects()))
                    holder.subject.setText(infoBean.getGoodSubjects());
                holder.tv_count.setText("接单数: " + infoBean.getOrderNum());
            }
        }

        @Override
        public int getItemCount() {
            return infoList.size();
        }

        /**
         * Looks up the row views once per holder; anwser is the send button whose clicks the
         * adapter reports.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView anwser;
            CircleImageView avatar;
            TextView name;
            TextView tv_count;
            TextView subject;

            public ViewHolder(View view) {
                super(view);
                anwser = (TextView) view.findViewById(R.id.tv_send);
                avatar = (CircleImageView) view.findViewById(R.id.iv_dialog_head);
                name = (TextView) view.findViewById(R.id.tv_name);
                tv_count = (TextView) view.findViewById(R.id.tv_count);
                subject = view.findViewById(R.id.subject);
            }
        }
    }
}
