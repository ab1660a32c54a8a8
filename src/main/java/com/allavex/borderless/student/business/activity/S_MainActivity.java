package com.allavex.borderless.student.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.MainTabSwitcher;
import com.allavex.borderless.student.business.fragment.main.S_IndexFragment;
import com.allavex.borderless.student.business.fragment.main.S_MessagesFragment;
import com.allavex.borderless.student.business.fragment.main.S_PersonalCenterFragment;
import com.allavex.borderless.student.business.fragment.main.S_TeacherFragment;
import com.allavex.borderless.student.constant.S_Constant;

/**
 * 学生端主页面: the four tab fragments (home, teachers, messages, me) over a bottom tab bar.
 * Started with a Bundle "extra" holding isNoLogin (true for a guest from the login screen).
 */
public class S_MainActivity extends S_BaseActivity implements RadioGroup.OnCheckedChangeListener, MainTabSwitcher.TabFactory {
    /**
     * The running student main screen, so other screens can finish it or switch its tab; null when
     * none is alive.
     */
    public static S_MainActivity mSMainActivity;

    private static final int TAB_INDEX = 0;//首页
    private static final int TAB_TEACHER = 1;//导师
    private static final int TAB_MESSAGES = 2;//消息
    private static final int TAB_PERSONAL = 3;//我的

    private RadioGroup mTabRadioGroup;
    private MainTabSwitcher mTabSwitcher;
    private boolean isNoLogin;//免登录逛逛

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_main);
        mSMainActivity = this;
        dogetExtra();
        mTabSwitcher = new MainTabSwitcher(getSupportFragmentManager(), R.id.s_main_fragment_container, this);
        mTabRadioGroup = (RadioGroup) findViewById(R.id.s_main_tab_radioGroup);
        mTabRadioGroup.setOnCheckedChangeListener(this);
        // The listener is attached first, so this check shows the home tab.
        mTabRadioGroup.check(R.id.s_main_tab_index_radioBtn);
    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            isNoLogin = bundle.getBoolean("isNoLogin");
        }
    }

    @Override
    public Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_INDEX:
                return S_IndexFragment.newInstance(isNoLogin);
            case TAB_TEACHER:
                return new S_TeacherFragment();
            case TAB_MESSAGES:
                return new S_MessagesFragment();
            case TAB_PERSONAL:
                return new S_PersonalCenterFragment();
        }
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.s_main_tab_index_radioBtn:
                mTabSwitcher.showTab(TAB_INDEX);
                break;
            case R.id.s_main_tab_teacher_radioBtn:
                mTabSwitcher.showTab(TAB_TEACHER);
                break;
            case R.id.s_main_tab_messages_radioBtn:
                mTabSwitcher.showTab(TAB_MESSAGES);
                break;
            case R.id.s_main_tab_personal_radioBtn:
                mTabSwitcher.showTab(TAB_PERSONAL);
                break;
        }
    }

    /**
     * 切换到导师页面: shows the teachers tab; type is S_Constant.TEACHER or S_Constant.SERVICE, the
     * page of that tab to show (S_TeacherFragment.checkTeacherFragment / checkServiceFragment).
     */
    public static void checkFragment(int type) {
        if (mSMainActivity != null) {
            mSMainActivity.mTabRadioGroup.check(R.id.s_main_tab_teacher_radioBtn);
            if (type == S_Constant.TEACHER) {
                S_TeacherFragment.checkTeacherFragment();
            } else if (type == S_Constant.SERVICE) {
                S_TeacherFragment.checkServiceFragment();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSMainActivity == this) {
            mSMainActivity = null;
        }
    }
}
