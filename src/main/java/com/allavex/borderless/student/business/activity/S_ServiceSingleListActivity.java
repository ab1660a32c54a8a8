/*
 * Lists the services of one type in a pull-to-refresh RecyclerView, with the type id and title
 * taken from the launching Intent. onCreate binds the views, configures the refresh layout and
 * then requests the first page. requestSingleService computes the offset and calls getServiceList.
 * On status 200 it closes the active indicator and posts the list to mHandler as message 1
 * (replace) or 2 (append), and handleMessage then updates the adapter. index, num, mTypeId, seq
 * and mServiceTypeId are the request parameters, and only index changes between calls.
 */
package com.allavex.borderless.student.business.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.adapter.teacher.S_ServiceChildTabAdapter;
import com.allavex.borderless.student.business.module.S_ServiceListBean;
import com.allavex.borderless.student.constant.S_Constant;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.List;

/* 单项的学习列表 */
public class S_ServiceSingleListActivity extends S_BaseActivity {
    private TextView mTitleText;
    private LinearLayout mBackLayout, mRightMoneyLayout;
    private S_ServiceChildTabAdapter mSChildTabAdapter;
    private RecyclerView mTChildTabRecyclerView;
    /**
     * Read from the Intent extra SERVICE_TYPE_ID and passed unchanged as the last request
     * argument; it is null when the extra is absent.
     */
    private String mServiceTypeId;
    private SHSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Sent as 0 with every request; nothing in this class changes it.
     */
    private int mTypeId = 0;
    /**
     * Offset, recomputed at the start of each request from the refresh flag.
     */
    private int index = 0;
    private int num = 10;
    /**
     * Also sent as a fixed 0 on every request.
     */
    private int seq = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_single_service);
        initView();
        // The refresh layout is set up before the first request, so the reply callbacks find
        // swipeRefreshLayout already assigned.
        initSwipeRefreshLayout();
        requestSingleService(true);
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        // Without a title extra the title keeps the text it has in the layout.
        if (getIntent().getStringExtra(S_Constant.SERVICE_TITLE_NAME) != null) {
            mTitleText.setText(getIntent().getStringExtra(S_Constant.SERVICE_TITLE_NAME));
        }
        mBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);

        mTChildTabRecyclerView = (RecyclerView) findViewById(R.id.single_service_recyclerView);
        mTChildTabRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSChildTabAdapter = new S_ServiceChildTabAdapter(this);
        mTChildTabRecyclerView.setAdapter(mSChildTabAdapter);

        if (getIntent().getStringExtra(S_Constant.SERVICE_TYPE_ID) != null) {

        }
        // Read whether or not the extra exists, so a missing extra leaves null here.
        mServiceTypeId = getIntent().getStringExtra(S_Constant.SERVICE_TYPE_ID);

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //初始化刷新控件属性
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // The footer is inflated without a parent and kept as a final TextView so the load-more
        // callback can relabel it.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);

        // Pull-down reloads from offset 0; pull-up load-more appends the next page.
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                requestSingleService(true);
            }

            @Override
            public void onLoading() {
                requestSingleService(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Pull states 1 to 3 each select a matching string for the header; other states
                // change nothing.
                switch (pullState) {
                    case 1:
                        swipeRefreshLayout.setLoaderViewText(getString(R.string.refresh_status_1));
                        break;
                    case 2:
                        swipeRefreshLayout.setLoaderViewText(getString(R.string.refresh_status_2));
                        break;
                    case 3:
                        swipeRefreshLayout.setLoaderViewText(getString(R.string.refresh_status_3));
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                switch (pullState) {
                    case 1:
                        textView.setText(R.string.loadmore_status_1);
                        break;
                    case 2:
                        textView.setText(R.string.loadmore_status_2);
                        break;
                    case 3:
                        textView.setText(R.string.loadmore_status_3);
                        break;
                }
            }
        });

    }


    /**
     * isRefresh true uses offset 0 and the result replaces the list; false uses the adapter's
     * current row count. Example: with 20 rows shown, load-more sends index 20 and num 10, and the
     * returned rows are appended.
     */
    private void requestSingleService(final boolean isRefresh) {
        if (isRefresh) {
            index = 0;
        } else {
            index = mSChildTabAdapter.getItemCount();
        }

        KwHttp.api().getServiceList(index, num, mTypeId, seq, mServiceTypeId)
                .compose(RxUtils.<S_ServiceListBean>testSchedulers())
                .subscribe(new SimpleNetAction<S_ServiceListBean>() {
                    @Override
                    public void onSuccess(S_ServiceListBean data) {
                        //正常请求结果
                        if (data.getStatus() == 200) {
                            // The indicator is closed first, then the list is posted to mHandler
                            // instead of being set directly, so the adapter changes only when the
                            // handler processes the message.
                            if (isRefresh) {
                                swipeRefreshLayout.finishRefresh();
                                Message message = new Message();
                                // Code 1 tells mHandler to replace the rows.
                                message.what = 1;
                                message.obj = data.getData();
                                mHandler.sendMessage(message);
                            } else {
                                swipeRefreshLayout.finishLoadmore();
                                Message message = new Message();
                                // Code 2 tells mHandler to append to the rows.
                                message.what = 2;
                                message.obj = data.getData();
                                mHandler.sendMessage(message);
                            }
                        } else {
                            //请求数据错误
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                            // Error statuses and failures only close the indicator, so the rows
                            // already shown stay as they were.
                            if (isRefresh) {
                                swipeRefreshLayout.finishRefresh();
                            } else {
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ShowTs(e.getMessage());
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    // 1: 刷新列表, 2: 追加数据
    private Handler mHandler = new Handler(){
        // The handler is built in a field initializer, so it binds to the looper of the thread
        // that constructs the activity. msg.obj must be the list from data.getData(), because it
        // is cast to a raw List, and unknown codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mSChildTabAdapter.resetData((List) msg.obj);
                    break;
                case 2:
                    mSChildTabAdapter.addData((List) msg.obj);
                    break;
                default:break;
            }
        }
    };
}
