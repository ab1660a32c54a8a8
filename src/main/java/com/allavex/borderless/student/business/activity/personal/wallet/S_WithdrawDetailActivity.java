/*
 * Collects and checks a withdrawal amount, then submits it through either the Alipay or the PayPal
 * request, as chosen by the payType extra. onCreate finds the views, and dogetExtra then fills the
 * fields from the "extra" bundle written by toApplyWithDraw, prefilling the amount with the whole
 * withdrawable money. The submit button runs doWithDraw, which checks the typed amount against
 * money and MIN_WITHDRAW_MONEY before sending. Both request methods share one flow: show progress,
 * dismiss it in every callback, and on status 200 show S_WithdrawResultDialog, whose confirm
 * button closes this screen.
 */
package com.allavex.borderless.student.business.activity.personal.wallet;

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
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.dialog.S_WithdrawResultDialog;
import com.allavex.borderless.student.business.module.doWithDrawBean;

public class S_WithdrawDetailActivity extends S_BaseActivity implements View.OnClickListener {

    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private TextView mTvApplyAccount;
    private EditText mEtApplyMoney;
    private Button mBtApplySubmit;

    private S_WithdrawResultDialog sWithdrawResultDialog;
    /**
     * "1" means the Alipay request and any other value means PayPal. type only picks the button
     * style and the result dialog style.
     */
    private String payType = "1";
    private String type = "1";
    private String money;//当前最多提现金额
    private String account;//打款的账号
    /**
     * The check uses <=, so an amount must be strictly above 50: 50 is rejected and 50.01 passes.
     */
    private final float MIN_WITHDRAW_MONEY = 50; //最小提现的金额



    private void assignViews() {
        mLlTitleBack = ((LinearLayout) findViewById(R.id.ll_title_back));
        mTvTitleMsg = ((TextView) findViewById(R.id.tv_title_msg));
        mLlTitleRight = ((LinearLayout) findViewById(R.id.ll_title_right));
        mTvTitleInteger = ((TextView) findViewById(R.id.tv_title_integer));
        mTvTitleDecimal = ((TextView) findViewById(R.id.tv_title_decimal));
        mTvApplyAccount = ((TextView) findViewById(R.id.tv_apply_account));
        mEtApplyMoney = ((EditText) findViewById(R.id.et_apply_money));
        mBtApplySubmit = ((Button) findViewById(R.id.bt_apply_submit));
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg.setText(R.string.s_withdraw);
        mLlTitleRight.setVisibility(View.VISIBLE);
        mBtApplySubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_apply_withdraw);
        assignViews();
        // Runs after assignViews because it writes into mEtApplyMoney, mBtApplySubmit and
        // mTvApplyAccount.
        dogetExtra();
        initMoneyBar();
    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            // When the bundle exists, each getString overwrites the default. A missing key
            // therefore leaves the field null rather than "1".
            payType = bundle.getString("payType");
            type = bundle.getString("type");
            money = bundle.getString("money");
            account = bundle.getString("account");
            // Prefills the whole withdrawable amount, which the user can lower before submitting.
            mEtApplyMoney.setText(money);

            if (TextUtils.equals("1", type)) {
                mBtApplySubmit.setBackgroundResource(R.drawable.login_button_bg);
            } else {
                mBtApplySubmit.setBackgroundResource(R.drawable.t_switch_to_student);
            }

            if (TextUtils.equals("1", payType)) {
                mTvApplyAccount.setText(getResources().getString(R.string.alipay) + " : " + account);
            } else {
                mTvApplyAccount.setText(getResources().getString(R.string.paypalpay) + " : " + account);
            }
        }
    }

    public static void toApplyWithDraw(Context context, String payType, String type, String money, String account) {
        Intent intent = new Intent(context, S_WithdrawDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("payType", payType);
        bundle.putString("type", type);
        bundle.putString("money", money);
        bundle.putString("account", account);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.bt_apply_submit:
                doWithDraw();
                break;
        }
    }

    /**
     * 点提现
     */
    private void doWithDraw() {
        //获取提现的金额
        String withdrawMonetStr = mEtApplyMoney.getText().toString().trim().replace(" ", "");
        // Spaces inside the text are removed as well as trimmed, so "1 00" becomes "100". This
        // cleaned string, not the parsed double, is the value that gets sent.
        if (!TextUtils.isEmpty(withdrawMonetStr)) {
            double withdrawMoney;
            try {
                // Any text that Double.valueOf cannot parse ends here with the
                // input_the_info_right toast, and no request is sent.
                withdrawMoney = Double.valueOf(withdrawMonetStr);
            } catch (NumberFormatException e) {
                ShowTs(getString(R.string.input_the_info_right));
                return;
            }
            if (money == null) {
                ShowTs(getString(R.string.s_not_withdraw));
                return;
            }
            // The checks run in order: above the balance, not positive, then at or below the
            // minimum. With money "120", an input of 130 shows the limit message with 120.0
            // appended, 0 shows s_not_withdraw, 50 shows the minimum tip, and 80 is submitted.
            double moneyDouble = Double.valueOf(money);
            if (withdrawMoney > moneyDouble) {
                //当前提现的金额不能大于当前显示的可提现的余额
                ShowTs(getString(R.string.s_more_than_your_withdraw) + moneyDouble);
            } else if (withdrawMoney <= 0) {
                ShowTs(getString(R.string.s_not_withdraw));
            } else if (withdrawMoney <= MIN_WITHDRAW_MONEY) {
                ShowTs(getString(R.string.tips_min_withdraw));
            } else {
                // The progress dialog shown here is dismissed by whichever callback of the chosen
                // request runs.
                ShowDialog();
                // Any payType other than "1" goes to PayPal, including null from a missing extra.
                if (TextUtils.equals("1", payType)) {
                    withDrawByAliPay(withdrawMonetStr);
                } else {
                    withDrawByPayPal(withdrawMonetStr);
                }
            }
        } else {
            ShowTs(getString(R.string.input_the_info_right));
        }
    }

    /**
     * 支付宝提现
     * @param withdrawMonetStr 提现的金额
     */
    private void withDrawByAliPay(String withdrawMonetStr) {
        KwHttp.api().doWithDraw(BLApplication.getInstance().getAccessToken(), withdrawMonetStr)
                .compose(RxUtils.<doWithDrawBean>testSchedulers())
                .subscribe(new SimpleNetAction<doWithDrawBean>() {
                    @Override
                    public void onSuccess(doWithDrawBean data) {
                        DissDialog();
                        // Only status 200 counts as success. Any other status shows the
                        // Helper.getErrMsg text and leaves the screen open, so the user can try
                        // again.
                        if (data.getStatus() == 200) {
                            // A new dialog is built for each success and styled by type.
                            // Confirming it cancels the dialog and finishes this screen, which
                            // returns to the wallet screen, and that screen's onResume reloads the
                            // balance.
                            sWithdrawResultDialog = new S_WithdrawResultDialog(S_WithdrawDetailActivity.this, type);
                            sWithdrawResultDialog.isWithDrawSuccess(true);
                            sWithdrawResultDialog.setmDialogListener(new S_WithdrawResultDialog.onClickSubmit() {
                                @Override
                                public void onSubmit() {
                                    sWithdrawResultDialog.cancelDialog();
                                    finish();
                                }
                            });
                            sWithdrawResultDialog.showDialog();
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or parse errors dismiss the progress dialog and show the
                        // exception message.
                        super.onError(e);
                        DissDialog();
                        ShowTs(e.getMessage());
                    }
                });
    }

    /**
     * paypal提现
     * @param withdrawMonetStr 提现的金额
     */
    private void withDrawByPayPal(String withdrawMonetStr) {
        // Same flow as withDrawByAliPay; only the endpoint differs. withDrawPayPal receives the
        // token and the cleaned amount string.
        KwHttp.api().withDrawPayPal(BLApplication.getInstance().getAccessToken(), withdrawMonetStr)
                .compose(RxUtils.<doWithDrawBean>testSchedulers())
                .subscribe(new SimpleNetAction<doWithDrawBean>() {
                    @Override
                    public void onSuccess(doWithDrawBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            sWithdrawResultDialog = new S_WithdrawResultDialog(S_WithdrawDetailActivity.this, type);
                            sWithdrawResultDialog.isWithDrawSuccess(true);
                            sWithdrawResultDialog.setmDialogListener(new S_WithdrawResultDialog.onClickSubmit() {
                                @Override
                                public void onSubmit() {
                                    sWithdrawResultDialog.cancelDialog();
                                    finish();
                                }
                            });
                            sWithdrawResultDialog.showDialog();
                        } else {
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
