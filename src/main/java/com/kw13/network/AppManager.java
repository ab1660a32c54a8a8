/*
 * Keeps an ordered stack of live activities so that callers can reach the screen in front. The
 * single instance registers itself for Application lifecycle callbacks in the call that creates
 * it. After that, created and resumed activities are moved to the end of the stack and destroyed
 * ones are removed, so currentActivity() reads the end. Each method that touches the stack is
 * synchronized on the instance, so callbacks and readers on other threads see a consistent stack.
 */
package com.kw13.network;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.allavex.borderless.common.application.BLApplication;

import java.util.Stack;

/**
 * Activity 栈管理：通过 Application 的生命周期回调记录已创建、未销毁的 Activity，
 * currentActivity() 返回最后一个（当前界面）。回调在第一次 getAppManager() 时注册。
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Creates the singleton lazily under the class lock. Registration is tried only in the
     * creating call, so activities created before the first call are not recorded.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            if (BLApplication.getInstance() != null) {
                BLApplication.getInstance().registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    /**
     * 当前 Activity（栈顶），没有时返回 null
     */
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Removing first keeps each activity in the stack at most once, so one already present is
        // moved to the end instead of appearing twice.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // 回到前台的界面放到栈顶
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Dropping the destroyed activity lets currentActivity() fall back to the entry below it.
        activityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
