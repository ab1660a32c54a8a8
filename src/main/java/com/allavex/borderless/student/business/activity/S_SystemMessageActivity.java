/*
 * Shows the system message screen: a title bar with the system message title and a RecyclerView
 * backed by S_SystemMessageAdapter. The list uses a reversed vertical LinearLayoutManager, so the
 * adapter's first item is drawn at the bottom and later items stack upward. This class makes no
 * data request, so any rows come from the adapter itself.
 */
package com.allavex.borderless.student.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.adapter.message.S_SystemMessageAdapter;

public class S_SystemMessageActivity extends S_BaseActivity{

    private TextView mTitleText;
    private LinearLayout mBackLinearLayout,mRightMoneyLayout;
    private RecyclerView mSystemMessRecyclerView;
    private S_SystemMessageAdapter mSystemMessAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_system_message);
        initView();
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.title_system_message);
        mBackLinearLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        // INVISIBLE hides the back area but keeps its space, so the title bar layout does not
        // shift.
        mBackLinearLayout.setVisibility(View.INVISIBLE);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        // The right-hand title area is shown, but this class attaches no click handling to it.
        mRightMoneyLayout.setVisibility(View.VISIBLE);

        mSystemMessRecyclerView = (RecyclerView) findViewById(R.id.system_message_recyclerView);

        //主要是实现recyclerview 反向
        mSystemMessRecyclerView.setLayoutManager(new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL
                , true));

        mSystemMessAdapter = new S_SystemMessageAdapter(this);
        mSystemMessRecyclerView.setAdapter(mSystemMessAdapter);
    }

}
