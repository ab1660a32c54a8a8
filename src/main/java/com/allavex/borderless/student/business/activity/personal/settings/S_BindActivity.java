/*
 * Shows the logged-in student's payout account and routes to the screen that binds or unbinds it.
 * The card reads the cached login data in onResume, not onCreate, so it is rebuilt each time the
 * user returns from those screens. The currency type picks Alipay or PayPal, and whether an
 * account is stored picks the label and the action. onClick reads the same loginBean field and the
 * same two conditions, so the button always opens the flow that its label promises. The "type"
 * extra is not used here; it is only passed on to the next screen.
 */
package com.allavex.borderless.student.business.activity.personal.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.student.business.activity.S_BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class S_BindActivity extends S_BaseActivity implements View.OnClickListener {


    private TextView mTvTitleDecimal;
    private TextView mTvTitleInteger;
    private LinearLayout mLlTitltAdd;
    private CardView mCvBindBg;
    private CircleImageView mCivBindPic;
    private TextView mTvBindType;
    private TextView mTvBindNumber;
    private TextView mTvBindSubmit;
    private LinearLayout llBindButton;
    private LoginBean loginBean;

    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    /**
     * Defaults to "1" and is replaced by the "type" string from the "extra" bundle when that
     * bundle is present; it is only forwarded to the bind and unbind screens.
     */
    private String type = "1";


    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mLlTitltAdd = (LinearLayout) findViewById(R.id.ll_add);
        mCvBindBg = (CardView) findViewById(R.id.cv_bind_bg);
        mCivBindPic = (CircleImageView) findViewById(R.id.civ_bind_pic);
        mTvBindType = (TextView) findViewById(R.id.tv_bind_type);
        mTvBindNumber = (TextView) findViewById(R.id.tv_bind_number);
        mTvBindSubmit = (TextView) findViewById(R.id.tv_bind_submit);
        llBindButton = (LinearLayout) findViewById(R.id.ll_bind_button);

        mLlTitleBack.setOnClickListener(this);
        mLlTitltAdd.setOnClickListener(this);
        llBindButton.setOnClickListener(this);
        mTvTitleMsg.setText(R.string.s_bind_account);
        mLlTitleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_bindaccount);

        assignViews();

        dogetExtra();

        initMoneyBar();
    }

    /**
     * Reloading here rather than in onCreate picks up a change that a bind screen wrote into the
     * cached login bean before it finished.
     */
    @Override
    protected void onResume() {
        super.onResume();

        onloadCache();
    }

    private void onloadCache() {

        loginBean = Helper.getLoginBean();
        // With no login data the views keep their layout defaults, and loginBean stays null, so
        // the bind button does nothing.
        if (loginBean == null || loginBean.getData() == null) return;


        LoginBean.DataBean data = loginBean.getData();


        // Only the exact string "1" selects the Alipay look and account; any other value, such as
        // "2", falls through to PayPal.
        if (data.getCurrencyType().equals("1"))//1：人民币2：美元
        {
            mTvBindType.setText(getString(R.string.s_bind_alipay));
            mCvBindBg.setCardBackgroundColor(getResources().getColor(R.color.s_bind_paypal));
            mCivBindPic.setImageResource(R.mipmap.billing_alipay);
            // TextUtils.isEmpty treats null and "" alike, so either shows the unbound label with a
            // bind action; any stored account shows the account with an unbind action.
            if (TextUtils.isEmpty(data.getAlipayAccount())) {
                mTvBindNumber.setText(getString(R.string.un_bind));
                mTvBindSubmit.setText(getString(R.string.bind));
            } else {
                mTvBindNumber.setText(data.getAlipayAccount());
                mTvBindSubmit.setText(getString(R.string.s_unbind));
            }
        } else {
            mTvBindType.setText(getString(R.string.s_bind_paypal));
            mCvBindBg.setCardBackgroundColor(getResources().getColor(R.color.s_paypal));
            mCivBindPic.setImageResource(R.mipmap.billing_paypal);
            if (TextUtils.isEmpty(data.getPayPalAccount())) {
                mTvBindNumber.setText(getString(R.string.un_bind));
                mTvBindSubmit.setText(getString(R.string.bind));
            } else {
                mTvBindNumber.setText(data.getPayPalAccount());
                mTvBindSubmit.setText(getString(R.string.s_unbind));
            }

        }

    }


    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    /**
     * Wraps type in a Bundle under "extra", the key that dogetExtra reads back.
     */
    public static void toBindAcount(Context context, String type) {
        Intent intent = new Intent(context, S_BindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;

            case R.id.ll_bind_button:
                // Uses the bean loaded by the last onResume; if there was no login data then, the
                // tap is ignored.
                if (loginBean == null || loginBean.getData() == null) return;

                // Mirrors onloadCache's branching: with no account it opens the matching bind
                // screen, and with an account it opens the unbind screen with that account,
                // passing true for Alipay and false for PayPal.
                if (loginBean.getData().getCurrencyType().equals("1")) {
                    if (TextUtils.isEmpty(loginBean.getData().getAlipayAccount())) {
                        S_BindAlipayActivity.toBind(this, type);
                    } else {
                        S_UnbindAccountActivity.toUnBind(this, type, loginBean.getData().getAlipayAccount(), true);
                    }

                } else {
                    if (TextUtils.isEmpty(loginBean.getData().getPayPalAccount())) {
                        S_BindPayPalActivity.toBind(this, type);
                    } else {
                        S_UnbindPaypalActivity.toUnBind(this, type, loginBean.getData().getPayPalAccount(), false);
                    }

                }
                break;
        }
    }

}
