/*
 * Shows the user's favourite teachers as a list with pull-to-refresh and pull-up paging. Every
 * request goes through dogetCollectList. A refresh asks for items starting at offset 0 and
 * replaces the adapter's data. A load-more uses the adapter's current item count as the offset and
 * appends the result. onResume, a downward pull and an upward pull all start requests. Every
 * response or failure closes whichever indicator, refresh or load-more, matches the request.
 */
package com.allavex.borderless.student.business.activity.personal.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.allavex.borderless.student.business.adapter.personal.collect.S_CollectTeacherAdapter;
import com.allavex.borderless.student.business.module.getFavorTeacherBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class S_CollectTeacherActivity extends S_BaseActivity implements View.OnClickListener{
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private RecyclerView mRlvCollectList;
    /**
     * Holds the displayed rows. Its item count doubles as the offset for the next page.
     */
    private S_CollectTeacherAdapter sCollectTeacherAdapter;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Offset sent to the server, recomputed at the start of every request.
     */
    private int index=0;
    /**
     * Page size, requested with every call.
     */
    private int num=10;

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mRlvCollectList = (RecyclerView) findViewById(R.id.rlv_collect_list);

        mRlvCollectList.setLayoutManager(new LinearLayoutManager(this));
        mRlvCollectList.setItemAnimator(new DefaultItemAnimator());
        sCollectTeacherAdapter=new S_CollectTeacherAdapter(this);
        mRlvCollectList.setAdapter(sCollectTeacherAdapter);
        mTvTitleMsg.setText(R.string.s_person_my_collect);
        // The right-hand title area is only made visible here. Its content is not set in this
        // class.
        mLlTitleRight.setVisibility(View.VISIBLE);
        mLlTitleBack.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_collect);
        assignViews();
        initSwipeRefreshLayout();
        initMoneyBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads from offset 0 on first open and each
        // time the user returns to this screen.
        dogetCollectList(true);
    }

    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // The footer is inflated without a parent. Its title view is captured as final so the
        // load-more callback can change its text.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        final TextView textView = (TextView) view.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(view);

        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                dogetCollectList(true);
            }

            @Override
            public void onLoading() {
                dogetCollectList(false);
            }

            @Override
            public void onRefreshPulStateChange(float v, int pullState) {
                // Pull states 1 to 3 each select a header message. Any other state leaves the text
                // unchanged.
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
                // Same mapping for the footer text while pulling up to load more.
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

    private void dogetCollectList( final boolean isRefresh){
        // Paging example: with 10 rows shown, a load-more sends index 10 and num 10, asking for
        // the next ten items.
        if(isRefresh){
            index=0;
        }else{
            index=sCollectTeacherAdapter.getItemCount();
        }
        Log.e(TAG, "dogetCollectList" );
        Log.e(TAG, "index: "+index );
        Log.e(TAG, "num: "+num );
        KwHttp.api().dogetFavorTeacher(BLApplication.getInstance().getAccessToken(),index,num)
                .compose(RxUtils.<getFavorTeacherBean>testSchedulers())
                .subscribe(new SimpleNetAction<getFavorTeacherBean>() {
                    @Override
                    public void onSuccess(getFavorTeacherBean data) {
                        if(data.getStatus()==200){
                            // isRefresh is captured as final so the async callback knows whether
                            // to replace or append, and which indicator to stop.
                            if (isRefresh) {
                                // Replacing on refresh keeps repeated refreshes from stacking
                                // duplicate rows.
                                sCollectTeacherAdapter.resetData(data.getData());
                                swipeRefreshLayout.finishRefresh();
                            } else {
                                sCollectTeacherAdapter.addData(data.getData());
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }else{
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                            // A failed status still has to stop the indicator, or the spinner
                            // would stay visible.
                            if(isRefresh){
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
                        // Network errors stop the same indicator as a failed status does, so the
                        // list can be pulled again.
                        if(isRefresh){
                            swipeRefreshLayout.finishRefresh();
                        }else {
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * Starts the screen with no extras, because the list is loaded entirely from the access token.
     */
    public static void toSeeCollect(Context context){
        Intent intent=new Intent(context,S_CollectTeacherActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_title_back:
                finish();
                break;
        }
    }
}
