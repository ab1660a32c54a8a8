/*
 * Shows one paged list of teachers for the type id passed in the fragment's "id" argument. Pulling
 * down reloads from offset 0, and pulling up asks for the next page starting at the adapter's
 * current item count; both go through requestTeacherList. Each successful reply is posted to
 * mHandler as message 1, which replaces the rows, or message 2, which appends them. Every reply,
 * success or failure, ends the matching refresh or load-more state of the swipe layout. The swipe
 * layout's header text and footer title follow the pull states it reports.
 */
package com.allavex.borderless.student.business.fragment.teacher;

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
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.adapter.teacher.S_TeacherChildTabAdapter;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;
import com.allavex.borderless.student.business.module.S_TeacherListBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.List;

/**
 *发现老师模块：老师列表子fragment
 */

public class S_TeacherTabChildFragment extends S_BaseFragment {

    private RecyclerView mTChildTabRecyclerView;
    private S_TeacherChildTabAdapter mTChildTabAdapter;

    /**
     * Offset of the first row requested. A refresh resets it to 0, and a load-more sets it to the
     * adapter's item count just before the request.
     */
    private int index = 0;
    /**
     * Page size sent with every request. Nothing in this class changes it.
     */
    private int num = 10;
    /**
     * Type id that initView parses from the "id" argument. It is sent unchanged with every
     * request.
     */
    private int mTypeId;

    private SHSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Applies results to the adapter on the looper of the thread that built this fragment. Message
     * 1 replaces the adapter's rows with msg.obj, message 2 appends them, and any other what value
     * is ignored. msg.obj is cast to List without a check, so senders must put a List there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 重置数据
                    mTChildTabAdapter.resetData((List) msg.obj);
                    break;
                case 2:
                    // 添加数据
                    mTChildTabAdapter.addData((List) msg.obj);
                    break;
            }
        }
    };

    /**
     * Sent unchanged with every request. Nothing in this class changes it.
     */
    private int seq = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_teacher_child_tab_recyclerview, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initView sets the adapter and mTypeId, and initSwipeRefreshLayout sets
        // swipeRefreshLayout. The first request and its callbacks read all of these.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initSwipeRefreshLayout(view);
        requestTeacherList(true);
    }

    private void initSwipeRefreshLayout(View ItemView) {
        swipeRefreshLayout = (SHSwipeRefreshLayout) ItemView
                .findViewById(R.id.swipeRefreshLayout);
        View view = LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.refresh_view, null);

        // Captured as final so the load-more callback below can rewrite the footer's text.
        final TextView title = (TextView) view.findViewById(R.id.title);
        // The inflated refresh_view becomes the load-more footer. Its title follows the load-more
        // pull state.
        swipeRefreshLayout.setFooterView(view);
        swipeRefreshLayout
                .setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        requestTeacherList(true);
                    }

                    @Override
                    public void onLoading() {
                        requestTeacherList(false);
                    }

                    @Override
                    public void onRefreshPulStateChange(float v, int pullState) {

                        // Pull states 1 to 3 each choose a header text. Any other state leaves the
                        // current text unchanged.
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
                                swipeRefreshLayout.setLoaderViewText(getActivity().getString(R.string.refresh_status_3));
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void onLoadmorePullStateChange(float v, int pullState) {
                        // Same mapping for the footer title, using the load-more strings. Unknown
                        // states keep the old text.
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
                            default:
                                break;
                        }
                    }

                });
    }

    private void initView(View view) {
        mTChildTabRecyclerView = (RecyclerView) view.findViewById(R.id.teacher_tab_child_recyclerView);
        mTChildTabRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTChildTabAdapter = new S_TeacherChildTabAdapter(getActivity());
        mTChildTabRecyclerView.setAdapter(mTChildTabAdapter);
        // Precondition: the arguments must be set and must hold "id" as a decimal integer string,
        // or this line throws. S_TeacherTabFragment passes "1", "2" or "3".
        mTypeId = Integer.valueOf(getArguments().getString("id"));
    }
    /**
     * Builds one page request and routes its outcome to the adapter and the swipe layout. For
     * example, a refresh always sends index 0 and num 10. If the adapter reports 10 items, a
     * load-more sends index 10 and num 10.
     */
    private void requestTeacherList(final boolean isRefresh) {
        if (isRefresh) {
            index = 0;
        } else {
            // Using the item count as the offset makes the next page start right after the rows
            // already held by the adapter.
            index = mTChildTabAdapter.getItemCount();
        }
        // seq and the trailing "0" are passed as they stand. The reply is typed as
        // S_TeacherListBean.
        KwHttp.api().getTeacherList(index, num, mTypeId, seq,"0")
                .compose(RxUtils.<S_TeacherListBean>testSchedulers())
                .subscribe(new SimpleNetAction<S_TeacherListBean>() {
                    @Override
                    public void onSuccess(S_TeacherListBean data) {
                        // Only status 200 counts as success. Any other status shows the text from
                        // Helper.getErrMsg and still ends the pending refresh or load-more.
                        if (data.getStatus() == 200) {
                            if (isRefresh) {
                                swipeRefreshLayout.finishRefresh();
                                // The list goes through mHandler rather than straight to the
                                // adapter, so the adapter is changed only on the handler's thread.
                                Message message = new Message();
                                message.what = 1;
                                message.obj = data.getData();
                                mHandler.sendMessage(message);
                            } else {
                                swipeRefreshLayout.finishLoadmore();
                                Message message = new Message();
                                message.what = 2;
                                message.obj = data.getData();
                                mHandler.sendMessage(message);
                            }
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                            if (isRefresh) {
                                swipeRefreshLayout.finishRefresh();
                            } else {
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the throwable's message and ends the same pending
                        // state a success would, so the header or footer does not stay in its
                        // loading state.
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
}
