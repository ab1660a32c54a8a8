/*
 * Shows a paged list in a RecyclerView inside an SHSwipeRefreshLayout. onCreate builds the views,
 * wires the pull listeners and then asks for the first page. Pull-down calls
 * requestNoticeList(true) and pull-up calls requestNoticeList(false). The next offset is the
 * adapter's current row count, so the adapter is the only record of how much has been loaded.
 * Whether the reply succeeds, carries a bad status or fails, the indicator that started the
 * request is closed when it returns.
 */
package com.allavex.borderless.student.business.activity;

import android.os.Bundle;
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
import com.allavex.borderless.student.business.adapter.index.S_NoticeListAdapter;
import com.allavex.borderless.student.business.module.S_NoticeListBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

/**
 * 首页广播点击进入: 老师广告列表, 每页10条, 下拉刷新/上拉加载; 点击一条进入老师详情 (S_NoticeListAdapter)
 */
public class S_NoticeListActivity extends S_BaseActivity implements View.OnClickListener {

    private LinearLayout mBackLayout;
    private TextView mTitleText;
    private RecyclerView mNoticeRecyclerView;
    private S_NoticeListAdapter mNoticeListAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Page size sent with every request. If a refresh returns 10 rows, a load-more asks for offset
     * 10 and count 10; if it returns only 7, the next one asks from 7.
     */
    private int num = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_notice_list);
        // initView must run before requestNoticeList, which reads mNoticeListAdapter.
        // initSwipeRefreshLayout must run before any reply calls finishRefresh on
        // swipeRefreshLayout.
        initView();
        initSwipeRefreshLayout();
        requestNoticeList(true);
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.s_notice_list_title);
        mBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mBackLayout.setOnClickListener(this);

        mNoticeRecyclerView = (RecyclerView) findViewById(R.id.notice_list_recyclerView);
        // A vertical list. The adapter is created once here and is reused for every page and every
        // refresh.
        mNoticeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNoticeListAdapter = new S_NoticeListAdapter(this);
        mNoticeRecyclerView.setAdapter(mNoticeListAdapter);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        // Declared final so the anonymous listener below can change the footer's label as the
        // pull-up state changes.
        final TextView textView = (TextView) footerView.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(footerView);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNoticeList(true);
            }

            @Override
            public void onLoading() {
                requestNoticeList(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Pull states 1, 2 and 3 each select one header label; any other value leaves the
                // current label unchanged.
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
                // Does the same as the header for the footer label, again only for states 1 to 3.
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

    @Override
    public void onClick(View v) {
        // Only the title's back area is handled; a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    /**
     * 获取老师广告列表: 刷新从0开始并替换列表, 加载更多从当前条数开始追加
     */
    private void requestNoticeList(final boolean isRefresh) {
        // A refresh asks from offset 0. A load-more asks from the number of rows already shown, so
        // after two full pages it asks from 20.
        int index = isRefresh ? 0 : mNoticeListAdapter.getItemCount();
        // The access token is read from the application instance again on every request, including
        // each refresh and each load-more.
        KwHttp.api().getTeacherNoticeList(BLApplication.getInstance().getAccessToken(), index, num)
                .compose(RxUtils.<S_NoticeListBean>testSchedulers())
                .subscribe(new SimpleNetAction<S_NoticeListBean>() {
                    @Override
                    public void onSuccess(S_NoticeListBean data) {
                        // Only status 200 changes the list. Any other status leaves the current
                        // rows in place and shows the message Helper gives for that status.
                        if (data.getStatus() == 200) {
                            // A refresh replaces all rows and a load-more appends to them. This
                            // keeps the row count equal to the offset that the next load-more
                            // needs.
                            if (isRefresh) {
                                mNoticeListAdapter.resetNoticeData(data.getData());
                            } else {
                                mNoticeListAdapter.addNoticeData(data.getData());
                            }
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                        // Runs for any status, so the header or footer the user pulled stops even
                        // when the server reports an error.
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Keeps the base class's onError handling, then shows the exception
                        // message as a toast.
                        super.onError(e);
                        ShowTs(e.getMessage());
                        // The error path must close the same indicator as the success path, chosen
                        // again by isRefresh.
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }
}
