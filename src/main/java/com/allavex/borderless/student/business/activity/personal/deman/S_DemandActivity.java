/*
 * Lets the user type a text and publish it to the server. It is published as a need when type is
 * "1" and as an advert otherwise. ToDeman packs the type into an "extra" bundle, and dogetExtra
 * unpacks it after assignViews has bound the views, so the button background and the visibility of
 * mLlDemandStr follow the type. A submit click goes through doPublish, which picks publishNeed or
 * publishAd; both show a progress dialog, dismiss it on success and on error, and close the screen
 * only when the reply status is 200.
 */
package com.allavex.borderless.student.business.activity.personal.deman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.module.doPublishNeedBean;

public class S_DemandActivity extends S_BaseActivity implements View.OnClickListener {

    private EditText mEtDemandMsg;
    private TextView mTvDemandCurr;
    private Button mBtDemandSubmit;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger, mTvTitleDecimal;
    /**
     * Defaults to "1", so a start without an "extra" bundle publishes a need while the button and
     * section keep the look set in the layout.
     */
    private String type = "1";
    private LinearLayout mLlDemandStr;

    private void assignViews() {
        mEtDemandMsg = (EditText) findViewById(R.id.et_demand_msg);
        mTvDemandCurr = (TextView) findViewById(R.id.tv_demand_curr);
        mBtDemandSubmit = (Button) findViewById(R.id.bt_demand_submit);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mLlDemandStr = (LinearLayout) findViewById(R.id.id_demand_str);
        mLlTitleBack.setOnClickListener(this);
        mBtDemandSubmit.setOnClickListener(this);
        mTvTitleMsg.setText(R.string.s_public_deman);
        mEtDemandMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the raw length, spaces included, while doPublish trims before checking;
                // for example "  hi " shows 5 here but submits "hi".
                mTvDemandCurr.setText(String.valueOf(mEtDemandMsg.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_demand);
        assignViews();
        dogetExtra();
    }

    /**
     * Must run after assignViews, since it writes to mBtDemandSubmit and mLlDemandStr. Any type
     * other than "1" selects the advert look and hides mLlDemandStr.
     */
    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
            if (TextUtils.equals(type, "1")) {
                mBtDemandSubmit.setBackgroundResource(R.drawable.s_switch_to_teacher);
                mLlDemandStr.setVisibility(View.VISIBLE);
            }else{
                mBtDemandSubmit.setBackgroundResource(R.drawable.t_switch_to_student);
                mLlDemandStr.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The outer key "extra" and the inner key "type" must match what dogetExtra reads.
     */
    public static void ToDeman(Context context, String type) {
        Intent intnet = new Intent(context, S_DemandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intnet.putExtra("extra", bundle);
        context.startActivity(intnet);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.bt_demand_submit:
                doPublish();
                break;
        }
    }

    private void doPublish() {
        String content = mEtDemandMsg.getText().toString().trim();
        // Whitespace-only input counts as empty here, so only a toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(content)) {
            ShowTs(getString(R.string.input_the_info_right));
        } else {
            // The same type that chose the look in dogetExtra picks the endpoint: "1" goes to
            // doPublishNeed, and any other value goes to doPublishAdvert.
            if (type.equals("1")) {
                publishNeed(content);
            } else {
                publishAd(content);
            }
        }
    }

    private void publishNeed(String str) {
        // The dialog is dismissed in both callbacks below, so it closes whichever way the request
        // ends.
        ShowDialog();
        KwHttp.api().doPublishNeed(BLApplication.getInstance().getAccessToken(), str)
                .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<doPublishNeedBean>() {
            @Override
            public void onSuccess(doPublishNeedBean data) {
                DissDialog();
                // Only status 200 closes the screen; any other code becomes a message through
                // Helper.getErrMsg and leaves the text in place for another try.
                if (data.getStatus() == 200) {
                    finish();
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike the status branch, no toast is shown here; error reporting is left to
                // SimpleNetAction.onError.
                DissDialog();
            }
        });
    }

    private void publishAd(String str) {
        ShowDialog();
        // Same flow as publishNeed, with only the endpoint changed; the reply is parsed into the
        // same doPublishNeedBean type.
        KwHttp.api().doPublishAdvert(BLApplication.getInstance().getAccessToken(), str)
                .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<doPublishNeedBean>() {
            @Override
            public void onSuccess(doPublishNeedBean data) {
                DissDialog();
                if (data.getStatus() == 200) {
                    finish();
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
