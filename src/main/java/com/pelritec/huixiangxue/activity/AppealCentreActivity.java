/*
 * Lets the user file an appeal for an order, with text and up to three photos. The order id comes
 * from the launching intent and the user from SharedUtil. mPhotos feeds the photo grid and ends
 * with the "0" add-photo placeholder when there is room, while photos holds the same paths without
 * it. Choosing photos goes through PhotoPickerUtil and comes back in onActivityResult, which
 * replaces both lists. Submitting either posts the appeal JSON directly or, when photos exist,
 * uploads them first and posts the appeal with the returned file names, closing the screen on
 * success.
 */
package com.pelritec.huixiangxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.adapter.PhotoAdapterHasCealr;
import com.pelritec.huixiangxue.adapter.RecyclerItemClietListening;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.AppealBean;
import com.pelritec.huixiangxue.bean.UploadFileBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.baseapi.BaseApi;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.PhotoPickerUtil;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

//申诉中心
public class AppealCentreActivity extends BaseActivity {
    @BindView(R.id.btn_appeal)
    Button btnAppeal;
    @BindView(R.id.et_appeal)
    EditText etAppeal;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    /**
     * Backing list of the adapter: picked paths plus, while there are fewer than PHOTO_MAX, the
     * trailing "0" placeholder.
     */
    private ArrayList<String> mPhotos = new ArrayList<>();
    /**
     * Paths to upload and preview; rebuilt from mPhotos with the placeholder removed before each
     * picker or preview call.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Caps the number of picked photos and also sets the grid's column count, so three photos fill
     * one row.
     */
    private final int PHOTO_MAX = 3;
    private int count = 0;
    private PhotoAdapterHasCealr photoAdapter;
    private int countPhoto = -1;
    private String orderid;
    private UserInfoBean userinfo;
    /**
     * File names returned by the upload; stays empty when no photo is attached, so the appeal then
     * carries an empty image list.
     */
    private List<String> photoPaths;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_centre);
        ButterKnife.bind(this);
        // Null when the launching intent has no orderid extra; the value goes into the appeal body
        // as is.
        orderid = getIntent().getStringExtra("orderid");
        userinfo = SharedUtil.getInstance().getUserBean();
        photoPaths = new ArrayList<>();
        initView();
    }

    private void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("申诉中心");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        rlTitle.setVisibility(View.VISIBLE);
        btnAppeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses trimmed text, so whitespace-only input is rejected, but getBody
                // sends the untrimmed text.
                if(TextUtils.isEmpty(etAppeal.getText().toString().trim())){
                    Toast.makeText(AppealCentreActivity.this,"内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no photos the appeal is posted directly; otherwise pushImage uploads first
                // and chains the appeal onto the upload result.
                if(photos.isEmpty()){
                    excute(textObservable());
                }else {
                    pushImage();
                }
            }
        });
        photoAdapter = new PhotoAdapterHasCealr(new RecyclerItemClietListening<String>() {
            @Override
            public void OnItemClick(View v, int position, String bean) {
                // Rebuilt here so the picker starts from the current selection, without the
                // placeholder.
                photos.clear();
                for (String s:mPhotos){
                    if(!s.equals("0")){
                        photos.add(s);
                    }
                }
                PhotoPickerUtil.startChoose(AppealCentreActivity.this, PHOTO_MAX, true, photos);
            }

            @Override
            public void OnViewClick(int viewId, int position, String bean) {
                photos.clear();
                for (String s:mPhotos){
                    if(!s.equals("0")){
                        photos.add(s);
                    }
                }
               // Positions in mPhotos match positions in photos because the placeholder is only
               // ever appended at the end, so the same index works for preview.
               switch (viewId) {
                    case R.id.close:
                        // The photo leaves photos too, so it is neither uploaded nor previewed.
                        photos.remove(mPhotos.remove(position));
                        // Example: [a, b, c] minus b leaves [a, c]; with no placeholder and 2 < 3,
                        // refrushPicture appends "0" to give [a, c, "0"].
                        refrushPicture();
                        break;
                    case R.id.item_content:
                        PhotoPickerUtil.startPreview(AppealCentreActivity.this, photos, position, false, false);
                        break;
                }
            }
        }, this, mPhotos);

        GridLayoutManager manager = new GridLayoutManager(this, PHOTO_MAX);
        rvPhotos.setLayoutManager(manager);
        rvPhotos.setAdapter(photoAdapter);
        // Starts the grid with only the placeholder.
        getPicture();
    }

    private void getPicture() {
        mPhotos.clear();
        if (mPhotos.size() < PHOTO_MAX) {
            mPhotos.add("0");
        }
        photoAdapter.notifyDataSetChanged();
    }

    // "0" marks the add-photo placeholder; append it when missing and there is room
    private void refrushPicture() {
        boolean isShow = false;
        for (String s : mPhotos) {
            if (s.equals("0")) {
                isShow = true;
                break;
            }
        }
        // Example: after picking two photos mPhotos is [a, b]; no placeholder and 2 < 3, so it
        // becomes [a, b, "0"]. With three photos it stays full.
        if (!isShow && mPhotos.size() < PHOTO_MAX) {
            mPhotos.add("0");
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> list = PhotoPickerUtil.parseData(requestCode, resultCode, data);
        // A null or empty result leaves the current selection untouched; the grid is refreshed
        // either way.
        if (list != null && !list.isEmpty()) {
            mPhotos.clear();
            // The picker's list replaces the whole selection, so an earlier photo survives only if
            // the picker returned it.
            mPhotos.addAll(list);
            photos.clear();
            photos.addAll(list);
        }
        refrushPicture();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPhotos != null) {
            for (String path : mPhotos) {
                File file = new File(path);
                file.delete();
            }
        }
    }
    private void  pushImage(){
        // BaseApi builds multipart parts from the paths in photos and hands them to the callback,
        // where the request is assembled.
        BaseApi.getInstance().uploadFile(photos, new BaseApi.OnParamsCallback() {
            @Override
            public void onCallBack(List<MultipartBody.Part> parts) {
                // flatMap waits for the upload response and turns it into the appeal request, so
                // the appeal is sent only after the upload succeeds.
                Observable ob= Api.homeApi().uploadFile("image",parts).flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        BaseEntity baseEntity = JSON.parseObject(s, BaseEntity.class);
                        List<UploadFileBean> listData = baseEntity.getListData(UploadFileBean.class);
                        // Cleared first so a repeated submit does not append names from an earlier
                        // upload; names keep the response's order.
                        photoPaths.clear();
                        for (int i = 0; i <listData.size() ; i++) {
                            photoPaths.add(listData.get(i).getName());
                        }
                        // getBody runs here, after photoPaths is filled, so the appeal includes
                        // the uploaded names.
                        return Api.homeApi().order_appeal(getBody());
                    }
                });
                excute(ob);
            }
        });
    }
    /**
     * Serialises content, order id, user id, image names and operator 1 as JSON; userinfo must be
     * non-null because its id is read here.
     */
    private String getBody() {
        String content = etAppeal.getText().toString();
        AppealBean appealBean = new AppealBean();
        appealBean.setContent(content);
        appealBean.setOrderId(orderid);
        appealBean.setUser_id(userinfo.getId());
        appealBean.setImages(photoPaths);
        appealBean.setOperator(1);
        return JSON.toJSONString(appealBean);
    }

    private Observable textObservable() {

        return Api.homeApi().order_appeal(getBody());
    }

    /**
     * Subscribes through RxUtils; success closes the screen, and an error shows the server message
     * and leaves the form for another try.
     */
    private void excute(Observable observable) {
        RxUtils.createObserver(observable, this, true, null).subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
            @Override
            public void onSuccess(BaseEntity entity) {
                finish();
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(AppealCentreActivity.this, message);
            }
        }));
    }
}
