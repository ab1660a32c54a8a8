/*
 * Shows a paged list of invite records with pull-to-refresh and pull-to-load-more. dogetData(true)
 * starts again from offset 0 and replaces the adapter's list. dogetData(false) uses the adapter's
 * current item count as the offset and appends the new rows. Each request asks for num rows. On
 * success, server error and network error alike, the handler calls the finish method that matches
 * the request kind, so the swipe indicator is ended on every outcome.
 */
package com.allavex.borderless.student.business.activity.personal.invite;

import android.content.Context;
import android.content.Intent;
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
import com.allavex.borderless.student.business.adapter.personal.invite.S_InvittListAdapter;
import com.allavex.borderless.student.business.module.getInviteListBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class S_InviteListActivity extends S_BaseActivity implements View.OnClickListener {

    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private RecyclerView mRlvInviteList;
    private S_InvittListAdapter sInvittListAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Offset sent to the server. It is recalculated before each request, not kept as a running
     * total.
     */
    private int index = 0;
    /**
     * Page size: each request asks for at most 10 rows.
     */
    private int num = 10 ;



    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg.setText(getString(R.string.s_invite));
        mLlTitleRight.setVisibility(View.VISIBLE);
        mRlvInviteList = (RecyclerView) findViewById(R.id.rlv_invite_list);
        mRlvInviteList.setLayoutManager(new LinearLayoutManager(this));

        sInvittListAdapter = new S_InvittListAdapter(this);
        mRlvInviteList.setAdapter(sInvittListAdapter);
    }


    public static void toSeeList(Context context) {
        Intent intnet = new Intent(context, S_InviteListActivity.class);
        context.startActivity(intnet);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_invitelist);
        assignViews();
        // The first page is loaded as a refresh, so it uses offset 0 and replaces any list
        // contents.
        dogetData(true);
        initSwipeRefreshLayout();
        initMoneyBar();
    }

    /**
     * Attaches a custom footer. Pull-to-refresh reloads the first page, and load-more appends the
     * next page. Pull-state callbacks update the header and footer text.
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //===========add custom footerview==============
        View footerview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view,null);
        // Declared final so the anonymous listener below can update the footer text.
        final TextView footerTextview = (TextView) footerview.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(footerview);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                dogetData(true);
            }

            @Override
            public void onLoading() {
                dogetData(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // States 1 to 3 map to refresh_status_1 to refresh_status_3. Any other state
                // leaves the header text as it is.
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
                // The same mapping for the footer: states 1 to 3 choose loadmore_status_1 to
                // loadmore_status_3, and other states change nothing.
                switch (pullState){
                    case 1:
                        footerTextview.setText(R.string.loadmore_status_1);
                        break;
                    case 2:
                        footerTextview.setText(R.string.loadmore_status_2);
                        break;
                    case 3:
                        footerTextview.setText(R.string.loadmore_status_3);
                        break;
                }
            }
        });
    }

    /**
     * isRefresh decides both the offset and whether the result replaces or extends the list. For
     * example, with 10 items shown, load-more sends index 10 and num 10 and appends the response,
     * while a refresh sends index 0 and replaces the list.
     */
    private void dogetData(final boolean isRefresh) {

        if (isRefresh){
            index = 0;
        }else {
            // The next offset is the number of items the adapter already has; with 23 items
            // loaded, the request asks for 10 rows starting at 23.
            index = sInvittListAdapter.getItemCount();
        }
        KwHttp.api().getInviteList(BLApplication.getInstance().getAccessToken(),index,num)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getInviteListBean>() {
                    @Override
                    public void onSuccess(getInviteListBean data) {
                        if (data.getStatus() == 200){
                            // isRefresh is captured when the call is made, so each response
                            // applies to the kind of request that made it.
                            if (isRefresh){
                                sInvittListAdapter.resetDataBeanList(data.getData());
                                swipeRefreshLayout.finishRefresh();
                            }else {
                                sInvittListAdapter.addDataBeanList(data.getData());
                                swipeRefreshLayout.finishLoadmore();
                            }

                        }else {
                            // On a non-200 status the list is left unchanged, a mapped message is
                            // shown, and the indicator is still ended.
                            ShowTs(Helper.getErrMsg(data.getStatus()));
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
                        // On a network error the exception message is shown and the matching
                        // indicator is ended, so the user can pull again.
                        ShowTs(e.getMessage());
                        if (isRefresh){
                            swipeRefreshLayout.finishRefresh();
                        }else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }


}
