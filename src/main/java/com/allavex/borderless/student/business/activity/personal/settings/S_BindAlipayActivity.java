/*
 * Binds an Alipay account by collecting the account, the holder name and a verification code, then
 * sending them to the server. A code is requested for the address in the separate account field;
 * in phone mode a country chosen through CountryActivity (request 12) adds an international prefix
 * to that number. Submitting checks the input, asks for confirmation in a dialog, and only then
 * calls doBindAli with the access token. If the reply has status 200, the Alipay account is
 * written into the cached login bean and the screen finishes, so the caller's onResume shows the
 * new binding. A 60-second countdown on the get-code text starts with each request and is
 * cancelled in onDestroy.
 */
package com.allavex.borderless.student.business.activity.personal.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.country.CountryActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.CountDownUtils;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.ReguarUtils;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.getCodeBean;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.dialog.S_WithdrawResultDialog;
import com.allavex.borderless.student.business.module.doBindAliBean;

public class S_BindAlipayActivity extends S_BaseActivity implements View.OnClickListener {

    private EditText mEtBindaccountName;
    private EditText mEtBindaccountNumber;
    private EditText mEtBindaccountCode;
    private TextView mTvBindaccountGetcode;
    private EditText mEtBindaccountAccount;
    private Button mBtBindaccountSubmit;
    private TextView mTvTitleDecimal;
    private TextView mTvTitleInteger;
    /**
     * Defaults to "1" and is overwritten from the "extra" bundle; it is handed only to the
     * confirmation dialog.
     */
    private String type = "1";
    private CountDownUtils countDownUtils;
    private S_WithdrawResultDialog sWithdrawResultDialog;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView tvCountryChoose;
    private TextView tvCode;
    private RelativeLayout rlchoose;
    /**
     * Stays true unless the login data shows no user phone; it decides whether doGetCodeReady adds
     * a country prefix.
     */
    private boolean isUserPhone = true;

    private void assignViews() {
        tvCountryChoose = (TextView) findViewById(R.id.tv_choose_country);
        tvCode = (TextView) findViewById(R.id.tv_code);
        rlchoose = (RelativeLayout) findViewById(R.id.rl_choose);
        mEtBindaccountName = (EditText) findViewById(R.id.et_bindaccount_name);
        mEtBindaccountNumber = (EditText) findViewById(R.id.et_bindaccount_number);
        mEtBindaccountCode = (EditText) findViewById(R.id.et_bindaccount_code);
        mTvBindaccountGetcode = (TextView) findViewById(R.id.tv_bindaccount_getcode);
        mEtBindaccountAccount = (EditText) findViewById(R.id.et_bindaccount_account);
        mBtBindaccountSubmit = (Button) findViewById(R.id.bt_bindaccount_submit);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mBtBindaccountSubmit.setOnClickListener(this);
        mLlTitleBack.setOnClickListener(this);
        mTvBindaccountGetcode.setOnClickListener(this);
        tvCountryChoose.setOnClickListener(this);

        mTvTitleMsg.setText(R.string.s_bind_alipay);
        mLlTitleRight.setVisibility(View.VISIBLE);

        // A user with a phone gets phone mode, with the country chooser and code visible;
        // otherwise email mode hides them. With no login data, the layout defaults stay and
        // isUserPhone remains true.
        if (Helper.getLoginBean()!=null&&Helper.getLoginBean().getData()!=null) {
            if (!TextUtils.isEmpty(Helper.getLoginBean().getData().getUserPhone())) {
                isUserPhone = true;
                mEtBindaccountAccount.setHint(getString(R.string.text_bind_phone_account));
                rlchoose.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.VISIBLE);
                mTvBindaccountGetcode.setText(getString(R.string.text_bind_send_pay_phone_account));
            } else {
                isUserPhone = false;
                mEtBindaccountAccount.setHint(getString(R.string.text_bind_email_account));
                rlchoose.setVisibility(View.GONE);
                tvCode.setVisibility(View.GONE);
                mTvBindaccountGetcode.setText(getString(R.string.text_bind_send_pay_email_account));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_bindpayaccount);

        assignViews();

        dogetExtra();

        initMoneyBar();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown from ticking into the text view of a destroyed activity.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    public static void toBind(Context context, String type) {
        Intent intent = new Intent(context, S_BindAlipayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_country:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // 12 is the request code that onActivityResult matches to read the chosen country.
                startActivityForResult(intent, 12);
                break;
            case R.id.ll_title_back:
                finish();
                break;

            case R.id.tv_bindaccount_getcode:
                doGetCodeReady();
                break;

            case R.id.bt_bindaccount_submit:
                dobindAccount();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
                // Only RESULT_OK carries the country extras; a cancelled pick leaves the previous
                // country and code shown.
                if (resultCode == Activity.RESULT_OK){
                    Bundle cData = data.getExtras();
                    String countryName = cData.getString("countryName");
                    String countryNumber = cData.getString("countryNumber");
                    // tvCode holds the dialing code that doGetCodeReady later reads back, with any
                    // "+" stripped.
                    tvCode.setText(countryNumber);
                    tvCountryChoose.setText(countryName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void dobindAccount() {
        final String alipayAccount = mEtBindaccountNumber.getText().toString().trim().replace(" ", "");
        final String alipayUsername = mEtBindaccountName.getText().toString().trim().replace(" ", "");
        String verCode = mEtBindaccountCode.getText().toString().trim().replace(" ", "");

        if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(alipayUsername) || TextUtils.isEmpty(verCode)) {
            ShowTs(getString(R.string.input_the_info_right));
            return;
        }

        // The Alipay account is accepted if it matches either the email pattern or the phone
        // pattern.
        if (!ReguarUtils.checkEmail(alipayAccount) && !ReguarUtils.checkPhoneNum(alipayAccount)) {
            ShowTs(getString(R.string.input_the_account_right));
            return;
        }

        // Nothing is sent until the user confirms in the dialog.
        showDialog(alipayAccount, alipayUsername, verCode);

    }

    private void showDialog(final String alipayAccount, final String alipayUsername, final String verCode) {
        sWithdrawResultDialog = new S_WithdrawResultDialog(this, type);
        sWithdrawResultDialog.setTitle(getString(R.string.t_tips));
        sWithdrawResultDialog.setCenterTitle(getString(R.string.t_confirm_tips));
        sWithdrawResultDialog.setTvCenterTips(getString(R.string.t_confirm_tips1));
        sWithdrawResultDialog.setTvBottom(getString(R.string.t_confirm_tips2));
        sWithdrawResultDialog.setmDialogListener(new S_WithdrawResultDialog.onClickSubmit() {
            @Override
            public void onSubmit() {


                // Closes the confirmation first, then shows the loading dialog, which both network
                // callbacks dismiss with DissDialog.
                sWithdrawResultDialog.cancelDialog();
                ShowDialog();

                Log.e(TAG, "onSubmit: alipayAccount" + alipayAccount);
                Log.e(TAG, "onSubmit: alipayUsername" + alipayUsername);


                KwHttp.api()
                        .doBindAli(BLApplication.getInstance().getAccessToken(), alipayAccount, alipayUsername, verCode)
                        .compose(RxUtils.testSchedulers())
                        .subscribe(new SimpleNetAction<doBindAliBean>() {
                            @Override
                            public void onSuccess(doBindAliBean doBindAliBean) {
                                DissDialog();


                                // Only status 200 counts as bound; the cached bean is updated in
                                // memory so that S_BindActivity shows the account on resume.
                                if (doBindAliBean.getStatus() == 200) {
                                    if (Helper.getLoginBean()!=null&&Helper.getLoginBean().getData()!=null)
                                        Helper.getLoginBean().getData().setAlipayAccount(alipayAccount);
                                    finish();

                                } else {
                                    // Other statuses are turned into text by Helper.getErrMsg, and
                                    // the screen stays open so the user can correct the input and
                                    // resubmit.
                                    ShowTs(Helper.getErrMsg(doBindAliBean.getStatus()));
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
        });
        sWithdrawResultDialog.showDialog();
    }


    /**
     * Checks the account-field input, starts the countdown, builds the target number and requests
     * a code for it.
     */
    private void doGetCodeReady() {
        String number = mEtBindaccountAccount.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(number)) {
            ShowTs(getString(R.string.input_the_number));
            return;
        }

        if (!ReguarUtils.checkPhoneNum(number) && !ReguarUtils.checkEmail(number)) {
            ShowTs(getString(R.string.input_the_account_right));
            return;
        }

        // 60,000 ms in 1,000 ms ticks shown on the get-code text; it starts before the request is
        // sent and runs whatever the reply.
        countDownUtils = new CountDownUtils(60 * 1000, 1000, mTvBindaccountGetcode);
        countDownUtils.start();

        // phone accounts are sent with an international prefix: "00" + country code + space
        String tempNum = "";
        // In phone mode a phone number gets the prefix: a code of "+44" and the number
        // "7700900000" become "0044 7700900000". An email, or email mode, is sent unchanged.
        if (isUserPhone && !ReguarUtils.checkEmail(number)) {
            String code = tvCode.getText().toString().replace("+", "");
            tempNum += "00" + code+" ";
        }

        doGetCode(tempNum+number);

    }

    private void doGetCode(String number) {
        // On success the server's message is shown as it is, whatever it says; on failure the
        // throwable's message is shown.
        KwHttp.api().getCode(number).compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<getCodeBean>() {
            @Override
            public void onSuccess(getCodeBean getCodeBean) {
                ShowTs(getCodeBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ShowTs(e.getMessage());
            }
        });


    }
}
