/*
 * Base for teacher-side activities. onCreate locks each one to portrait, a static helper starts an
 * activity by class, and ShowTs shows messages as short toasts.
 */
package com.allavex.borderless.teacher.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.allavex.borderless.common.activity.CommonBaseActivity;

/**
 * 教师端 BaseActivity
 */
public class T_BaseActivity extends CommonBaseActivity  {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
    }

    /**
     * Builds an explicit intent with no extras or flags, so the target receives nothing from the
     * caller.
     */
    public static void intentActivity(Context mContext, Class<?> clz) {
        Intent intent = new Intent(mContext, clz);
        mContext.startActivity(intent);
    }
    @Override
    protected void ShowTs(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
