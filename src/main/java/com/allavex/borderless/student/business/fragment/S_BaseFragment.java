package com.allavex.borderless.student.business.fragment;

import android.content.Context;
import android.content.Intent;

import com.allavex.borderless.common.fragment.CommonBaseFragment;

/**
 * 学生端 BaseFragment: the money bar, ShowTs/ShowDialog/DissDialog come from CommonBaseFragment.
 */
public class S_BaseFragment extends CommonBaseFragment {

    /**
     * Activity跳转
     */
    public void intentActivity(Context context, Class<?> clz) {
        Intent intent = new Intent(context, clz);
        context.startActivity(intent);
    }
}
