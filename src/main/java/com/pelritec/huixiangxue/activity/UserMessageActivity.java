/*
 * Shows the signed-in user's profile and lets them edit and save it. The screen opens read-only,
 * and the title bar's right text switches it into edit mode. In edit mode, clicks open pickers and
 * dialogs, and each one writes its choice straight into both the matching TextView and the shared
 * userInfo bean. The save button then serialises that bean to JSON and sends it with editUser. If
 * a new avatar was picked, the image is uploaded first and its returned name becomes the avatar. A
 * successful save stores the returned user, locks the form again and moves to the home screen.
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
import android.view.Window;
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

public class UserMessageActivity extends BaseActivity {

    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.et_username)
    TextView etUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.tv_nianji)
    TextView tvNianji;
    @BindView(R.id.tv_xuequ)
    TextView tvXuequ;
    @BindView(R.id.my_setting_txlehs)
    CircleImageView zqRoundOvalImageView;

    /**
     * Root of the photo-source popup content; showPopupWindow clears its animation each time the
     * popup is dismissed.
     */
    LinearLayout ll_popup;
    PopupWindow pop;

    String urlsf = "";
    int img = 1;

    @BindView(R.id.activity_user_message)
    LinearLayout activityUserMessage;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_data)
    RelativeLayout rlData;
    @BindView(R.id.rl_xuequ)
    RelativeLayout rlXuequ;
    @BindView(R.id.rl_nianji)
    RelativeLayout rlNianji;
    @BindView(R.id.tv_xuexiao)
    EditText tvXuexiao;
    @BindView(R.id.rl_xuexiao)
    RelativeLayout rlXuexiao;
    /**
     * Last birthday chosen in the date picker; birthdayStr holds the same value formatted as
     * yyyy-MM-dd.
     */
    private Date birthdayDate;
    private String birthdayStr;
    private RecyclerView schoolRecyclerView;
    private SigleTextRCAdapter schoolAdapter;
    private PopupWindow schoolPop;
    private View schoolView;
    /**
     * Working copy of the stored user bean. Every editor mutates it in place, and setUserInfo or
     * uploadFile serialises it whole, so unsaved edits stay here until a save succeeds.
     */
    private UserInfoBean userInfo;

    /**
     * Gates every bound click in onClick. It is set by the title bar's right text and cleared only
     * after a save succeeds.
     */
    private boolean editMode = false;
    /**
     * Backing list handed to the school adapter by reference, so showSelectSchoolPop refills this
     * same object rather than creating a new one.
     */
    private List<String> schoolList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message);
        ButterKnife.bind(this);

        // Sets up the title bar, then loads userInfo before initView, because initView reads the
        // bean to fill every field.
        rlTitle.setVisibility(View.VISIBLE);
        userInfo = SharedUtil.getInstance().getUserBean();
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("个人信息");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);

        // Starts in view mode: rows are not clickable, the save button is hidden and the name and
        // avatar views are disabled. The tvRight listener reverses each of these steps.
        rlPhoto.setClickable(false);
        rlData.setClickable(false);
        rlSex.setClickable(false);
        btnOk.setVisibility(View.GONE);
        etUserName.setEnabled(false);
        zqRoundOvalImageView.setEnabled(false);
        initView();
    }

    private void initView() {
        // Wires the edit toggle and renders userInfo into the views. aCache is created here, not
        // in onCreate.
        aCache = ACache.get(this);
        zqRoundOvalImageView.setOnClickListener(this);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters edit mode. Unlike the view-mode setup in onCreate, this also enables the
                // school EditText so the school can be typed.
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
        //渲染数据

        GlideUtil.loadCirImageCenterCrop(this, Config.filterImagePath(userInfo.getAvatar()), zqRoundOvalImageView, R.mipmap.icon_avatar, R.mipmap.icon_avatar);
        // The sex code "1" shows 男 and any other value that passes the null check shows 女, which
        // matches the "1"/"0" codes written by showSexDialog. When the check fails, 未设置 is shown.
        etUserName.setText(userInfo.getNickName());
        if (StringUtils.ValueNONull(userInfo.getSex())) {
            String sexText = userInfo.getSex().equals("1") ? "男" : "女";
            tvSex.setText(sexText);
        } else {
            tvSex.setText("未设置");
        }
        tvData.setText(userInfo.getBirthday());
        tvNianji.setText(userInfo.getGrade());
        tvXuequ.setText(userInfo.getSchoolDistrict());
        tvXuexiao.setText(userInfo.getSchool());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 选择回调
     */
    private boolean hasPhoto;
    private String headPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePickerUtil decides from the request and result codes whether this result holds
        // picked images. A null or empty list leaves the current avatar and hasPhoto as they were.
        List<ImageItem> imageItems = ImagePickerUtil.parseImage(requestCode, resultCode, data, this);
        if (imageItems != null && !imageItems.isEmpty()) {
            //这个人的头像
            ImageItem imageItem = imageItems.get(0);
            GlideUtil.loadCirImageCenterCrop(this, imageItem.path, zqRoundOvalImageView, R.drawable.icon_me, R.drawable.icon_me);
            // Only the first picked image is used. Its local path is kept for uploadFile, and
            // hasPhoto makes the save button take the upload path.
            headPath = imageItem.path;
            hasPhoto = true;

        }

    }


    @Override
    @OnClick({R.id.rl_photo, R.id.rl_name, R.id.tv_data, R.id.rl_data, R.id.my_setting_txlehs, R.id.rl_sex, R.id.tv_sex, R.id.rl_xuexiao, R.id.rl_xuequ, R.id.rl_nianji, R.id.btn_ok, R.id.et_username})
    public void onClick(View v) {
        // The base class handles the click before the edit-mode gate, so it sees every click even
        // while the form is read-only.
        super.onClick(v);
        if (!editMode) {
            return;
        }
        switch (v.getId()) {
            case R.id.my_setting_txlehs:
            case R.id.rl_photo:
                //打开图片选择
                ImagePickerUtil.openSinglePhoto(true);
                ImagePickerUtil.chooseImage(this, false);
                break;
            case R.id.tv_data:
            case R.id.rl_data:
                // A fresh Calendar is created on each click, so the picker always opens on today's
                // date, not on the stored birthday.
                final Calendar calendar = Calendar.getInstance();
                showDatePickerDialog(this, tvData, calendar);
                break;
            case R.id.tv_sex:
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.rl_nianji:
                showSelectGrade();
                break;
            case R.id.rl_name:
                showSetNameDialog();
                break;
            case R.id.rl_xuequ:
                setSchoolXuequ();
                break;
            case R.id.btn_ok:
                //save
                userInfo.setSchool(tvXuexiao.getText().toString().trim());
                // Without a newly picked image, only the profile JSON is sent. With one,
                // uploadFile uploads the image first and then sends the same JSON with the new
                // avatar name.
                if (!hasPhoto) {
                    setUserInfo();
                } else {
                    uploadFile();
                }

                // This runs right after the request starts, not when it finishes. editMode stays
                // true until the save succeeds.
                tvRight.setVisibility(View.VISIBLE);
                tvXuexiao.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * //日期
     *
     * @param activity
     * @param tv
     * @param calendar
     */
    public void showDatePickerDialog(Activity activity, final TextView tv, final Calendar calendar) {

        // DatePicker months are zero-based like Calendar's, so they pass straight into
        // calendar.set. For example, month 4 and day 3 format as "-05-03" under the yyyy-MM-dd
        // pattern.
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                birthdayDate = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                birthdayStr = sdf.format(birthdayDate);
                // The formatted string is written into userInfo, so the next save sends it. The
                // same text is also shown in the passed TextView.
                userInfo.setBirthday(birthdayStr);
                tv.setText(birthdayStr);
                userInfo.setBirthday(tv.getText().toString());

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Builds a full-width, bottom-content popup offering the camera (request code 1) or the
     * gallery (request code 2). The background drawable plus setOutsideTouchable let a touch
     * outside dismiss it. Every button, and the parent layout, dismisses the popup and clears
     * ll_popup's animation.
     */
    public void showPopupWindow() {
        pop = new PopupWindow(this);

        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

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
                // 打开系统相机
                Intent addIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The request code 1 result returns through onActivityResult.
                startActivityForResult(addIntent, 1);

                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        btPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent addIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(addIntent, 2);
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
     * Writes the bitmap as a JPEG at quality 100 to the file at the given path. An IOException is
     * printed and swallowed, so the caller gets no failure signal.
     */
    public void saveBitmapFile(Bitmap bitmap, String urlsf) {
        File file = new File(urlsf);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    ACache aCache;

    private void showToastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * //学区
     */
    private void setSchoolXuequ() {
        // The district popup is shown anchored to the bottom of the window, and its listener joins
        // the three parts with unit suffixes. For example, A, B and C become "A省B市C区", which is
        // both shown and stored as the school district.
        ChangeAddressPopwindow cPopwindow = new ChangeAddressPopwindow(this);
        cPopwindow.showAtLocation(rlXuequ, Gravity.BOTTOM, 0, 0);
        cPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
            public void onClick(String province, String city, String area) {
                String address = province + "省" + city + "市" + area + "区";
                tvXuequ.setText(address);
                userInfo.setSchoolDistrict(address);
            }
        });
    }

    /**
     * //年级
     */
    private void showSelectGrade() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Twelve fixed grades: six primary years, then three junior and three senior middle school
        // years. The chosen string itself is stored as the grade.
        final String[] classes = new String[]{"小学一年级", "小学二年级", "小学三年级", "小学四年级", "小学五年级", "小学六年级", "初一", "初二", "初三",
                "高一", "高二", "高三"};
        //默认选中项
        int index = 0;
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].equals(userInfo.getGrade())) {
                index = i;
                break;
            }
        }

        // 设置一个单项选择下拉框
        builder.setSingleChoiceItems(classes, index,
                new DialogInterface.OnClickListener() {
                    // which is the tapped row's index into classes. The dialog closes on the first
                    // tap, with no separate confirm button.
                    public void onClick(DialogInterface dialog, int which) {
                        String gradeString = classes[which];
                        tvNianji.setText(gradeString);
                        userInfo.setGrade(gradeString);
                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }

    /**
     * 弹出设置姓名的对话框
     */
    private void showSetNameDialog() {
        // Custom name dialog. The transparent window background lets the inflated layout draw its
        // own shape.
        View setnameView = View.inflate(this, R.layout.dialog_setname, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(setnameView);
        dialog.show();

        final EditText name = (EditText) setnameView.findViewById(R.id.input);
        TextView cancel = (TextView) setnameView.findViewById(R.id.cancel);
        TextView confirm = (TextView) setnameView.findViewById(R.id.comfrim);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确认按钮
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The confirm button copies the input verbatim, even when it is empty, into both
                // the visible name and userInfo. Cancel discards it.
                etUserName.setText(name.getText().toString());
                userInfo.setNickName(name.getText().toString());
                dialog.dismiss();
            }
        });
    }


    /**
     * 弹出性别选择框
     */
    private void showSexDialog() {

        // The sex dialog writes "1" for 男 and "0" for 女, the codes initView reads back when
        // rendering.
        View sexlView = View.inflate(this, R.layout.activity_dialog_sex, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setView(sexlView);

        TextView man = (TextView) sexlView.findViewById(R.id.tv_man);
        TextView wuman = (TextView) sexlView.findViewById(R.id.tv_wuman);

        man.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvSex.setText("男");
                userInfo.setSex("1");
                dialog.dismiss();
            }
        });

        wuman.setOnClickListener(new View.OnClickListener() {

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
     * 设置用户信息
     */
    private void setUserInfo() {
        // Sends the whole userInfo bean as JSON together with the user id.
        String param = JSON.toJSONString(userInfo);
        RxUtils.createObserver(Api.homeApi().editUser(userInfo.getId(), param), this, true, "提交数据")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        // The response data is first parsed as a UserInfoBean only to test that a
                        // user came back. The raw data object is what gets stored as the new user
                        // bean.
                        UserInfoBean user = data.getData(UserInfoBean.class);
                        if (user != null) {
                            SharedUtil.getInstance().setUserBean(data.getData());
                        }
                        // Undoes the edit-mode changes made by the tvRight listener, then replaces
                        // this screen with the home activity.
                        editMode = false;
                        rlPhoto.setClickable(false);
                        rlData.setClickable(false);
                        rlSex.setClickable(false);
                        btnOk.setVisibility(View.GONE);
                        etUserName.setEnabled(false);
                        zqRoundOvalImageView.setEnabled(false);
                        tvXuexiao.setEnabled(false);
                        startActivity(new Intent(UserMessageActivity.this, HomeActivity1Activity.class));
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast(UserMessageActivity.this, msg);
                    }
                }));
    }

    /**
     * Creates the school popup once and reuses it on later calls. Its height spans from the school
     * row down to the save button's top. For example, a row at y=300 and a button at y=1100 give
     * an 800px popup. Both positions are measured only on the first call.
     */
    private void showSelectSchoolPop() {
        if (schoolPop == null) {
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
                public void OnItemClick(View v, int position, Object bean) {
                    // Adapter items are school name strings. A tapped name fills the EditText and
                    // also sets userInfo's school.
                    String schoolName = (String) bean;
                    tvXuexiao.setText(schoolName);
                    schoolPop.dismiss();
                    userInfo.setSchool(schoolName);
                }

                @Override
                public void OnViewClick(int viewId, int position, Object bean) {

                }
            });
            schoolRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            schoolRecyclerView.setAdapter(schoolAdapter);
            schoolPop.setBackgroundDrawable(new ColorDrawable());
            schoolPop.setOutsideTouchable(true);
        }
        // The list is cleared and refilled on every call. The adapter reads this same list object.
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
        // The window is dimmed to 40% only when the popup actually opens. The dismiss listener
        // below restores full opacity.
        if (!schoolPop.isShowing()) {
            schoolPop.showAsDropDown(rlXuexiao);
            ViewUtils.setWindowAlpha(this, 0.4f);
        }
        // This is registered again on every call, replacing the previous listener.
        schoolPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtils.setWindowAlpha(UserMessageActivity.this, 1f);
            }
        });
    }

    /**
     * Uploads the picked avatar, then saves the profile, as one chained request. A
     * CustomAlertDialog covers the whole operation and is closed in both onSuccess and onError.
     */
    private void uploadFile() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(headPath);
        //对资源进行上传
        BaseDialog dialog = new CustomAlertDialog(this, "提交中...");
        dialog.show();
        // BaseApi turns the path list into multipart parts and hands them to the callback; the
        // request chain is built only inside that callback.
        BaseApi.getInstance().uploadFile(paths, new BaseApi.OnParamsCallback() {
            @Override
            public void onCallBack(List<MultipartBody.Part> parts) {
                // flatMap runs editUser only after the upload response arrives. The response is
                // parsed, the first uploaded file's name becomes the avatar, and the bean is
                // serialised after that assignment, so the saved JSON carries the new avatar.
                RxUtils.createObserver(Api.homeApi().uploadFile("image", parts)
                        .flatMap(new Function<String, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(String s) throws Exception {
                                BaseEntity entity = JSON.parseObject(s, BaseEntity.class);
                                List<UploadFileBean> upLoadFileList = entity.getListData(UploadFileBean.class);
                                userInfo.setAvatar(upLoadFileList.get(0).getName());
                                String param = JSON.toJSONString(userInfo);
                                return Api.homeApi().editUser(userInfo.getId(), param);
                            }
                        }), UserMessageActivity.this, false, "提交数据")
                        .subscribe(new BaseConsumer(UserMessageActivity.this, new BaseConsumer.OnResponseListenter() {
                            @Override
                            public void onSuccess(BaseEntity data) {
                                // Same success handling as setUserInfo, with one addition: the
                                // upload dialog is closed last, after finish has been requested.
                                UserInfoBean user = data.getData(UserInfoBean.class);
                                if (user != null) {
                                    SharedUtil.getInstance().setUserBean(data.getData());
                                }
                                editMode = false;
                                rlPhoto.setClickable(false);
                                rlData.setClickable(false);
                                rlSex.setClickable(false);
                                btnOk.setVisibility(View.GONE);
                                etUserName.setEnabled(false);
                                zqRoundOvalImageView.setEnabled(false);
                                tvXuexiao.setEnabled(false);
                                startActivity(new Intent(UserMessageActivity.this, HomeActivity1Activity.class));
                                finish();
                                dialog.close();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // A failure in either the upload or the edit request arrives here.
                                // The error is shown as a toast and the dialog closes, while
                                // editMode stays on so the user can retry.
                                ToastUtils.showToast(UserMessageActivity.this, msg);
                                dialog.close();
                            }
                        }));
            }
        });
    }
}
