/*
 * Feeds a fragment pager from the shared static list HomePageBarUtils.models: the page count is
 * that list's size, and each page's fragment comes from the model at the same position.
 */
package com.lanrelor.monkey.rubikhomepage.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.monkey.rubikhomepage.utils.HomePageBarUtils;

import java.util.HashMap;
import java.util.Map;

public class HomePageAdapter extends FragmentPagerAdapter {

    private Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>() {};

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return HomePageBarUtils.models.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment for the position wins; on a miss, the model's fragment is returned
        // without being stored in the cache.
        Fragment fragment = fragmentCache.get(position);
        return fragment == null ? HomePageBarUtils.models.get(position).fragment : fragment;
    }

}
