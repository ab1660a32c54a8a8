/*
 * Collects an account and a verification code as the first sign-up step, in phone or email mode
 * depending on regType from the "extra" bundle. A send-code tap checks the typed value, starts a
 * countdown on the send button and asks the server for a code. A next-step tap checks the pair
 * with the server and, on status 200, opens RegisterSetPwdActivity with the same account and code.
 * For phone sign-up the account is prefixed with a dialing code taken from tvCode, which
 * CountryActivity can change through request code 12.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.commonUtil.ReguarUtils;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.BaseBean;
import com.allavex.borderless.common.module.getCodeBean;
import com.allavex.borderless.common.module.getTimeBean;

import java.util.Locale;

/**
 * 注册界面
 */

public class RegisterSendCodeActivity extends CommonBaseActivity implements View.OnClickListener {


    private Button mNextStepBtn;
    private EditText mUserNameEt;
    private EditText mAuthCodeEt;
    private TextView mGetAuthTv;
    private TextView tvCountryChoose;
    private TextView tvCode;
    private RelativeLayout rlchoose;
    /**
     * Kept in a field so onDestroy can cancel a running countdown; it stays null until the first
     * send-code tap that passes the format check.
     */
    private CountDownUtils countDownUtils;        //倒计时工具

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_send_code);
        // initView must run before dogetExtra, which changes the visibility, input type and hint
        // of the views bound there.
        initView();
        dogetExtra();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }

    private void doGetDefTimeZone() {
        String defLanguage = "1";
        String language = PreferenceUtil.getString("language", "");
        if (TextUtils.isEmpty(language)) {
            Locale locale = getResources().getConfiguration().locale;
            language = locale.getLanguage();
        }
        if (TextUtils.equals(language, "zh")) {
            defLanguage = "2";
        } else if (TextUtils.equals(language, "en")) {
            defLanguage = "1";
        }
        KwHttp.api().doGetTimeZone(Helper.getCurrentTimeZone(), defLanguage, BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<getTimeBean>testSchedulers())
                .subscribe(new SimpleNetAction<getTimeBean>() {
                    @Override
                    public void onSuccess(final getTimeBean data) {
                        if (data != null && data.getData() != null) {
                            tvCountryChoose.setText(data.getData().getTimeZoneName());
                        }
                    }
                });
    }

    /**
     * Stays null if the bundle is missing; then neither branch of dogetExtra runs, the layout's
     * defaults remain and no country prefix is added.
     */
    private String regType;//"1" 为手机号注册，其他为邮箱注册

    private void dogetExtra() {
        Bundle b = getIntent().getBundleExtra("extra");
        if (null != b) {
            regType = b.getString("regType");
            // Phone mode shows the country picker and the code label and switches to phone input.
            // Email mode hides them, with the picker row INVISIBLE so it still takes up space
            // while the other two are GONE.
            if ("1".equals(regType)) {
                rlchoose.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.VISIBLE);
                mUserNameEt.setInputType(EditorInfo.TYPE_CLASS_PHONE);
                mUserNameEt.setHint(getString(R.string.s_phone));
                tvCountryChoose.setVisibility(View.VISIBLE);
            } else {
                tvCountryChoose.setVisibility(View.GONE);
                rlchoose.setVisibility(View.INVISIBLE);
                tvCode.setVisibility(View.GONE);
                mUserNameEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mUserNameEt.setHint(getString(R.string.s_email));
            }
        }
    }

    private void initView() {
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.toolbar_title_register)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        mNextStepBtn = (Button) findViewById(R.id.next_step_button);
        mUserNameEt = (EditText) findViewById(R.id.mobile_number_editText);
        mAuthCodeEt = (EditText) findViewById(R.id.auth_code_editText);
        mGetAuthTv = (TextView) findViewById(R.id.send_auth_code_button);
        rlchoose = (RelativeLayout) findViewById(R.id.rl_choose);
        tvCountryChoose = (TextView) findViewById(R.id.tv_choose_country);
        tvCode = (TextView) findViewById(R.id.tv_code);
    }

    private void initListener() {
        mNextStepBtn.setOnClickListener(this);
        mGetAuthTv.setOnClickListener(this);
        tvCountryChoose.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_country:
                Intent intent = new Intent();
                intent.setClass(this, CountryActivity.class);
                // Request code 12 ties this launch to the case handled in onActivityResult.
                startActivityForResult(intent, 12);
                break;
            case R.id.send_auth_code_button:
                doGetCodeReady();
                break;
            case R.id.next_step_button:
                doSetPassWord();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12:
                // Only an OK result updates the labels: tvCode gets the dialing number that later
                // forms the account prefix, and tvCountryChoose gets the country name.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle duo = data.getExtras();
                    String countryName = duo.getString("countryName");
                    String countryNumber = duo.getString("countryNumber");
                    tvCode.setText(countryNumber);
                    tvCountryChoose.setText(countryName);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //    下一步按键点击
    private void doSetPassWord() {
        String PhoneNum = mUserNameEt.getText().toString().trim();
        String countryCode = "";
        if ("1".equals(regType)) {
            // The dialing code loses its "+" and gains a leading "00" and a trailing space, so
            // "+44" with "7700" gives the account "0044 7700"; email sign-up leaves the prefix
            // empty.
            countryCode = "00" + tvCode.getText().toString().replace("+", "") + " ";
        }
        // Spaces are stripped only from the code here; the account is just trimmed, whereas
        // doGetCodeReady also removes inner spaces, so the two strings match only when none were
        // typed.
        String AuthNum = mAuthCodeEt.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(PhoneNum) || TextUtils.isEmpty(AuthNum)) {
            ShowTs(getString(R.string.input_the_info_right));
        } else {
            doConfirmAccount(countryCode + PhoneNum, AuthNum);
        }
    }

    //    验证手机号和验证码
    private void doConfirmAccount(final String account, final String code) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            ShowTs(getString(R.string.input_the_info_right));
        } else {
            // The loading dialog is dismissed on both success and error, so every request path
            // closes it.
            ShowDialog();
            KwHttp.api().doConfirmCode(account, code)
                    .compose(RxUtils.<BaseBean>testSchedulers())
                    .subscribe(new SimpleNetAction<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean data) {
                            DissDialog();
                            if (data.getStatus() == 200) {
                                // The account string, prefix included, and the code are passed on;
                                // RegisterSetPwdActivity sends them with the registration and then
                                // logs in with that same account.
                                RegisterSetPwdActivity.toSetPassWord(RegisterSendCodeActivity.this, account, code);
                            } else {
                                ShowTs(Helper.getErrMsg(data.getStatus()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            DissDialog();
                            ShowTs(e.getMessage());
                            super.onError(e);
                        }
                    });
        }
    }

    //    获取验证码按钮点击
    private void doGetCodeReady() {
        // Passing either format check is enough, whatever regType is, so an email typed in phone
        // mode is still accepted and then gets the country prefix.
        final String number = mUserNameEt.getText().toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(number)) {
            if (ReguarUtils.checkPhoneNum(number) || ReguarUtils.checkEmail(number)) {//如果电话号或邮箱的格式正确
                // The countdown starts once the input passes the check, before the request is
                // sent, and the code shown does not stop it when the request fails.
                countDownUtils = new CountDownUtils(60000, 1000, mGetAuthTv);
                countDownUtils.start();
                String countryCode = "";
                if ("1".equals(regType)) {
                    countryCode = "00" + tvCode.getText().toString().replace("+", "") + " ";
                }
                Log.e(TAG, "doGetCodeReady: --------------------" + countryCode + number);
                doGetCode(countryCode + number);
            } else {
                ShowTs(getString(R.string.input_the_account_right));
            }
        } else {
            ShowTs(getString(R.string.input_the_number));
        }
    }

    //    获取验证码
    private void doGetCode(String number) {
        KwHttp.api().getRegCode(number)
                .compose(RxUtils.<getCodeBean>testSchedulers())
                .subscribe(new SimpleNetAction<getCodeBean>() {
                    @Override
                    public void onSuccess(getCodeBean data) {
                        // Only a non-200 status is reported; on success nothing is shown here, and
                        // the running countdown is the only visible change.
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

    /**
     * Launches the screen with regType in the "extra" bundle; "1" selects phone sign-up and any
     * other value email.
     */
    public static void toReg(Context ctx, String regType) {
        Intent i = new Intent(ctx, RegisterSendCodeActivity.class);
        Bundle b = new Bundle();
        b.putString("regType", regType);
        i.putExtra("extra", b);
        ctx.startActivity(i);
    }

}
