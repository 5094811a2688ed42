/*
 * Shows the user agreement screen: it inflates its layout, then sets up the title bar inherited
 * from BaseActivity so that only the left icon and the centred title are visible.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.view.View;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;

public class UserDealActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_deal);
        // Runs after setContentView so the layout is in place before the title bar is adjusted.
        initView();
    }


    private void initView() {
        rlTitle.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter.setText("用户协议");
        ivRightRed.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);

    }
}
