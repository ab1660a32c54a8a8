/*
 * Shows the teacher's appointment messages in a paged list with pull-to-refresh and load-more.
 * onCreate builds the views, requests the first page and then sets up the swipe layout. The
 * layout's refresh and load callbacks call doAppointMessage with true or false. That method picks
 * the start index and fetches a page of num items. It then replaces or appends the adapter data
 * and, in every outcome, ends the matching refresh or load-more animation.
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
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.teacher.business.adapter.message.T_ReservationAssistAdapter;
import com.allavex.borderless.teacher.business.module.T_AppointMessageBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

/**
 * 预约助手Activity
 */
public class T_ReservationAssistActivity extends S_BaseActivity implements View.OnClickListener {

    private TextView mTitleText;
    private LinearLayout mBackLayout, mRightMoneyLayout;
    private RecyclerView mReserAssistRecyclerView;
    private T_ReservationAssistAdapter mReserAssistAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_assistant);
        initView();
        initListener();
        doAppointMessage(true);
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Footer view for load-more; its title TextView is updated from the load-more pull-state
        // callback below.
        final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                doAppointMessage(true);
            }

            @Override
            public void onLoading() {
                doAppointMessage(false);
            }

            // Pull states 1 to 3 each pick a header text; any other state leaves the text as it
            // was.
            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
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
        mTitleText.setText(R.string.title_reservation_assistant);
        mBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        // INVISIBLE rather than GONE, so the right-hand view keeps its space in the title bar.
        mRightMoneyLayout.setVisibility(View.INVISIBLE);
        mReserAssistRecyclerView = (RecyclerView) findViewById(R.id.reservation_assist_recyclerView);
        mReserAssistRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mReserAssistAdapter = new T_ReservationAssistAdapter(this);
        mReserAssistRecyclerView.setAdapter(mReserAssistAdapter);
    }

    private void initListener() {
        mBackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    /**
     * Start offset of the next request; num is the page size sent with it.
     */
    private int index = 0;
    private int num = 10;

    /**
     * Refresh restarts from offset 0 and replaces the list; load-more starts at the adapter's
     * current item count and appends. For example, with 20 items shown it asks for index 20 and
     * num 10.
     */
    private void doAppointMessage(final boolean isRefresh) {
        if (isRefresh)
            index = 0;
        else
            index = mReserAssistAdapter.getItemCount();
        KwHttp.api().doTeacherAppointMessage(BLApplication.getInstance().getAccessToken(), index, num).compose(RxUtils.<T_AppointMessageBean>testSchedulers()).subscribe(new SimpleNetAction<T_AppointMessageBean>() {
            @Override
            public void onSuccess(T_AppointMessageBean data) {
                // A 200 status with null data changes no rows but still ends the animation.
                if (null != data && data.getStatus() == 200) {
                    if (null != data.getData()) {
                        if (isRefresh) {
                            mReserAssistAdapter.resetData(data.getData());
                        } else {
                            mReserAssistAdapter.addData(data.getData());
                        }
                    }
                    if (isRefresh)
                        swipeRefreshLayout.finishRefresh();
                    else
                        swipeRefreshLayout.finishLoadmore();
                } else {
                    // A non-200 response shows the error text for its status; a null response
                    // shows nothing, but both still end the animation.
                    if (null != data)
                        ShowTs(Helper.getErrMsg(data.getStatus()));
                    if (isRefresh)
                        swipeRefreshLayout.finishRefresh();
                    else
                        swipeRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ShowTs(e.getMessage());
                // Errors end the same animation, so the layout does not stay in its loading state.
                if (isRefresh)
                    swipeRefreshLayout.finishRefresh();
                else
                    swipeRefreshLayout.finishLoadmore();
            }
        });
    }
}
