/*
 * Shows a teacher's evaluations in a paged list that supports pull-to-refresh and pull-up
 * load-more. requestEvaluateList asks the server for num items starting at index, then posts the
 * result to mHandler, which either replaces the adapter data (refresh) or appends to it (load
 * more). The teacher id comes from the launching intent, and the swipe layout is told to stop its
 * refresh or load-more animation whichever way the request ends.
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
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.adapter.index.S_EvaluateListAdapter;
import com.allavex.borderless.student.business.module.S_EvaluateBean;
import com.allavex.borderless.student.constant.S_Constant;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.List;

/*
 * 评价列表
 */
public class S_EvaluateListActivity extends S_BaseActivity {
    private LinearLayout mBackLayout,mRightMoneyLayout;
    private TextView mTitleText;
    private RecyclerView mEvaluateRecyclerView;
    private S_EvaluateListAdapter mEvaluateAdapter;
    /**
     * Stays 0 when the intent carries no teacher id extra.
     */
    private int mTeacherId = 0;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Offset of the first item to fetch; requestEvaluateList rewrites it before every request.
     */
    private int index = 0;
    /**
     * Page size: each request asks for at most 10 items.
     */
    private int num = 10;


    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity; message what 1 replaces the list, what 2 appends to it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    mEvaluateAdapter.resetEvaluateData((List) msg.obj);
                    break;
                case 2:
                    mEvaluateAdapter.addEvaluateData((List) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_evaluate_list);
        initView();
        initMoneyBar();
        // The first page is fetched as a refresh, so it replaces whatever the adapter holds.
        requestEvaluateList(true);
        initSwipeRefreshLayout();

    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        View footview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        // Kept final so the listener below can change the footer's text while the user pulls to
        // load more.
        final TextView textView = (TextView) footview.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(footview);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                requestEvaluateList(true);
            }

            @Override
            public void onLoading() {
                requestEvaluateList(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Pull states 1 to 3 each pick a header text; any other state leaves the current
                // text as it is.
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

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.title_evaluate_list);

        mBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);
        mEvaluateRecyclerView = (RecyclerView) findViewById(R.id.evaluate_recyclerView);
        mEvaluateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mEvaluateAdapter = new S_EvaluateListAdapter(this);
        mEvaluateRecyclerView.setAdapter(mEvaluateAdapter);
        // The extra is a string parsed with Integer.valueOf; a non-numeric value throws
        // NumberFormatException here.
        if (getIntent().getStringExtra(S_Constant.TEACHER_ID) != null)
        {
            mTeacherId = Integer.valueOf(getIntent().getStringExtra(S_Constant.TEACHER_ID));
        }

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /*
     * 获取最新评价列表
     */
    private void requestEvaluateList(final boolean isRefresh) {
        // Load more uses the number of items already shown as the offset: with 10 items listed,
        // the next request asks for items from index 10.
        if (isRefresh) {
            index = 0;
        } else {
            index = mEvaluateAdapter.getItemCount();
        }
        KwHttp.api().getEvaluateList(BLApplication.getInstance().getAccessToken(), index, num, mTeacherId)
                .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<S_EvaluateBean>() {
            @Override
            public void onSuccess(S_EvaluateBean data) {
                // The refresh or load-more indicator is stopped before the status is checked, so
                // it stops on both success and error statuses.
                if (isRefresh) {
                    swipeRefreshLayout.finishRefresh();
                } else {
                    swipeRefreshLayout.finishLoadmore();
                }
                // Only status 200 updates the list; any other status shows the message Helper maps
                // from that code.
                if (data.getStatus() == 200) {
                    // A null data field leaves the list unchanged.
                    if (data.getData() != null) {
                        Message m = new Message();
                        if (isRefresh) {
                            m.what = 1;
                        } else {
                            m.what = 2;
                        }
                        m.obj = data.getData();
                        mHandler.sendMessage(m);
                    }
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ShowTs(e.getMessage());
                // The indicator matching the request type is stopped here too, so a failed request
                // does not leave it spinning.
                if (isRefresh) {
                    swipeRefreshLayout.finishRefresh();
                } else {
                    swipeRefreshLayout.finishLoadmore();
                }
            }
        });
    }



}
