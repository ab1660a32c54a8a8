/*
 * Screen for removing a linked PayPal account, confirmed by a code sent to the user's phone or
 * email. toUnBind passes type and the PayPal account in an "extra" bundle. dogetExtra shows that
 * account and, from the cached login data, sets isEmailUser, which picks the hints, the country
 * picker's visibility and the error messages. Requesting a code validates the typed account,
 * starts a 60-second countdown and sends the account, with a country prefix for phone numbers.
 * Submit validates account and code, posts them with the PayPal account, and on status 200 clears
 * the cached PayPal account and shows a dialog that finishes the screen.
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
import com.allavex.borderless.student.business.module.dounBindAliPayBean;

/**
 * 解绑Paypal账户
 */
public class S_UnbindPaypalActivity extends S_BaseActivity implements View.OnClickListener {


    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private TextView mTvUnbindDef;
    private EditText mEtUnbindNumber;
    private EditText mEtUnbindCode;
    private TextView mTvUnbindGetcode;
    private Button mBtUnbindSubmit;
    /**
     * Defaults to "1"; dogetExtra replaces it with the bundle value, which is null if the key is
     * absent. It is passed only to the result dialog.
     */
    private String type = "1";
    /**
     * PayPal account from the launch bundle. It is shown in the header and sent as the account to
     * unbind.
     */
    private String PaypalAccount = "";
    private S_WithdrawResultDialog sWithdrawResultDialog;
    /**
     * Latest countdown, kept so onDestroy can cancel it; each accepted code request replaces it.
     */
    private CountDownUtils countDownUtils;
    private TextView tvCountryChoose;
    private TextView tvCode;
    /**
     * Set in dogetExtra from the cached login data; stays false when none is cached.
     */
    private boolean isEmailUser = false;
    private RelativeLayout rlchoose;

    /**
     * Must run after setContentView because it resolves views by id. It routes four views' clicks
     * to onClick.
     */
    private void assignViews() {
        tvCountryChoose = (TextView) findViewById(R.id.tv_choose_country);
        tvCode = (TextView) findViewById(R.id.tv_code);
        rlchoose = (RelativeLayout) findViewById(R.id.rl_choose);
        mTvUnbindDef = (TextView) findViewById(R.id.tv_unbind_def);
        mEtUnbindNumber = (EditText) findViewById(R.id.et_unbind_number);
        mEtUnbindCode = (EditText) findViewById(R.id.et_unbind_code);
        mTvUnbindGetcode = (TextView) findViewById(R.id.tv_unbind_getcode);
        mBtUnbindSubmit = (Button) findViewById(R.id.bt_unbind_submit);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);

        mBtUnbindSubmit.setOnClickListener(this);
        mLlTitleBack.setOnClickListener(this);
        mTvUnbindGetcode.setOnClickListener(this);
        tvCountryChoose.setOnClickListener(this);
        mTvTitleMsg.setText(R.string.s_unbind);
        mLlTitleRight.setVisibility(View.VISIBLE);


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_unbindpaypal);
        assignViews();

        // Runs after assignViews because it writes to views that method binds.
        dogetExtra();
    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
            PaypalAccount = bundle.getString("number");

        }
        mTvUnbindDef.setText(getString(R.string.s_temp_bind) + PaypalAccount);
        // A null or empty phone marks an email user: the country picker and dialling code are
        // hidden and the email texts are used. With no cached login data, the layout defaults
        // stay.
        if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {
            String PhoneNumber = Helper.getLoginBean().getData().getUserPhone();
            if (TextUtils.isEmpty(PhoneNumber)) {
                isEmailUser = true;
                rlchoose.setVisibility(View.GONE);
                tvCode.setVisibility(View.GONE);
                mEtUnbindNumber.setHint(getString(R.string.text_bind_send_pay_email_account));
                mTvUnbindGetcode.setText(getString(R.string.text_bind_send_pay_email_account));
            } else {
                isEmailUser = false;
                rlchoose.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.VISIBLE);
                mEtUnbindNumber.setHint(getString(R.string.text_bind_send_pay_phone_account));
                mTvUnbindGetcode.setText(getString(R.string.text_bind_send_pay_phone_account));
            }
        }

    }

    /**
     * Static launcher. The "type" and "number" keys must match those dogetExtra reads.
     */
    public static void toUnBind(Context context, String type, String number,boolean isAliPay) {
        Intent intent = new Intent(context, S_UnbindPaypalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("number", number);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);

    }




    @Override
    public void onClick(View view) {
        // Clicks on any other id are ignored.
        switch (view.getId()) {
            case R.id.ll_title_back://返回
                finish();
                break;
            case R.id.tv_unbind_getcode://获取验证码
                doGetCodeReady();
                break;
            case R.id.bt_unbind_submit://确定
                doUnbindAli();
                break;
            case R.id.tv_choose_country:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // Request code 12 is matched in onActivityResult.
                startActivityForResult(intent, 12);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK for request 12, the picked country name and dialling code are shown. The
        // code text, for example "+86", is what doGetCodeReady later turns into the number prefix.
        // A cancelled pick keeps the old values.
        switch (requestCode) {
            case 12:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String countryName = bundle.getString("countryName");
                    String countryNumber = bundle.getString("countryNumber");
                    tvCode.setText(countryNumber);
                    tvCountryChoose.setText(countryName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    /**
     * 确定解绑paypal
     */
    private void doUnbindAli() {
        String number = mEtUnbindNumber.getText().toString().trim().replace(" ", "");
        String code = mEtUnbindCode.getText().toString().trim().replace(" ", "");

        if (TextUtils.isEmpty(number)) {
            if (isEmailUser){
                ShowTs(getString(R.string.s_email));
            }else {
                ShowTs(getString(R.string.s_phone));
            }

        } else if (ReguarUtils.checkPhoneNum(number) || ReguarUtils.checkEmail(number)) {
            if (TextUtils.isEmpty(code)) {
                ShowTs(getString(R.string.input_the_code));
            } else {
                ShowDialog();
                doUnBindPaypal(number, code);
            }

        } else {
            if (isEmailUser) {
                ShowTs(getString(R.string.input_the_email_right));
            } else {
                ShowTs(getString(R.string.input_the_number_right));
            }
        }
    }

    /**
     * Sends the access token, the PayPal account from the launch bundle, the typed phone or email
     * as useraccount, and the typed code.
     */
    private void doUnBindPaypal(String useraccount, String code) {
        KwHttp.api()
                .doUnBindPaypal(BLApplication.getInstance().getAccessToken(), PaypalAccount, useraccount, code)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<dounBindAliPayBean>() {
                    @Override
                    public void onSuccess(dounBindAliPayBean data) {
                        DissDialog();
                        // Status 200 opens the tips dialog and nulls the cached PayPal account.
                        // Any other status is shown through Helper.getErrMsg.
                        if (data.getStatus() == 200) {
                            showTipsDialog();
                            if(Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null){
                                Helper.getLoginBean().getData().setPayPalAccount(null);
                            }
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, the progress dialog is dismissed so it
                        // does not stay up.
                        super.onError(e);
                        DissDialog();
                    }
                });
    }

    /**
     * 解绑Paypal成功弹窗
     */
    private void showTipsDialog() {
        // A new dialog is built on each success and kept in a field so the listener can cancel it.
        // Confirming closes the dialog and finishes the activity.
        sWithdrawResultDialog = new S_WithdrawResultDialog(this, type);
        sWithdrawResultDialog.setTitle(getString(R.string.t_tips));
        sWithdrawResultDialog.setCenterTitle(getString(R.string.t_unbind_tips));
        sWithdrawResultDialog.setmDialogListener(new S_WithdrawResultDialog.onClickSubmit() {
            @Override
            public void onSubmit() {
                sWithdrawResultDialog.cancelDialog();
                finish();
            }
        });
        sWithdrawResultDialog.showDialog();
    }


    /**
     * Uses the same empty and format checks as submit. The countdown (60000 ms total, 1000 ms
     * ticks, shown on the code link) starts before the request, so it keeps running even if the
     * request fails.
     */
    private void doGetCodeReady() {
        String number = mEtUnbindNumber.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(number)) {
            if (ReguarUtils.checkPhoneNum(number) || ReguarUtils.checkEmail(number)) {
                countDownUtils = new CountDownUtils(60000, 1000, mTvUnbindGetcode);
                countDownUtils.start();
                String account = "";
                // The extra checkEmail test means an email typed by a phone user is still sent
                // without a prefix.
                if (!isEmailUser && !ReguarUtils.checkEmail(number)) {
                    // Phone numbers get an international prefix. For example "+86" and "13800138000"
                    // are sent as "0086 13800138000". Email addresses are sent plain.
                    account = "00" + tvCode.getText().toString().replace("+", "") + " ";
                }
                Log.e(TAG, "login: " + account + number);
                doGetCode(account + number);
            } else {
                if (isEmailUser) {
                    ShowTs(getString(R.string.input_the_email_right));
                } else {
                    ShowTs(getString(R.string.input_the_number_right));
                }
            }
        } else {
            if (isEmailUser) {
                ShowTs(getString(R.string.s_email));
            } else {
                ShowTs(getString(R.string.s_phone));
            }
        }
    }

    /**
     * A response with status 200 shows nothing. Any other status shows the mapped error, and a
     * failed call shows the exception's message after the base handling.
     */
    private void doGetCode(String number) {
        KwHttp.api()
                .getCode(number)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getCodeBean>() {
                    @Override
                    public void onSuccess(getCodeBean getCodeBean) {
                        if (getCodeBean.getStatus() != 200) {
                            ShowTs(Helper.getErrMsg(getCodeBean.getStatus()));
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
