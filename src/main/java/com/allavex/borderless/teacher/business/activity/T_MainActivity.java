package com.allavex.borderless.teacher.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.allavex.borderless.R;
import com.allavex.borderless.teacher.business.fragment.main.T_AppointmentFragment;
import com.allavex.borderless.teacher.business.fragment.main.T_IndexFragment;
import com.allavex.borderless.teacher.business.fragment.main.T_MessagesFragment;
import com.allavex.borderless.teacher.business.fragment.main.T_MyselfFragment;

/**
 * 教师端主页面: the four tab fragments (home, bookings, messages, me) over a bottom tab bar.
 */
public class T_MainActivity extends T_BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * The running teacher main screen, so other screens can finish it; null when none is alive.
     */
    public static T_MainActivity mTMainActivity;

    private static final int TAB_INDEX = 0;//首页
    private static final int TAB_APPOINTMENT = 1;//预约
    private static final int TAB_MESSAGES = 2;//消息
    private static final int TAB_MYSELF = 3;//我的

    private RadioGroup mTabRadioGroup;
    private Fragment[] mTabFragments = new Fragment[4];
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main_tab);
        mTMainActivity = this;
        mTabRadioGroup = (RadioGroup) findViewById(R.id.t_main_tab_radioGroup);
        mTabRadioGroup.setOnCheckedChangeListener(this);
        // The listener is attached first, so this check shows the home tab.
        mTabRadioGroup.check(R.id.t_main_tab_index_radioBtn);
    }

    /**
     * The fragment of tab index.
     */
    private Fragment createTabFragment(int index) {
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
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.t_main_tab_index_radioBtn:
                showTab(TAB_INDEX);
                break;
            case R.id.t_main_tab_appointment_radioBtn:
                showTab(TAB_APPOINTMENT);
                break;
            case R.id.t_main_tab_messages_radioBtn:
                showTab(TAB_MESSAGES);
                break;
            case R.id.t_main_tab_myself_radioBtn:
                showTab(TAB_MYSELF);
                break;
        }
    }

    /**
     * Hides the current tab's fragment and shows (adding it the first time) the one of index.
     */
    private void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mCurrentTab >= 0 && mTabFragments[mCurrentTab] != null) {
            transaction.hide(mTabFragments[mCurrentTab]);
        }
        if (mTabFragments[index] == null) {
            // A fragment kept by the FragmentManager over a recreation is reused.
            mTabFragments[index] = fragmentManager.findFragmentByTag("tab" + index);
        }
        if (mTabFragments[index] == null) {
            mTabFragments[index] = createTabFragment(index);
            transaction.add(R.id.t_main_fragment_container, mTabFragments[index], "tab" + index);
        } else {
            transaction.show(mTabFragments[index]);
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
        mCurrentTab = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTMainActivity == this) {
            mTMainActivity = null;
        }
    }
}
