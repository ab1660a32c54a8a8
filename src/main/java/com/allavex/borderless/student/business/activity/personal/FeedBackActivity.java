/*
 * Lets the user type free-text feedback and submit it to the server with the current access token.
 * onCreate inflates the layout, assignViews binds the views and installs the length limit and live
 * character counter, then dogetExtra styles the submit button from the "type" value that ToDeman
 * packs into an "extra" bundle. Pressing submit runs doPublish, which rejects blank text and
 * otherwise calls doPush. doPush shows a dialog, sends the request, and either closes the screen
 * on status 200 or shows an error message.
 */
package com.allavex.borderless.student.business.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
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
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.doCreateFeedBackBean;

public class FeedBackActivity extends CommonBaseActivity implements View.OnClickListener{

    private EditText mEtDemandMsg;
    private TextView mTvDemandCurr;
    private Button mBtDemandSubmit;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    /**
     * Defaults to "1" when the activity starts without an "extra" bundle. In this class it is only
     * read to pick the submit button's background.
     */
    private String type="1";
    private LinearLayout mLlDemandStr;
    private TextView mTvMaxLength;
    /**
     * One limit feeds both the input filter and the "/1000" label, so the two cannot disagree.
     */
    private final int MAX=1000;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it.
     */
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
        mTvMaxLength = (TextView) findViewById(R.id.tv_max_length);

        mLlTitleBack.setOnClickListener(this);
        mBtDemandSubmit.setOnClickListener(this);

        mBtDemandSubmit.setText(R.string.s_post_feedback);
        mTvTitleMsg.setText(R.string.s_person_my_opinion);

        mTvMaxLength.setText("/"+String.valueOf(MAX));
        // The third argument is a layout weight of 3 for the title inside its LinearLayout parent.
        mTvTitleMsg.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,3));


        // LengthFilter cuts off typed or pasted text past MAX characters, so the counter never
        // shows more than 1000.
        mEtDemandMsg.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX)});

        mEtDemandMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the length of the whole field, not the count argument. For example, typing
                // "abc" shows 3 next to "/1000".
                mTvDemandCurr.setText(String.valueOf(mEtDemandMsg.getText()
                        .toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_demand);
        assignViews();
        // Called after assignViews because it changes the already-bound submit button.
        dogetExtra();

    }

    private void dogetExtra(){
        // The keys match the ones ToDeman writes. Without a bundle, no background is set here and
        // type keeps "1".
        Bundle bundle=getIntent().getBundleExtra("extra");
        if(bundle!=null){
            type=bundle.getString("type");
            // If the bundle has no "type" key, getString gives null. TextUtils.equals treats that
            // as unequal, so the else branch runs.
            if(TextUtils.equals(type,"1")){
                mBtDemandSubmit.setBackgroundResource(R.drawable.s_switch_to_teacher);
                mLlDemandStr.setVisibility(View.GONE);
            }else{
                mBtDemandSubmit.setBackgroundResource(R.drawable.t_switch_to_student);
                mLlDemandStr.setVisibility(View.GONE);
            }

        }
    }

    public static void ToDeman(Context context,String type){
        Intent intnet=new Intent(context,FeedBackActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        intnet.putExtra("extra",bundle);
        context.startActivity(intnet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.bt_demand_submit:
                doPublish();
                break;
        }

    }

    private void doPublish(){

        // Trimming makes whitespace-only input count as empty, and strips outer spaces from the
        // text that is sent.
        String content=mEtDemandMsg.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ShowTs(getString(R.string.input_the_info_right));
        }else{
            doPush(content);
        }
    }

    private void doPush(String content){
        // The dialog is dismissed in both the success and the error callback.
        ShowDialog();
        KwHttp.api().doCreateFeed(BLApplication.getInstance().getAccessToken(),content)
                .compose(RxUtils.<doCreateFeedBackBean>testSchedulers())
                .subscribe(new SimpleNetAction<doCreateFeedBackBean>() {
                    @Override
                    public void onSuccess(doCreateFeedBackBean data) {
                        DissDialog();
                        // Only status 200 closes the screen. Any other code is turned into a
                        // message through Helper.getErrMsg and the user stays to retry.
                        if(data.getStatus()==200){
                            finish();
                        }else{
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
}
