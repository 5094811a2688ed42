package com.pelritec.huixiangxue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.pelritec.huixiangxue.activity.LoginActivity;
import com.pelritec.huixiangxue.fragment.FindFragment;
import com.pelritec.huixiangxue.fragment.HomeFragment;
import com.pelritec.huixiangxue.fragment.MeFragment;
import com.pelritec.huixiangxue.fragment.ThemeFragment;
import com.pelritec.huixiangxue.utils.FragmentFactory;
import com.yekong.utils.SharedUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: the four tabs (首页, 发现, 问题, 我的) above a bottom tab bar. Without a stored user it
 * opens the login screen instead.
 */
public class HomeActivity1Activity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int[] TAB_IDS = {R.id.rb_tab_home, R.id.rb_tab_find, R.id.rb_tab_theme, R.id.rb_tab_me};

    private RadioGroup rgTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SharedUtil.getInstance().getUserBean() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        EventBus.getDefault().register(this);
        // The factory keeps fragments in a static map; a new home screen (e.g. after logging in
        // again) starts with new ones.
        FragmentFactory.clearFragment();
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        showTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
                return;
            }
        }
    }

    /**
     * Shows tab index and hides the others. A tab shown again reloads its data; a new one loads
     * its own when its view is made.
     */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment other = manager.findFragmentByTag(tag(i));
            if (i != index && other != null) {
                transaction.hide(other);
            }
        }
        Fragment fragment = manager.findFragmentByTag(tag(index));
        boolean added = fragment != null;
        if (added) {
            transaction.show(fragment);
        } else {
            fragment = FragmentFactory.getFragment(index);
            transaction.add(R.id.home_content, fragment, tag(index));
        }
        transaction.commitNow();
        if (added) {
            loadData(fragment);
        }
    }

    private static String tag(int index) {
        return "tab" + index;
    }

    private void loadData(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).loadData();
        } else if (fragment instanceof FindFragment) {
            ((FindFragment) fragment).loadData();
        } else if (fragment instanceof ThemeFragment) {
            ((ThemeFragment) fragment).loadData();
        } else if (fragment instanceof MeFragment) {
            ((MeFragment) fragment).loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(Integer event) {
        if (event == 9999) {
            finish();
        }
    }
}
