package com.allavex.borderless.student.business.fragment;

import android.content.Context;

import com.allavex.borderless.common.fragment.CommonBaseFragment;
import com.allavex.borderless.student.business.activity.S_BaseActivity;

/**
 * 学生端 BaseFragment: the money bar, ShowTs/ShowDialog/DissDialog come from CommonBaseFragment.
 */
public class S_BaseFragment extends CommonBaseFragment {

    /**
     * Activity跳转
     */
    public void intentActivity(Context context, Class<?> clz) {
        S_BaseActivity.intentActivity(context, clz);
    }
}
