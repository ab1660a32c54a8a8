/*
 * Shows a pageable list of a teacher's booked times, with the teacher id taken from an intent
 * extra. A refresh sets the offset index to 0 and replaces the adapter data. Load-more uses the
 * adapter's item count as the offset and appends the new rows. Every request asks for num (10)
 * rows with the stored access token, and each response or error closes the matching refresh or
 * load-more indicator.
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
import com.allavex.borderless.student.business.adapter.index.S_BookedTimeListAdapter;
import com.allavex.borderless.student.business.module.S_ReservationTimeBean;
import com.allavex.borderless.student.constant.S_Constant;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class S_BookedTimeActivity extends S_BaseActivity {

    private LinearLayout mBackLayout;
    private TextView mTitleText;
    private LinearLayout mRightLayout;
    private TextView mTvTitleInteger, mTvTitleDecimal;

    private RecyclerView mReservationTimeRecyclerView;
    private S_BookedTimeListAdapter mReservationTimeAdapter;
    /**
     * Offset sent with each request, rewritten at the start of every call from the refresh flag.
     */
    private int index = 0;
    /**
     * Page size used by every request.
     */
    private int num = 10;
    /**
     * Stays 0 when the intent has no teacher id extra.
     */
    private int mTeacherId;
    private SHSwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_reservation_time);
        initView();
        initMoneyBar();
        // The response callbacks use swipeRefreshLayout, which initSwipeRefreshLayout assigns on
        // the next line, so they must not run before that call returns.
        getReservationTime(true);
        initSwipeRefreshLayout();
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Inflated without a parent, then handed to the layout as its footer.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        // Final so the listener below can change the footer label during a load-more pull.
        final TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                getReservationTime(true);
            }

            @Override
            public void onLoading() {
                getReservationTime(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // States 1 to 3 each pick a label; any other state leaves the current text.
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
        mBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.title_reservation_time);
        mRightLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mRightLayout.setVisibility(View.VISIBLE);

        mReservationTimeRecyclerView = (RecyclerView) findViewById(R.id.reservation_time_recyclerView);
        mReservationTimeRecyclerView.setLayoutManager(new LinearLayoutManager(S_BookedTimeActivity.this));
        mReservationTimeAdapter = new S_BookedTimeListAdapter(S_BookedTimeActivity.this);
        mReservationTimeRecyclerView.setAdapter(mReservationTimeAdapter);

        if (getIntent().getStringExtra(S_Constant.TEACHER_ID) != null) {
            // The extra must be a decimal integer string; otherwise Integer.valueOf throws
            // NumberFormatException and onCreate fails.
            mTeacherId = Integer.valueOf(getIntent().getStringExtra(S_Constant.TEACHER_ID));
        }
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getReservationTime(final boolean isRefresh) {
        if (isRefresh) {
            index = 0;
        } else {
            // The offset follows what is already shown: if the adapter reports 10 items, the next
            // request asks for offset 10 with num 10, and after that page, offset 20.
            index = mReservationTimeAdapter.getItemCount();
        }
        ShowDialog();
        KwHttp.api()
                .getReservationTimeList(BLApplication.getInstance().getAccessToken(), mTeacherId, index, num)
                .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<S_ReservationTimeBean>() {
            @Override
            public void onSuccess(S_ReservationTimeBean data) {
                DissDialog();
                // The indicator is finished before the status is checked, so it stops even when
                // the server reports an error.
                if (isRefresh) {
                    swipeRefreshLayout.finishRefresh();
                } else {
                    swipeRefreshLayout.finishLoadmore();
                }
                if (data.getStatus() == 200) {
                    // Refresh replaces the list and load-more appends to it, matching the offset
                    // chosen at the start of the call.
                    if (isRefresh) {
                        mReservationTimeAdapter.resetBookedListData(data.getBookedList());
                    } else {
                        mReservationTimeAdapter.addBookedListData(data.getBookedList());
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
                // Without this, the indicator for a failed request would keep running.
                if (isRefresh) {
                    swipeRefreshLayout.finishRefresh();
                } else {
                    swipeRefreshLayout.finishLoadmore();
                }
            }
        });
    }
}
