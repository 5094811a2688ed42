/*
 * Shows a full-screen progress-style dialog whose own layout displays the tip text given to the
 * constructor, with the icon placed relative to the screen height. The constructor only stores the
 * context and tip. The views are found and set up in onCreate through initView, so btnPerfect and
 * btnSkip stay null until the dialog has been created.
 */
package com.pelritec.huixiangxue.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelritec.huixiangxue.R;
import com.yekong.utils.ViewUtils;

/**
 *  Progress 类自定义的Dialog
 */
public  class DialogUtils extends ProgressDialog {
    public Button btnPerfect;
    public Button btnSkip;
    private ImageView icon;
    private TextView tvcontent;
    public DialogUtils(Context context, String loadingTip, int theme) {
        super(context, theme);
        mContext = context;
        mLoadingTip = loadingTip;
        // Tapping outside the dialog does not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    private ImageView mImageView;
    private AnimationDrawable mAnimation;
    private Context mContext;
    private String mLoadingTip;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_dialog);
        btnPerfect = (Button) findViewById(R.id.btn_perfect);
        tvcontent= (TextView) findViewById(R.id.tv_content);
        btnSkip = (Button) findViewById(R.id.btn_skip);
        icon = (ImageView) findViewById(R.id.icon);

        // mLoadingTip was stored by the constructor, so it is already set before onCreate fills
        // the text view.
        tvcontent.setText(mLoadingTip);
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();

        windowManager.getDefaultDisplay().getSize(outSize);
        int heightPixels = outSize.y;
        int contentheight=ViewUtils.dip2px(getContext(),200);
        int iconHeight=ViewUtils.dip2px(getContext(),150);
        // Worked example: on a 1920 px tall screen at density 3, content is 600, icon 450 and half
        // 225, so margintop = (1920-600)/2 - 450 + 225 = 435.
        int iconHalf=ViewUtils.dip2px(getContext(),75);

      // The icon sits half over the top edge of the centred content.
      int margintop= ((heightPixels-contentheight)/2)-iconHeight+iconHalf;

        // This cast needs the icon's parent in activity_dialog to be a RelativeLayout, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) icon.getLayoutParams();/*共同类的LayoutParams*/
        icon.setLayoutParams(lp);/*android里的警告可以不管，仅使用在有些控件需要父布局的样式不同而已*/
        // lp is the same object the icon already holds, so margins set after setLayoutParams still
        // take effect at the next layout.
        lp.setMargins(0, margintop, 0, 0);
    }

    private void initData() {
    }

    public void setContent(String str) {
    }






}
