/*
 * Runs the second step of password recovery: setting the new password. toPwdSettings starts it
 * with the account and verification code nested in an "extra" bundle. On creation, dogetExtra
 * stores them in userPhone and verCode and confirms the code with the server again. When the two
 * password entries match, dodifyPwd sends the account, new password and code. On status 200 it
 * opens LoginActivity and closes this screen.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.BaseBean;
import com.allavex.borderless.common.module.doModifyPwdBean;

public class ForgotPwdSettingActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Despite its name, this field holds the new password entry.
     */
    private EditText mMobileNumberEditText;
    /**
     * Holds the repeated entry, which is compared with the first one.
     */
    private EditText mMobileNumberCofirmEditText;
    private Button mCommitButton;
    private ImageView mLoginImageView;
    /**
     * Set from the extras by dogetExtra. userPhone and verCode stay null when no "extra" bundle
     * arrived.
     */
    private String userPhone;
    private String verCode;

    private void assignViews() {
        mLoginImageView = (ImageView) findViewById(R.id.login_imageView);
        mMobileNumberEditText = (EditText) findViewById(R.id.mobile_number_editText);
        mMobileNumberCofirmEditText = (EditText) findViewById(R.id.mobile_confirmnumber_editText);
        mCommitButton = (Button) findViewById(R.id.commit_button);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd_setting);
        initView();
        initListener();
        // Views and the listener are set up before the extras are read and the confirmation
        // request fires.
        dogetExtra();
    }

    private void dogetExtra() {
        Bundle extra = getIntent().getBundleExtra("extra");
        if (extra != null) {
            userPhone = extra.getString("userPhone");
            verCode = extra.getString("verCode");
        }
        // This is called even when the bundle was missing. The emptiness check inside then shows
        // input_the_info_right instead of sending a request.
        doConfirmAccount(userPhone, verCode);
    }

    private void doConfirmAccount(String account, String code) {
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code)) {
            ShowDialog();
            KwHttp.api().doConfirmCode(account, code)
                    .compose(RxUtils.testSchedulers())
                    .subscribe(new SimpleNetAction<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean o) {
                            DissDialog();
                            // Only a failure produces a message. On 200 the screen simply stays
                            // open for the password entry.
                            if (o.getStatus() != 200) {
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
     * 记录输入的手机信息，跳转到重置密码页面
     * @param activity
     * @param userPhone
     * @param verCode
     */
    public static void toPwdSettings(Context activity, String userPhone, String verCode) {
        //跳转到ForgotPwdSettingActivity
        Intent intent = new Intent(activity, ForgotPwdSettingActivity.class);
        Bundle bundle = new Bundle();
        //添加bundle属性（手机号码和验证码），将用户信息传递到ForgotPwdSettingActivity
        bundle.putString("userPhone", userPhone);
        bundle.putString("verCode", verCode);
        //可以通过getBundleExtra获得bundle中的信息
        intent.putExtra("extra", bundle);
        activity.startActivity(intent);
    }

    private void initView() {
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.toolbar_title_set_pwd)
                .setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        assignViews();
    }

    private void initListener() {
        mCommitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit_button:
                dodifyPwd();
                break;
        }
    }

    private void dodifyPwd() {
        // Both entries are stripped of all spaces before they are compared. For example "ab c" and
        // "abc" count as the same password.
        String pwd = mMobileNumberEditText.getText().toString().trim().replace(" ", "");
        String pwdConfrim = mMobileNumberCofirmEditText.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(pwd)) {
            ShowTs(getString(R.string.register_input_pwd));
        } else if (TextUtils.isEmpty(pwdConfrim)) {
            ShowTs(getString(R.string.register_input_pwd2));
        } else if (!TextUtils.equals(pwd, pwdConfrim)) {
            ShowTs(getString(R.string.not_same_pwd));
        } else {//调用接口进行重置密码
            ShowDialog();
            // The arguments go in this order: account, new password, then verification code.
            KwHttp.api().doModifyPwd(userPhone, pwd, verCode)
                    .compose(RxUtils.testSchedulers())
                    .subscribe(new SimpleNetAction<doModifyPwdBean>() {
                        @Override
                        public void onSuccess(doModifyPwdBean o) {
                            DissDialog();
                            Log.e(TAG, "onSuccess: "+o.toString());
                            if (o.getStatus() == 200) {
                                //成功重置密码之后，直接跳转到登录界面
                                Intent intent = new Intent(ForgotPwdSettingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // finish removes this screen, so pressing back from the login
                                // screen does not return to it.
                                finish();
                            } else {
                                ShowTs(Helper.getErrMsg(o.getStatus()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error, the base handler runs first, then the message is shown and
                            // the dialog dismissed.
                            super.onError(e);
                            ShowTs(e.getMessage());
                            DissDialog();
                        }
                    });
        }
    }
}
