/*
 * Shows one tab of the student's booked courses as a paged list and lets each row open the
 * teacher's details, cancel a booking or add an evaluation. assignViews wires the RecyclerView,
 * the adapter callbacks and the tab argument, and initSwipeRefreshLayout maps pull-down to a
 * first-page reload and pull-up to an append. Both paths, plus every onResume, go through
 * dogetList, which takes its offset from the adapter's row count. Cancelling runs from a
 * confirmation dialog to doCancelSourse, which on status 200 shows a success dialog and drops the
 * row by its rid.
 */
package com.allavex.borderless.student.business.fragment.personal.course;

import android.content.Intent;
import android.os.Bundle;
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
import com.allavex.borderless.common.commonUtil.DividerGridItemDecoration;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.activity.personal.course.S_StudentAddEvaluationActivity;
import com.allavex.borderless.student.business.adapter.personal.course.S_CourseListAdapter;
import com.allavex.borderless.student.business.dialog.CommonDialog;
import com.allavex.borderless.student.business.dialog.S_WithdrawResultDialog;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;
import com.allavex.borderless.student.business.module.doCancelCourseBean;
import com.allavex.borderless.student.business.module.getCourseListBean;
import com.allavex.borderless.student.constant.S_Constant;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class S_CourseFragment extends S_BaseFragment {

    // 分页参数
    private int index = 0;
    /**
     * Page size sent with every list request; each refresh or load-more asks for up to 10 rows.
     */
    private int num = 10;
    /**
     * Tab filter sent to the server; 10 is kept only when the fragment has no arguments, and a
     * bundle without "tab" yields 0 from getInt.
     */
    private int tab = 10;
    private RecyclerView mRlvList;
    private S_CourseListAdapter sCourseListAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * One field is shared by the success and the can-not-cancel dialogs, so each show replaces the
     * previous reference.
     */
    private S_WithdrawResultDialog sWithdrawResultDialog;

    //绑定视图
    private void assignViews(View view) {
        mRlvList = (RecyclerView) view.findViewById(R.id.rlv_course_list);
        mRlvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        sCourseListAdapter = new S_CourseListAdapter(getActivity());
        mRlvList.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        mRlvList.setAdapter(sCourseListAdapter);
        // Row actions from the adapter come back here, each carrying the ids the adapter read from
        // that row.
        sCourseListAdapter.setmOnClickItemListener(new S_CourseListAdapter.onClickItemListener() {
            @Override
            public void onitemClickListener(String teacherId) {
                // The teacher id goes under S_Constant.TEACHER_ID, which is where the detail
                // screen is expected to look it up.
                Intent intent = new Intent(getActivity(), S_TeacherDetailActivity.class);
                intent.putExtra(S_Constant.TEACHER_ID, teacherId);
                getActivity().startActivity(intent);
            }

            @Override
            public void onClickToCancel(String rid) {
                // No request is sent yet; cancelling only happens after the user confirms in the
                // tips dialog.
                showCancelTipsDialog(rid);
            }

            @Override
            public void onCanNotCancelListener(String rid) {
                // The rid is not used here; the user only sees a fixed notice that this booking
                // cannot be cancelled.
                showCanNotCancelDialog();
            }

            @Override
            public void onClickToEvaluation(String serviceId, String userId, String rid) {
                S_StudentAddEvaluationActivity.toAddEvaluaActivity(getActivity(), serviceId, userId, rid);

            }
        });
        // The tab is read here, inside onViewCreated, which runs before onResume, so the first
        // dogetList already uses the passed tab.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tab = bundle.getInt("tab");
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.s_fragment_course, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and swipe layout must both exist before onResume calls dogetList, since its
        // callbacks use both.
        assignViews(view);
        initSwipeRefreshLayout(view);
    }

    //初始化SwipeRefreshLayout
    private void initSwipeRefreshLayout(View ItemView) {
        // The footer is inflated with no parent, and its title TextView is captured by the
        // listener below to show load-more state.
        swipeRefreshLayout = (SHSwipeRefreshLayout) ItemView.findViewById(R.id.swipeRefreshLayout);
        View view = LayoutInflater.from(getActivity().getApplicationContext())
                .inflate(R.layout.refresh_view, null);
        TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);

        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {

            @Override
            public void onRefresh() {
                dogetList(true);
            }

            @Override
            public void onLoading() {
                dogetList(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Pull states 1 to 3 each select a refresh_status text; any other state leaves the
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
                        swipeRefreshLayout
                                .setLoaderViewText(getActivity().getString(R.string.refresh_status_3));
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float v, int pullState) {
                // The same 1 to 3 mapping drives the footer text while pulling up to load more.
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
    public void onResume() {
        super.onResume();
        // Reloading the first page on every resume keeps the list current after returning from the
        // evaluation or teacher screens.
        dogetList(true);
    }

    private void dogetList(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh always starts again from offset 0.
            index = 0;
        } else {
            // Load-more continues from the number of rows already shown: with 10 rows the request
            // asks for index 10, num 10; after one cancel removes a row, the count is 9, so index
            // is 9.
            index = sCourseListAdapter.getItemCount();
        }
        // The request carries the access token, the offset, the page size and the tab filter.
        KwHttp.api().getCourseList(BLApplication.getInstance().getAccessToken(), index, num, tab)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getCourseListBean>() {
                    @Override
                    public void onSuccess(getCourseListBean data) {
                        // Only status 200 counts as success; a refresh replaces the adapter data,
                        // while a load-more appends to it.
                        if (data.getStatus() == 200) {
                            if (isRefresh) {
                                sCourseListAdapter.resetData(data.getData());
                                swipeRefreshLayout.finishRefresh();
                            } else {
                                sCourseListAdapter.addData(data.getData());
                                swipeRefreshLayout.finishLoadmore();
                            }
                        } else {
                            // Other statuses show the message Helper maps from the code, and the
                            // matching indicator is still finished so the spinner does not stay
                            // up.
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                            if (isRefresh) {
                                swipeRefreshLayout.finishRefresh();
                            } else
                                swipeRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error only the indicator that matches isRefresh is stopped;
                        // the list keeps what it had.
                        super.onError(e);
                        if (isRefresh) {
                            swipeRefreshLayout.finishRefresh();
                        } else
                            swipeRefreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * The tab goes into the arguments so assignViews can read it back when the view is built.
     */
    public static S_CourseFragment newInstance(int tab) {
        Bundle args = new Bundle();
        args.putInt("tab",tab);
        S_CourseFragment fragment = new S_CourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showCancelTipsDialog(final String rid) {
        List<String> mTipsContentList = new ArrayList<>();
        mTipsContentList.add(getString(R.string.s_cancel_tips1));
        // The dialog gets a single line of body text, s_cancel_tips1, with yes and no buttons.
        final CommonDialog commonDialog = new CommonDialog(getActivity(), "提示", "是", "否", mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                // The dialog is dismissed before the cancel request starts, so the loading dialog
                // shown by doCancelSourse is not covered.
                commonDialog.cancelDialog();
                doCancelSourse(rid);
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });
    }

    private void showCancelSuccessDialog() {
        // The cancel response can arrive after the fragment has left its activity, so no dialog is
        // built without one.
        if (getActivity() == null) {
            return;
        }
        sWithdrawResultDialog = new S_WithdrawResultDialog(getActivity(), "1", 6);
        sWithdrawResultDialog.setImg(R.mipmap.icon_cancel_success_icon);
        sWithdrawResultDialog.setTvBottom(getActivity().getString(R.string.cancel_book_success_tips));
        sWithdrawResultDialog.HideButton();
        sWithdrawResultDialog.showDialog();
    }

    private void showCanNotCancelDialog() {
        // This uses the two-argument constructor, unlike the success dialog, and keeps its button,
        // labelled s_cancel_button.
        sWithdrawResultDialog = new S_WithdrawResultDialog(getActivity(), "1");
        sWithdrawResultDialog.setTitle(getString(R.string.t_tips));
        sWithdrawResultDialog.setTvCenterTips(getString(R.string.s_cancel_tips4));
        sWithdrawResultDialog.setTvBottom(getString(R.string.s_cancel_tips5));
        sWithdrawResultDialog.setButtonText(getString(R.string.s_cancel_button));
        sWithdrawResultDialog.showDialog();
    }

    private void doCancelSourse(final String rid) {
        // The loading dialog is closed in both onSuccess and onError, so it never outlives the
        // request.
        ShowDialog();
        KwHttp.api().doCancelCourse(BLApplication.getInstance().getAccessToken(), rid).compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<doCancelCourseBean>() {
            @Override
            public void onSuccess(doCancelCourseBean data) {
                DissDialog();
                if (data.getStatus() == 200) {
                    showCancelSuccessDialog();
                    // The row is removed locally by rid instead of reloading the list, which also
                    // shrinks the offset used by the next load-more.
                    sCourseListAdapter.remove(rid);
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DissDialog();
            }
        });
    }

}
