/*
 * Serves a caller-supplied list of course fragments to a ViewPager, one page per fragment, and
 * titles the tabs. The page count is the list size, while titles depend on position alone: 0 to 3
 * map to s_tab_all, s_tab_ing, s_tab_finish and s_tab_refund, and any other position falls back to
 * s_tab_all.
 */
package com.allavex.borderless.student.business.adapter.personal.course;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.fragment.personal.course.S_CourseFragment;

import java.util.List;

public class S_CourseTabAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * Held by reference from the caller; its order must match the title order in getPageTitle.
     */
    private List<S_CourseFragment> sCourseFragmentList;

    public S_CourseTabAdapter(FragmentManager fm, Context context,List<S_CourseFragment> sCourseFragmentList) {
        super(fm);
        this.context = context;
        this.sCourseFragmentList = sCourseFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance itself, so each position always gets the same
        // object.
        return sCourseFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return sCourseFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position){
            case 0:
                title = context.getResources().getString(R.string.s_tab_all);
                break;
            case 1:
                title = context.getResources().getString(R.string.s_tab_ing);
                break;
            case 2:
                title = context.getResources().getString(R.string.s_tab_finish);
                break;
            case 3:
                title = context.getResources().getString(R.string.s_tab_refund);
                break;
            // Positions past 3, such as a fifth fragment at position 4, reuse the all-tab title.
            default:
                title = context.getResources().getString(R.string.s_tab_all);
                break;
        }
        return title;
    }
}
