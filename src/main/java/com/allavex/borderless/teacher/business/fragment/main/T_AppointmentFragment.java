/*
 * Builds the main-page appointment screen: a title bar with the back area hidden and the right
 * area shown, plus a TabLayout bound to a ViewPager of T_AppointmentTabFragment pages.
 * initTabTitleData must run before initView, because the pager adapter is constructed from the
 * title and fragment lists it fills. Each page receives its title and a numeric "id" string, which
 * the page parses as its list type filter.
 */
package com.allavex.borderless.teacher.business.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.teacher.business.adapter.appointment.T_AppointmentViewPagerAdapter;
import com.allavex.borderless.teacher.business.fragment.T_AppointmentTabFragment;
import com.allavex.borderless.teacher.business.fragment.T_BaseFragment;
import com.allavex.borderless.teacher.business.module.T_AppointmentTabTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部预约tab
 */
public class T_AppointmentFragment extends T_BaseFragment {
    /*
      预约切换选项卡
     */
    private TabLayout mTabLayout;
    /*
      预约选项卡对应的viewPager
     */
    private ViewPager mViewPager;
    /*
      viewPager适配器
     */
    private T_AppointmentViewPagerAdapter mViewPagerAdapter;
    /*
      存放适配器里面的内容fragment
     */
    private List<Fragment> mAppointmentFragmentList = new ArrayList<>();
    /*
      tab标题
     */
    private List<T_AppointmentTabTitleBean> mTabTitlesList = new ArrayList<>();
    /**
     * 顶部title显示
     */
    private TextView mTitleText;
    private LinearLayout mBackLinearLayout, mRightMoneyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout params on the layout's root element are not applied.
        View view = inflater.inflate(R.layout.t_fragment_appointment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //数据源
        initTabTitleData();
        //初始化试图
        initView(view);
    }

    /**
     * 切换项源
     */
    private void initTabTitleData() {
        // Both lists are cleared first, so a recreated view rebuilds four entries instead of
        // appending four more to the lists the adapter reads.
        mTabTitlesList.clear();
        mAppointmentFragmentList.clear();
        // The ids "10", "2", "1" and "0" become each page's mTypeId, and the order of this list
        // sets the tab order.
        mTabTitlesList.add(new T_AppointmentTabTitleBean("10", getString(R.string.s_tab_all)));
        mTabTitlesList.add(new T_AppointmentTabTitleBean("2", getString(R.string.s_tab_ing)));
        mTabTitlesList.add(new T_AppointmentTabTitleBean("1", getString(R.string.s_tab_finish)));
        mTabTitlesList.add(new T_AppointmentTabTitleBean("0", getString(R.string.s_tab_refund)));
        // One new page fragment is created per title at the same index, so tab i and page i belong
        // together. The id is passed as a string because the page reads it with getString and
        // parses it with Integer.valueOf.
        for (int i = 0; i < mTabTitlesList.size(); i++) {
            Fragment fragment = new T_AppointmentTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(mTabTitlesList.get(i).getId()));
            bundle.putString("title", mTabTitlesList.get(i).getTitle());
            fragment.setArguments(bundle);
            mAppointmentFragmentList.add(fragment);
        }
    }

    private void initView(View view) {
        //初始化中间的Title
        mTitleText = (TextView) view.findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.t_main_tab_appointment_text);
        //隐藏返回键
        mBackLinearLayout = (LinearLayout) view.findViewById(R.id.ll_title_back);
        mBackLinearLayout.setVisibility(View.INVISIBLE);
        mRightMoneyLayout = (LinearLayout) view.findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);
        //初始化tab标题选项卡
        mTabLayout = (TabLayout) view.findViewById(R.id.appointment_tabLayout);
        //初始化viewPager
        mViewPager = (ViewPager) view.findViewById(R.id.appointment_viewPager);
        // The page-change listener moves the tab selection as pages are swiped. Next, the pager
        // gets the adapter built from both lists. Its offscreen limit is size minus one (3 for
        // four pages), so every page stays instantiated and keeps its loaded list while switching.
        // Finally, setupWithViewPager fills the tabs from the pager's adapter.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        //数据源
        mViewPagerAdapter = new T_AppointmentViewPagerAdapter(getChildFragmentManager(), mAppointmentFragmentList, mTabTitlesList);
        //设置适配器
        mViewPager.setAdapter(mViewPagerAdapter);
        //防止界面切换的时候会刷新ViewPager的状态
        mViewPager.setOffscreenPageLimit(mAppointmentFragmentList.size() - 1);
        //将标题选项卡与ViewPager关联
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
