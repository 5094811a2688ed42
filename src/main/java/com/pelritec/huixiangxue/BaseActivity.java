package com.pelritec.huixiangxue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Puts the common title bar above the screen's own layout and finds its views.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected RelativeLayout rlTitle;
    protected ImageView ivLeft;
    protected TextView tvCenter;
    protected ImageView ivRightRed;
    protected ImageView ivRight;
    protected TextView tvRight;

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.base_title_activity, null);
        FrameLayout content = (FrameLayout) root.findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(root);
        rlTitle = (RelativeLayout) findViewById(R.id.title_bar);
        ivLeft = (ImageView) findViewById(R.id.title_left);
        tvCenter = (TextView) findViewById(R.id.title_center);
        ivRightRed = (ImageView) findViewById(R.id.title_right_red);
        ivRight = (ImageView) findViewById(R.id.title_right);
        tvRight = (TextView) findViewById(R.id.title_right_text);
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            onBackPressed();
        }
    }
}
