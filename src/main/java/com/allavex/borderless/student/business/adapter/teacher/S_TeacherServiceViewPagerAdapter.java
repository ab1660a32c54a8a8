/*
 * Pages through a given list of fragments, in list order. It inherits all of its behavior from
 * S_MainViewPagerAdapter, and its constructor only passes the fragment manager and the list on.
 */
package com.allavex.borderless.student.business.adapter.teacher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.allavex.borderless.student.business.adapter.S_MainViewPagerAdapter;

import java.util.List;

/**
 * 类描述：导师页 老师/服务 两页的适配器 (S_TeacherFragment)
 */
public class S_TeacherServiceViewPagerAdapter extends S_MainViewPagerAdapter {

    public S_TeacherServiceViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }
}
