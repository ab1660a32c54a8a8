package com.allavex.borderless.common.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 主页面底部 tab 的切换 (S_MainActivity, T_MainActivity): one fragment per tab in a container, made
 * by the TabFactory and added (tag "tab" + index) the first time its tab is shown, hidden while
 * another tab shows.
 */
public class MainTabSwitcher {

    /**
     * Makes the fragment of tab index.
     */
    public interface TabFactory {
        Fragment createTabFragment(int index);
    }

    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabFactory mTabFactory;
    private int mCurrentTab = -1;

    public MainTabSwitcher(FragmentManager fragmentManager, int containerId, TabFactory tabFactory) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mTabFactory = tabFactory;
    }

    /**
     * Hides the current tab's fragment and shows (adding it the first time) the one of index.
     */
    public void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment current = mFragmentManager.findFragmentByTag("tab" + mCurrentTab);//第一次时没有
        if (current != null) {
            transaction.hide(current);
        }
        // A fragment kept by the FragmentManager over a recreation is reused.
        Fragment fragment = mFragmentManager.findFragmentByTag("tab" + index);
        if (fragment == null) {
            transaction.add(mContainerId, mTabFactory.createTabFragment(index), "tab" + index);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        // Run now, so the shown fragment has its view when the caller goes on
        // (S_MainActivity.checkFragment).
        mFragmentManager.executePendingTransactions();
        mCurrentTab = index;
    }
}
