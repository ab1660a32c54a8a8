/*
 * Sets up the system message screen. It titles the page, hides the back button while keeping its
 * space, shows the right-hand title layout, and attaches a T_SystemMessageAdapter built from this
 * context to a vertical list. No data is handed to the adapter here.
 */
package com.allavex.borderless.teacher.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.teacher.business.adapter.message.T_SystemMessageAdapter;

public class T_SystemMessageActivity extends S_BaseActivity {
    private TextView mTitleText;
    private LinearLayout mBackLinearLayout, mRightMoneyLayout;
    private RecyclerView mSystemMessRecyclerView;
    private T_SystemMessageAdapter mSystemMessAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_system_message);
        initView();
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.title_system_message);

        mBackLinearLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        // INVISIBLE keeps the back area's space in the title bar, whereas GONE would remove it.
        mBackLinearLayout.setVisibility(View.INVISIBLE);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);

        mSystemMessRecyclerView = (RecyclerView) findViewById(R.id.system_message_recyclerView);
        // Passing true for reverseLayout stacks items from the bottom, so adapter position 0 sits
        // at the bottom of the list.
        mSystemMessRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
        mSystemMessAdapter = new T_SystemMessageAdapter(this);
        mSystemMessRecyclerView.setAdapter(mSystemMessAdapter);
    }
}
