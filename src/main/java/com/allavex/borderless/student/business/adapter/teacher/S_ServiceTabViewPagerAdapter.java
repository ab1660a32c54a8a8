/*
 * Supplies a fixed two pages of fragments and their tab titles to a ViewPager, taking both from
 * lists passed to the constructor.
 */
package com.allavex.borderless.student.business.adapter.teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allavex.borderless.student.business.module.S_CourseTabTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：服务TabLayout滑动适配器
 *
 */
public class S_ServiceTabViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page count is fixed at 2 whatever the list sizes are. Both lists need at least two
     * entries, or getItem and getPageTitle throw IndexOutOfBoundsException.
     */
    final int PAGE_COUNT = 2;
    private List<Fragment> mCourseTabFragmentList = new ArrayList<>();
    private List<S_CourseTabTitleBean> mTabTitleList = new ArrayList<>();

    /**
     * Keeps the caller's lists by reference, replacing the initial empty lists.
     */
    public S_ServiceTabViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<S_CourseTabTitleBean> tabTitleList) {
        super(fm);
        this.mCourseTabFragmentList = fragmentList;
        this.mTabTitleList = tabTitleList;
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
