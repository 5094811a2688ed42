/*
 * Shows a two-tab message centre whose tabs, labelled 通知 and 公告, page between two
 * MessageCenterFragment instances created with 1 and 2. onCreate builds the tabs with a shared
 * custom layout and fills the fragments list that the inner PagerAdapter reads. It then links the
 * tabs to the ViewPager.
 */
package com.pelritec.huixiangxue.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelritec.huixiangxue.BaseActivity;
import com.pelritec.huixiangxue.R;
import com.pelritec.huixiangxue.fragment.MessageCenterFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private PagerAdapter pagerAdapter;
    /**
     * PagerAdapter reads this list for both the page count and each page, so its order decides
     * which fragment sits under which tab.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        tvCenter.setText("消息中心");
        ivLeft.setVisibility(View.VISIBLE);
        // These tabs and custom views are built first, but setupWithViewPager later replaces the
        // tabs, which is why the views are attached again below.
        TabLayout.Tab tab1 = tablayout.newTab();
        tablayout.addTab(tab1);
        TabLayout.Tab tab2 = tablayout.newTab();
        tablayout.addTab(tab2);
        View view1 = LayoutInflater.from(this).inflate(R.layout.widget_choose_icon_tab_bg, null);
        TextView textView1 = view1.findViewById(R.id.choose_icon_tab_tv);
        textView1.setText("通知");
        tab1.setCustomView(view1);
        View view2 = LayoutInflater.from(this).inflate(R.layout.widget_choose_icon_tab_bg, null);
        TextView textView2 = view2.findViewById(R.id.choose_icon_tab_tv);
        textView2.setText("公告");
        tab2.setCustomView(view2);
        fragments = new ArrayList<>();
        // Fragment 1 sits under 通知 and fragment 2 under 公告, matching the tab order.
        fragments.add(new MessageCenterFragment(1));
        fragments.add(new MessageCenterFragment(2));

        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(pagerAdapter);

        // setupWithViewPager removes the existing tabs and creates one per adapter page, so the
        // custom views set on tab1 and tab2 are lost here.
        tablayout.setupWithViewPager(viewpager);
        // Attaching view1 and view2 to the new tabs restores the labels; tabs 0 and 1 exist
        // because the adapter reports two pages.
        tablayout.getTabAt(0).setCustomView(view1);
        tablayout.getTabAt(1).setCustomView(view2);
    }


    private void setMargins() {
        ViewGroup mTabStrip = (ViewGroup) tablayout.getChildAt(0);
        ViewGroup mTabStrip1 = (ViewGroup) tablayout.getChildAt(0);
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mTabStrip.getLayoutParams();
        p.setMargins(0, 0, 0, 0);
        mTabStrip.requestLayout();
        ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams) mTabStrip1.getLayoutParams();
        p1.setMargins(0, 0, 0, 0);
        mTabStrip1.requestLayout();
    }


    /**
     * Hands out the ready-made fragments by position; FragmentPagerAdapter only calls getItem for
     * a page whose fragment the FragmentManager does not already hold.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
