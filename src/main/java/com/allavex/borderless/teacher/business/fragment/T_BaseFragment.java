package com.allavex.borderless.teacher.business.fragment;

import com.allavex.borderless.common.fragment.CommonBaseFragment;

/**
 * 教师端 BaseFragment: the money bar, ShowTs/ShowDialog/DissDialog come from CommonBaseFragment.
 */
public class T_BaseFragment extends CommonBaseFragment {
}
