/*
 * Supplies a fixed three pages of teacher-tab fragments and their titles to a ViewPager, taking
 * both from lists given to the constructor.
 */
package com.allavex.borderless.student.business.adapter.teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allavex.borderless.student.business.module.S_TeacherTabTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：老师TabLayout滑动适配器
 *
 */
public class S_TeacherTabViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fixed at 3 whatever the list sizes are. Both lists need at least three entries, or getItem
     * and getPageTitle throw IndexOutOfBoundsException.
     */
    final int PAGE_COUNT = 3;
    private List<Fragment> mTeacherTabFragmentList = new ArrayList<>();
    private List<S_TeacherTabTitleBean> mTabTitleList = new ArrayList<>();

    /**
     * Holds the caller's lists by reference, replacing the initial empty ones.
     */
    public S_TeacherTabViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<S_TeacherTabTitleBean> tabTitleList) {
        super(fm);
        this.mTeacherTabFragmentList = fragmentList;
        this.mTabTitleList = tabTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mTeacherTabFragmentList.get(position);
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
