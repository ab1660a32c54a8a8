/*
 * Builds a two-tab pager of service lists, with titles s_teacher_hot and s_teacher_price under ids
 * "1" and "2". initTabTitleData fills the title list and a matching list of
 * S_ServiceTabChildFragment instances, each given its id and title as arguments. initView then
 * gives both lists to the pager adapter and links the TabLayout to the ViewPager, so it must run
 * after the lists are filled.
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
import com.allavex.borderless.student.business.adapter.teacher.S_ServiceTabViewPagerAdapter;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;
import com.allavex.borderless.student.business.module.S_CourseTabTitleBean;

import java.util.ArrayList;
import java.util.List;

public class S_ServiceTabFragment extends S_BaseFragment {
    private TabLayout mServiceTabLayout;
    private ViewPager mServiceViewPager;
    private S_ServiceTabViewPagerAdapter mServiceViewPagerAdapter;
    /**
     * This list and mTabTitlesList are kept parallel: the fragment at position i was built from
     * the title at position i.
     */
    private List<Fragment> mServiceFragmentList = new ArrayList<>();
    private List<S_CourseTabTitleBean> mTabTitlesList = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_service_tab, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lists must be filled before initView, because the pager adapter is created from
        // them.
        initTabTitleData();
        initView(view);
    }

    private void initTabTitleData(){
        // Clearing first keeps a re-created view from adding a second set of tabs and fragments.
        mTabTitlesList.clear();
        mServiceFragmentList.clear();
        mTabTitlesList.add(new S_CourseTabTitleBean("1", getResources().getString(R.string.s_teacher_hot)));
        mTabTitlesList.add(new S_CourseTabTitleBean("2", getResources().getString(R.string.s_teacher_price)));

        for (int i = 0 ; i < mTabTitlesList.size();i++){
            Fragment fragment = new S_ServiceTabChildFragment();
            Bundle bundle = new Bundle();
            // The id is passed as a string, and the child parses it back to an int to filter its
            // request.
            bundle.putString("id",String.valueOf(mTabTitlesList.get(i).getId()));
            bundle.putString("title",mTabTitlesList.get(i).getTitle());
            fragment.setArguments(bundle);
            mServiceFragmentList.add(fragment);
        }
    }

    private void initView(View view){
        mServiceTabLayout = (TabLayout) view.findViewById(R.id.service_tabLayout);
        mServiceViewPager = (ViewPager) view.findViewById(R.id.service_tab_viewPager);
        // This listener moves the tab indicator as the pager is swiped.
        mServiceViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mServiceTabLayout));
        // The child fragment manager is used because the tab fragments are nested inside this
        // fragment.
        mServiceViewPagerAdapter = new S_ServiceTabViewPagerAdapter(getChildFragmentManager(),mServiceFragmentList,mTabTitlesList);
        mServiceViewPager.setAdapter(mServiceViewPagerAdapter);
        mServiceTabLayout.setupWithViewPager(mServiceViewPager);
    }
}
