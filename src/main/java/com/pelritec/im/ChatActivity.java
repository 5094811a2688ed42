/*
 * Shows the whole conversation by reloading it. onResume posts pollRunnable on the main thread;
 * that runnable requests the history and reposts itself every POLL_INTERVAL, and onPause removes
 * it. Each answer replaces the message list that the inner Adapter reads directly, and the view
 * scrolls to the end only when the count changed. Sending posts the text and, on success, clears
 * the input and reloads at once instead of waiting for the next poll.
 */
package com.pelritec.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation with one teacher (extra "userId"): history, sending, and replies fetched every
 * two seconds while the screen is in front.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Milliseconds between history requests.
     */
    private static final long POLL_INTERVAL = 2000;

    private String peerId;
    private RecyclerView rvChat;
    private EditText etInput;
    private Adapter adapter;
    private List<ImMessage> messages = new ArrayList<>();
    /**
     * Bound to the main looper, so each poll starts on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            loadHistory();
            // A new request starts every 2000 ms whether or not the last answer has come back.
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Passed as it is to every send and history call, even when the extra is absent.
        peerId = getIntent().getStringExtra("userId");
        rvChat = (RecyclerView) findViewById(R.id.rv_chat);
        etInput = (EditText) findViewById(R.id.et_chat_input);
        Button btnSend = (Button) findViewById(R.id.btn_chat_send);
        TextView tvBack = (TextView) findViewById(R.id.tv_chat_back);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this);
        rvChat.setAdapter(adapter);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses post, not postDelayed, so the first load happens as soon as the screen returns.
        handler.post(pollRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops later polls; a request already sent may still answer and update the list.
        handler.removeCallbacks(pollRunnable);
    }

    private void send() {
        String content = etInput.getText().toString();
        // Text that fails StringUtils.ValueNONull is not sent.
        if (!StringUtils.ValueNONull(content)) {
            return;
        }
        RxUtils.createObserver(ImHelper.getInstance().send(peerId, content), this, false, null)
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // Cleared only on success, so a failed message keeps its text.
                        etInput.setText(null);
                        // Reloads now so the sent message shows without waiting for the next poll.
                        loadHistory();
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showToast(ChatActivity.this, message);
                    }
                }));
    }

    private void loadHistory() {
        RxUtils.createObserver(ImHelper.getInstance().history(peerId), this, false, null)
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        List<ImMessage> list = baseEntity.getListData(ImMessage.class);
                        // Compares counts only: 10 messages before and 11 after scrolls to
                        // position 10, while the same count with changed content redraws without
                        // scrolling.
                        boolean changed = list.size() != messages.size();
                        // Refilled in place rather than reassigned, because the Adapter reads this
                        // same list object.
                        messages.clear();
                        messages.addAll(list);
                        adapter.notifyDataSetChanged();
                        if (changed && !messages.isEmpty()) {
                            rvChat.scrollToPosition(messages.size() - 1);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                }));
    }

    /**
     * One row per message, the sender's name above its text.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ImMessage message = messages.get(position);
            // Only a sender equal to ImHelper's user id counts as mine; a null or any other sender
            // shows 老师.
            if (message.getFrom() != null && message.getFrom().equals(ImHelper.getInstance().getUserId())) {
                holder.sender.setText("我");
            } else {
                holder.sender.setText("老师");
            }
            holder.content.setText(message.getContent());
        }

        @Override
        public int getItemCount() {
            // Sized from the shared list, which loadHistory keeps in step by notifying after each
            // refill.
            return messages.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView sender;
            TextView content;

            public ViewHolder(View view) {
                super(view);
                sender = (TextView) view.findViewById(R.id.tv_chat_sender);
                content = (TextView) view.findViewById(R.id.tv_chat_content);
            }
        }
    }
}
