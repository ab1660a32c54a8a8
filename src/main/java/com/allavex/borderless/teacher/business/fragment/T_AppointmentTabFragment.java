/*
 * Shows one filtered page of a teacher's appointment list in a RecyclerView and keeps it current.
 * requestAppointmentList fetches a page using the access token, offset index, page size num and
 * the mTypeId parsed from the "id" argument. On status 200 it broadcasts the returned unhandled
 * count and hands the list to mHandler, which replaces or appends adapter data. Pull-down refresh,
 * onResume, a successful accept or refuse, and a matching incoming broadcast all reload from
 * offset 0, while pull-up loading continues from the adapter's current item count. The receiver is
 * registered on first resume and released in onDestroy.
 */
package com.allavex.borderless.teacher.business.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.teacher.business.activity.T_SeeEvaluateActivity;
import com.allavex.borderless.teacher.business.adapter.appointment.T_AppointmentAdapter;
import com.allavex.borderless.teacher.business.module.T_AcceptBookingBean;
import com.allavex.borderless.teacher.business.module.T_AppointmentBean;
import com.allavex.borderless.teacher.business.module.T_refuseBookingBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.List;

/**
 * 预约课程内容显示fragment(其中有t_fragment_appointment_tab_recyclerview.xml视图布局，上拉与下拉模块，recyclerView内容显示模块)
 */
public class T_AppointmentTabFragment extends T_BaseFragment {
    //Tab的Recycler内容显示
    private RecyclerView mTabRecyclerView;
    //预约列表的适配器
    private T_AppointmentAdapter mAppointmentAdapter;
    //下拉刷新上拉加载更多
    private SHSwipeRefreshLayout swipeRefreshLayout;
    //广播接收者
    private AppointmentMsgBroadCast appointmentMsgBroadCast;
    //获取数据开始位置
    private int index = 0;
    //获取数据个数
    private int num = 10;
    //区别全部还是其他
    private int mTypeId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout params declared on the layout's root element
        // are not applied.
        View view = inflater.inflate(R.layout.t_fragment_appointment_tab_recyclerview, null);
        return view;
    }

    /**
     * initView must run before initListener, because the listener is attached to the adapter that
     * initView creates. The swipe layout is also set up here, before onResume, whose first request
     * calls finishRefresh on it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initSwipeRefreshLayout(view);
    }

    private void initSwipeRefreshLayout(View itemView) {
        swipeRefreshLayout = (SHSwipeRefreshLayout) itemView.findViewById(R.id.swipeRefreshLayout);
        // The inflated view is installed as the footer, and its title TextView is captured so
        // onLoadmorePullStateChange can relabel it. The top indicator is relabeled through
        // setLoaderViewText instead.
        View headerView = LayoutInflater.from(this.getActivity().getApplicationContext()).inflate(R.layout.refresh_view, null);
        final TextView title = (TextView) headerView.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(headerView);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                requestAppointmentList(true);
            }

            @Override
            public void onLoading() {
                //上拉加载更多
                requestAppointmentList(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Pull states 1 to 3 each select a string resource for the refresh indicator; any
                // other state leaves the text as it was.
                switch (pullState) {
                    case 1:
                        swipeRefreshLayout.setLoaderViewText(T_AppointmentTabFragment.this.getActivity()
                                .getString(R.string.refresh_status_1));
                        break;
                    case 2:
                        swipeRefreshLayout.setLoaderViewText(T_AppointmentTabFragment.this.getActivity()
                                .getString(R.string.refresh_status_2));
                        break;
                    case 3:
                        swipeRefreshLayout.setLoaderViewText(T_AppointmentTabFragment.this.getActivity()
                                .getString(R.string.refresh_status_3));
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                // Uses the same state-to-string mapping for the load-more footer, but writes
                // straight into the captured title view.
                switch (pullState) {
                    case 1:
                        title.setText(R.string.loadmore_status_1);
                        break;
                    case 2:
                        title.setText(R.string.loadmore_status_2);
                        break;
                    case 3:
                        title.setText(R.string.loadmore_status_3);
                        break;
                }
            }
        });
    }

    private void initView(View view) {
        //初始化视图
        mTabRecyclerView = (RecyclerView) view.findViewById(R.id.appointment_tab_child_recyclerView);
        mTabRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置预约列表适配器
        mAppointmentAdapter = new T_AppointmentAdapter(getActivity());
        mTabRecyclerView.setAdapter(mAppointmentAdapter);
        // The "id" argument must hold a decimal integer string; a missing argument or non-numeric
        // text throws here during onViewCreated. The parsed value is sent as the type filter on
        // every list request.
        mTypeId = Integer.valueOf(getArguments().getString("id"));
    }

    /**
     * 点击事件
     */
    private void initListener() {
        //获取接口回调
        mAppointmentAdapter.onAppointmentListener(new T_AppointmentAdapter.OnAppointmentListener() {
            @Override
            public void acceptAppointment(String rId) {
                // Integer.valueOf throws NumberFormatException if the adapter passes a non-numeric
                // id; the same applies to the reject callback below.
                acceptBooking(Integer.valueOf(rId));
            }

            @Override
            public void rejectAppointment(String rId) {
                refuseBooking(Integer.valueOf(rId));
            }

            @Override
            public void seeEvaluate(String rId) {
                //查看评价
                Intent intent = new Intent(getActivity(), T_SeeEvaluateActivity.class);
                // The id is forwarded unparsed, as a String extra under "rId".
                intent.putExtra("rId", rId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads from offset 0 on every resume, so returning to the screen discards any pages
        // appended by load-more.
        super.onResume();
        //启动加载数据
        requestAppointmentList(true);
        //开启预约的广播(只注册一次，在onDestroy中取消)
        if (appointmentMsgBroadCast == null) {
            // The null check keeps this to one registration across repeated resumes. Each tab
            // fragment instance registers its own receiver on its activity, so one broadcast
            // reaches every tab.
            appointmentMsgBroadCast = new AppointmentMsgBroadCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jpush_receiver_action_flag");
            getActivity().registerReceiver(appointmentMsgBroadCast, intentFilter);
        }
    }

    /**
     * 加载接口数据
     */
    private void requestAppointmentList(final boolean isRefresh) {
        // The offset is derived from what is already shown. With 10 rows in the adapter, a
        // load-more asks for index 10 and num 10; a refresh always asks for index 0.
        if(isRefresh) {
            index = 0;
        } else {
            index = mAppointmentAdapter.getItemCount();
        }
        KwHttp.api().getAppointmentList(BLApplication.getInstance().getAccessToken(),
                    index,
                    num,
                    mTypeId).compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<T_AppointmentBean>() {
                    @Override
                    public void onSuccess(T_AppointmentBean data) {
                        // The indicator matching isRefresh is stopped before the status check, so
                        // it also stops when the server returns an error code.
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                        if (data.getStatus() == 200) {
                            //刷新字段
                            sendBroadCastUpdateMsg(data.getTeaUnHandleNum());
                            //修改数据
                            Message message = new Message();
                            // what 1 tells mHandler to replace the adapter data and what 2 tells
                            // it to append. The list travels in obj and is applied when the
                            // Handler processes the message, not inside this callback.
                            if (isRefresh) {
                                message.what = 1;
                            } else {
                                message.what = 2;
                            }
                            message.obj = data.getData();
                            mHandler.sendMessage(message);
                        } else {
                            // Any non-200 status only shows the mapped error message and leaves
                            // the list unchanged.
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ShowTs(t.getMessage());
                        // A failed request leaves the list untouched and only ends whichever
                        // indicator this call started.
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * 接受预约课程的接口
     */
    private void acceptBooking(int rId) {
        // The progress dialog stays up for the duration of the call, and both callbacks dismiss
        // it. On status 200 the list is reloaded from offset 0, so it reflects the server after
        // the change.
        ShowDialog();
        KwHttp.api().acceptBooking(BLApplication.getInstance().getAccessToken(), rId)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<T_AcceptBookingBean>() {
                    @Override
                    public void onSuccess(T_AcceptBookingBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            //数据请求成功，刷新列表
                            requestAppointmentList(true);
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        DissDialog();
                        ShowTs(t.getMessage());
                    }
                });
    }
    /**
     *拒绝预约的接口
     */
    private void refuseBooking(int rId) {
        // Works like acceptBooking but calls the refuse endpoint. The dialog is dismissed in
        // either callback, and the list reloads from offset 0 on status 200.
        ShowDialog();
        KwHttp.api().refuseBooking(BLApplication.getInstance().getAccessToken(), rId)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<T_refuseBookingBean>() {
                    @Override
                    public void onSuccess(T_refuseBookingBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            //数据请求成功，刷新列表
                            requestAppointmentList(true);
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        DissDialog();
                        ShowTs(t.getMessage());
                    }
                });
    }

    /**
     * Handler责令更新列表展示数据
     */
    private Handler mHandler = new Handler() {
        // Messages come only from requestAppointmentList: 1 replaces the adapter contents, 2
        // appends to them, and other values are ignored. The Handler was built without a Looper
        // argument, so it runs on the Looper of the thread that constructed this fragment.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mAppointmentAdapter.resetAppointmentData((List) msg.obj);
                    break;
                case 2:
                    mAppointmentAdapter.addAppointmentData((List) msg.obj);
                    break;
            }
        }
    };

    /**
     * 广播未读预约数量
     */
    private void sendBroadCastUpdateMsg(String unreadAppointment) {
        // The intent is built before the activity check. If the fragment is detached by the time
        // the response arrives, the count is dropped rather than sent.
        Intent intent = new Intent();
        intent.putExtra("unread_appointment_msg", unreadAppointment);
        intent.setAction("unread_appointment_msg_action_flag");
        if (getActivity() == null) {
            return;
        }
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消广播接收器
        if (appointmentMsgBroadCast != null) {
            // Unregisters from the same activity it was registered on in onResume. Clearing the
            // field keeps it consistent with the null check that guards registration.
            getActivity().unregisterReceiver(appointmentMsgBroadCast);
            appointmentMsgBroadCast = null;
        }
    }


    /**
     * 预约状态修改的广播接收器
     */
    private class AppointmentMsgBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only intents whose "jpush_receiver_tab" extra equals "2" trigger a reload from
            // offset 0. Intents without the extra, or with any other value, are ignored.
            if (intent != null) {
                if (intent.getStringExtra("jpush_receiver_tab") != null) {
                    String flag = intent.getStringExtra("jpush_receiver_tab");
                    if ("2".equals(flag)) {
                        //预约刷新
                        requestAppointmentList(true);
                    }
                }
            }
        }
    }
}
