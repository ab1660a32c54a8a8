package com.allavex.borderless.student.business.adapter.teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 类描述：导师页 老师/服务 两页的适配器 (S_TeacherFragment)
 */
public class S_TeacherServiceViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    public S_TeacherServiceViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
