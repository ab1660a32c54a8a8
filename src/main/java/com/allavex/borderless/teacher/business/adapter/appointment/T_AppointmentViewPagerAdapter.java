/*
 * Supplies a fixed set of four appointment-tab pages to a ViewPager, taking each page's fragment
 * and tab title by position from two lists passed in by the caller.
 */
package com.allavex.borderless.teacher.business.adapter.appointment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allavex.borderless.teacher.business.module.T_AppointmentTabTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :  老师预约页面 ViewPage适配器
 */

public class T_AppointmentViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count is fixed and does not follow the list sizes, so both lists must hold at least
     * four entries or getItem and getPageTitle will throw.
     */
    final int PAGE_COUNT = 4;
    private List<Fragment> mCourseTabFragmentList = new ArrayList<Fragment>();
    private List<T_AppointmentTabTitleBean> mTabTitleList = new ArrayList<>();

    public T_AppointmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<T_AppointmentTabTitleBean> list) {
        super(fm);
        // The caller's lists are kept by reference, replacing the empty lists created at
        // declaration.
        this.mCourseTabFragmentList = fragmentList;
        this.mTabTitleList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mCourseTabFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitleList.get(position).getTitle();
    }
}
