/*
 * Hosts two tabs, a teacher list and a service list, in a view pager that cannot be swiped and is
 * driven by a radio group. Checking a radio button jumps the pager to the matching page without
 * animation. The static check methods let other code switch tabs through a static reference to the
 * group, which onDestroyView clears when it belongs to the view being destroyed.
 */
package com.allavex.borderless.student.business.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.adapter.teacher.S_TeacherServiceViewPagerAdapter;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;
import com.allavex.borderless.student.business.fragment.teacher.S_ServiceTabFragment;
import com.allavex.borderless.student.business.fragment.teacher.S_TeacherTabFragment;
import com.allavex.borderless.student.business.widget.S_NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class S_TeacherFragment extends S_BaseFragment {

    private S_NoScrollViewPager mNoScrollViewPager;
    private S_TeacherServiceViewPagerAdapter mPagerAdapter;
    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;

    private Fragment mTeacherTabFragment;
    private Fragment mCourseTabFragment;
    /**
     * Static so checkTeacherFragment and checkServiceFragment work without an instance. It refers
     * to the group of the most recently created view and is null before any view exists or after
     * that view is destroyed.
     */
    private static RadioGroup mTabRadioGroup;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_teacher, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        // Clears the static reference only when it still points at this view's group, so a group
        // set by a newer view is kept.
        if (view != null && mTabRadioGroup == view.findViewById(R.id.teacher_tab_radioGroup)) {
            mTabRadioGroup = null;
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        mFragmentList = new ArrayList<>();

        mNoScrollViewPager = (S_NoScrollViewPager) view.findViewById(R.id.noScrollViewPager);
        mTabRadioGroup = (RadioGroup) view.findViewById(R.id.teacher_tab_radioGroup);

        // The check happens before the listener is attached, so this initial selection does not
        // call setCurrentItem before the adapter is set.
        mTabRadioGroup.check(R.id.teacher_radioBtn);
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.teacher_radioBtn:
                        // Passing false switches the page with no smooth-scroll animation.
                        mNoScrollViewPager.setCurrentItem(0, false);
                        break;
                    case R.id.course_radioBtn:
                        mNoScrollViewPager.setCurrentItem(1, false);
                        break;
                }
            }
        });

        // The list order must match the radio ids: index 0 is the teacher tab and index 1 is the
        // service tab.
        mFragmentList.add(getTeacherTabFragment());
        mFragmentList.add(getCourseTabFragment());

        // Uses the child fragment manager, so the pages belong to this fragment rather than to its
        // activity.
        mFragmentManager = getChildFragmentManager();
        mPagerAdapter = new S_TeacherServiceViewPagerAdapter(mFragmentManager, mFragmentList);

        mNoScrollViewPager.setAdapter(mPagerAdapter);
        mNoScrollViewPager.setNoScroll(true);
        // With two pages the limit is 1, so the page not on screen stays alive and keeps its state
        // when tabs are switched.
        mNoScrollViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
    }


    /**
     * Creates the tab on first use and then returns the same instance, so rebuilding the view
     * within this fragment reuses it.
     */
    private Fragment getTeacherTabFragment() {
        if (mTeacherTabFragment == null) {
            mTeacherTabFragment = new S_TeacherTabFragment();
        }
        return mTeacherTabFragment;
    }

    private Fragment getCourseTabFragment() {
        if (mCourseTabFragment == null) {
            mCourseTabFragment = new S_ServiceTabFragment();
        }
        return mCourseTabFragment;
    }

    /**
     * Does nothing when no view currently holds the group.
     */
    public static void checkTeacherFragment() {
        if (mTabRadioGroup != null) {
            mTabRadioGroup.check(R.id.teacher_radioBtn);
        }
    }

    public static void checkServiceFragment() {
        if (mTabRadioGroup != null) {
            mTabRadioGroup.check(R.id.course_radioBtn);
        }
    }

}
