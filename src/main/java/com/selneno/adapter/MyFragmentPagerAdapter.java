/*
 * Gives a ViewPager exactly two fragments, both created once in the constructor, and maps
 * MainActivity.PAGE_ONE and PAGE_TWO to them.
 */
package com.selneno.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selneno.fragment.MyFragment1;
import com.selneno.fragment.MyFragment2;
import com.selneno.juShiVideo.MainActivity;

/**
 * describe: 首页和个人中心两个页面的适配器
 */

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private final int PAGER_COUNT = 2;
    private MyFragment1 myFragment1 = null;
    private MyFragment2 myFragment2 = null;

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        // These same two instances are returned on every getItem call; no new fragments are made
        // per request.
        myFragment1 = new MyFragment1();
        myFragment2 = new MyFragment2();
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions are matched against MainActivity's page constants, and any other position
        // returns null.
        switch (position) {
            case MainActivity.PAGE_ONE:
                fragment = myFragment1;
                break;
            case MainActivity.PAGE_TWO:
                fragment = myFragment2;
                break;
        }
        return fragment;
    }
}
