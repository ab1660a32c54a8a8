/*
 * Shows a paged list of student needs. onCreate wires the views and the swipe layout, then loads
 * the first page as a refresh. Pull-down calls requestNoticeList(true), which asks from offset 0
 * and replaces the adapter's rows. Pull-up calls requestNoticeList(false), which asks from the
 * adapter's current row count and appends. Both paths end by stopping the matching spinner on
 * success or failure. The adapter's item count is the only paging state, so it must match the rows
 * actually loaded.
 */
package com.allavex.borderless.teacher.business.activity;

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
import com.allavex.borderless.teacher.business.adapter.T_NoticeListAdapter;
import com.allavex.borderless.teacher.business.module.T_NoticeListBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

/**
 * 学生需求列表: the students' published needs (teacher/needList.do), 10 per page, pull down to
 * reload, pull up for the next page; tapping a row opens a chat with that student
 * (T_NoticeListAdapter). Opened from the notice row of T_IndexFragment.
 */
public class T_NoticeListActivity extends T_BaseActivity implements View.OnClickListener {
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private RecyclerView mRlvNoticeList;
    /**
     * The item count of this adapter is the paging cursor for load more.
     */
    private T_NoticeListAdapter mNoticeListAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    //获取数据个数
    private int num = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_notice_list);
        // The views and adapter must exist before requestNoticeList runs, because it reads the
        // adapter's count and, when the reply comes, stops swipeRefreshLayout.
        assignViews();
        initSwipeRefreshLayout();
        requestNoticeList(true);
    }

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mRlvNoticeList = (RecyclerView) findViewById(R.id.rlv_notice_list);

        mRlvNoticeList.setLayoutManager(new LinearLayoutManager(this));
        mNoticeListAdapter = new T_NoticeListAdapter(this);
        mRlvNoticeList.setAdapter(mNoticeListAdapter);
        mTvTitleMsg.setText(R.string.t_notice_list_title);
        mLlTitleBack.setOnClickListener(this);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Inflated with no parent, so the footer layout takes its sizing from the swipe layout
        // once it is set as the footer.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        // final so the listener below can change the load-more text.
        final TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                requestNoticeList(true);
            }

            @Override
            public void onLoading() {
                //上拉加载更多
                requestNoticeList(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // States 1 to 3 each pick a status text; any other state leaves the text as it
                // was.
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
     * 获取学生需求列表: a refresh starts at 0 and replaces the rows, load more starts after the
     * rows already shown and appends.
     */
    private void requestNoticeList(final boolean isRefresh) {
        //获取数据开始位置
        int index = isRefresh ? 0 : mNoticeListAdapter.getItemCount();
        // With 20 rows shown, load more asks from offset 20 for 10 rows, the rows 20 to 29; a
        // refresh always asks from 0.
        KwHttp.api().getStudentNoticeList(BLApplication.getInstance().getAccessToken(), index, num)
                .compose(RxUtils.<T_NoticeListBean>testSchedulers())
                .subscribe(new SimpleNetAction<T_NoticeListBean>() {
                    @Override
                    public void onSuccess(T_NoticeListBean data) {
                        // Status 200 is success; any other status shows the text from
                        // Helper.getErrMsg and leaves the list unchanged.
                        if (data.getStatus() == 200) {
                            if (isRefresh) {
                                mNoticeListAdapter.resetNoticeData(data.getData());
                            } else {
                                mNoticeListAdapter.addNoticeData(data.getData());
                            }
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                        // Runs whatever the status was, so the spinner always stops.
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base handling runs first, then the error message is shown and the
                        // spinner stops just as on success.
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

    @Override
    public void onClick(View v) {
        // Only the title back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }
}
