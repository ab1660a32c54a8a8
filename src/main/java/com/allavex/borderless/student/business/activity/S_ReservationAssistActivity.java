/*
 * Shows a paged list of the student's appointment messages in a RecyclerView inside a
 * pull-to-refresh layout. onCreate wires the views, starts a first refresh request and then sets
 * up the refresh layout, whose pull-down and load-more callbacks both call doAppointMessage with a
 * flag. That method picks the offset and calls doStudentAppointMessage with the access token. On
 * the reply it either replaces or appends the adapter rows, then closes whichever indicator
 * matches the flag. index is shared state recomputed on every request, while num stays at 10.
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
import com.allavex.borderless.student.business.adapter.message.S_ReservationAssistAdapter;
import com.allavex.borderless.student.business.module.S_AppointMessageBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class S_ReservationAssistActivity extends S_BaseActivity implements View.OnClickListener{

    private TextView mTitleText;
    private LinearLayout mBackLayout,mRightMoneyLayout;
    private RecyclerView mReserAssistRecyclerView;
    private S_ReservationAssistAdapter mReserAssistAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Offset sent to the server. It is rewritten at the start of each doAppointMessage call rather
     * than advanced after a reply arrives.
     */
    private int index=0;
    /**
     * Page size passed with every request.
     */
    private int num=10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_assistant);

        initView();
        initListener();
        initMoneyBar();
        // The reply callbacks call swipeRefreshLayout, which is only assigned by
        // initSwipeRefreshLayout on the next line.
        doAppointMessage(true);

        initSwipeRefreshLayout();
    }


    private void initSwipeRefreshLayout(){
        swipeRefreshLayout = (SHSwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

        // The footer is inflated with a null parent so it is not attached here; setFooterView
        // places it, and textView is final so the load-more callback below can change its label.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view,null);
        final TextView textView = (TextView)view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);

        // Pull-down maps to a full reload from offset 0, and pull-up load-more maps to an append.
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener(){
            @Override
            public void onRefresh() {
                doAppointMessage(true);
            }
            @Override
            public void onLoading(){
                doAppointMessage(false);
            }
            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Pull states 1, 2 and 3 each pick a matching string resource for the header text;
                // any other state leaves the text unchanged.
                switch (pullState){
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
                // Same mapping for the footer label, written straight into the inflated footer's
                // TextView.
                switch (pullState){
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
        // The right-hand title area is shown, but this class gives it no click handling.
        mRightMoneyLayout.setVisibility(View.VISIBLE);

        mReserAssistRecyclerView = (RecyclerView) findViewById(R.id.reservation_assist_recyclerView);
        mReserAssistRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; its item count becomes the offset for the next load-more
        // request.
        mReserAssistAdapter = new S_ReservationAssistAdapter(this);
        mReserAssistRecyclerView.setAdapter(mReserAssistAdapter);

    }

    private void initListener() {
        mBackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so any other id falls through to
        // default.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            default:break;
        }
    }

    /**
     * isRefresh true reloads from offset 0 and replaces the list; false asks for the page after
     * the rows already shown. Example: after a refresh returned 10 rows, getItemCount gives 10, so
     * load-more requests index 10 with num 10 and appends the result.
     */
    private void doAppointMessage(final boolean isRefresh){
        if(isRefresh){
            index=0;
        }else {
            index = mReserAssistAdapter.getItemCount();
        }
        KwHttp.api().doStudentAppointMessage(BLApplication.getInstance().getAccessToken(),index,num)
                .compose(RxUtils.<S_AppointMessageBean>testSchedulers())
                .subscribe(new SimpleNetAction<S_AppointMessageBean>() {
                    @Override
                    public void onSuccess(S_AppointMessageBean data) {
                        //正常请求结果
                        if(data.getStatus() == 200){
                            //请求数据正常
                            if(data !=null && data.getData()!=null){
                                // With status 200 but no payload, no rows change, yet the matching
                                // indicator is still closed below.
                                if(isRefresh) {
                                    mReserAssistAdapter.resetData(data.getData());
                                    swipeRefreshLayout.finishRefresh();
                                }else {
                                    mReserAssistAdapter.addData(data.getData());
                                    swipeRefreshLayout.finishLoadmore();
                                }
                            }else if(isRefresh) {
                                swipeRefreshLayout.finishRefresh();
                            }else {
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }else {
                            //请求数据错误
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                            // Any non-200 status shows the text Helper.getErrMsg gives for it and
                            // leaves the current rows untouched.
                            if(isRefresh) {
                                swipeRefreshLayout.finishRefresh();
                            }else {
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ShowTs(e.getMessage());
                        // Every outcome (data, empty payload, error status or failure) closes the
                        // indicator matching isRefresh, so the layout can accept the next pull.
                        if(isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }
                });

    }

}
