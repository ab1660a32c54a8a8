/*
 * Lets the user bind a PayPal account by requesting a verification code and then submitting the
 * account together with that code. At setup the screen checks whether the logged-in user has a
 * phone number. That choice sets the field hints and decides whether a country dial code is
 * prepended when a code is requested. Requesting a code starts a 60-second countdown on the code
 * button and calls getCode. Submitting validates the inputs, asks for confirmation in a dialog,
 * then calls doBindPaypal with the session access token; on success the cached login data gets the
 * new PayPal account and the screen closes.
 */
package com.allavex.borderless.student.business.activity.personal.settings;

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

/**
 * 描述:绑定账号界面
 */
public class S_BindPayPalActivity extends S_BaseActivity implements View.OnClickListener {
    // title:
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;

    // contentView:
    private EditText mEtBindaccountAccount;
    private EditText mEtBindaccountCode;
    private EditText mEtBindaccountNumber;
    private TextView mTvBindaccountGetcode;
    private Button mBtBindaccountSubmit;
    /**
     * Confirmation dialog, built anew by each showDialog call; its own submit callback reads this
     * field to close it.
     */
    private S_WithdrawResultDialog sWithdrawResultDialog;
    /**
     * Countdown on the get-code button; replaced on each valid code request and cancelled in
     * onDestroy.
     */
    private CountDownUtils countDownUtils;
    /**
     * Handed to the confirmation dialog; starts as "1" and is replaced by the launch extra in
     * dogetExtra, which sets it to null if the bundle lacks the "type" key.
     */
    private String type = "1";
    private TextView tvCountryChoose;
    private TextView tvCode;
    private RelativeLayout rlchoose;
    /**
     * Decides whether doGetCodeReady prepends a dial code; starts true and is only changed in
     * assignViews when login data exists.
     */
    private boolean isMobileUser = true;

    /**
     * Binds views and click listeners, then shapes the form from the cached login data. When that
     * data is missing, the whole branch is skipped: isMobileUser stays true and the layout's own
     * visibility and hints remain.
     */
    private void assignViews() {
        tvCountryChoose = (TextView) findViewById(R.id.tv_choose_country);
        tvCode = (TextView) findViewById(R.id.tv_code);
        rlchoose = (RelativeLayout) findViewById(R.id.rl_choose);
        mEtBindaccountNumber = (EditText) findViewById(R.id.et_bindaccount_number);
        mEtBindaccountCode = (EditText) findViewById(R.id.et_bindaccount_code);             //验证码
        mTvBindaccountGetcode = (TextView) findViewById(R.id.tv_bindaccount_getcode);       //获取验证码
        mEtBindaccountAccount = (EditText) findViewById(R.id.et_bindaccount_account);       //账号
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

        mTvTitleMsg.setText(R.string.s_bind_paypal);

        mLlTitleRight.setVisibility(View.VISIBLE);
        if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {
        // A non-empty phone shows the country chooser and dial code and asks for a phone account;
        // otherwise the chooser and code are hidden and the form asks for an email.
        if (!TextUtils.isEmpty(Helper.getLoginBean().getData().getUserPhone())) {
            isMobileUser = true;
            rlchoose.setVisibility(View.VISIBLE);
            tvCode.setVisibility(View.VISIBLE);
            mEtBindaccountAccount.setHint(getString(R.string.text_bind_phone_account));
            mTvBindaccountGetcode.setText(getString(R.string.text_bind_send_pay_phone_account));
        } else {
            isMobileUser = false;
            rlchoose.setVisibility(View.GONE);
            tvCode.setVisibility(View.GONE);
            mEtBindaccountAccount.setHint(getString(R.string.text_bind_email_account));
            mTvBindaccountGetcode.setText(getString(R.string.text_bind_send_pay_email_account));
        }
    }
}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_bindpaypal);
        assignViews();
        // Reads type after the views are bound; type is only used later, when the confirmation
        // dialog is built.
        dogetExtra();
        initMoneyBar();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was requested during this screen's life.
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

    /**
     * Starts this screen with type wrapped in a Bundle under the "extra" key, the same shape
     * dogetExtra reads back.
     */
    public static void toBind(Context context, String type) {
        Intent intent = new Intent(context, S_BindPayPalActivity.class);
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
                // Request code 12 is matched in onActivityResult to apply the chosen country.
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
                // Only a RESULT_OK return updates the views; the dial code put in tvCode is what
                // doGetCodeReady later turns into the request prefix.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String countryName = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                    tvCode.setText(countryNumber);
                    tvCountryChoose.setText(countryName);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 确认绑定
     */
    private void dobindAccount() {
        // Spaces are removed everywhere, not just at the ends, so "555 0100" becomes "5550100".
        // The bound account comes from the number field, while the code request uses the account
        // field's value.
        final String alipayAccount = mEtBindaccountNumber.getText().toString().trim().replace(" ", "");
        final String verCode = mEtBindaccountCode.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(alipayAccount) && !TextUtils.isEmpty(verCode)) {
            // Either an email or a phone number passes; any other input shows the account error
            // instead of the dialog.
            if (ReguarUtils.checkEmail(alipayAccount) || ReguarUtils.checkPhoneNum(alipayAccount)) {
                showDialog(alipayAccount, verCode);
            }else {
                ShowTs(getString(R.string.input_the_account_right));
            }
        } else {
            ShowTs(getString(R.string.input_the_info_right));
        }
    }

    private void showDialog(final String alipayAccount, final String verCode) {
        // The dialog is only shown at the end of this method, after its submit listener is
        // attached.
        sWithdrawResultDialog = new S_WithdrawResultDialog(S_BindPayPalActivity.this, type);
        sWithdrawResultDialog.setTitle(getString(R.string.t_tips));
        sWithdrawResultDialog.setCenterTitle(getString(R.string.t_confirm_tips));
        sWithdrawResultDialog.setTvCenterTips(getString(R.string.t_confirm_tips1));
        sWithdrawResultDialog.setTvBottom(getString(R.string.t_confirm_tips2));
        sWithdrawResultDialog.setmDialogListener(new S_WithdrawResultDialog.onClickSubmit() {
            @Override
            public void onSubmit() {
                // Closes the confirmation before showing the loading indicator; DissDialog in both
                // callbacks hides that indicator again.
                sWithdrawResultDialog.cancelDialog();
                ShowDialog();
                KwHttp.api()
                        .doBindPaypal(BLApplication.getInstance().getAccessToken(), alipayAccount, verCode)
                        .compose(RxUtils.<doBindAliBean>testSchedulers())
                        .subscribe(new SimpleNetAction<doBindAliBean>() {
                            @Override
                            public void onSuccess(doBindAliBean data) {
                                DissDialog();
                                // Status 200 means the account is bound; other statuses are turned
                                // into a message by Helper.getErrMsg and keep the screen open.
                                if (data.getStatus() == 200) {
                                    if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {
                                        // Stores the bound account in the cached login data, when
                                        // that data exists, before the screen closes.
                                        Helper.getLoginBean().getData().setPayPalAccount(alipayAccount);
                                    }
                                    finish();
                                } else {
                                    ShowTs(Helper.getErrMsg(data.getStatus()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors show the throwable's message after the base handler runs.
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
     * 获取验证码前的校验
     */
    private void doGetCodeReady() {
        // Reads the account field (not the number field used at submit), with all spaces removed.
        String number = mEtBindaccountAccount.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(number)) {
            if (ReguarUtils.checkPhoneNum(number) || ReguarUtils.checkEmail(number)) {
                // A 60000 ms countdown ticking every 1000 ms runs on the get-code button; it
                // starts before the request, so a failed request still waits out the countdown.
                countDownUtils = new CountDownUtils(60000, 1000, mTvBindaccountGetcode);
                countDownUtils.start();
                String countryCode = "";
                // The prefix applies only when the user has a phone and the input is not an email;
                // a user without a phone who types a phone number sends it with no prefix.
                if (isMobileUser && !ReguarUtils.checkEmail(number)) {
                    // Phone numbers are sent as "00" plus the dial code without "+" plus a space.
                    // For example, "+1" and "5550100" give "001 5550100". Email addresses get an
                    // empty prefix, so only the address is sent.
                    countryCode = "00" + tvCode.getText().toString().replace("+", "") + " ";
                    Log.e(TAG, "login: " + (countryCode + number));
                }
                doGetCode(countryCode + number);
            } else {
                ShowTs(getString(R.string.input_the_account_right));
            }
        } else {
            ShowTs(getString(R.string.input_the_number));
        }
    }

    /**
     * 获取验证码
     */
    private void doGetCode(String number) {
        // No loading dialog is shown here; on status 200 nothing further appears, and the running
        // countdown is the only feedback.
        KwHttp.api()
                .getCode(number)
                .compose(RxUtils.<getCodeBean>testSchedulers())
                .subscribe(new SimpleNetAction<getCodeBean>() {
                    @Override
                    public void onSuccess(getCodeBean data) {
                        if (data.getStatus() != 200) {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ShowTs(e.getMessage());
                    }
                });
    }
}
