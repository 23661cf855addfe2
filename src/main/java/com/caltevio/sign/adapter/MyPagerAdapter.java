/*
 * Supplies the home screen's pager with three pages, creating a new fragment for each position the
 * pager asks for.
 */
package com.caltevio.sign.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caltevio.sign.mvp.fragment.ScanFragment;
import com.caltevio.sign.mvp.fragment.certfragment.CertFragment;
import com.caltevio.sign.mvp.fragment.personfragment.PersonFragment;

/**
 * 首页三页：报告（CertFragment）、扫一扫（ScanFragment）、我的（PersonFragment）
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 map to their own pages; every other value, including 2, falls to the
        // default branch and yields the person page.
        switch (position) {
            case 0:
                return new CertFragment();
            case 1:
                return new ScanFragment();
            default:
                return new PersonFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
