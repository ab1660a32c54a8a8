/*
 * Base for the student screens: fixes portrait orientation, pans the window for the soft keyboard
 * instead of resizing it, and shows ShowTs messages as short toasts.
 */
package com.allavex.borderless.student.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.Toast;

import com.allavex.borderless.common.activity.CommonBaseActivity;

public class S_BaseActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Activity跳转
     */
    public static void intentActivity(Context context, Class<?> clz) {
        // No task flag is added, so callers should pass an Activity context.
        Intent intent = new Intent(context, clz);
        context.startActivity(intent);
    }

    @Override
    protected void ShowTs(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
