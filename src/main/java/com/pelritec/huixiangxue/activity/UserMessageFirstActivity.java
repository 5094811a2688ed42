/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, grade, school
 * district and school. The activity reads a UserInfoBean from SharedUtil, fills the rows from it,
 * and keeps that bean as the one working copy. Each picker dialog writes straight into the bean
 * and its row. The confirm button sends the whole bean as JSON to editUser. When a new avatar was
 * picked, the image is uploaded first and the returned name becomes the avatar inside the same
 * reactive chain. A successful save stores the returned bean, locks the form, opens the home
 * activity and finishes this one.
 */
package com.pelritec.huixiangxue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.HomeActivity1Activity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.adapter.SigleTextRCAdapter;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.UploadFileBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.global.Config;
import com.pelritec.huixiangxue.utils.ACache;
import com.pelritec.huixiangxue.widget.ChangeAddressPopwindow;
import com.lzy.imagepicker.bean.ImageItem;
import com.yekong.baseapi.BaseApi;
import com.yekong.baseentity.BaseEntity;
import com.yekong.dialog.BaseDialog;
import com.yekong.dialog.CustomAlertDialog;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.GlideUtil;
import com.yekong.utils.ImagePickerUtil;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;
import com.yekong.utils.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Relies on BaseActivity for the title bar views (rlTitle, ivLeft, tvCenter, ivRight, ivRightRed,
 * tvRight) and for implementing View.OnClickListener, since this is passed as a click listener and
 * onClick is an override.
 */
public class UserMessageFirstActivity extends BaseActivity {
    @BindView(R.id.my_setting_txlehs)
    CircleImageView zqRoundOvalImageView;
    @BindView(R.id.et_username)
    TextView etUserName;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.activity_user_message)
    LinearLayout activityUserMessage;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_nianji)
    TextView tvNianji;
    @BindView(R.id.rl_nianji)
    RelativeLayout rlNianji;
    @BindView(R.id.tv_xuequ)
    TextView tvXuequ;
    @BindView(R.id.rl_xuexiao)
    RelativeLayout rlXuexiao;
    @BindView(R.id.tv_xuexiao)
    EditText tvXuexiao;
    @BindView(R.id.rl_xuequ)
    RelativeLayout rlXuequ;
    LinearLayout ll_popup;
    PopupWindow pop;
    String urlsf = "";
    ACache aCache;
    int img = 0x01;
    private Date birthdayDate;
    private String birthdayStr;
    /**
     * Local path of the avatar chosen in onActivityResult; uploadFile reads it only when hasPhoto
     * is true.
     */
    private String headPath;
    /**
     * Set only after an image is picked; the confirm button uses it to choose between setUserInfo
     * and uploadFile.
     */
    private boolean hasPhoto;

    /**
     * Working copy of the profile, read once in onCreate. Every picker writes into it, and it is
     * serialised whole on save, so fields the user did not touch are sent back unchanged.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message_first);
        ButterKnife.bind(this);
        // The title bar views are inherited, so they must be configured after setContentView and
        // ButterKnife.bind.
        rlTitle.setVisibility(View.VISIBLE);
        // Must be loaded before initView, because initView reads every field of it to fill the
        // rows.
        userInfo = SharedUtil.getInstance().getUserBean();
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("个人信息");

        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        // These rows and controls start locked, but initView unlocks them again straight away, so
        // the screen opens in edit mode.
        rlPhoto.setClickable(false);
        rlData.setClickable(false);
        rlSex.setClickable(false);
        btnOk.setVisibility(View.GONE);
        etUserName.setEnabled(false);
        zqRoundOvalImageView.setEnabled(false);
        initView();


    }

    private void initView() {
        aCache = ACache.get(this);
        zqRoundOvalImageView.setOnClickListener(this);
        // The right title button turns edit mode back on after a save has locked the form, and it
        // also re-enables the school field.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = true;
                rlPhoto.setClickable(true);
                rlData.setClickable(true);
                rlSex.setClickable(true);
                btnOk.setVisibility(View.VISIBLE);
                etUserName.setEnabled(true);
                zqRoundOvalImageView.setEnabled(true);
                tvRight.setVisibility(View.GONE);
                tvXuexiao.setEnabled(true);


            }
        });
        // Enters edit mode at once, with the same steps as the tvRight handler except the school
        // field, which keeps whatever state the layout gives it.
        editMode = true;
        rlPhoto.setClickable(true);
        rlData.setClickable(true);
        rlSex.setClickable(true);
        btnOk.setVisibility(View.VISIBLE);
        etUserName.setEnabled(true);
        zqRoundOvalImageView.setEnabled(true);
        tvRight.setVisibility(View.GONE);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the back arrow and the system back key open the home activity explicitly
                // before this one closes.
                startActivity(new Intent(UserMessageFirstActivity.this, HomeActivity1Activity.class));
                finish();
            }
        });
        tvRight.setVisibility(View.GONE);
        // Config.filterImagePath turns the stored avatar value into a loadable path; icon_avatar
        // is shown while loading and on failure.
        GlideUtil.loadCirImageCenterCrop(this, Config.filterImagePath(userInfo.getAvatar()), zqRoundOvalImageView, R.mipmap.icon_avatar, R.mipmap.icon_avatar);
        etUserName.setText(userInfo.getNickName());
        // Sex is stored as a string: "1" shows 男 and any other non-empty value shows 女; when
        // ValueNONull is false, 未设置 is shown instead.
        if (StringUtils.ValueNONull(userInfo.getSex())){
            String sex;
            if (userInfo.getSex().equals("1")) {
                sex = "男";
            } else {
                sex = "女";
            }
            tvSex.setText(sex);
        }else{
            tvSex.setText("未设置");
        }
        tvData.setText(userInfo.getBirthday());
        tvNianji.setText(userInfo.getGrade());
        tvXuequ.setText(userInfo.getSchoolDistrict());
        tvXuexiao.setText(userInfo.getSchool());

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(UserMessageFirstActivity.this, HomeActivity1Activity.class));
        // super.onBackPressed finishes this activity after the home activity has been started.
        super.onBackPressed();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePickerUtil.parseImage turns the picker result into a list of ImageItems; a null or
        // empty list (a cancelled pick, for example) leaves the current avatar and hasPhoto as
        // they were.
        List<ImageItem> images = ImagePickerUtil.parseImage(requestCode, resultCode, data, this);
        if (images != null && !images.isEmpty()) {
            // Only the first item is used, since the picker is opened in single-photo mode.
            ImageItem imageItem = images.get(0);
            // Shows the local file as a preview at once; nothing is uploaded until the confirm
            // button is pressed.
            GlideUtil.loadCirImageCenterCrop(this, imageItem.path, zqRoundOvalImageView, R.drawable.icon_me, R.drawable.icon_me);
            headPath = imageItem.path;
            hasPhoto = true;
        }
    }


    /**
     * Gate for every row click in onClick; it is cleared after a successful save and set again by
     * the tvRight handler.
     */
    private boolean editMode = true;


    @Override
    @OnClick({R.id.rl_photo, R.id.tv_data, R.id.my_setting_txlehs, R.id.rl_data, R.id.btn_ok, R.id.tv_sex, R.id.rl_sex, R.id.rl_nianji, R.id.rl_xuequ, R.id.rl_name, R.id.rl_xuexiao, R.id.et_username})
    public void onClick(View v) {
        // When the form is locked, every bound click is ignored, even though the row views are
        // still bound.
        if (!editMode) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_photo:
            case R.id.my_setting_txlehs:
                // Switches the picker to single-photo mode before opening it; the chosen image
                // comes back through onActivityResult.
                ImagePickerUtil.openSinglePhoto(true);
                ImagePickerUtil.chooseImage(this, false);
                break;
            case R.id.rl_name:
                showSetNameDialog();
                break;
            case R.id.rl_data:
            case R.id.tv_data:
                // A fresh Calendar means the picker always opens on today's date, not on the
                // stored birthday.
                final Calendar calendar = Calendar.getInstance();
                showDatePickerDialog(this, tvData, calendar);
                break;
            case R.id.rl_sex:
            case R.id.tv_sex:
                showSexDialog();
                break;
            case R.id.rl_nianji:
                showSelectGrade();
                break;

            case R.id.rl_xuequ:
                setSchoolXuequ();
                break;

            case R.id.btn_ok:
                // The school is the only field edited as free text, so it is copied into the bean
                // here, just before sending.
                userInfo.setSchool(tvXuexiao.getText().toString().trim());
                // Without a new photo, only the profile JSON is posted. With one, uploadFile
                // uploads the image first and then posts the profile with the new avatar name.
                if (!hasPhoto) {
                    setUserInfo();
                } else {
                    uploadFile();
                }
                // These run as soon as the request starts, not when it succeeds, so the edit
                // button reappears even if the save fails.
                tvRight.setVisibility(View.VISIBLE);
                tvXuexiao.setEnabled(false);
                break;

        }
    }

    //选择时间
    public void showDatePickerDialog(Activity activity, final TextView tv, final Calendar calendar) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, and so are Calendar months, so they pass
                // through unchanged; the formatter then adds one. A picked month index of 4 with
                // day 9 becomes MM 05 and dd 09.
                calendar.set(year, month, day);
                birthdayDate = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birthdayStr = sdf.format(birthdayDate);
                userInfo.setBirthday(birthdayStr);
                tv.setText(birthdayStr);
                userInfo.setBirthday(tv.getText().toString());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

    }


    /**
     * Builds a camera/gallery chooser popup and wires its buttons; each button dismisses the popup
     * and clears ll_popup's animation. The camera uses request code 1 and the gallery uses request
     * code 2.
     */
    public void showPopupWindow() {

        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);

        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set along with outside-touchable, so touches outside the popup
        // close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);


        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button btCamera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button btPhoto = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button btCancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btCamera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });


    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to filePath. An IOException is only printed, so
     * the caller gets no sign of failure.
     */
    public void saveBitmapFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void showToastShort(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * ChangeAddressPopwindow returns province, city and area. They are joined with the 省, 市 and 区
     * suffixes, and the same string is shown and stored as the school district.
     */
    private void setSchoolXuequ(){
        ChangeAddressPopwindow pwAddress = new ChangeAddressPopwindow(this);
        pwAddress.showAtLocation(rlXuequ, Gravity.BOTTOM, 0, 0);
        pwAddress.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {
                tvXuequ.setText(province + "省" + city + "市" + area + "区");
                userInfo.setSchoolDistrict(province + "省" + city + "市" + area + "区");
            }
        });
    }
    private void showSelectGrade() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // There are 12 fixed grade labels; the label text itself is what gets stored in the bean.
        final String[] classes = {"小学一年级", "小学二年级", "小学三年级", "小学四年级", "小学五年级", "小学六年级", "初一", "初二", "初三", "高一", "高二", "高三"};
        // Defaults to the first entry when the stored grade is null or matches no label, because
        // equals on a null argument returns false.
        int checkedItem = 0;
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].equals(userInfo.getGrade())) {
                checkedItem = i;
                break;
            }
        }
        builder.setSingleChoiceItems(classes, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into classes, so picking the seventh row stores 初一.
                String grade = classes[which];
                tvNianji.setText(grade);
                userInfo.setGrade(grade);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Custom nickname dialog; the transparent window background lets the inflated layout draw its
     * own frame.
     */
    private void showSetNameDialog() {
        View view = View.inflate(this, R.layout.dialog_setname, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(view);
        dialog.show();
        final EditText name = (EditText) view.findViewById(R.id.input);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView comfrim = (TextView) view.findViewById(R.id.comfrim);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming copies the input as typed, empty or not, into both the row and the
                // bean.
                etUserName.setText(name.getText().toString());
                userInfo.setNickName(name.getText().toString());
                dialog.dismiss();
            }
        });

    }


    /**
     * Tapping 男 stores "1" and tapping 女 stores "0", matching how initView turns the code back
     * into a label.
     */
    private void showSexDialog() {
        View view = View.inflate(this, R.layout.activity_dialog_sex, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(view);
        TextView tvMan = (TextView) view.findViewById(R.id.tv_man);
        TextView tvWuman = (TextView) view.findViewById(R.id.tv_wuman);
        tvMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("男");
                userInfo.setSex("1");
                dialog.dismiss();
            }
        });
        tvWuman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSex.setText("女");
                userInfo.setSex("0");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 个人详情修改
     */
    private void setUserInfo() {
        // The whole bean is serialised with fastjson and sent with the user id, so every field is
        // overwritten on the server.
        String params = JSON.toJSONString(userInfo);
        RxUtils.createObserver(Api.homeApi().editUser(userInfo.getId(), params), this, true, "提交数据")

                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // The stored bean is replaced only when the response carries user data;
                        // the form is locked and the screen left either way.
                        UserInfoBean data = baseEntity.getData(UserInfoBean.class);
                        if (data != null)
                            SharedUtil.getInstance().setUserBean(baseEntity.getData());
                        editMode = false;
                        rlPhoto.setClickable(false);
                        rlData.setClickable(false);
                        rlSex.setClickable(false);
                        btnOk.setVisibility(View.GONE);
                        etUserName.setEnabled(false);
                        tvXuexiao.setEnabled(false);
                        zqRoundOvalImageView.setEnabled(false);
                        startActivity(new Intent(UserMessageFirstActivity.this, HomeActivity1Activity.class));
                        finish();

                    }

                    @Override
                    public void onError(int code, String error) {
                        // On failure the form stays editable, so the user can correct it and press
                        // confirm again.
                        ToastUtils.showToast(UserMessageFirstActivity.this, error);
                    }
                }));
    }

    /**
     * Lazily built popup state for choosing a school; schoolList is the adapter's backing list and
     * is refilled on every open.
     */
    private PopupWindow schoolPop;
    private RecyclerView schoolRecyclerView;
    private View schoolView;
    private SigleTextRCAdapter schoolAdapter;
    private List<String> schoolList = new ArrayList<>();

    private void showSelectSchoolPop() {
        if (schoolPop == null) {
            // The popup height is the vertical gap between the school row and the confirm button
            // in window coordinates. A row at y 400 and a button at y 1200 give a height of 800,
            // so the list fills the space between them.
            int[] btnLocation = new int[2];
            btnOk.getLocationInWindow(btnLocation);
            int[] rowLocation = new int[2];
            rlXuexiao.getLocationInWindow(rowLocation);
            int popHeight = btnLocation[1] - rowLocation[1];
            schoolView = View.inflate(this, R.layout.view_school, null);
            schoolPop = new PopupWindow(schoolView, ViewGroup.LayoutParams.MATCH_PARENT, popHeight, true);
            schoolRecyclerView = (RecyclerView) schoolView.findViewById(R.id.school_list);
            schoolAdapter = new SigleTextRCAdapter(this, schoolList, new RecyclerItemClietListening() {
                @Override
                public void OnItemClick(View view, int position, Object data) {
                    // Picking a row only fills the school field; the bean gets it when the confirm
                    // button copies the field.
                    tvXuexiao.setText((String) data);
                    schoolPop.dismiss();
                }

                @Override
                public void OnViewClick(int viewId, int position, Object data) {

                }
            });
            schoolRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            schoolRecyclerView.setAdapter(schoolAdapter);
            // A background drawable is set so that outside touches close the popup.
            schoolPop.setBackgroundDrawable(new ColorDrawable());
            schoolPop.setOutsideTouchable(true);
        }

        // 占位学校列表
        schoolList.clear();
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");
        schoolList.add("XXXX小学");

        // Dims the activity window to 0.4 alpha only when the popup actually opens; the dismiss
        // listener set below restores full opacity.
        if (!schoolPop.isShowing()) {
            schoolPop.showAsDropDown(rlXuexiao);
            ViewUtils.setWindowAlpha(this, 0.4f);
        }
        // The listener is set again on every call, which replaces the previous one.
        schoolPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtils.setWindowAlpha(UserMessageFirstActivity.this, 1f);
            }
        });
    }

    /**
     * 上传头像
     */
    private void uploadFile() {
        // A single-file list is built from headPath, so this path requires hasPhoto to be true.
        ArrayList<String> fileList = new ArrayList<>();
        fileList.add(headPath);
        // The progress dialog is shown before the upload and closed in both the success and error
        // callbacks.
        BaseDialog progressDialog = new CustomAlertDialog(this, "提交中...");
        progressDialog.show();
        // BaseApi builds the multipart parts and hands them back through the callback; the whole
        // request chain is started from inside it.
        BaseApi.getInstance().uploadFile(fileList, new BaseApi.OnParamsCallback() {
            @Override
            public void onCallBack(List<MultipartBody.Part> parts) {
                RxUtils.createObserver(Api.homeApi().uploadFile("image", parts)
                        .flatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String result) throws Exception {
                                BaseEntity baseEntity = JSON.parseObject(result,BaseEntity.class);
                                List<UploadFileBean> datas = baseEntity.getListData(UploadFileBean.class);
                                // Assumes the upload response lists at least one file; the first
                                // file's name becomes the avatar before the bean is serialised.
                                userInfo.setAvatar(datas.get(0).getName());
                                String params = JSON.toJSONString(userInfo);
                                return Api.homeApi().editUser(userInfo.getId(), params);
                            }
                        }), UserMessageFirstActivity.this, false, "提交数据")
                        .subscribe(new BaseConsumer(UserMessageFirstActivity.this, new BaseConsumer.OnResponseListenter() {

                            @Override
                            public void onSuccess(BaseEntity baseEntity) {
                                UserInfoBean data = baseEntity.getData(UserInfoBean.class);
                                if (data != null)
                                    SharedUtil.getInstance().setUserBean(baseEntity.getData());
                                editMode = false;
                                rlPhoto.setClickable(false);
                                rlData.setClickable(false);
                                rlSex.setClickable(false);
                                btnOk.setVisibility(View.GONE);
                                etUserName.setEnabled(false);
                                zqRoundOvalImageView.setEnabled(false);
                                tvXuexiao.setEnabled(false);
                                startActivity(new Intent(UserMessageFirstActivity.this, HomeActivity1Activity.class));
                                finish();
                                // The dialog is closed after finish is called; this still works
                                // because finish only schedules the activity to close.
                                progressDialog.close();
                            }

                            @Override
                            public void onError(int code, String error) {
                                ToastUtils.showToast(UserMessageFirstActivity.this, error);
                                progressDialog.close();
                            }
                        }));
            }
        });
    }
}
