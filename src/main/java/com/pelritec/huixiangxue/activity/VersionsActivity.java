/*
 * Shows the version information screen from activity_versions and sets up the shared title bar:
 * back icon and centre text visible, and the three right-side widgets hidden.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;

public class VersionsActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_versions);
        ButterKnife.bind(this);
        // initView runs last so that it works on the inflated layout.
        initView();
    }

    private void initView() {
        rlTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("版本信息");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
    }
}
