package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.fragment.ArticleEvaluteFragment;

/**
 * 评论列表
 */
public class EvalutaActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalute);
        String id = getIntent().getStringExtra("id");
        // The id extra goes straight to the fragment's constructor, and the fragment takes the
        // content container of activity_evalute, in place of one restored with the screen.
        ArticleEvaluteFragment fragment = new ArticleEvaluteFragment(id);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        tvCenter.setText("评论列表");
        ivLeft.setVisibility(View.VISIBLE);
    }
}
