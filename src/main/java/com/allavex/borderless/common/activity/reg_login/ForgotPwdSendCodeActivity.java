/*
 * Runs the first step of password recovery: collecting an account and a verification code. The
 * account field accepts either a phone number or an email. The send button validates it, starts a
 * 60-second countdown on the button and requests a code from the server. The next button validates
 * the account and code and confirms them with the server. On status 200 it opens
 * ForgotPwdSettingActivity with both values. A country picker (CountryActivity, request code 12)
 * fills the dialing-code and country-name labels, and the countdown kept in countDownUtils is
 * cancelled in onDestroy.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.activity.country.CountryActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.CountDownUtils;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.ReguarUtils;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.BaseBean;
import com.allavex.borderless.common.module.getCodeBean;

public class ForgotPwdSendCodeActivity extends CommonBaseActivity implements View.OnClickListener {
    private EditText mMobileNumberEditText;
    /**
     * This is a TextView used as a button. It is handed to the countdown, which drives it while
     * the timer runs.
     */
    private TextView mSendAuthCodeButton;
    private EditText mAuthCodeEditText;
    private Button mNextStepBtn;
    private TextView tvCountryChoose;
    /**
     * Shows the dialing code returned by the country picker. doGetCodeReady reads it to build
     * countryCode.
     */
    private TextView tvCode;
    private RelativeLayout rlchoose;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd_send_code);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the running countdown when the screen goes away. The field is null if no send tap
        // was ever accepted, hence the check.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        // The toolbar arrow goes through onBackPressed, so it behaves like the system back key.
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.toolbar_title_forgot_pwd)
                .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mNextStepBtn = (Button) findViewById(R.id.next_step_button);
        mMobileNumberEditText = (EditText) findViewById(R.id.mobile_number_editText);
        mSendAuthCodeButton = (TextView) findViewById(R.id.send_auth_code_button);
        mAuthCodeEditText = (EditText) findViewById(R.id.auth_code_editText);
        mSendAuthCodeButton.setOnClickListener(this);

        rlchoose = (RelativeLayout) findViewById(R.id.rl_choose);
        tvCountryChoose = (TextView) findViewById(R.id.tv_choose_country);
        tvCountryChoose.setOnClickListener(this);
        tvCode = (TextView) findViewById(R.id.tv_code);
        //根据已登录用户的信息设置输入框的提示
        if(BLApplication.getInstance().getLoginBean()!=null && BLApplication.getInstance().getLoginBean().getData()!=null){
            if(!TextUtils.isEmpty(BLApplication.getInstance().getLoginBean().getData().getUserPhone())){
                Log.e(TAG, "initView: 设置为 phone");
                mMobileNumberEditText.setHint(getString(R.string.s_phone));
            }else if(!TextUtils.isEmpty(BLApplication.getInstance().getLoginBean().getData().getUserMail())){
                Log.e(TAG, "initView: 设置为 s_email");
                mMobileNumberEditText.setHint(getString(R.string.s_email));
            }else {
                Log.e(TAG, "initView: 设置为 login_account_hint");
                mMobileNumberEditText.setHint(getString(R.string.login_account_hint));
            }
        }else {
            Log.e(TAG, "initView: loginbean==null 设置为 login_account_hint");
            mMobileNumberEditText.setHint(getString(R.string.login_account_hint));
        }

    }

    private void initListener() {
        mNextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_choose_country://选择手机区号
                Intent intent  = new Intent();
                intent.setClass(this, CountryActivity.class);
                // Request code 12 must match the case handled in onActivityResult.
                startActivityForResult(intent, 12);
                break;
            case R.id.send_auth_code_button://调用接口获得验证码，并启动倒计时
                doGetCodeReady();
                break;
            case R.id.next_step_button:
                //输入正确的手机号码或者邮箱，输入验证码，记录验证码，进行重置密码
                doModify();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
                // The labels are updated only on RESULT_OK. If the picker is cancelled, the
                // previously shown code and name stay.
                if (resultCode == RESULT_OK) {
                    // Reads the "countryName" and "countryNumber" extras returned by the picker.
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

    //根据验证码和发送验证码的account(mMobileNumberEditText中的输入内容)，进行数据匹配，若成功，则跳转到接下来的修改密码界面
    private void doModify() {
        //获取EditText中输入的信息，并且去除空格字符
        String number = mMobileNumberEditText.getText().toString().trim().replace(" ", "");
        String code = mAuthCodeEditText.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(number)) {
            ShowTs(getString(R.string.input_the_number));
        } else if (!ReguarUtils.checkPhoneNum(number) && !ReguarUtils.checkEmail(number)) {
            ShowTs(getString(R.string.input_the_account_right));
        } else if (TextUtils.isEmpty(code)) {
            ShowTs(getString(R.string.register_auth_code));
        } else {//如果修改密码所需要的数据输入合理，则进行信息匹配
            doConfirmAccount(number, code);
        }
    }

    private void doConfirmAccount(final String account, final String code) {
        // This repeats the emptiness checks already done in doModify, so that a direct call with
        // blank values shows a message instead of sending a request.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)) {
            // The progress dialog is shown before the request and dismissed in both the success
            // and error callbacks.
            ShowDialog();
            KwHttp.api().doConfirmCode(account, code)
                    .compose(RxUtils.testSchedulers())
                    .subscribe(new SimpleNetAction<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean o) {
                            DissDialog();
                            // Status 200 means the server confirmed the code. Any other status is
                            // turned into a message by Helper.getErrMsg and the user stays on this
                            // screen.
                            if (o.getStatus() == 200) {
                                // The account and code are carried forward so the next screen can
                                // confirm them again and send them with the new password.
                                ForgotPwdSettingActivity.toPwdSettings(ForgotPwdSendCodeActivity.this, account, code);
                            } else {
                                ShowTs(Helper.getErrMsg(o.getStatus()));
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            DissDialog();
                            ShowTs(e.getMessage());
                            super.onError(e);
                        }
                    });
        } else {
            ShowTs(getString(R.string.input_the_info_right));
        }
    }
    /**
     * Each accepted send tap replaces this with a new countdown, and onDestroy cancels whichever
     * one it currently refers to.
     */
    private CountDownUtils countDownUtils;
    private void doGetCodeReady() {
        String number = mMobileNumberEditText.getText().toString().trim().replace(" ", "");
        //输入的东西是否是邮箱或者手机号码
        if (!TextUtils.isEmpty(number)) {
            if (!ReguarUtils.checkPhoneNum(number) && !ReguarUtils.checkEmail(number)) {
                ShowTs(getString(R.string.input_the_account_right));
            } else {
                // The countdown gets a 60 000 ms span, a 1 000 ms step and the send button. It
                // starts before the request is made, so it runs whether the request succeeds or
                // fails.
                countDownUtils = new CountDownUtils(60 * 1000, 1000, mSendAuthCodeButton);
                countDownUtils.start();
                String countryCode = "";
                // countryCode is built only for a logged-in user who has a phone number, otherwise
                // it stays empty. Example: a tvCode of "+44" gives "0044 ", with a trailing space.
                if(BLApplication.getInstance().getLoginBean()!=null && BLApplication.getInstance().getLoginBean().getData()!=null
                        && !TextUtils.isEmpty(BLApplication.getInstance().getLoginBean().getData().getUserPhone())){
                    countryCode  = "00"+tvCode.getText().toString().replace("+","")+" ";
                }
                Log.e(TAG, "doGetCodeReady: --------------------"+countryCode+number);
                // The request carries the bare account as typed, without spaces.
                doGetCode(number);
            }
        } else {
            ShowTs(getString(R.string.input_the_number));
        }
    }

    /**
     * Sends the code request. A response with status other than 200 shows the server's message,
     * and a network error shows the exception message. A 200 shows nothing, because the countdown
     * already gives feedback.
     */
    private void doGetCode(String phone) {
        KwHttp.api().getCode(phone)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getCodeBean>() {
                    @Override
                    public void onSuccess(getCodeBean o) {
                        if(o.getStatus()!=200){
                            ShowTs(o.getMessage());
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
