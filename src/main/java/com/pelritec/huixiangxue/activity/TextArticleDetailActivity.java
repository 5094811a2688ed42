/*
 * Shows an article whose id arrives in the launching intent, renders its HTML body in a WebView
 * and lets the user post a comment or open EvalutaActivity for it. onCreate configures the WebView
 * before getData requests the article, so the settings are in place when the HTML is loaded.
 * getData stores the result in detailBean, which the icon handler needs before it will navigate;
 * push sends the typed text as a comment on the same id. Link navigations inside the page are
 * never followed, and long presses are consumed.
 */
package com.pelritec.huixiangxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.bean.ArticleDetailBean;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.baseentity.BaseEntity;
import com.yekong.rxutils.BaseConsumer;
import com.yekong.rxutils.RxUtils;
import com.yekong.utils.SharedUtil;
import com.yekong.utils.StringUtils;
import com.yekong.utils.ToastUtils;

/**
 * 文章详情
 */

public class TextArticleDetailActivity extends BaseActivity {


    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_evalute)
    LinearLayout llEvalute;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.iv_evelute)
    ImageView ivEvelute;
    private UserInfoBean userInfo;
    /**
     * Read from the intent extra "id" and sent with both the detail request and the comment
     * request.
     */
    private String id;
    /**
     * Null until getData succeeds; the icon click handler checks it before using it.
     */
    private ArticleDetailBean detailBean;
    private WebSettings webSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        // Read once here; getData and push both send this user's id.
        userInfo = SharedUtil.getInstance().getUserBean();
        id = getIntent().getStringExtra("id");
        // The title stays blank until the article arrives and the success handler sets the real
        // title.
        tvCenter.setText("");
        initWebview();
        getData();
        ivLeft.setVisibility(View.VISIBLE);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                push();
            }
        });
        ivEvelute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the detail has loaded, or after loading failed, does nothing.
                if (detailBean != null) {
                    Intent intent = new Intent(TextArticleDetailActivity.this, EvalutaActivity.class);
                    // Passes the id from the loaded detail, not the intent extra.
                    intent.putExtra("id", detailBean.getId());
                    startActivity(intent);
                }
            }
        });

    }

    private void push() {
        String content = etInput.getText().toString();
        // When ValueNONull rejects the text, the method returns without sending a request.
        if (!StringUtils.ValueNONull(content)) {
            return;
        }
        RxUtils.createObserver(
                Api.homeApi().article_comment(userInfo.getId(), id, content),
                TextArticleDetailActivity.this, true, "评论中...").
                subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        ToastUtils.showToast(TextArticleDetailActivity.this, baseEntity.getMessage());
                        // The field is cleared only on success, so a failed comment keeps its text
                        // for another try.
                        etInput.setText(null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showToast(TextArticleDetailActivity.this, message);
                    }
                }));
    }

    private void getData() {
        // An empty progress text is passed for this load, unlike the comment request.
        RxUtils.createObserver(Api.homeApi().article_detail(userInfo.getId(), id), TextArticleDetailActivity.this, true, "")
                .subscribe(new BaseConsumer(this, new BaseConsumer.OnResponseListenter() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        detailBean = baseEntity.getData(ArticleDetailBean.class);
                        String htmldata = detailBean.getArticleData().getContent();
                        // The HTML is loaded with no base URL and no history URL, declared as
                        // UTF-8 text/html.
                        webview.loadDataWithBaseURL(null, htmldata, "text/html", "utf-8", null);
                        tvCenter.setText(detailBean.getTitle());
                    }

                    @Override
                    public void onError(int code, String message) {
                        ToastUtils.showToast(TextArticleDetailActivity.this, message);
                    }
                }));
    }

    private void initWebview() {
        webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口。使用html的viewport标签或者使用wideViewPort属性设置窗口大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setDisplayZoomControls(true);//设置webview覆盖在一起的按钮
        webSettings.setJavaScriptEnabled(true);//设置是可以运行js脚本
        webSettings.setAllowFileAccess(false);//设置webview是否可以访问文件
        webSettings.setBuiltInZoomControls(false);//设置是否应该使用支持缩放的webview
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setNeedInitialFocus(false);//显示webview 时，该控制节点分不应获取初始化焦点，默认是可以的
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setLoadsImagesAutomatically(true);//加载网络图片
        webSettings.setDomStorageEnabled(true);//DOM Storage
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollBarEnabled(false); //垂直不显示
        webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webview.setOnClickListener(null);
        webview.setLongClickable(false);
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as starting text selection, never runs.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Both overloads return true, so every link tapped in the article is treated as handled
        // and the WebView stays on the loaded content. The String form covers older Android
        // versions and the WebResourceRequest form newer ones.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }
}
