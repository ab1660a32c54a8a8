/*
 * Shows the student's courses split into four tabs, each an S_CourseFragment built with its own
 * numeric argument. assignViews sets up the title bar, builds the fragment list and hands it to
 * S_CourseTabAdapter on the pager. It then links the TabLayout to the pager so tabs and pages move
 * together. The back area closes the screen.
 */
package com.allavex.borderless.student.business.activity.personal.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.adapter.personal.course.S_CourseTabAdapter;
import com.allavex.borderless.student.business.fragment.personal.course.S_CourseFragment;

import java.util.ArrayList;
import java.util.List;

public class S_MyCourseActivity extends S_BaseActivity implements View.OnClickListener {

    private List<S_CourseFragment> sCourseFragmentList;
    private S_CourseTabAdapter sCourseTabAdapter;

    private TabLayout mTlbCourseType;
    private ViewPager mVpCourseType;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;

    /**
     * Must run after setContentView. The pages are built and the adapter set before the tabs are
     * linked, because setupWithViewPager reads its tabs from the pager's adapter.
     */
    private void assignViews() {
        mTlbCourseType = (TabLayout) findViewById(R.id.tlb_course_type);
        mVpCourseType = (ViewPager) findViewById(R.id.vp_course_type);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);

        mTvTitleMsg.setText(R.string.s_person_my_course);
        mLlTitleRight.setVisibility(View.VISIBLE);
        mLlTitleBack.setOnClickListener(this);
        //设置适配器
        sCourseFragmentList = new ArrayList<>();
        sCourseFragmentList.add(S_CourseFragment.newInstance(10));
        sCourseFragmentList.add(S_CourseFragment.newInstance(2));
        sCourseFragmentList.add(S_CourseFragment.newInstance(1));
        sCourseFragmentList.add(S_CourseFragment.newInstance(0));

        sCourseTabAdapter = new S_CourseTabAdapter(getSupportFragmentManager(),this,sCourseFragmentList);
        mVpCourseType.setAdapter(sCourseTabAdapter);
        // A list of size 4 gives a limit of 3, which keeps every other page alive, so switching
        // tabs does not rebuild any fragment.
        mVpCourseType.setOffscreenPageLimit(sCourseFragmentList.size()-1);
        // Creates one tab per adapter page and keeps tab selection and swipes in step.
        mTlbCourseType.setupWithViewPager(mVpCourseType);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_course);
        assignViews();
        initMoneyBar();
    }

    /**
     * Needs no extras, because the tabs are fixed in assignViews.
     */
    public static void toCourse(Context context){
        Intent intent = new Intent(context,S_MyCourseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back area registers this listener, so it is the only case handled.
        switch (v.getId()){
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

}
