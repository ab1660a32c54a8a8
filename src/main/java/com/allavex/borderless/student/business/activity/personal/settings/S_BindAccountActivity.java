/*
 * Binds an Alipay account to the signed-in user in two steps: a verification code is sent, then a
 * confirmed submit is made. toBind starts the screen with a type string nested in an "extra"
 * bundle. onCreate looks up the views, reads that type and sets up the title bar. Tapping "get
 * code" checks the number field, starts a 60-second countdown and requests a code for that number.
 * Tapping submit checks the name, code and account fields and opens a confirmation dialog. Only
 * the dialog's confirm sends the bind request, and a status of 200 updates the cached login data
 * and closes the screen.
 */
package com.allavex.borderless.student.business.activity.personal.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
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
 * 绑定账号
 */
public class S_BindAccountActivity extends S_BaseActivity implements View.OnClickListener {

    private EditText mEtBindaccountName;
    /**
     * Phone or email that receives the verification code; this is a separate field from the Alipay
     * account entered in mEtBindaccountAccount.
     */
    private EditText mEtBindaccountNumber;
    private EditText mEtBindaccountCode;
    private TextView mTvBindaccountGetcode;
    private EditText mEtBindaccountAccount;
    private Button mBtBindaccountSubmit;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    /**
     * Created anew on each valid code request; onDestroy cancels only the most recent one.
     */
    private CountDownUtils countDownUtils;
    /**
     * Rebuilt on every valid submit so it picks up that submit's values.
     */
    private S_WithdrawResultDialog sWithdrawResultDialog;
    /**
     * Stays "1" when the intent has no "extra" bundle. If the bundle exists but lacks the key,
     * getString sets this to null. The value is passed to the dialog's constructor.
     */
    private String type = "1";

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout.
     */
    private void assignViews() {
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
        mTvTitleMsg.setText(R.string.s_bind_alipay);
        mLlTitleRight.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_bindpayaccount);
        assignViews();
        // Reads type before any click can open the dialog that needs it.
        dogetExtra();
        initMoneyBar();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started in doGetCodeReady. The field is null when no code was
        // requested.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    private void dogetExtra() {
        // The extras are nested under "extra", matching what toBind writes.
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }


    /**
     * 跳转绑定页面
     */
    public static void toBind(Context context, String type) {
        // toBind is the way the type reaches this screen.
        Intent intent = new Intent(context, S_BindAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }


    //监听点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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

    //绑定支付宝账号
    private void dobindAccount() {
        final String alipayAccount = mEtBindaccountAccount.getText().toString().trim().replace(" ", "");
        final String alipayUsername = mEtBindaccountName.getText().toString().trim().replace(" ", "");
        final String verCode = mEtBindaccountCode.getText().toString().trim().replace(" ", "");
        // All three fields are required; a single toast covers whichever one is missing.
        if (TextUtils.isEmpty(alipayAccount) || TextUtils.isEmpty(alipayUsername) || TextUtils.isEmpty(verCode)) {
            ShowTs(getString(R.string.input_the_info_right));
            return;
        }
        // The account is accepted when either check passes, as an email or as a phone number.
        if (!ReguarUtils.checkEmail(alipayAccount) && (!ReguarUtils.checkPhoneNum(alipayAccount))) {
            ShowTs(getString(R.string.input_the_account_right));
            return;
        }

        // Nothing is sent to the server until the user confirms in the dialog.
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
                // The confirmation dialog is closed before the progress dialog appears. Every
                // callback path below then calls DissDialog.
                sWithdrawResultDialog.cancelDialog();
                ShowDialog();
                KwHttp.api()
                        .doBindAli(BLApplication.getInstance().getAccessToken(), alipayAccount, alipayUsername, verCode)
                        .compose(RxUtils.testSchedulers())
                        .subscribe(new SimpleNetAction<doBindAliBean>() {
                            @Override
                            public void onSuccess(doBindAliBean data) {
                                DissDialog();
                                // 200 means success. Any other status is turned into a message by
                                // Helper.getErrMsg, and the form stays as it is.
                                if (data.getStatus() == 200) {
                                    // Stores the new account in the cached login data. This is
                                    // skipped when no login bean or login data is cached.
                                    if (Helper.getLoginBean() != null) {
                                        if (Helper.getLoginBean().getData() != null) {
                                            Helper.getLoginBean().getData().setAlipayAccount(alipayAccount);
                                        }
                                    }
                                    finish();
                                } else {
                                    ShowTs(Helper.getErrMsg(data.getStatus()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                DissDialog();
                                // Shows the throwable's message after hiding the progress dialog.
                                ShowTs(e.getMessage());
                            }
                        });
            }
        });
        sWithdrawResultDialog.showDialog();


    }

    //获取验证码预处理
    private void doGetCodeReady() {
        // The code is requested for the number field, not for the Alipay account field that
        // dobindAccount checks.
        String Account = mEtBindaccountNumber.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(Account)) {
            ShowTs(getString(R.string.input_the_number));
            return;
        }
        if ((ReguarUtils.checkPhoneNum(Account ))||(ReguarUtils.checkEmail(Account))) {
            // 60 × 1000 ms runs for 60 seconds in ticks of 1000 ms. The countdown starts before
            // the request is sent, so it runs even if the request fails.
            countDownUtils = new CountDownUtils(1000 * 60, 1000, mTvBindaccountGetcode);
            countDownUtils.start();
            doGetCode(Account);
        } else {
            ShowTs(getString(R.string.input_the_account_right));
        }
    }

    //获取验证码
    private void doGetCode(String tel) {
        // Requests the code. No progress dialog is shown, so only the toast reports the result.
        KwHttp.api()
                .getCode(tel)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getCodeBean>() {
                    @Override
                    public void onSuccess(getCodeBean data) {
                        // The server's message is shown as it stands, whatever its status.
                        ShowTs(data.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ShowTs(e.getMessage());
                    }
                });
    }


}
