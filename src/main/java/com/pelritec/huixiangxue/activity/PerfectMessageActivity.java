/*
 * Collects a user's address, school and grade and submits them together with the rest of the
 * stored profile. onCreate binds the views and wires the four radio groups, which together act as
 * one grade choice, and the confirm button; initView then sets up the title bar, the address
 * picker and the school drop-down. Choices from those widgets land in the fields provinces, citys,
 * areass and grade, and in the school text box, which editUserInfo reads when confirm is tapped. A
 * successful save stores the returned user and opens a full-screen dialog that leads to either
 * UserMessageFirstActivity or HomeActivity1Activity.
 */
package com.pelritec.huixiangxue.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.HomeActivity1Activity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.adapter.SigleTextRCAdapter;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.EditUserBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.utils.DialogUtils;
import com.pelritec.huixiangxue.widget.ChangeAddressPopwindow;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PerfectMessageActivity extends BaseActivity {

    @BindView(R.id.radioGroup1)
    RadioGroup radiogroup1;
    @BindView(R.id.radioGroup2)
    RadioGroup radiogroup2;
    @BindView(R.id.radioGroup3)
    RadioGroup radiogroup3;
    @BindView(R.id.radioGroup4)
    RadioGroup radiogroup4;
    @BindView(R.id.rb_g1)
    RadioButton rbG1;
    @BindView(R.id.rb_g2)
    RadioButton rbG2;
    @BindView(R.id.rb_g3)
    RadioButton rbG3;
    @BindView(R.id.rb_c1)
    RadioButton rbC1;
    @BindView(R.id.rb_c2)
    RadioButton rbC2;
    @BindView(R.id.rb_c3)
    RadioButton rbC3;
    @BindView(R.id.rb_x1)
    RadioButton rbX1;
    @BindView(R.id.rb_x2)
    RadioButton rbX2;
    @BindView(R.id.rb_x3)
    RadioButton rbX3;
    @BindView(R.id.rb_x4)
    RadioButton rbX4;
    @BindView(R.id.rb_x5)
    RadioButton rbX5;
    @BindView(R.id.rb_x6)
    RadioButton rbX6;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    DialogUtils customProgressDialog;
    String checkedText = "";
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.ll_school_pop)
    LinearLayout llSchoolPop;
    private View schoolView;
    private PopupWindow schoolPop;
    private RecyclerView schoolRecyclerView;
    private SigleTextRCAdapter schoolAdapter;
    /**
     * Backing list handed to the school adapter when the popup is first built; showSelectSchoolPop
     * clears and refills it on every call.
     */
    private List<String> schoolList = new ArrayList<>();

    /**
     * Defaults sent by editUserInfo when the address picker is never used; a pick overwrites all
     * three at once.
     */
    private String provinces = "陕西";
    private String citys = "西安";
    private String areass = "未央";
    private String dialogStr;
    /**
     * Grade string sent to the server; it is null until one of the twelve radio buttons is
     * checked, and each radio listener overwrites it.
     */
    private String grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_message);
        ButterKnife.bind(this);
        // Each group gets its own listener, and each listener clears the other three groups, so
        // the four groups behave like one radio group spread across the layout.
        radiogroup1.setOnCheckedChangeListener(new OnMyManholeStateOneCheckedChangeListener());
        radiogroup2.setOnCheckedChangeListener(new OnMyManholeStateTwoCheckedChangeListener());
        radiogroup3.setOnCheckedChangeListener(new OnMyManholeStateThreeCheckedChangeListener());
        radiogroup4.setOnCheckedChangeListener(new OnMyManholeStateFourCheckedChangeListener());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editUserInfo();
            }
        });
        // Stores the boolean "edit" key as true in SharedUtil as soon as this screen is created,
        // before anything is submitted.
        SharedUtil.getInstance().saveKey("edit", true);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Back is redirected to HomeActivity1Activity; super then runs the default back handling,
        // which finishes this activity.
        startActivity(new Intent(this, HomeActivity1Activity.class));
        super.onBackPressed();

    }

    //弹出弹窗
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.perfect_view);
        // Neither back nor an outside touch cancels the dialog, so it only closes through the two
        // image buttons below, and each of them also finishes this activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // 全屏显示
        Display d = getWindowManager().getDefaultDisplay();
        // Width and height are set to the display size in pixels, so the dialog covers the whole
        // screen.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.height = (d.getHeight());
        p.width = (d.getWidth());
        dialog.getWindow().setAttributes(p);

        ImageView btnComfrim = (ImageView) dialog.findViewById(R.id.btn_comfrim);
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.btn_close);
        btnComfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm goes on to UserMessageFirstActivity, while the close button below
                // returns to HomeActivity1Activity.
                startActivity(new Intent(PerfectMessageActivity.this, UserMessageFirstActivity.class));
                dialog.dismiss();
                finish();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PerfectMessageActivity.this, HomeActivity1Activity.class));
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    private void initView() {
        rlTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("完善信息");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        // The back icon matches onBackPressed by opening HomeActivity1Activity, but it calls
        // finish directly.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PerfectMessageActivity.this, HomeActivity1Activity.class));
                finish();
            }
        });
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new picker is created on every tap; its listener copies the chosen province,
                // city and area into the fields that editUserInfo later sends.
                ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(PerfectMessageActivity.this);
                mChangeAddressPopwindow.showAtLocation(tvAddress, Gravity.BOTTOM, 0, 0);
                mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        provinces = province;
                        citys = city;
                        areass = area;
                        // The label joins the parts with 省 and 市 and adds no suffix after the
                        // area.
                        tvAddress.setText(provinces + "省" + citys + "市" + areass);
                    }
                });


            }
        });

        llSchoolPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectSchoolPop();
            }
        });

    }

    /**
     * Builds the update request from the stored user's profile and overrides only address, school,
     * school district and grade with what this screen collected.
     */
    private void editUserInfo() {
        tvAddress.getText().toString();
        String school = etSchool.getText().toString();
        UserInfoBean user = SharedUtil.getInstance().getUserBean();
        EditUserBean body = new EditUserBean();
        body.setAvatar(user.getAvatar());
        body.setBirthday(user.getBirthday());
        body.setCity(citys);
        body.setDistrict(areass);
        body.setProvince(provinces);
        body.setId(user.getId());
        body.setPhone(user.getPhone());
        // Sex is kept as stored, like the other fields copied from the user.
        body.setSex(user.getSex());
        body.setNickName(user.getNickName());
        body.setSchool(school);
        // With the default fields this gives "陕西省西安市未央区"; the 区 suffix is added here but not on
        // the address label.
        body.setSchoolDistrict(provinces + "省" + citys + "市" + areass + "区");
        body.setGrade(grade);
        // The body is serialized with fastjson and sent to editUser as a string, alongside the
        // user id.
        String json = JSON.toJSONString(body);

        // The user id comes from the stored profile, so a user must already be saved in SharedUtil
        // before this screen submits.
        RxUtils.createObserver(Api.homeApi().editUser(user.getId(), json), this, true, "提交数据")
                .subscribe(new BaseConsumer(PerfectMessageActivity.this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // The stored user is replaced only when the reply carries user data; the
                        // dialog opens either way, so a success with no data still moves the user
                        // on.
                        UserInfoBean data = baseEntity.getData(UserInfoBean.class);
                        if (data != null) {
                            SharedUtil.getInstance().setUserBean(baseEntity.getData());
                        }
                        showDialog();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // On failure nothing is stored and the dialog is not shown, so the form
                        // stays filled for another try.
                        ToastUtils.showToast(PerfectMessageActivity.this, errMsg);
                    }
                }));
    }


    private void showSelectSchoolPop() {
        // The popup, its recycler view and its adapter are built only on the first call and reused
        // afterwards.
        if (schoolPop == null) {
            schoolView = View.inflate(this, R.layout.view_school, null);
            // Full width, 500 pixels tall and focusable, so it takes input while open.
            schoolPop = new PopupWindow(schoolView, RecyclerView.LayoutParams.MATCH_PARENT, 500, true);
            schoolRecyclerView = (RecyclerView) schoolView.findViewById(R.id.school_list);
            // The adapter receives schoolList itself, and an item click hands back the clicked
            // entry as data, which is cast to String.
            schoolAdapter = new SigleTextRCAdapter(this, schoolList, new RecyclerItemClietListening() {
                @Override
                public void OnItemClick(View v, int position, Object data) {
                    // A pick writes the chosen entry into the school box, and editUserInfo reads
                    // that box directly, so typed text is sent the same way.
                    etSchool.setText((String) data);
                    schoolPop.dismiss();
                }

                @Override
                public void OnViewClick(int viewId, int position, Object data) {

                }
            });
            schoolRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            schoolRecyclerView.setAdapter(schoolAdapter);
            // A background drawable together with outside touchability lets a tap outside the
            // popup close it.
            schoolPop.setBackgroundDrawable(new ColorDrawable());
            schoolPop.setOutsideTouchable(true);
        }
        // The list is emptied before refilling, so repeated opens keep ten entries instead of
        // piling them up.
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
        // Showing is skipped while the popup is already visible, so a second tap only refills the
        // list.
        if (!schoolPop.isShowing()) {
            schoolPop.showAsDropDown(etSchool);
        }
        schoolPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    //小学
    private class OnMyManholeStateFourCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // A checked button here clears groups 1 to 3; that clearing calls their listeners with
            // checkedId -1, which matches no case, so grade and checkedText keep the values set
            // here.
            switch (checkedId) {
                case R.id.rb_x4:
                    if (rbX4.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup2.clearCheck();
                        radiogroup3.clearCheck();
                    }
                    checkedText = rbX4.getText().toString();
                    grade = "小学四年级";

                    break;
                case R.id.rb_x5:
                    if (rbX5.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup2.clearCheck();
                        radiogroup3.clearCheck();
                    }
                    checkedText = rbX5.getText().toString();
                    grade = "小学五年级";

                    break;
                case R.id.rb_x6:
                    if (rbX6.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup2.clearCheck();
                        radiogroup3.clearCheck();
                    }
                    checkedText = rbX6.getText().toString();
                    grade = "小学六年级";

                    break;
            }
        }
    }

    //小学
    private class OnMyManholeStateThreeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Same pattern for this group's three grades: groups 1, 2 and 4 are cleared, leaving a
            // selection only in this group.
            switch (checkedId) {
                case R.id.rb_x1:
                    if (rbX1.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup2.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbX1.getText().toString();
                    grade = "小学一年级";

                    break;
                case R.id.rb_x2:
                    if (rbX2.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup2.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbX2.getText().toString();
                    grade = "小学二年级";

                    break;
                case R.id.rb_x3:
                    if (rbX3.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup2.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbX3.getText().toString();
                    grade = "小学三年级";

                    break;
            }
        }
    }

    //初中
    private class OnMyManholeStateTwoCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Selecting one of these three grades clears groups 1, 3 and 4.
            switch (checkedId) {
                case R.id.rb_c1:
                    if (rbC1.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup3.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbC1.getText().toString();
                    grade = "初一";

                    break;
                case R.id.rb_c2:
                    if (rbC2.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup3.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbC2.getText().toString();
                    grade = "初二";

                    break;
                case R.id.rb_c3:
                    if (rbC3.isChecked()) {
                        radiogroup1.clearCheck();
                        radiogroup3.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbC3.getText().toString();
                    grade = "初三";

                    break;
            }
        }
    }

    /**
     * 高中
     */
    private class OnMyManholeStateOneCheckedChangeListener implements
            RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Clears groups 2 to 4; together with the other three listeners this keeps at most one
            // of the twelve buttons checked at a time.
            switch (checkedId) {
                case R.id.rb_g1:
                    if (rbG1.isChecked()) {
                        radiogroup2.clearCheck();
                        radiogroup3.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbG1.getText().toString();
                    grade = "高一";

                    break;
                case R.id.rb_g2:
                    if (rbG2.isChecked()) {
                        radiogroup2.clearCheck();
                        radiogroup3.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbG2.getText().toString();
                    grade = "高二";

                    break;
                case R.id.rb_g3:
                    if (rbG3.isChecked()) {
                        radiogroup2.clearCheck();
                        radiogroup3.clearCheck();
                        radiogroup4.clearCheck();
                    }
                    checkedText = rbG3.getText().toString();
                    grade = "高三";

                    break;
            }
        }
    }
}
