/*
 * Shows the withdrawable balance and lets the user pick a payout channel, then opens
 * S_WithdrawDetailActivity with that channel, the style type, the amount and the bound account.
 * onCreate finds the views first and then styles them from the "type" extra and the login's
 * currency type, so the views must exist before dogetExtra runs. onResume fetches the balance each
 * time the screen comes back, and that fetch also fills withdrawmoney, the amount later handed to
 * the detail screen. The type field set in dogetExtra decides the button colors at start and on
 * each channel click, and it is passed on unchanged.
 */
package com.allavex.borderless.student.business.activity.personal.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.module.getBalanceBean;

import java.util.List;

public class S_WithdrawActivity extends S_BaseActivity implements View.OnClickListener {

    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private TextView mTvWalletUnit;
    private TextView mTvWalletMoney;
    private TextView mTvWalletFraction;
    private Button mTvWalletAli;
    private Button mTvWalletPaypal;

    private LoginBean loginBean;
    /**
     * Style selector read from the extras. "1" picks the s_money_color and login_button_bg look,
     * and any other value picks the s_recording_item and t_switch_to_student look. It keeps "1"
     * only when no extra bundle exists, because bundle.getString overwrites it otherwise.
     */
    private String type = "1";
    /**
     * Set only after a successful balance call. Until then it stays null, and the detail screen
     * refuses to submit and shows s_not_withdraw.
     */
    private String withdrawmoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_withdraw);
        assignViews();
        dogetExtra();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume rather than once in onCreate, so the balance is current when
        // the user comes back from a finished withdrawal on the detail screen.
        dogetBalance();
    }

    /**
     * 获取提现金额和币种
     */
    private void dogetBalance() {
        ShowDialog();
        KwHttp.api().dogetBalance(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<getBalanceBean>testSchedulers())
                .subscribe(new SimpleNetAction<getBalanceBean>() {

                    @Override
                    public void onSuccess(getBalanceBean data) {
                        // Only status 200 fills the views, and any other status becomes a message
                        // through Helper.getErrMsg. The progress dialog is dismissed on both
                        // branches and in onError.
                        if (data.getStatus() == 200) {
                            DissDialog();
                            getBalanceBean.DataBean dataBean = data.getData();
                            if (dataBean != null) {
                                withdrawmoney = Helper.remoUnit(dataBean.getCanWithDrawValue());

                                // The list is read by position: index 0 goes to the unit view, 1
                                // to the whole part, and 2 to the fraction with a "." in front.
                                // Each index is checked on its own, so a two-item list fills the
                                // unit and the whole part and leaves the fraction view as it was.
                                List<String> stringList = Helper.Money2Array(dataBean.getCanWithDrawValue());
                                if (stringList != null && stringList.size() > 0) {
                                    mTvWalletUnit.setText(stringList.get(0));
                                }
                                if (stringList != null && stringList.size() > 1) {
                                    mTvWalletMoney.setText(stringList.get(1));
                                }
                                if (stringList != null && stringList.size() > 2) {
                                    mTvWalletFraction.setText("." + stringList.get(2));
                                }


                            }
                        } else {
                            DissDialog();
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

    private void assignViews() {
        mTvWalletUnit = (TextView) findViewById(R.id.tv_wallet_unit);
        mTvWalletMoney = (TextView) findViewById(R.id.tv_wallet_money);
        mTvWalletFraction = (TextView) findViewById(R.id.tv_wallet_fraction);
        mTvWalletAli = (Button) findViewById(R.id.tv_wallet_ali);
        mTvWalletPaypal = (Button) findViewById(R.id.tv_wallet_paypal);
        mTvWalletAli.setOnClickListener(this);
        mTvWalletPaypal.setOnClickListener(this);

        mLlTitleBack = ((LinearLayout) findViewById(R.id.ll_title_back));
        mTvTitleMsg = ((TextView) findViewById(R.id.tv_title_msg));
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg.setText(R.string.s_withdraw);
    }

    /**
     * Applies two independent settings: the color scheme from the "type" extra, and which single
     * payout button is visible, taken from the app's login data.
     */
    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {

            type = bundle.getString("type");
            if (TextUtils.equals(type, "1")) {

                mTvWalletUnit.setTextColor(getResources().getColor(R.color.s_money_color));
                mTvWalletMoney.setTextColor(getResources().getColor(R.color.s_money_color));
                mTvWalletFraction.setTextColor(getResources().getColor(R.color.s_money_color));
                mTvWalletPaypal.setTextColor(getResources().getColor(R.color.s_money_color));
                mTvWalletAli.setBackgroundResource(R.drawable.login_button_bg);

            } else {

                mTvWalletUnit.setTextColor(getResources().getColor(R.color.s_recording_item));
                mTvWalletMoney.setTextColor(getResources().getColor(R.color.s_recording_item));
                mTvWalletFraction.setTextColor(getResources().getColor(R.color.s_recording_item));
                mTvWalletPaypal.setTextColor(getResources().getColor(R.color.s_recording_item));
                mTvWalletAli.setBackgroundResource(R.drawable.t_switch_to_student);

            }
        }

        if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
            // Currency type "1" shows only the Alipay button, and any other value shows only the
            // PayPal button. With no login data, both buttons keep their layout visibility.
            if (TextUtils.equals(BLApplication.getInstance().getLoginBean().getData().getCurrencyType(), "1")) {
                mTvWalletAli.setVisibility(View.VISIBLE);
                mTvWalletPaypal.setVisibility(View.GONE);
            } else {
                mTvWalletAli.setVisibility(View.GONE);
                mTvWalletPaypal.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Wraps type in a Bundle under "extra", the same key that dogetExtra reads.
     */
    public static void toWithdrawActivity(Context context, String type) {
        Intent intent = new Intent(context, S_WithdrawActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.tv_wallet_ali:
                // toIntent runs first and either opens the detail screen or only shows a toast
                // when no account is bound. The restyling below happens in both cases.
                toIntent("1");
                // The clicked button gets the filled background and white text, and the other gets
                // the s_pay_for_paypal background. The type field picks the color family.
                if (TextUtils.equals("1", type)) {
                    mTvWalletAli.setBackgroundResource(R.drawable.login_button_bg);
                    mTvWalletAli.setTextColor(getResources().getColor(R.color.white));
                    mTvWalletPaypal.setBackgroundResource(R.drawable.s_pay_for_paypal);
                    mTvWalletPaypal.setTextColor(getResources().getColor(R.color.login_btn_bg));
                } else {
                    mTvWalletAli.setBackgroundResource(R.drawable.t_switch_to_student);
                    mTvWalletAli.setTextColor(getResources().getColor(R.color.white));
                    mTvWalletPaypal.setBackgroundResource(R.drawable.s_pay_for_paypal);
                    mTvWalletPaypal.setTextColor(getResources().getColor(R.color.s_recording_item));
                }

                break;
            case R.id.tv_wallet_paypal:
                toIntent("2");
                if (TextUtils.equals("1", type)) {
                    mTvWalletPaypal.setBackgroundResource(R.drawable.login_button_bg);
                    mTvWalletPaypal.setTextColor(getResources().getColor(R.color.white));
                    mTvWalletAli.setBackgroundResource(R.drawable.s_pay_for_paypal);
                    mTvWalletAli.setTextColor(getResources().getColor(R.color.login_btn_bg));
                } else {
                    mTvWalletPaypal.setBackgroundResource(R.drawable.t_switch_to_student);
                    mTvWalletPaypal.setTextColor(getResources().getColor(R.color.white));
                    mTvWalletAli.setBackgroundResource(R.drawable.s_pay_for_paypal);
                    mTvWalletAli.setTextColor(getResources().getColor(R.color.s_recording_item));
                }

                break;

        }
    }

    /**
     * 跳转下一页
     *
     * @param payType 支付宝账号  或  paypal
     */
    private void toIntent(String payType) {
        String account = null;
        // Reads the login data through Helper.getLoginBean, not through BLApplication as
        // dogetExtra does. With no login data, account stays null and the unbound-account toast
        // shows.
        loginBean = Helper.getLoginBean();
        if (loginBean != null && loginBean.getData() != null) {
            // payType "1" selects the Alipay account and any other value selects the PayPal
            // account. The same code is forwarded so that the detail screen sends the matching
            // request.
            if (TextUtils.equals("1", payType)) {
                account = loginBean.getData().getAlipayAccount();
            } else {
                account = loginBean.getData().getPayPalAccount();
            }
        }
        if (TextUtils.isEmpty(account)) {
            ShowTs(getString(R.string.un_bind_account));
        } else {
            // withdrawmoney may still be null here if the balance call has not yet succeeded. The
            // detail screen checks for that before it submits.
            S_WithdrawDetailActivity.toApplyWithDraw(this, payType, type, withdrawmoney, account);
        }
    }
}
