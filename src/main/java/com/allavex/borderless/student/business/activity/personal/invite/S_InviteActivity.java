/*
 * Shows an invite screen through a RecyclerView adapter that holds header data and passes three
 * actions back here: share, see more and see detail. onCreate binds the views and creates the
 * adapter. dogetExtra then passes the launch type to the adapter, and dogetData fetches invite
 * data with the access token and gives it to the adapter as head data. The share link is built
 * from the logged-in user's id, which is read once during view setup. onActivityResult forwards
 * results to UMShareAPI so that share flows can complete.
 */
package com.allavex.borderless.student.business.activity.personal.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.allavex.borderless.student.business.adapter.personal.invite.S_InviteContainerAdapter;
import com.allavex.borderless.student.business.module.getInviteBean;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class S_InviteActivity extends S_BaseActivity implements View.OnClickListener {

    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private RecyclerView mRlvInviteContainer;
    private S_InviteContainerAdapter sInviteContainerAdapter;
    /**
     * Launch type, passed on to the adapter through resetType.
     */
    private String type;
    /**
     * Stays null when no login data is present at setup; that null is then what getShareUrl
     * receives.
     */
    private String userId;

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mRlvInviteContainer = (RecyclerView) findViewById(R.id.rlv_invite_container);
        mRlvInviteContainer.setLayoutManager(new LinearLayoutManager(this));
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg.setText(R.string.s_invite);

        mRlvInviteContainer.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, so dogetExtra and dogetData, which both call it, have to
        // run after assignViews.
        sInviteContainerAdapter = new S_InviteContainerAdapter(this);
        mRlvInviteContainer.setAdapter(sInviteContainerAdapter);
        // Routes the adapter's three actions: share opens the share dialog, see more opens
        // S_InviteListActivity, and see detail opens S_inviteDetailActivity.
        sInviteContainerAdapter.setOnClickListener(new S_InviteContainerAdapter.OnClickListener() {
            @Override
            public void onShowShare() {
                showShareDialog();
            }

            @Override
            public void onSeeMore() {
                S_InviteListActivity.toSeeList(S_InviteActivity.this);
            }

            @Override
            public void onSeeDetail() {
                S_inviteDetailActivity.toSeeDetail(S_InviteActivity.this);
            }
        });
        // Both the login bean and its data are checked so that a missing login leaves userId null
        // instead of throwing.
        if(null != BLApplication.getInstance().getLoginBean() && null != BLApplication.getInstance().getLoginBean().getData())
        userId = BLApplication.getInstance().getLoginBean().getData().getUserId();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_invite);
        assignViews();
        dogetExtra();
        dogetData();
    }

    /**
     * Shows a progress dialog, which each outcome dismisses. Status 200 sends data.getData() to
     * the adapter as header data. Any other status shows the mapped error message, and a network
     * failure shows the exception message.
     */
    private void dogetData() {
        ShowDialog();
        KwHttp.api().getInvite(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getInviteBean>() {
                    @Override
                    public void onSuccess(getInviteBean data) {
                        DissDialog();
                        if (data.getStatus() == 200){
                            // Logs the whole response at error level under TAG.
                            Log.e(TAG, "onSuccess: "+data.toString());
                            sInviteContainerAdapter.setHeadData(data.getData());
                        }else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DissDialog();
                        ShowTs(e.getMessage());
                    }
                });
    }

    /**
     * Without a bundle the adapter keeps its own default type. A bundle that lacks "type" passes
     * null to resetType.
     */
    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (null != bundle) {
            type = bundle.getString("type");
            sInviteContainerAdapter.resetType(type);
        }
    }

    /**
     * Starts the screen without expecting a result. The type travels inside the "extra" bundle
     * that dogetExtra reads.
     */
    public static void toInvite(Context context, String type) {
        Intent intnet = new Intent(context, S_InviteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intnet.putExtra("extra", bundle);
        context.startActivity(intnet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    private void showShareDialog() {
        // Both the share title and the text are the app name followed by two spaces, with the
        // share logo and a URL built from userId.
        Helper.Share(this, getString(R.string.app_name)+"  ",getString(R.string.app_name)+"  ", R.mipmap.logo_for_share, Helper.getShareUrl(userId), null, new UMShareListener() {
            // All three callbacks are empty, so the outcome of a share is ignored.
            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share SDK, since some share targets report back through
        // onActivityResult.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
