/*
 * Hands out one fragment per tab position and caches each in a static map, so repeated calls for a
 * position return the same instance until clearFragment empties the map.
 */
package com.pelritec.huixiangxue.utils;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.pelritec.huixiangxue.fragment.FindFragment;
import com.pelritec.huixiangxue.fragment.HomeFragment;
import com.pelritec.huixiangxue.fragment.MeFragment;
import com.pelritec.huixiangxue.fragment.ThemeFragment;

import java.util.HashMap;

public class FragmentFactory {
    /**
     * 缓存集合
     */
    public static HashMap<Integer, Fragment> sSavedFragment = new HashMap<Integer, Fragment>();

    /**
     * 通过某个键来获取value
     */
    public static Fragment getFragment(int position) {
        // 先获取对应的碎片
        Fragment fragment = sSavedFragment.get(position);
        // 判断如果为空,缓存一个新的碎片
        if (fragment == null) {

            // Only positions 0 to 3 create a fragment. Any other position caches and returns null,
            // so every later call for it misses the cache again and returns null.
            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new FindFragment();
                    break;
                case 2:
                    fragment = new ThemeFragment();
                    break;
                case 3:
                    fragment = new MeFragment();
                    break;
                default:
                    break;

            }
            // 缓存fragment
            sSavedFragment.put(position, fragment);
        } else {
            // Logged only on a cache hit.
            Log.e("kkkkkkkkkkkkkk", "dkkkdkkdkkdkkkkkk"+fragment);
        }

        // 通过position获取对应的fragment
        return fragment;
    }
    /** 清空集合数据 */
    public static void clearFragment() {
        // After clearing, the next getFragment call for each position builds a new fragment.
        sSavedFragment.clear();
    }
}
