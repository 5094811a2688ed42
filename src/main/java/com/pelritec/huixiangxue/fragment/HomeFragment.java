/*
 * Shows the home screen: three icons that, after a login check, start a photo, voice or text
 * upload flow, and a list of pending orders loaded from the server. A photo goes through a chooser
 * dialog to one of two pickers, and both pickers report back through onActivityResult, which
 * forwards the first chosen image path to UploadFilesActivity. The order list is one ArrayList
 * shared with HomeNotityAdapter; getUndiaposeOrder refills it in place and notifies the adapter.
 * Tapping a row opens WaitJoinActivity with the order id and any teachers.
 */
package com.pelritec.huixiangxue.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.activity.UploadFilesActivity;
import com.pelritec.huixiangxue.activity.VoiceEnteringActivity;
import com.pelritec.huixiangxue.activity.WaitJoinActivity;
import com.pelritec.huixiangxue.adapter.HomeNotityAdapter;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.HomeListBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.global.MyApplication;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.yekong.baseentity.BaseEntity;
import com.yekong.dialog.SelectPhotoDialog;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.ImagePickerUtil;
import com.yekong.utils.LogUtils;
import com.yekong.utils.PhotoPickerUtil;
import com.yekong.utils.SharedUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, RecyclerItemClietListening<HomeListBean> {
    /**
     * Set from getActivity() in onCreate, and used later to inflate the layout and build intents.
     */
    Context activity;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_text)
    ImageView iv_text;
    @BindView(R.id.notitylist)
    RecyclerView notitylist;
    private static int REQUEST_CAMERA = 1;

    /**
     * Path of an "image" folder under external storage, built in onCreate.
     */
    private String mFilePath;
    Bitmap bitmap;
    private String dialogStr;
    private UserInfoBean userinfo;
    /**
     * The same list object is handed to the adapter in onViewCreated, so it must be refilled in
     * place, never replaced.
     */
    private List<HomeListBean> notifyBeans;
    private HomeNotityAdapter notityAdapter;

    public HomeFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        mFilePath = Environment.getExternalStorageDirectory().getPath();
        mFilePath = mFilePath + "/image";
        // Cached user; getUndiaposeOrder reads storage again before each request, so a later login
        // is still seen.
        userinfo = SharedUtil.getInstance().getUserBean();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(activity, R.layout.fragment_home, null);
        // Fills the @BindView fields and wires the @OnClick handler; the returned Unbinder is not
        // kept.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * One handler for all three icons; a failed login check returns before any screen opens.
     */
    @OnClick({R.id.iv_text, R.id.iv_photo, R.id.iv_voice})
    @Override
    public void onClick(View view) {
        if (!MyApplication.checkLogin(getContext())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_photo:
                showSelectWayDialog();
                break;
            case R.id.iv_voice:
                startActivity(new Intent(activity, VoiceEnteringActivity.class));
                break;
            case R.id.iv_text:
                Intent intent1 = new Intent();
                // UploadFilesActivity receives "key" "3" here, while both photo paths send "1"
                // together with an "image" path.
                intent1.putExtra("key", "3");
                intent1.setClass(activity, UploadFilesActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two pickers report differently: ImagePicker answers with RESULT_CODE_ITEMS and a
        // list of ImageItem, while PhotoPickerUtil answers with RESULT_OK and is read through
        // parseData; in both cases only the first image is forwarded.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == ImagePickerUtil.REQUEST_CODE) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                Intent intent1 = new Intent();
                intent1.putExtra("key", "1");
                intent1.putExtra("image", images.get(0).path);
                intent1.setClass(activity, UploadFilesActivity.class);
                startActivity(intent1);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> mList = PhotoPickerUtil.parseData(requestCode, resultCode, data);
            // A null or empty result launches nothing, so a cancelled pick leaves the screen as it
            // was.
            if (mList != null && !mList.isEmpty()) {
                Intent intent1 = new Intent();
                intent1.putExtra("key", "1");
                intent1.putExtra("image", mList.get(0));
                intent1.setClass(activity, UploadFilesActivity.class);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new list and adapter are built each time the view is created, and the first load
        // follows right after.
        notifyBeans = new ArrayList<>();
        notitylist.setLayoutManager(new LinearLayoutManager(getContext()));
        notityAdapter = new HomeNotityAdapter(getContext(), notifyBeans, this);
        notitylist.setAdapter(notityAdapter);
        getUndiaposeOrder();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void getUndiaposeOrder() {
        userinfo = SharedUtil.getInstance().getUserBean();
        // userinfo.getId() needs a stored user, since the user is read from storage just above.
        RxUtils.createObserver(Api.homeApi().unDisposeOrder(userinfo.getId(), 1), getContext(), false, null)
                .subscribe(new BaseConsumer(getContext(), new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        LogUtils.showLogE("homefragment", entity.getData());
                        List<HomeListBean> listdata = entity.getListData(HomeListBean.class);
                        //图文 的去掉分配老师的单子
                        for (int i = 0; i < listdata.size(); i++) {
                            HomeListBean bean = listdata.get(i);
                            if (bean.getOrder().getMediaType().equals("02")) {
                                if (bean.getOrder().getTeacher() != null) {
                                    listdata.remove(i);
                                    i--;
                                }
                            }
                        }
                        // Clearing and refilling keeps the adapter's list object the same, so
                        // notifyDataSetChanged shows the new rows.
                        notifyBeans.clear();
                        notifyBeans.addAll(listdata);
                        notityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On failure the error is only logged and the list keeps its previous
                        // rows.
                        LogUtils.showLogE("homefragment", msg);
                    }
                }));
    }

    @Override
    public void OnItemClick(View view, int position, HomeListBean data) {
        Intent intent1 = new Intent(getContext(), WaitJoinActivity.class);
        // For media type "01" the extra is a list of the order's single teacher, or an empty list
        // if there is none. For other types the extra is added only when getTeachers() is
        // non-empty, so "teacherid" can be missing.
        if (data.getOrder().getMediaType().equals("01")) {
            List<HomeListBean.TeachersBean> list = new ArrayList<>();
            if(data.getOrder().getTeacher()!=null){
                list.add(data.getOrder().getTeacher());
            }
            intent1.putExtra("teacherid", (Serializable) list);
        } else {
            if (data.getTeachers() != null && !data.getTeachers().isEmpty())
                intent1.putExtra("teacherid", (Serializable) data.getTeachers());
        }
        // The order id is sent on every path.
        intent1.putExtra("orderid", data.getOrder().getOrderId());
        startActivity(intent1);
    }

    @Override
    public void OnViewClick(int viewId, int position, HomeListBean data) {

    }

    private void showSelectWayDialog() {
        // Choice 0 sets ImagePicker to single mode and opens it from this fragment, so its result
        // comes back to onActivityResult here; choice 1 opens PhotoPickerUtil instead. Any other
        // value does nothing.
        SelectPhotoDialog.showDialog(getActivity(), new SelectPhotoDialog.OnItemSelect() {
            @Override
            public void select(int which) {
                if (which == 0) {
                    ImagePickerUtil.openSinglePhoto(false);
                    ImagePickerUtil.chooseImageByFragment(HomeFragment.this, true);
                } else if (which == 1) {
                    PhotoPickerUtil.startChoose(getContext(), HomeFragment.this, 1, true, null);
                }
            }
        });
    }
    /**
     * Public hook to reload the pending-order list from outside the fragment.
     */
    public void loadData() {
        getUndiaposeOrder();
    }

}
