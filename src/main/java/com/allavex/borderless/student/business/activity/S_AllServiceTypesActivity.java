/*
 * Shows the service categories in a three-column grid. onCreate sets up the title bar and adapter,
 * calls the inherited initMoneyBar, then requests the types with the stored access token. A
 * successful, non-empty answer is posted to mHandler, which appends the list to the adapter. A
 * non-200 status or a request error shows a toast.
 */
package com.allavex.borderless.student.business.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.adapter.index.S_AllServiceAdapter;
import com.allavex.borderless.student.business.module.S_ServiceTypesBean;

import java.util.List;

public class S_AllServiceTypesActivity extends S_BaseActivity implements View.OnClickListener {

    private LinearLayout mBackLayout;
    private TextView mTitleText;
    private LinearLayout mRightMoneyLayout;

    private RecyclerView mAllServiceRecyclerView;
    private S_AllServiceAdapter mAllServiceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_all_service);
        initView();
        initMoneyBar();
        initListener();
        requestServiceTypes();
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.title_service_classify);

        mBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);

        mAllServiceRecyclerView = (RecyclerView) findViewById(R.id.all_service_recyclerView);
        mAllServiceRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAllServiceAdapter = new S_AllServiceAdapter(S_AllServiceTypesActivity.this);
        mAllServiceRecyclerView.setAdapter(mAllServiceAdapter);
    }

    private void initListener() {
        mBackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so no other id arrives here.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    private void requestServiceTypes() {
        // The dialog shown here is dismissed in both onSuccess and onError.
        ShowDialog();
        KwHttp.api()
                .getServiceTypes(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<S_ServiceTypesBean>() {
            @Override
            public void onSuccess(S_ServiceTypesBean data) {
                DissDialog();
                if (data.getStatus() == 200) {
                    // A 200 status with a null or empty list adds nothing and shows no message.
                    if (data.getData() != null && data.getData().size() > 0) {
                        // The list travels through mHandler as what 1, the only value its
                        // handleMessage acts on.
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data.getData();
                        mHandler.sendMessage(message);
                    }
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DissDialog();
                ShowTs(e.getMessage());
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to the
     * main thread's looper and addData runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A raw cast: the items are whatever getData returned, passed on unchecked.
                    mAllServiceAdapter.addData((List) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
}
