/*
 * Builds the teacher screen's three tabs. Each tab is an S_TeacherTabChildFragment whose "id"
 * argument is 1, 2 or 3, paired with a title string from resources. The title beans and the
 * fragments are kept in two lists that share indexes. initView hands both lists to
 * S_TeacherTabViewPagerAdapter, which drives the ViewPager that the TabLayout follows.
 */
package com.allavex.borderless.student.business.fragment.teacher;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.adapter.teacher.S_TeacherTabViewPagerAdapter;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;
import com.allavex.borderless.student.business.module.S_TeacherTabTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师界面
 */

public class S_TeacherTabFragment extends S_BaseFragment {

    private ViewPager mTeacherViewPager;
    private TabLayout mTeacherTabLayout;

    private S_TeacherTabViewPagerAdapter mTeacherViewPagerAdapter;
    /**
     * Pages in tab order. Entry i belongs to mTabTitlesList entry i.
     */
    private List<Fragment> mTeacherFragmentList = new ArrayList<>();
    private List<S_TeacherTabTitleBean> mTabTitlesList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_teacher_tab, null);
        return view;
    }

    @Override
    public void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles and fragments must exist before initView hands both lists to the pager adapter.
        // The lists are fields that this call clears and refills, so each run holds three entries.
        initTabTitleData();
        initView(view);
    }
    /**
     * 配置标题数据
     */
    private void initTabTitleData() {
        mTabTitlesList.clear();
        mTeacherFragmentList.clear();
        mTabTitlesList.add(new S_TeacherTabTitleBean("1",getResources().getString(R.string.s_teacher_hot)));
        mTabTitlesList.add(new S_TeacherTabTitleBean("2",getResources().getString(R.string.s_teacher_price)));
        mTabTitlesList.add(new S_TeacherTabTitleBean("3",getResources().getString(R.string.s_teacher_star)));
        // Creates one child fragment per title, so adding a title here adds a tab. The id is
        // converted with String.valueOf because the child reads it with getString and then parses
        // it as an integer.
        for (int i = 0; i < mTabTitlesList.size(); i++) {
            Fragment fragment = new S_TeacherTabChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id",String.valueOf(mTabTitlesList.get(i).getId()));
            bundle.putString("title",mTabTitlesList.get(i).getTitle());
            fragment.setArguments(bundle);
            mTeacherFragmentList.add(fragment);
        }
    }
    private void initView(View view) {
        mTeacherTabLayout = (TabLayout) view.findViewById(R.id.teacher_tabLayout);
        mTeacherViewPager = (ViewPager) view.findViewById(R.id.teacher_tab_viewPager);

        // Moves the tab indicator as the user swipes between pages.
        mTeacherViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTeacherTabLayout));
        // Uses the child fragment manager because the pages live inside this fragment.
        mTeacherViewPagerAdapter = new S_TeacherTabViewPagerAdapter(getChildFragmentManager(),
                mTeacherFragmentList, mTabTitlesList);
        mTeacherViewPager.setAdapter(mTeacherViewPagerAdapter);
        // Builds the tabs from the pager's adapter and switches pages when a tab is tapped.
        mTeacherTabLayout.setupWithViewPager(mTeacherViewPager);
    }

}
