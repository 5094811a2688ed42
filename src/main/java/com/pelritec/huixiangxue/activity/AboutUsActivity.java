/*
 * Shows the about-us screen: after inflating activity_about_us and binding views, it shows the
 * title bar and back icon inherited from BaseActivity, sets the title text and hides the three
 * right-hand title-bar controls.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView because views are looked up in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        rlTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("关于我们");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
    }
}
