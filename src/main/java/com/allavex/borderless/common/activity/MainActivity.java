/*
 * Inflates the t_activity_main layout when the activity is created and adds no further logic of
 * its own.
 */
package com.allavex.borderless.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allavex.borderless.R;

public class MainActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_main);
    }

}
