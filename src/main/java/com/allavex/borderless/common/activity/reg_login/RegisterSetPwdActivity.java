/*
 * Completes sign-up: the user sets a password, the server registers the account, and the app then
 * logs in with the same credentials. The account and verification code arrive through
 * toSetPassWord's "extra" bundle from the code step. doRegisterReady validates them locally before
 * doRegister sends them with the JPush registration ID and appLanguage. A successful login stores
 * the token and login data and signs in through HuanxinUtil. It starts CyvabexLoginServices when
 * MtcCli is not logged in, then opens the role picker in registration mode.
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
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcCli;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.huanxin.utils.HuanxinUtil;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.getRegisterBean;
import com.allavex.borderless.common.receiver.CyvabexLoginServices;
import com.allavex.borderless.student.business.activity.personal.settings.S_UserAgreemtActivity;

/**
 * 注册界面
 */

public class RegisterSetPwdActivity extends CommonBaseActivity implements View.OnClickListener {
    private EditText mRegisterPassWord;
    private EditText mRegisterPassWordConfirm;
    private Button mRegisterBtn;
    private TextView mTvSeeAgreement;

    /**
     * Both come from the extras and stay null if the bundle is missing, a case doRegisterReady
     * reports before any request is made.
     */
    private String authCode;
    private String phone;
    private String appLanguage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_password);
        dogetExtra();
        initView();
        initListener();
        // Set last, but read only when the register button is tapped, so its late assignment does
        // not affect the request.
        appLanguage = Helper.doGetDefLanguage(this);
    }

    private void dogetExtra() {
        Bundle b = getIntent().getBundleExtra("extra");
        if (null != b) {
            authCode = b.getString("authCode");
            phone = b.getString("Phone");
        }
    }

    /**
     * The account and code are stored under separate keys, so the parameter order does not matter
     * to dogetExtra; callers pass the full account, with the country prefix for phone sign-up.
     */
    public static void toSetPassWord(Context ctx, String Phone, String authCode) {
        Intent i = new Intent(ctx, RegisterSetPwdActivity.class);
        Bundle b = new Bundle();
        b.putString("authCode", authCode);
        b.putString("Phone", Phone);
        i.putExtra("extra", b);
        ctx.startActivity(i);
    }

    private void initView() {
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.toolbar_title_register)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
        mRegisterBtn = (Button) findViewById(R.id.register_button);
        // Despite their IDs, these two fields hold the password and its confirmation.
        mRegisterPassWord = (EditText) findViewById(R.id.mobile_number_editText);
        mRegisterPassWordConfirm = (EditText) findViewById(R.id.mobile_numberconfirm_editText);
        mTvSeeAgreement = (TextView) findViewById(R.id.user_agreement_textView);
    }

    private void initListener() {
        mRegisterBtn.setOnClickListener(this);
        mTvSeeAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_button:
                doRegisterReady();
                break;
            case R.id.user_agreement_textView:
                intentActivity(this, S_UserAgreemtActivity.class);
                break;
        }
    }

    //    注册按钮点击
    private void doRegisterReady() {
        // Checks run in order: empty password, length outside 6 to 16 after spaces are removed,
        // empty confirmation, mismatch, then missing account or code; only the first failure is
        // shown. For example "abc 12" becomes "abc12", length 5, and gets the length message.
        final String pwd = mRegisterPassWord.getText().toString().trim().replace(" ", "");
        String pwdConfirm = mRegisterPassWordConfirm.getText().toString().trim().replace(" ", "");

        if (TextUtils.isEmpty(pwd)) {
            ShowTs(getString(R.string.input_the_pwd));
        } else if (pwd.length() < 6 || pwd.length() > 16) {
            ShowTs(getString(R.string.length_err));
        } else {
            if (TextUtils.isEmpty(pwdConfirm)) {
                ShowTs(getString(R.string.confirm_the_pwd));
            } else {
                if (!TextUtils.equals(pwd, pwdConfirm)) {
                    ShowTs(getString(R.string.not_same_pwd));
                } else {
                    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(authCode)) {
                        ShowTs(getString(R.string.null_auth_or_phone));
                    }else {
                        doRegister(pwd);
                    }
                }
            }
        }
    }

    //    注册请求
    private void doRegister(final String pwd) {
        ShowDialog();
        // The password is sent as validated, without spaces; phone and authCode are the values
        // from the extras.
        KwHttp.api().doRegister(pwd, phone, authCode, JPushInterface.getRegistrationID(this), appLanguage)
                .compose(RxUtils.<getRegisterBean>testSchedulers())
                .subscribe(new SimpleNetAction<getRegisterBean>() {
                    @Override
                    public void onSuccess(getRegisterBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            // Login reuses the registered account and the same password, so the
                            // user does not have to log in by hand after signing up.
                            login(phone, pwd);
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

    //    登陆请求
    private void login(final String account, final String password) {
        ShowDialog(getString(R.string.login_ing));
        // Any earlier LoginDelegate session is ended first; the result is only logged, and login
        // continues whether or not it succeeded.
        if (LoginDelegate.logout()) {
            Log.e(TAG, "login: logout");
        } else {
            Log.e(TAG, "login: logout 失败");
        }
        KwHttp.api().login(account, password, "", "", JPushInterface.getRegistrationID(this))
                .compose(RxUtils.<LoginBean>testSchedulers())
                .subscribe(new SimpleNetAction<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean data) {
                        // Success needs both status 200 and a data body; otherwise the error text
                        // for the status is shown and the dialog is dismissed.
                        if (data.getStatus() == 200 && data.getData() != null) {
                            DissDialog();
                            if (data.getData() != null) {
                                // The token goes both to the application object and to the "token"
                                // preference, and the whole response goes to Helper and the
                                // "login" preference; the calls below read the user ID back
                                // through Helper.getLoginBean.
                                BLApplication.getInstance().setAccessToken(data.getData().getAccessToken());
                                PreferenceUtil.commitString("token", data.getData().getAccessToken());
                            }
                            Helper.setLoginBean(data);
                            PreferenceUtil.saveObject("login", data);
                            Log.e("", "环信账号....>" + Helper.getLoginBean().getData().getUserId());

                            HuanxinUtil.loginEM(Helper.getLoginBean().getData().getUserId(), Helper.getLoginBean().getData().getEasemobPwd());

                            Helper.setSpAccount("account", account);
                            Helper.setSpPassword("password", password);
                            setAlias(Helper.getLoginBean().getData().getUserId());

                            Log.e(TAG, "onSuccess: EN_MTC_CLI_STATE_LOGINED2");
                            Log.e(TAG, "onSuccess: EN_MTC_CLI_STATE_LOGINING1");
                            Log.e(TAG, "onSuccess: EN_MTC_CLI_STATE_LOGOUTING3");
                            // The login service is started only when MtcCli does not already
                            // report the logged-in state. The role picker then opens with isReg
                            // true, and this screen is not finished.
                            if (MtcCli.Mtc_CliGetState()!=MtcCli.EN_MTC_CLI_STATE_LOGINED){
                                startService(new Intent(RegisterSetPwdActivity.this, CyvabexLoginServices.class));
                            }

                            //跳转到选择主界面界面
                            RegisterRoleSelectActivity.toSelectRole(RegisterSetPwdActivity.this, true);
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                            DissDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors dismiss the dialog and show the exception message.
                        super.onError(e);
                        DissDialog();
                        ShowTs(e.getMessage());
                    }
                });
    }

}
