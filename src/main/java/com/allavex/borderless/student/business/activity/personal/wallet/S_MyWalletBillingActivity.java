/*
 * Shows the full wallet billing history as a pull-to-refresh list that loads more entries when
 * pulled at the bottom. onCreate binds the views, requests the first page and wires the swipe
 * layout. A refresh restarts from offset 0, and a load-more continues from the number of rows
 * already in the adapter. Each callback path ends the matching refresh or load-more state, so the
 * layout leaves its loading state whether the call succeeds, returns a non-200 status or fails.
 * The back row closes the screen.
 */
package com.allavex.borderless.student.business.activity.personal.wallet;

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
import com.allavex.borderless.student.business.adapter.personal.wallet.S_WalletBillingAdapter;
import com.allavex.borderless.student.business.module.getWallBillingBean;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

public class S_MyWalletBillingActivity extends S_BaseActivity implements View.OnClickListener {
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private RecyclerView mRlvBillingList;
    private LinearLayout mLlTitleMsg;
    private S_WalletBillingAdapter sWalletBillingAdapter;
    /**
     * Request offset and page size. dogetBilling recomputes index before every request, and num
     * keeps each page at 10 entries.
     */
    private int index=0;
    private int num=10;
    private SHSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Binds the views and keeps the layout manager in a field. It attaches an adapter built from
     * the context alone, unlike the wallet screen's two-argument form, and then sets up the title
     * bar through initdata.
     */
    private void assignViews() {
        mLlTitleMsg = (LinearLayout) findViewById(R.id.ll_title_right);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mRlvBillingList = (RecyclerView) findViewById(R.id.rlv_billing_list);
        linearLayoutManager = new LinearLayoutManager(this);
        mRlvBillingList.setLayoutManager(linearLayoutManager);
        sWalletBillingAdapter = new S_WalletBillingAdapter(this);
        mRlvBillingList.setAdapter(sWalletBillingAdapter);
        initdata();
    }

    /**
     * Sets the title, registers the back listener and makes the right-hand title area visible.
     */
    private void initdata() {
        mTvTitleMsg.setText(R.string.s_my_billing);

        mLlTitleBack.setOnClickListener(this);

        mLlTitleMsg.setVisibility( View.VISIBLE );
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_billing);
        assignViews();
        // Loads the first page as a refresh, so the list starts at offset 0.
        dogetBilling(true);
        initSwipeRefreshLayout();
        initMoneyBar();
    }

    /**
     * Finds the swipe layout and inflates a footer whose title text shows load-more progress.
     * Pull-to-refresh is routed to dogetBilling(true) and pull-up loading to dogetBilling(false).
     */
    private void initSwipeRefreshLayout() {
        swipeRefreshLayout = (SHSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.refresh_view, null);
        final TextView tvFooter = (TextView) footerView.findViewById(R.id.title);
        swipeRefreshLayout.setFooterView(footerView);
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                dogetBilling(true);
            }

            @Override
            public void onLoading() {
                dogetBilling(false);
            }

            // Pull state codes 1, 2 and 3 each select a header label; any other code leaves the
            // current text unchanged.
            @Override
            public void onRefreshPulStateChange(float v, int i) {
                switch (i) {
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

            // The same mapping for the load-more footer: codes 1 to 3 set the footer text, and
            // other codes change nothing.
            @Override
            public void onLoadmorePullStateChange(float v, int i) {
                switch (i) {
                    case 1:
                        tvFooter.setText(R.string.loadmore_status_1);
                        break;
                    case 2:
                        tvFooter.setText(R.string.loadmore_status_2);
                        break;
                    case 3:
                        tvFooter.setText(R.string.loadmore_status_3);
                        break;
                }
            }
        });
    }

    /**
     * Uses offset paging. A refresh starts at 0, and a load-more uses the adapter's item count as
     * the next offset. With 10 rows already shown, a load-more asks for index 10 and num 10, that
     * is entries 10 to 19. isRefresh is final because the callbacks read it.
     */
    private void dogetBilling(final boolean isRefresh){
        if( isRefresh ){
            index = 0;
        }else{
            index = sWalletBillingAdapter.getItemCount();
        }

        KwHttp.api().dogetWallBilling(BLApplication.getInstance().getAccessToken(),index,num)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getWallBillingBean>() {
                    @Override
                    public void onSuccess(getWallBillingBean data) {
                        if(data.getStatus()==200){
                            // A refresh passes the page to resetData and ends the refresh; a
                            // load-more passes it to addData and ends the load-more.
                            if(isRefresh){
                                sWalletBillingAdapter.resetData(data.getData());
                                swipeRefreshLayout.finishRefresh();
                            }else{
                                sWalletBillingAdapter.addData(data.getData());
                                swipeRefreshLayout.finishLoadmore();
                            }


                        }else{
                            // A non-200 status shows the message from Helper.getErrMsg but still
                            // ends whichever loading state is active.
                            ShowTs(Helper.getErrMsg( data.getStatus() ));
                            if(isRefresh){
                                swipeRefreshLayout.finishRefresh();
                            }else{
                                swipeRefreshLayout.finishLoadmore();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error no message is shown here; after super.onError, the code only
                        // ends the active refresh or load-more so the layout returns to idle.
                        if(isRefresh){
                            swipeRefreshLayout.finishRefresh();
                        }else{
                            swipeRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    /**
     * Starts this screen with no extras, since nothing in it reads the intent.
     */
    public static void toSeeBilling(Context context){
        Intent intent = new Intent(context, S_MyWalletBillingActivity.class );
        context.startActivity( intent );
    }

    /**
     * Only the back row is handled, and it finishes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_title_back:
                finish();
                break;
        }
    }
}
