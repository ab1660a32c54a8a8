/*
 * Builds the teacher home screen. onCreate inflates the layout, stores itself in the static
 * mTMainActivity and gives fragment creation to a MainTabSwitcher, passing itself as the factory.
 * Each RadioGroup check goes through onCheckedChanged, which maps the button id to one of four tab
 * indices and calls showTab; the switcher then calls back createTabFragment with that index. The
 * listener must be set before the first check, and onDestroy clears the static reference only when
 * it still points to this instance.
 */
package com.allavex.borderless.teacher.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.MainTabSwitcher;
import com.allavex.borderless.teacher.business.fragment.main.T_AppointmentFragment;
import com.allavex.borderless.teacher.business.fragment.main.T_IndexFragment;
import com.allavex.borderless.teacher.business.fragment.main.T_MessagesFragment;
import com.allavex.borderless.teacher.business.fragment.main.T_MyselfFragment;

/**
 * 教师端主页面: the four tab fragments (home, bookings, messages, me) over a bottom tab bar.
 */
public class T_MainActivity extends T_BaseActivity implements RadioGroup.OnCheckedChangeListener, MainTabSwitcher.TabFactory {
    /**
     * The running teacher main screen, so other screens can finish it; null when none is alive.
     */
    public static T_MainActivity mTMainActivity;

    /**
     * These indices must match the cases in createTabFragment; an index it does not handle yields
     * null.
     */
    private static final int TAB_INDEX = 0;//首页
    private static final int TAB_APPOINTMENT = 1;//预约
    private static final int TAB_MESSAGES = 2;//消息
    private static final int TAB_MYSELF = 3;//我的

    private MainTabSwitcher mTabSwitcher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main_tab);
        // Assigned before any tab is shown, so the reference already exists while the home
        // fragment is created.
        mTMainActivity = this;
        // The switcher places fragments in t_main_fragment_container and asks this activity, as
        // TabFactory, to create them.
        mTabSwitcher = new MainTabSwitcher(getSupportFragmentManager(), R.id.t_main_fragment_container, this);
        RadioGroup tabRadioGroup = (RadioGroup) findViewById(R.id.t_main_tab_radioGroup);
        tabRadioGroup.setOnCheckedChangeListener(this);
        // The listener is attached first, so this check shows the home tab.
        tabRadioGroup.check(R.id.t_main_tab_index_radioBtn);
    }

    @Override
    public Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_INDEX:
                return new T_IndexFragment();
            case TAB_APPOINTMENT:
                return new T_AppointmentFragment();
            case TAB_MESSAGES:
                return new T_MessagesFragment();
            case TAB_MYSELF:
                return new T_MyselfFragment();
        }
        // Only reached for an index outside 0..3.
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not listed here changes no tab.
        switch (checkedId) {
            case R.id.t_main_tab_index_radioBtn:
                mTabSwitcher.showTab(TAB_INDEX);
                break;
            case R.id.t_main_tab_appointment_radioBtn:
                mTabSwitcher.showTab(TAB_APPOINTMENT);
                break;
            case R.id.t_main_tab_messages_radioBtn:
                mTabSwitcher.showTab(TAB_MESSAGES);
                break;
            case R.id.t_main_tab_myself_radioBtn:
                mTabSwitcher.showTab(TAB_MYSELF);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checking identity means a newer instance, created before this one is destroyed, keeps
        // its reference.
        if (mTMainActivity == this) {
            mTMainActivity = null;
        }
    }
}
