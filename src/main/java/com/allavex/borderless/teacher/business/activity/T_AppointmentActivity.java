/*
 * Shows the teacher's appointments in four tabs. Each tab is a T_AppointmentTabFragment that
 * receives an "id" code and a "title" through its arguments. onCreate must run initTabTitleData
 * before initView, because the adapter is built from the fragment and title lists that step fills.
 * The ViewPager keeps every page alive and is linked to the TabLayout, and the back area closes
 * the activity.
 */
package com.allavex.borderless.teacher.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.teacher.business.adapter.appointment.T_AppointmentViewPagerAdapter;
import com.allavex.borderless.teacher.business.fragment.T_AppointmentTabFragment;
import com.allavex.borderless.teacher.business.module.T_AppointmentTabTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约
 */

public class T_AppointmentActivity extends T_BaseActivity  {
    private LinearLayout mBackLinearLayout;
    private LinearLayout mRightMoneyLayout;
    private TextView mTitleText;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private T_AppointmentViewPagerAdapter mViewPagerAdapter;
    /**
     * Filled once in initTabTitleData; the adapter is handed this same list, and index i here
     * matches index i in mTabTitlesList.
     */
    private List<Fragment> mAppointmentFragmentList = new ArrayList<>();
    private List<T_AppointmentTabTitleBean> mTabTitlesList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_fragment_appointment);
        // Must come before initView: an adapter built from the still-empty lists would show no
        // tabs.
        initTabTitleData();
        initView();
        initMoneyBar();
    }
    /**
     * Codes and titles are paired in list order: index 0 gets "10", 1 gets "2", 2 gets "1" and 3
     * gets "0". The fragment created at each index takes that index's bean, so tab position, title
     * and code stay aligned.
     */
    private void initTabTitleData() {
        mTabTitlesList.add(new T_AppointmentTabTitleBean("10", getString(R.string.s_tab_all)));
        mTabTitlesList.add(new T_AppointmentTabTitleBean("2", getString(R.string.s_tab_ing)));
        mTabTitlesList.add(new T_AppointmentTabTitleBean("1", getString(R.string.s_tab_finish)));
        mTabTitlesList.add(new T_AppointmentTabTitleBean("0", getString(R.string.s_tab_refund)));
        for (int i = 0; i < mTabTitlesList.size(); i++) {
            Fragment mAppointmentTab = new T_AppointmentTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(mTabTitlesList.get(i).getId()));
            bundle.putString("title", mTabTitlesList.get(i).getTitle());
            // Arguments set here are kept by the framework and restored with the fragment when it
            // is recreated.
            mAppointmentTab.setArguments(bundle);
            mAppointmentFragmentList.add(mAppointmentTab);
        }
    }
    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.t_main_tab_appointment_text);
        mBackLinearLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);
        mTabLayout = (TabLayout) findViewById(R.id.appointment_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.appointment_viewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPagerAdapter = new T_AppointmentViewPagerAdapter(getSupportFragmentManager(), mAppointmentFragmentList, mTabTitlesList);
        mViewPager.setAdapter(mViewPagerAdapter);
        // With four fragments the limit is 3 pages on each side, so every tab stays loaded and
        // swiping never rebuilds a page.
        mViewPager.setOffscreenPageLimit(mAppointmentFragmentList.size() - 1);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the tab
        // selection and the current page in step.
        mTabLayout.setupWithViewPager(mViewPager);
        mBackLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
