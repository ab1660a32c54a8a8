/*
 * Shows one tab of the service list, filtered by the type id the parent passes as the string
 * argument "id". The first page is loaded when the view is created, and pull-down reloads or
 * pull-up appends through requestServiceList, which takes its offset from the adapter's row count.
 * Results do not go straight to the adapter: they are posted to a Handler, where what 1 replaces
 * the data and what 2 appends it. The sort value seq stays 1 and "0" is always sent as the last
 * argument.
 */
package com.allavex.borderless.student.business.fragment.teacher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.adapter.teacher.S_ServiceChildTabAdapter;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;
import com.allavex.borderless.student.business.module.S_ServiceListBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.List;

public class S_ServiceTabChildFragment extends S_BaseFragment {

    private S_ServiceChildTabAdapter mSChildTabAdapter;
    private RecyclerView mSChildTabRecyclerView;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    private int index = 0;
    /**
     * Page size; each request asks for up to 10 services starting at index.
     */
    private int num = 10;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_service_child_tab_recyclerview,null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because requestServiceList needs the adapter and mTypeId, and
        // the swipe layout must exist before any response calls finishRefresh.
        initView(view);
        initSwipeRefreshLayout(view);
        // The first page loads once per view creation here, not on every resume.
        requestServiceList(true);
    }

    //初始化SwipeRefreshLayout
    private void initSwipeRefreshLayout(View ItemView) {
        // The footer's title TextView is captured by the listener to show load-more progress text
        // for states 1 to 3.
        swipeRefreshLayout = (SHSwipeRefreshLayout) ItemView.findViewById(R.id.swipeRefreshLayout);
        View view = LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.refresh_view, null);
        TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {

            @Override
            public void onRefresh() {
                requestServiceList(true);
            }

            @Override
            public void onLoading() {
                requestServiceList(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                switch (pullState) {
                    case 1:
                        swipeRefreshLayout
                                .setLoaderViewText(getActivity().getString(R.string.refresh_status_1));
                        break;

                    case 2:
                        swipeRefreshLayout
                                .setLoaderViewText(getActivity().getString(R.string.refresh_status_2));
                        break;

                    case 3:
                        swipeRefreshLayout
                                .setLoaderViewText(getActivity().getString(R.string.refresh_status_3));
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

    private int mTypeId;
    private void initView(View view) {
        mSChildTabRecyclerView = (RecyclerView)view.findViewById(R.id.service_tab_child_recyclerView);
        mSChildTabRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSChildTabAdapter = new S_ServiceChildTabAdapter(getActivity());
        mSChildTabRecyclerView.setAdapter(mSChildTabAdapter);
        // The parent passes the id as a string, so it is parsed to the int the request expects;
        // for example "2" becomes 2.
        mTypeId = Integer.valueOf(getArguments().getString("id"));
    }

    /**
     * The Handler has no explicit Looper, so it is bound to the Looper of the thread that creates
     * this fragment and runs the adapter updates there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 replaces the list and 2 appends to it; any other value is ignored.
            switch (msg.what){
                case 1:
                    mSChildTabAdapter.resetData((List) msg.obj);
                    break;
                case 2:
                    mSChildTabAdapter.addData((List) msg.obj);
                    break;
            }
        }
    };

    /**
     * Sort value sent unchanged with every request.
     */
    private int seq = 1;
    // 根据type id 获取不同的老师列表
    private void requestServiceList(final boolean isRefresh){
        if (isRefresh) {
            index = 0;
        } else {
            // Load-more continues after the rows already shown: with 10 rows the next request asks
            // for index 10.
            index = mSChildTabAdapter.getItemCount();
        }

        KwHttp.api().getServiceList(index,num,mTypeId,seq,"0")
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<S_ServiceListBean>() {
                    @Override
                    public void onSuccess(S_ServiceListBean data) {
                        if (data.getStatus() == 200){
                            if (isRefresh){
                                // The indicator is finished at once, while the rows reach the
                                // adapter only when the Handler processes the message.
                                swipeRefreshLayout.finishRefresh();
                                Message message = new Message();
                                message.what = 1;
                                message.obj = data.getData();
                                mHandler.sendMessage(message);
                            }else {
                                swipeRefreshLayout.finishLoadmore();
                                Message message = new Message();
                                message.what = 2;
                                message.obj = data.getData();
                                mHandler.sendMessage(message);
                            }
                        }else {
                            // Unlike the course list, this shows the server's own message text for
                            // failed statuses.
                            ShowTs(data.getMessage());
                            if (isRefresh){
                                swipeRefreshLayout.finishRefresh();
                            }else {
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The exception message is shown to the user, and then the matching
                        // indicator is stopped.
                        ShowTs(e.getMessage());
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }
                });

    }
}
