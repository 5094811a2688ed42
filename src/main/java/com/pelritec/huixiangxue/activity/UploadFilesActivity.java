/*
 * Collects a question (grade, subject, question type, free text, up to nine photos and an optional
 * voice recording passed in through the launching intent) and submits it as an order. Tapping
 * confirm disables the button and calls refrushUserInfo, which fetches the user's balance; only if
 * the balance for the chosen answer mode is positive does startComfrim validate the form and pick
 * one of four upload routes. The photo and audio uploads store the server-side file names in
 * photoPaths and luyinPath, and uploadOrder then reads those fields together with the form views
 * to build the JSON order. excute subscribes to the chain and, on success, opens WaitJoinActivity
 * with the new order id and finishes. The recording can be replayed through a static MediaPlayer,
 * while a Handler cycles a three-level speaker icon.
 */
package com.pelritec.huixiangxue.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.PhotoAdapterHasCealr;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.OrderBean;
import com.pelritec.huixiangxue.bean.OrderSuccessBean;
import com.pelritec.huixiangxue.bean.UploadFileBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.baseapi.BaseApi;
import com.yekong.baseentity.BaseEntity;
import com.yekong.dialog.BaseDialog;
import com.yekong.dialog.CustomAlertDialog;
import com.yekong.pickerutils.PickerUtil;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.LogUtils;
import com.yekong.utils.PhotoPickerUtil;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Also acts as the listener for rgSelect, so onCheckedChanged below switches between the two
 * answer media.
 */
public class UploadFilesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.ivArrow)
    ImageView ivArrow;//向下箭头
    @BindView(R.id.et_issue)
    EditText etIssue;
    @BindView(R.id.tv_nianji)
    TextView tvNianji;
    @BindView(R.id.ll_nianji)
    LinearLayout llNianji;
    @BindView(R.id.tv_kemu)
    TextView tvKeMu;
    @BindView(R.id.ll_kemu)
    LinearLayout llKeMu;
    @BindView(R.id.tv_tixing)
    TextView tvTiXing;
    @BindView(R.id.ll_tixing)
    LinearLayout llTiXing;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.rb_text)
    RadioButton rbText;
    @BindView(R.id.rb_vedio)
    RadioButton rbVedio;
    @BindView(R.id.rg_select)
    RadioGroup rgSelect;
    @BindView(R.id.ivArrow2)
    ImageView ivArrow2;
    @BindView(R.id.ivArrow3)
    ImageView ivArrow3;
    @BindView(R.id.btn_affirm)
    Button btnAffirm;
    @BindView(R.id.icon_vocie)
    ImageView ivVocie;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.vioce_line)
    View vioceLine;

    @BindView(R.id.ll_voice)
    RelativeLayout llVoice;
    @BindView(R.id.answer_now)
    TextView answerNow;
    @BindView(R.id.answer_wait)
    TextView answerWait;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.vocie)
    ImageView vocieLv;
    @BindView(R.id.ll_time_root)
    LinearLayout llTimeRoot;


    private PopupWindow pop;
    private ListView lv;
    private PopupWindow pop2;
    private ListView lv2;
    private PopupWindow pop3;
    private ListView lv3;
    /**
     * Grade names shown by lv and its popup; the chosen entry is copied into tvNianji.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Subject names; their order must match the rows of classes, because a subject's list position
     * is used as the row index.
     */
    private ArrayList<String> dataList2 = new ArrayList<>();
    /**
     * Question types of the selected subject; refilled from classes each time a subject is picked.
     */
    private ArrayList<String> dataList3 = new ArrayList<>();
    /**
     * Photo path passed in when the screen is opened with key "1"; getPicture makes it the first
     * entry of mPhotos.
     */
    private String imagePath;
    private int count = 0;
    private int countPhoto = -1;
    /**
     * Backing list of the photo grid: real paths followed by at most one "0" entry, which the
     * adapter uses as the add tile.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Real photo paths only, rebuilt from mPhotos by dropping "0" before each picker, preview or
     * submit.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Static, so the player outlives this instance; it is created lazily and set back to null
     * whenever it is released.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Local path of the recording; a non-empty value is what sends submission down the audio
     * upload routes.
     */
    private String luyin;
    private String key;
    /**
     * Recording length in seconds from the intent; -1 when the extra is absent.
     */
    private int duration;
    /**
     * 0 means answer now, 1 means answer later; 1 makes start and end times mandatory when the
     * video medium is chosen.
     */
    private int anwserType = 0;//提问方式

    /**
     * Caps both the picker selection and the grid; the "0" add tile is appended only while fewer
     * than this many entries exist.
     */
    private final int PHOTO_MAX = 9;

    private PhotoAdapterHasCealr photoAdapter;
    /**
     * Sent as the order's mediaType, decides which balance refrushUserInfo checks, and is passed
     * on to WaitJoinActivity.
     */
    private String anwsertype = "02";// 01为文本，02为解析视频
    private String sp;

    // Question types of each subject, in the order of dataList2.
    String[][] classes = {{"选择题", "填空题", "解答题"},
            {"现代文阅读", "古诗文阅读", "语言文字运用", "写作"},
            {"单选", "阅读理解", "改错", "完形填空", "写作"},
            {"选择题", "解答题"},
            {"选择题", "解答题"},
            {"选择题", "解答题"},
            {"单选题", "多选题", "解答题"},
            {"选择题", "解答题", "推断题"},
            {"选择题", "解答题"},
            {"其他"}
    };
    /**
     * Server-side name of the uploaded recording, filled by an upload step just before uploadOrder
     * reads it.
     */
    private String luyinPath;
    private UserInfoBean userInfo;
    /**
     * Server-side names of the uploaded photos, in the order the upload response lists them.
     */
    private List<String> photoPaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_files);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        // Read before initView, which prefills the grade from it.
        userInfo = SharedUtil.getInstance().getUserBean();
        initView();
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        System.out.println("key++++++++++++++++++++++++++++++++++" + key);
        if (key != null) {
            // Key "1" brings a photo and hides the voice row.
            if (key.equals("1")) {
                imagePath = intent.getStringExtra("image");
                vioceLine.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
            } else if (key.equals("2")) {
                luyin = intent.getStringExtra("luyin");
                duration = intent.getIntExtra("duration", -1);
                vioceLine.setVisibility(View.VISIBLE);
                tvDuration.setText(duration + "s");
                llVoice.setVisibility(View.VISIBLE);
            } else if (key.equals("3")) {
                luyin = intent.getStringExtra("luyin");
                vioceLine.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
            }

        }

        rgSelect.setOnCheckedChangeListener(this);
        // Tapping the add tile reopens the picker with the current real photos preselected, so its
        // result is the complete new selection.
        photoAdapter = new PhotoAdapterHasCealr(new RecyclerItemClietListening<String>() {


            @Override
            public void OnItemClick(View v, int position, String item) {
                photos.clear();
                for (String string : mPhotos) {
                    if (!string.equals("0")) {
                        photos.add(string);
                    }
                }
                PhotoPickerUtil.startChoose(UploadFilesActivity.this,
                        PHOTO_MAX, true, photos);
            }

            @Override
            public void OnViewClick(int viewid, int position, String item) {
                photos.clear();
                for (String string : mPhotos) {
                    if (!string.equals("0")) {
                        photos.add(string);
                    }
                }
                // Positions from the grid index mPhotos; since "0" always sits last, a real
                // photo's position is also its index in photos, which the preview relies on.
                if (viewid == R.id.close) {
                    mPhotos.remove(position);
                    // Removing a photo at the limit frees a slot; for example 9 photos minus one
                    // gives 8, so refrushPicture brings back the add tile.
                    refrushPicture();
                } else if (viewid == R.id.item_content) {
                    PhotoPickerUtil.startPreview(UploadFilesActivity.this, photos, position, false, false);
                }
            }
        }, this, mPhotos);
        // Three columns; nested scrolling is off so the grid scrolls together with the enclosing
        // layout.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvPhotos.setLayoutManager(manager);
        rvPhotos.setNestedScrollingEnabled(false);
        rvPhotos.setAdapter(photoAdapter);
        // Must run after the adapter is attached, because it notifies that adapter.
        getPicture();

    }


    /**
     * Rebuilds the grid from the intent photo alone; for example imagePath "a.jpg" gives ["a.jpg",
     * "0"], and no photo gives just ["0"].
     */
    private void getPicture() {
        mPhotos.clear();
        if (imagePath != null && imagePath.length() > 0) {
            mPhotos.add(imagePath);

        }
        if (mPhotos.size() < PHOTO_MAX) {
            mPhotos.add("0");
        }
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * Appends the add tile only when none is present and a slot is left, so repeated calls never
     * add a second "0".
     */
    private void refrushPicture() {
        boolean had = false;
        for (String str : mPhotos) {
            if (str.equals("0")) {
                had = true;
                break;
            }
        }
        if (!had && mPhotos.size() < PHOTO_MAX) {
            mPhotos.add("0");
        }
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * The title-bar views are the ones BaseActivity exposes; only the back arrow, the title and
     * the bar itself stay visible.
     */
    private void initView() {

        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("上传问题");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        String grade = userInfo.getGrade();
        // The grade is prefilled only when the profile holds one; otherwise the user must choose
        // one before submitting.
        if (StringUtils.ValueNONull(grade)) {
            tvNianji.setText(grade);
        }
        btnAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block repeated taps; each validation failure, balance
                // failure and response handler turns it back on.
                btnAffirm.setEnabled(false);
                refrushUserInfo(1);
            }
        });
        dataList.add("小学一年级");
        dataList.add("小学二年级");
        dataList.add("小学三年级");
        dataList.add("小学四年级");
        dataList.add("小学五年级");
        dataList.add("小学六年级");
        dataList.add("初一");
        dataList.add("初二");
        dataList.add("初三");
        dataList.add("高一");
        dataList.add("高二");
        dataList.add("高三");
        lv = new ListView(this);
        lv.setDivider(null);
        lv.setVerticalScrollBarEnabled(false);
        lv.setAdapter(new MyAdapter());

        // Writes the choice into tvNianji, which is the value validated and later sent as the
        // grade.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvNianji.setText(dataList.get(position));
                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
        dataList2.add("数学");
        dataList2.add("语文");
        dataList2.add("英语");
        dataList2.add("政治");
        dataList2.add("历史");
        dataList2.add("地理");
        dataList2.add("物理");
        dataList2.add("化学");
        dataList2.add("生物");
        dataList2.add("其他");
        lv2 = new ListView(this);
        lv2.setVerticalScrollBarEnabled(false);
        lv2.setDivider(null);
        lv2.setAdapter(new MyAdapter2());
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvKeMu.setText(dataList2.get(position));
                if (pop2 != null) {
                    pop2.dismiss();
                }
                // Replaces the type list with the subject's row and clears the chosen type, so a
                // type from the previous subject cannot be submitted; for example position 1 loads
                // four entries.
                dataList3.clear();
                dataList3.addAll(Arrays.asList(classes[position]));
                tvTiXing.setText(null);
                ((MyAdapter3) lv3.getAdapter()).notifyDataSetChanged();
            }
        });

        lv3 = new ListView(this);
        lv3.setDivider(null);
        lv3.setVerticalScrollBarEnabled(false);
        lv3.setAdapter(new MyAdapter3());
        lv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvTiXing.setText(dataList3.get(position));
                if (pop3 != null) {
                    pop3.dismiss();
                }
            }
        });
        // Answer now is the starting mode, matching anwserType's initial 0 and the hidden time
        // row.
        answerNow.setSelected(true);
        answerWait.setSelected(false);
        llTime.setVisibility(View.GONE);
    }

    /**
     * Validation runs in a fixed order: grade, subject, type, then times, then content; the first
     * failure shows a toast, re-enables the button and stops.
     */
    private void startComfrim() {
        String content = etIssue.getText().toString().trim();

        if (!StringUtils.ValueNONull(tvNianji.getText().toString())){
            Toast.makeText(UploadFilesActivity.this, "请选择年级", Toast.LENGTH_SHORT).show();
            btnAffirm.setEnabled(true);
            return;

        }
        if (!StringUtils.ValueNONull(tvKeMu.getText().toString())){
            Toast.makeText(UploadFilesActivity.this, "请选择科目", Toast.LENGTH_SHORT).show();
            btnAffirm.setEnabled(true);
            return;

        }
        if (!StringUtils.ValueNONull(tvTiXing.getText().toString())){
            Toast.makeText(UploadFilesActivity.this, "请选择题型", Toast.LENGTH_SHORT).show();
            btnAffirm.setEnabled(true);
            return;

        }
        // Recomputed here so that the content check and the route choice below see the current
        // grid without the add tile.
        photos.clear();
        for (String string : mPhotos) {
            if (!string.equals("0")) {
                photos.add(string);
            }
        }

        // Times are required only for video answers in answer-later mode; in every other
        // combination uploadOrder sends them as null.
        if (anwsertype.equals("02")) {
            if (anwserType==1){
                if (!StringUtils.ValueNONull(tvStartTime.getText().toString())){
                    ToastUtils.showToast(this, "请选择起始时间");
                    btnAffirm.setEnabled(true);
                    return;

                }
                if (!StringUtils.ValueNONull(tvEndTime.getText().toString())){
                    ToastUtils.showToast(this, "请选择结束时间");
                    btnAffirm.setEnabled(true);
                    return;

                }
            }

        }

        // At least one of text, a photo or a recording must exist; an empty form with none of them
        // stops here.
        if (TextUtils.isEmpty(content) && photos.size() <= 0 && luyin == null) {
            Toast.makeText(UploadFilesActivity.this, "请至少填写一种问题内容", Toast.LENGTH_SHORT).show();
            btnAffirm.setEnabled(true);
            return;
        }
        // Four routes: recording and photos, recording only, photos only, or neither, in which
        // case the order is sent directly without uploads.
        if (StringUtils.ValueNONull(luyin)) {//有语音

            if (!photos.isEmpty()) { //有语音 有图片
                imagesAudioObservable();
            } else {
                audioObservable();      //有语音 无图片

            }
        } else {//无语音
            if (!photos.isEmpty()) {//无语音 有图片
                imagesObservable();
            } else {
                BaseDialog dialog = new CustomAlertDialog(UploadFilesActivity.this, "上传中");
                dialog.show();
                excute(uploadOrder(), dialog);
            }         //无语音 无图片
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result replaces the whole list because it was started with the previous
        // selection; for other or cancelled results the list is empty or null and nothing changes.
        List<String> list = PhotoPickerUtil.parseData(requestCode, resultCode, data);
        if (list != null && !list.isEmpty()) {
            mPhotos.clear();
            mPhotos.addAll(list);
            photos.clear();
            photos.addAll(list);
        }

        // Always called so that a fresh selection gets the add tile back when below the limit.
        refrushPicture();
    }

    /**
     * Bound by ButterKnife to the listed views; the confirm button uses its own listener set in
     * initView.
     */
    @OnClick({R.id.ll_nianji, R.id.ll_kemu, R.id.ll_tixing, R.id.answer_now, R.id.answer_wait, R.id.tv_start_time, R.id.tv_end_time, R.id.icon_vocie})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.icon_vocie:
                // Toggles playback: a tap while playing stops it, any other tap starts it.
                start();
                break;
            case R.id.ll_nianji://选择年级
                showPopupWindow();
                break;
            case R.id.ll_kemu://选择科目
                showPopupWindow2();
                break;
            case R.id.ll_tixing://选择题型
                showPopupWindow3();
                break;
            case R.id.answer_now:
                answerNow.setSelected(true);
                answerWait.setSelected(false);
                llTime.setVisibility(View.GONE);
                anwserType = 0;
                break;
            // Answer later shows the time row; whether the times are required still depends on the
            // medium chosen in rgSelect.
            case R.id.answer_wait:
                answerNow.setSelected(false);
                answerWait.setSelected(true);
                llTime.setVisibility(View.VISIBLE);
                anwserType = 1;
                break;
            case R.id.tv_start_time:

                // The picker writes the chosen time straight into the TextView, which is where
                // validation and uploadOrder read it.
                PickerUtil.showTimeView(UploadFilesActivity.this, tvStartTime);
                break;
            case R.id.tv_end_time:
                PickerUtil.showTimeView(UploadFilesActivity.this, tvEndTime);
                break;

        }
    }

    /**
     * Caches the single text view of a reused list row.
     */
    static class ViewHolder {
        TextView tvItemNianji;
    }

    /**
     * Adapter for the grade list; all three adapters share one row layout and its tv_item_nianji
     * text view.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when there is no view to reuse, otherwise takes the holder stored in
         * the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.list_item1, null);
                viewHolder = new ViewHolder();
                viewHolder.tvItemNianji = convertView.findViewById(R.id.tv_item_nianji);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvItemNianji.setText(dataList.get(position));
            return convertView;
        }
    }

    /**
     * Creates the popup once around the prebuilt ListView and reuses it; focusable is true so it
     * takes input while open.
     */
    private void showPopupWindow() {
//        创建一个PopuWindow
        if (pop == null) {
            pop = new PopupWindow(lv, ViewGroup.LayoutParams.MATCH_PARENT, POP_HEIGHT, true);

            // A background is set so the popup can be dismissed by touching outside it.
            pop.setBackgroundDrawable(new ColorDrawable());
        }
        // Guards against showing an already open popup a second time.
        if (!pop.isShowing()) {
            pop.showAsDropDown(llNianji);
        }
    }

    static class ViewHolder2 {
        TextView tvKeMu;
    }

    /**
     * Adapter for the subject list, built the same way as MyAdapter.
     */
    class MyAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList2.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder2 viewHolder2 = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.list_item1, null);
                viewHolder2 = new ViewHolder2();
                viewHolder2.tvKeMu = convertView.findViewById(R.id.tv_item_nianji);
                convertView.setTag(viewHolder2);

            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            viewHolder2.tvKeMu.setText(dataList2.get(position));
            return convertView;
        }
    }

    /**
     * Same lazy, show-once pattern as showPopupWindow, anchored below the subject row.
     */
    private void showPopupWindow2() {
//        创建一个PopuWindow
        if (pop2 == null) {
            pop2 = new PopupWindow(lv2, ViewGroup.LayoutParams.MATCH_PARENT, POP_HEIGHT, true);

            pop2.setBackgroundDrawable(new ColorDrawable());
        }
        if (!pop2.isShowing()) {
            pop2.showAsDropDown(llKeMu);
        }
    }

    static class ViewHolder3 {
        TextView tvTiXing;
    }

    /**
     * Adapter for the question types; its data changes with the subject, so the subject handler
     * notifies it.
     */
    class MyAdapter3 extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList3.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList3.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder3 viewHolder3 = null;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.list_item1, null);
                viewHolder3 = new ViewHolder3();
                viewHolder3.tvTiXing = convertView.findViewById(R.id.tv_item_nianji);
                convertView.setTag(viewHolder3);

            } else {
                viewHolder3 = (ViewHolder3) convertView.getTag();
            }
            viewHolder3.tvTiXing.setText(dataList3.get(position));
            return convertView;
        }
    }

    /**
     * Same pattern for the type list; before any subject is chosen, dataList3 is empty and the
     * popup shows no rows.
     */
    private void showPopupWindow3() {
//        创建一个PopuWindow
        if (pop3 == null) {
            pop3 = new PopupWindow(lv3, ViewGroup.LayoutParams.MATCH_PARENT, POP_HEIGHT, true);

            pop3.setBackgroundDrawable(new ColorDrawable());
        }
        if (!pop3.isShowing()) {
            pop3.showAsDropDown(llTiXing);
        }
    }

    /**
     * Height in pixels shared by the three popups.
     */
    private final int POP_HEIGHT = 500;

    /**
     * Switches the medium: video shows the time section and text hides it; anwserType is left as
     * it is.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_vedio:
                anwsertype = "02";
                llTimeRoot.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_text:
                anwsertype = "01";
                llTimeRoot.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * When nothing is playing, starts playback of luyin and sends message 100 to begin the icon
     * animation.
     */
    protected void start() {

        if (stopRecordPlay()) {
            return;
        }
        File file = new File(luyin);
        playRecordFile(file);
        animHandel.sendEmptyMessage(100);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stop();
    }

    /**
     * 停止播放录音
     */
    private boolean stopRecordPlay() {
        if (mediaPlayer == null) {
            return false;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            stop();
            return true;
        }
        return false;
    }

    /**
     * Which speaker icon image is shown; the handler moves it through 1, 2 and 3.
     */
    private int level = 3;//声音等级 1,2,3
    /**
     * Message 100 starts the cycle, 200 advances it and re-posts itself, and 300 removes pending
     * 200s and resets; every message ends by redrawing the icon.
     */
    private Handler animHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    level = 3;
                    // Posted with no delay so the first change happens at once.
                    animHandel.sendEmptyMessageDelayed(200, 0);
                    break;
                case 200:

                    // Order is 3 to 1 to 2 to 3, so after a start the icon shows lv3, then lv1,
                    // then 500 ms later lv2, and so on until a 300 arrives.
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
                    // Removing the queued 200 is what breaks the self-reposting loop.
                    animHandel.removeMessages(200);
                    break;
            }
            setVoideLv(level);
        }
    };

    /**
     * Sent as a message rather than called directly, so the reset happens on the handler's thread
     * after any message already queued.
     */
    protected void stop() {
        animHandel.sendEmptyMessage(300);
    }

    /**
     * 播放录音文件
     *
     * @param file
     */
    public void playRecordFile(final File file) {
        //查看录音文件是否存在
        if (!file.exists() || file == null) {

        } else {
            //加载音频资源
            if (mediaPlayer == null) {
                // Reused across taps; the completion listener and stopRecordPlay null it, so a new
                // one is made after each finished or stopped playback.
                mediaPlayer = new MediaPlayer();
            }
            try {
                // A player still preparing from an earlier tap is not playing yet: it starts over.
                mediaPlayer.reset();
                // setDataSource is only accepted in the idle state, which the reset above
                // guarantees.
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                        player.start();//开始播放
                        LogUtils.showLogE("History", player.getDuration() + "");
                    }
                });
                // Preparation happens off the calling thread; playback begins in onPrepared, not
                // here.
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // Refers to the static field, so the shared player is released only if no
                        // one has already released it.
                        if (UploadFilesActivity.mediaPlayer != null) {
                            UploadFilesActivity.mediaPlayer.release();
                            UploadFilesActivity.mediaPlayer = null;
                        }
                        stop();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置声音等级
     *
     * @param lv 声音等级 1,2,3
     */
    private void setVoideLv(int lv) {
        // Values outside 1 to 3 leave the current image unchanged.
        switch (lv) {
            case 1:
                vocieLv.setImageResource(R.drawable.voice_lv1);
                break;
            case 2:
                vocieLv.setImageResource(R.drawable.voice_lv2);
                break;
            case 3:
                vocieLv.setImageResource(R.drawable.voice_lv3);
                break;
        }
    }


    /**
     * Reads the form views at the moment it is called, which happens inside the upload chain, so
     * it sends whatever the form shows when the uploads finish.
     */
    private Observable uploadOrder() {
        OrderBean bean = new OrderBean();
        bean.setGrade(tvNianji.getText().toString());
        bean.setSubject(tvKeMu.getText().toString());
        bean.setType(tvTiXing.getText().toString());
        bean.setMediaType(anwsertype);
        bean.setContent(etIssue.getText().toString());
        // Times are sent only for video answers in answer-later mode; every other case sends null
        // for both.
        if (anwsertype.equals("02")) {
            if (anwserType==1){
                bean.setStartTime(tvStartTime.getText().toString());
                bean.setEndTime(tvEndTime.getText().toString());
            }else {
                bean.setStartTime(null);
                bean.setEndTime(null);
            }

        }else{
            bean.setStartTime(null);
            bean.setEndTime(null);
        }
        List<String> list = new ArrayList<>();
        // When there is a recording, radios holds the server name from the audio upload; otherwise
        // it is an empty list.
        if (StringUtils.ValueNONull(luyin)){
            list.add(luyinPath);
            bean.setRadios(list);
        }else {
            bean.setRadios(list);
        }
        // With photos, the server names from the image upload are sent; otherwise the empty photos
        // list is sent.
        if (!photos.isEmpty()){
            bean.setImages(this.photoPaths);
        }else {
            bean.setImages(photos);
        }
        // The order goes out as one JSON string together with the user id.
        String jsonstr = JSON.toJSONString(bean);
        return Api.homeApi().order(userInfo.getId(), jsonstr);
    }
    /**
     * Uploads the single recording as "audio", stores its server name and chains into the order
     * request; the progress dialog is closed by excute's handlers.
     */
    private void audioObservable() {
        BaseDialog dialog = new CustomAlertDialog(UploadFilesActivity.this, "上传中");
        dialog.show();
        ArrayList<String> list = new ArrayList<>();
        list.add(luyin);
        // This uploadFile overload builds the request parts directly from the path list, while the
        // photo routes use the callback overload.
        Observable observable = Api.homeApi().uploadFile("audio", BaseApi.getInstance().uploadFile(list)).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String s) throws Exception {
                BaseEntity entity = JSON.parseObject(s, BaseEntity.class);
                List<UploadFileBean> listData = entity.getListData(UploadFileBean.class);
                // Only the first returned entry is used, since a single recording is uploaded.
                String audioName = listData.get(0).getName();
                luyinPath=audioName;
                return uploadOrder();
            }
        });
        excute(observable, dialog);
    }

    /**
     * Builds the photo parts through a callback; the image upload and the order request are
     * chained only once those parts exist.
     */
    private void imagesObservable() {
        BaseDialog dialog = new CustomAlertDialog(UploadFilesActivity.this, "上传中");
        dialog.show();
        BaseApi.getInstance().uploadFile(photos, new BaseApi.OnParamsCallback() {
            @Override
            public void onCallBack(List<MultipartBody.Part> parts) {

                Observable observable = Api.homeApi().uploadFile("image", parts).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        BaseEntity entity = JSON.parseObject(s, BaseEntity.class);
                        List<UploadFileBean> listData = entity.getListData(UploadFileBean.class);
                        // A new list on each upload, so names from an earlier attempt are not
                        // carried over.
                        photoPaths = new ArrayList<>();
                        for (int i = 0; i < listData.size(); i++) {
                            photoPaths.add(listData.get(i).getName());
                        }

                        return uploadOrder();
                    }
                });


                excute(observable, dialog);
            }
        });

    }

    /**
     * Runs three requests in sequence: images, then the recording, then the order. photoPaths is
     * filled before the audio step and luyinPath before uploadOrder, so the order sees both.
     */
    private void imagesAudioObservable() {
        BaseDialog dialog = new CustomAlertDialog(UploadFilesActivity.this, "上传中");
        dialog.show();
        BaseApi.getInstance().uploadFile(photos, new BaseApi.OnParamsCallback() {
            @Override
            public void onCallBack(List<MultipartBody.Part> parts) {

                Observable observable = Api.homeApi().uploadFile("image", parts).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        LogUtils.showLogE("upload", s);
                        BaseEntity entity = JSON.parseObject(s, BaseEntity.class);
                        List<UploadFileBean> listData = entity.getListData(UploadFileBean.class);
                      photoPaths  = new ArrayList<>();
                        for (int i = 0; i < listData.size(); i++) {
                            photoPaths.add(listData.get(i).getName());
                        }
                        ArrayList<String> list = new ArrayList<>();
                        list.add(luyin);
                        // The audio upload starts only after the image response is parsed, so its
                        // failure does not undo the uploaded images but does stop the order.
                        return Api.homeApi().uploadFile("audio", BaseApi.getInstance().uploadFile(list));
                    }
                }).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        BaseEntity entity = JSON.parseObject(s, BaseEntity.class);
                        List<UploadFileBean> listData = entity.getListData(UploadFileBean.class);
                        // Only the first entry is used, because a single recording is uploaded.
                        String audioName = listData.get(0).getName();
                        luyinPath = audioName;
                        return uploadOrder();
                    }
                });
                excute(observable, dialog);
            }
        });
    }

    /**
     * Subscribes to any of the order chains; success and failure both re-enable the button and
     * close the upload dialog.
     */
    private void excute(Observable observable, BaseDialog dialog) {
        BaseConsumer baseConsumer = new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                btnAffirm.setEnabled(true);
                // The response data carries the new order id, which WaitJoinActivity receives
                // together with the medium.
                OrderSuccessBean bean = baseEntity.getData(OrderSuccessBean.class);
                Intent intent = new Intent();
                intent.putExtra("orderid", bean.getOrderId());
                intent.putExtra("orderType", anwsertype);
                intent.setClass(UploadFilesActivity.this, WaitJoinActivity.class);
                startActivity(intent);
                dialog.close();
                // The activity is closed so that going back from the waiting screen skips this
                // form.
                finish();

            }

            @Override
            public void onError(int code, String errormsg) {
                btnAffirm.setEnabled(true);
                ToastUtils.showToast(UploadFilesActivity.this, errormsg);
                dialog.close();
            }
        });
        // Subscribing starts the chain; nothing above runs until this point.
        RxUtils.createObserver(observable, this, false, "上传中...").subscribe(baseConsumer);
    }
    /**
     * Always fetches a fresh profile and caches it; only type 1 goes on to the balance check and
     * submission.
     */
    private void refrushUserInfo(int type) {
        Observable info = Api.homeApi().userinfo(userInfo.getId());
        BaseConsumer baseConsumer = new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The raw data is cached first, so the cached profile is updated even when the
                // balance check then stops submission.
                SharedUtil.getInstance().setUserBean(baseEntity.getData());
                UserInfoBean data = baseEntity.getData(UserInfoBean.class);
                // Video answers need positive videoTime and text answers need positive remainTime;
                // for example videoTime 0 with medium "02" opens the pay dialog and submits
                // nothing.
                int videoTime = data.getVideoTime();
                int remainTime = data.getRemainTime();
                if (type == 1) {
                    if (anwsertype.equals("02")) {
                        if (videoTime <= 0) {
                            showPayDialog(0);
                            btnAffirm.setEnabled(true);
                            return;
                        }
                    } else {
                        if (remainTime <= 0) {
                            showPayDialog(1);
                            btnAffirm.setEnabled(true);
                            return;
                        }

                    }
                    // Reached only with a positive balance for the chosen medium; startComfrim
                    // then owns re-enabling the button.
                    startComfrim();

                }


            }

            @Override
            public void onError(int code, String errormsg) {
                LogUtils.showLogE("mainactivity", errormsg);
                // A failed profile fetch re-enables the button without submitting.
                btnAffirm.setEnabled(true);
            }
        });
        RxUtils.createObserver(info, UploadFilesActivity.this, true, "更新中...").subscribe(baseConsumer);
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must choose one of its
     * two buttons.
     */
    private void showPayDialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage("您的余额不足，请前去充值!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btnAffirm.setEnabled(true);
                        // Confirm opens the recharge screen; this form stays open underneath, so
                        // the user can submit again after returning.
                        Intent intent = new Intent(UploadFilesActivity.this, MemberChargeActivity2.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
