/*
 * Screen for removing a linked payout account, either Alipay or PayPal depending on the isAliPay
 * flag from the launch bundle, after the user confirms with a verification code. toUnBind packs
 * type, number and isAliPay into an "extra" bundle. onCreate inflates the layout and binds the
 * views, then dogetExtra reads that bundle. Whether the cached login data holds a phone number
 * sets isEmailUser, which picks the hints, the country picker's visibility and the error texts.
 * Requesting a code validates the typed account and starts a 60-second countdown. Submit validates
 * account, name and code, calls the matching unbind endpoint, and on status 200 clears the cached
 * account and shows a dialog that closes the screen.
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

public class S_UnbindAccountActivity extends S_BaseActivity implements View.OnClickListener {


    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private TextView mTvUnbindDef;
    private EditText mEtUnbindName;
    private EditText mEtUnbindNumber;
    private EditText mEtUnbindCode;
    private TextView mTvUnbindGetcode;
    private Button mBtUnbindSubmit;
    /**
     * Defaults to "1", but dogetExtra overwrites it with the bundle value, which is null if the
     * bundle lacks "type". It is used only as an argument to the result dialog.
     */
    private String type = "1";
    /**
     * Account shown in the header and sent as the account in both unbind requests. dogetExtra
     * fills it from the launch bundle; the account typed into mEtUnbindNumber is a separate local
     * value that is only validated.
     */
    private String number ="";
    private S_WithdrawResultDialog sWithdrawResultDialog;
    /**
     * Holds the most recent countdown so onDestroy can cancel it. Each successful code request
     * replaces it with a new one.
     */
    private CountDownUtils countDownUtils;
    private TextView tvCountryChoose;
    private TextView tvCode;
    /**
     * Set in assignViews from the cached login data. It stays false when no login data is cached.
     */
    private boolean isEmailUser = false;
    private RelativeLayout rlchoose;
    /**
     * true selects the Alipay endpoint and false the PayPal one. The bundle read also defaults to
     * true.
     */
    private boolean isAliPay = true;

    /**
     * Looks views up by id, so it must run after setContentView. It routes four views' clicks to
     * onClick and adapts the form to how the user signed up.
     */
    private void assignViews() {
        tvCountryChoose = (TextView) findViewById(R.id.tv_choose_country);
        tvCode = (TextView) findViewById(R.id.tv_code);
        rlchoose = (RelativeLayout) findViewById(R.id.rl_choose);
        mTvUnbindDef = (TextView) findViewById(R.id.tv_unbind_def);
        mEtUnbindName = (EditText) findViewById(R.id.et_unbind_name);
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
        // With no cached login bean or data, neither branch runs: the layout's own hints and
        // visibility stay, and isEmailUser remains false.
        if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {
            String PhoneNumber = Helper.getLoginBean().getData().getUserPhone();
            // A null or empty phone counts as an email user, so the country picker and dialling
            // code are hidden and the email texts are used.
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_unbindpayaccount);
        assignViews();
        // Runs after assignViews because it writes into mTvUnbindDef.
        dogetExtra();
    }

    @Override
    protected void onDestroy() {
        // The countdown exists only once a code was requested. Cancelling it stops the timer from
        // updating the code link after the screen is gone.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    private void dogetExtra() {
        // Without the "extra" bundle, type, number and isAliPay keep their field defaults.
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
            number = bundle.getString("number");
            isAliPay = bundle.getBoolean("isAliPay",true);
        }
        mTvUnbindDef.setText(getString(R.string.s_temp_bind) + number);
    }

    /**
     * Static launcher. The bundle keys used here must match the ones dogetExtra reads.
     */
    public static void toUnBind(Context context, String type, String number,boolean isAliPay) {
        Intent intent = new Intent(context, S_UnbindAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("number", number);
        bundle.putBoolean("isAliPay",isAliPay);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        // Clicks on ids not listed here are ignored.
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
        // Only request 12 is handled. A cancelled pick leaves the previous country name and
        // dialling code on screen. The base class still receives every result.
        switch (requestCode) {
            case 12:
                if (resultCode == RESULT_OK) {
                    // Expects the picker to return extras holding countryName and countryNumber
                    // when it reports RESULT_OK.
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

    /**
     * 确定解绑
     */
    private void doUnbindAli() {
        // Trims the text and strips inner spaces, so "138 0013 8000" becomes "13800138000" before
        // validation.
        String number = mEtUnbindNumber.getText().toString().trim().replace(" ", "");
        String name = mEtUnbindName.getText().toString().trim().replace(" ", "");
        String code = mEtUnbindCode.getText().toString().trim().replace(" ", "");
        Log.e(TAG, "doUnbindAli: number" +number);
        Log.e(TAG, "doUnbindAli: name" +name);
        Log.e(TAG, "doUnbindAli: isEmailUser" +isEmailUser);
        // On an empty account, the visibility of the country picker and dialling code is also
        // reset to match the user type.
        if (TextUtils.isEmpty(number)) {
            if (isEmailUser) {
                ShowTs(getString(R.string.s_email));
                rlchoose.setVisibility(View.GONE);
                tvCode.setVisibility(View.GONE);
            } else {
                ShowTs(getString(R.string.s_phone));
                rlchoose.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.VISIBLE);
            }

        } else if (ReguarUtils.checkPhoneNum(number) || ReguarUtils.checkEmail(number)) {
            if (TextUtils.isEmpty(name)) {
                ShowTs(getString(R.string.input_the_username));
            } else if (TextUtils.isEmpty(code)) {
                ShowTs(getString(R.string.input_the_code));
            } else {
                // Shown before the request; both callbacks of either request dismiss it through
                // DissDialog.
                ShowDialog();
                if (isAliPay){
                    doUnBindAliPay(name, code);
                }else {
                    doUnBindPaypal(name, code);
                }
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
     * Posts the access token, the typed name, the number field from the launch bundle, and the
     * typed code.
     */
    private void doUnBindAliPay(String name, String code) {
        KwHttp.api()
                .dounBindAli(BLApplication.getInstance().getAccessToken(), name, number, code)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<dounBindAliPayBean>() {
                    @Override
                    public void onSuccess(dounBindAliPayBean data) {
                        DissDialog();
                        // Status 200 means success: the tips dialog opens and the cached login
                        // data's Alipay account is set to null. Any other status is turned into a
                        // message through Helper.getErrMsg.
                        if (data.getStatus() == 200) {
                            showTipsDialog();
                            if(Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null){
                                Helper.getLoginBean().getData().setAlipayAccount(null);
                            }
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the base action handle the error first, then dismisses the progress
                        // dialog so it does not stay on screen.
                        super.onError(e);
                        DissDialog();
                    }
                });
    }

    /**
     * Same flow as doUnBindAliPay, but against the PayPal endpoint.
     */
    private void doUnBindPaypal(String name, String code) {
        KwHttp.api()
                .doUnBindPaypal(BLApplication.getInstance().getAccessToken(), name, number, code)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<dounBindAliPayBean>() {
                    @Override
                    public void onSuccess(dounBindAliPayBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            showTipsDialog();
                            if(Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null){
                                // Clears only the PayPal account in the cached login data; the
                                // Alipay account is left as it is.
                                Helper.getLoginBean().getData().setPayPalAccount(null);
                            }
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
    /**
     * 解绑成功弹窗
     */
    private void showTipsDialog() {
        // A new dialog is built on each success and kept in a field so the listener can cancel it.
        // Confirming closes the dialog and finishes this activity.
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
     * Uses the same empty and format checks as submit. The countdown (60000 ms total, ticking
     * every 1000 ms, shown on the code link) starts before the request, so it runs even if the
     * request later fails.
     */
    private void doGetCodeReady() {
        String number = mEtUnbindNumber.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(number)) {
            if (ReguarUtils.checkPhoneNum(number) || ReguarUtils.checkEmail(number)) {
                countDownUtils = new CountDownUtils(60000, 1000, mTvUnbindGetcode);
                countDownUtils.start();
                String account = "";
                if (!isEmailUser) {
                    account = "00" + tvCode.getText().toString().replace("+", "") + " ";
                }
                Log.e(TAG, "login: " + account + number);
                doGetCode(number);//验证码直接发送 不用加国家区号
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
     * A response with status 200 shows nothing. Any other status shows the mapped error message,
     * and a failed call shows the exception's message after the base handling.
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
