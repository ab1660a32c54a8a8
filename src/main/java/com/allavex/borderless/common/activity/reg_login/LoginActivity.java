/*
 * Drives the login screen: it collects an account and password, switches between phone and email
 * login, picks a country code through CountryActivity, and lets the user change the UI language
 * through a picker that restarts the activity. A login click checks that both fields are filled
 * and logs out of LoginDelegate. It then sends the account to KwHttp's login, with the country
 * prefix in phone mode and the JPush registration ID. On success it stores the token and
 * LoginBean, signs in the chat user, saves credentials and starts CyvabexLoginServices when MtcCli
 * is not already logged in. As the LoginDelegate callback, it answers auth challenges with a
 * server-issued code and, on mtcLoginOk, saves credentials to the "SP" preferences and opens
 * S_MainActivity; lifecycle hooks report foreground and background changes to the delegate.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcCli;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.activity.country.CountryActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.huanxin.utils.HuanxinUtil;
import com.allavex.borderless.common.module.CyvaBexLoginBean;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.doModifyLanBean;
import com.allavex.borderless.common.module.getTimeBean;
import com.allavex.borderless.common.receiver.CyvabexLoginServices;
import com.allavex.borderless.student.business.activity.S_MainActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * It is registered as the LoginDelegate callback in onCreate, which is how the mtc* methods below
 * receive the delegate's login, logout and auth events.
 */
public class LoginActivity extends CommonBaseActivity implements View.OnClickListener, LoginDelegate.Callback {

    private TextView mToRegisterText;
    private TextView mForgotPwdText;
    private TextView mNoLoginText;
    private Button mLoginBtn;
    private EditText mAccountEdit;
    private EditText mPasswordEdit;
    private TextView tvCountryChoose;
    private ImageView mIvSwitchLang;
    private TextView tvCode;
    private RelativeLayout rlchoose;
    private TextView tvLoginType;

    /**
     * Starts true to match the phone layout and is flipped only by the tv_login_email click, which
     * also swaps the account hint and the visibility of the country row and code; login() decides
     * the mode from the toggle's text, not from this flag.
     */
    private boolean isPhoneLogin = true;
    private OptionsPickerView optionsPickerView;
    /**
     * Set by initDefLanguage to "1" for Chinese and "2" for English; for any other language it
     * keeps its previous value, because that branch only calls switchLanguage.
     */
    private String defLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Log.e(TAG, "onCreate: " + Helper.getCurrentTimeZone());
        // initView must run before initListener and initDefLanguage, since both dereference the
        // views it looks up and would throw NullPointerException otherwise.
        checkPermission();
        LoginDelegate.setCallback(this);
        initView();
        initListener();
        initDefLanguage();
    }

    /**
     * Resolves a language the same way as initDefLanguage (saved "language" preference, else the
     * device locale), maps zh to "2" and everything else to "1", then asks the server for the zone
     * name of Helper.getCurrentTimeZone() and shows it in the country field.
     */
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
                    public void onSuccess(getTimeBean data) {
                        // Only a non-null response with non-null data updates the text; any other
                        // result leaves tvCountryChoose as it was.
                        if (data != null) {
                            if (data.getData() != null) {
                                tvCountryChoose.setText(data.getData().getTimeZoneName());
                            }
                        }
                    }
                });
    }

    /**
     * Chooses the language icon from the saved preference, falling back to the device locale when
     * it is empty. For example, a French device with nothing saved yields "fr", which reaches the
     * last branch, calls switchLanguage("en") and shows the English icon.
     */
    private void initDefLanguage() {
        String language = PreferenceUtil.getString("language", "");
        if (TextUtils.isEmpty(language)) {
            Locale locale = getResources().getConfiguration().locale;
            language = locale.getLanguage();
        }
        if (TextUtils.equals(language, "zh")) {
            defLanguage = "1";
            mIvSwitchLang.setImageResource(R.mipmap.chinese_icon);
        } else if (TextUtils.equals(language, "en")) {
            defLanguage = "2";
            mIvSwitchLang.setImageResource(R.mipmap.english_icon);
        } else {
            // 非中英文默认为英文
            switchLanguage("en");
            mIvSwitchLang.setImageResource(R.mipmap.english_icon);
        }
    }

    /**
     * Looks up each view once; the language icon is found under the weChat_login_textView id and
     * the login-type toggle under tv_login_email, and onClick's cases use those same ids.
     */
    private void initView() {
        initToolbar(R.id.toolbar, R.id.toolbar_title, R.string.toolbar_title_login).setNavigationIcon(null);
        //头部信息
        tvCountryChoose = (TextView) findViewById(R.id.tv_choose_country);
        tvCode = (TextView) findViewById(R.id.tv_code);
        mLoginBtn = (Button) findViewById(R.id.login_button);
        mNoLoginText = (TextView) findViewById(R.id.no_login_textView);
        mToRegisterText = (TextView) findViewById(R.id.register_textView);
        mForgotPwdText = (TextView) findViewById(R.id.forgot_password_textView);
        mAccountEdit = (EditText) findViewById(R.id.account_editText);
        mPasswordEdit = (EditText) findViewById(R.id.password_editText);
        mIvSwitchLang = (ImageView) findViewById(R.id.weChat_login_textView);
        rlchoose = (RelativeLayout) findViewById(R.id.rl_choose);
        tvLoginType = (TextView) findViewById(R.id.tv_login_email);
    }

    private void initListener() {
        mLoginBtn.setOnClickListener(this);
        mToRegisterText.setOnClickListener(this);
        mForgotPwdText.setOnClickListener(this);
        mNoLoginText.setOnClickListener(this);
        mIvSwitchLang.setOnClickListener(this);
        tvCountryChoose.setOnClickListener(this);
        tvCode.setOnClickListener(this);
        tvLoginType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids with no case, such as tv_code, fall through the switch
        // without effect.
        switch (v.getId()) {

            case R.id.tv_choose_country://选择国家码
                doChooseCountryCode();
                break;

            case R.id.login_button://登录
                login(mAccountEdit.getText().toString(), mPasswordEdit.getText().toString());
                break;
            case R.id.register_textView://注册
                intentActivity(this, ChooseMobileOrEmailActivity.class);
                break;
            case R.id.tv_login_email://登录类型
                // Switching to email hides the country row with INVISIBLE, so it keeps its space,
                // but removes tvCode with GONE; the toggle's label then names the other mode, and
                // login() compares that label to tell phone from email.
                if (isPhoneLogin){
                    rlchoose.setVisibility(View.INVISIBLE);
                    tvCode.setVisibility(View.GONE);
                    mAccountEdit.setHint(R.string.s_email);
                    tvLoginType.setText(R.string.text_login_phone);
                    isPhoneLogin = false;
                }else {
                    rlchoose.setVisibility(View.VISIBLE);
                    tvCode.setVisibility(View.VISIBLE);
                    mAccountEdit.setHint(R.string.s_phone);
                    tvLoginType.setText(R.string.text_login_email);
                    isPhoneLogin = true;
                }
                break;
            case R.id.forgot_password_textView://忘记密码
                intentActivity(this, ForgotPwdSendCodeActivity.class);
                break;
            case R.id.no_login_textView://免登录逛逛
                // Guest entry: S_MainActivity receives a Bundle under the "extra" key with
                // isNoLogin set to true, and this activity finishes so Back does not return here.
                Intent sMainIntent = new Intent(this, S_MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNoLogin", true);
                sMainIntent.putExtra("extra", bundle);
                startActivity(sMainIntent);
                finish();
                break;
            case R.id.weChat_login_textView://切换语言
                showLanguage();//选择语言
                break;
        }
    }

    /**
     * Request code 12 is the value onActivityResult matches in order to read the chosen country.
     */
    private void doChooseCountryCode() {
        final Intent intent = new Intent();
        intent.setClass(this, CountryActivity.class);
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // On RESULT_OK the extras carry countryName and countryNumber; the number goes into
        // tvCode, which login() later turns into a dialling prefix, and a cancelled pick leaves
        // both fields unchanged.
        switch (requestCode) {
            case 12:
                if (resultCode == Activity.RESULT_OK) {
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
     * 选择语言
     */
    private void showLanguage() {
        // The two localized labels are listed in a fixed order, and the handler compares the
        // picked label with setting_ch's string, so anything other than the Chinese label is
        // treated as English.
        final ArrayList<String> LanguageStrList = new ArrayList<>();
        LanguageStrList.add(getString(R.string.setting_ch));
        LanguageStrList.add(getString(R.string.setting_en));
        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                Log.e(TAG, "onOptionsSelect: " + LanguageStrList.get(options1));
                if (LanguageStrList.get(options1).equals(getString(R.string.setting_ch))) {
                    switchLanguage("zh");
                    mIvSwitchLang.setImageResource(R.mipmap.chinese_icon);
                } else {
                    switchLanguage("en");
                    mIvSwitchLang.setImageResource(R.mipmap.english_icon);
                }

                // NEW_TASK plus CLEAR_TASK replaces the whole task with a fresh LoginActivity, so
                // the screen is rebuilt after switchLanguage, and finish() closes this instance.
                Intent S_Intent = new Intent(LoginActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(S_Intent);
                finish();

            }
        }).setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.s_submit))
                .build();
        // Only the first wheel is filled; with the second and third lists null there is a single
        // column, so options1 is the only index the handler reads.
        optionsPickerView.setNPicker(LanguageStrList, null, null);
        optionsPickerView.show();

    }

    /**
     * 修改语言
     */
    private void doModifyLan(final String lanType) {
        // Sends the chosen type with the current access token; on status 200 the language type
        // echoed in the response decides the UI language, "1" giving English and any other value
        // Chinese, before the screen is rebuilt as in showLanguage.
        KwHttp.api().doModifyLanBean(BLApplication.getInstance().getAccessToken(), lanType).compose(RxUtils.<doModifyLanBean>testSchedulers())
                .subscribe(new SimpleNetAction<doModifyLanBean>() {
                    @Override
                    public void onSuccess(doModifyLanBean data) {
                        if (data.getStatus() == 200) {
                            if (data.getData().getLanguageType().equals("1")) {
                                switchLanguage("en");
                                mIvSwitchLang.setImageResource(R.mipmap.english_icon);
                            } else {
                                switchLanguage("zh");
                                mIvSwitchLang.setImageResource(R.mipmap.chinese_icon);
                            }
                            //切换语言后重载页面
                            Intent S_Intent = new Intent(LoginActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(S_Intent);
                            finish();
                        }
                    }
                });
    }

    private void login(final String account, final String password) {
        // Validation only checks for empty fields; the progress dialog shown next is closed
        // explicitly on the error and non-200 paths.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.input_the_number, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.input_the_pwd, Toast.LENGTH_SHORT).show();
        } else {

            ShowDialog(getString(R.string.login_ing));
            // Any earlier LoginDelegate session is logged out first; the result only feeds the
            // log, and the request proceeds either way.
            if (LoginDelegate.logout()) {
                Log.e(TAG, "login: logout");
            } else {
                Log.e(TAG, "login: logout 失败");
            }
            // A one-element array lets the anonymous subscriber below read the prefix; it stays an
            // empty string in email mode.
            final String[] countryCode = {""};

            // The toggle reads text_login_email only while phone login is active, so this is the
            // phone branch. For example, tvCode "+86" becomes "0086 ", and account "12345" is sent
            // as "0086 12345" with the space kept.
            if (tvLoginType.getText().toString().equals(getString(R.string.text_login_email))){
                countryCode[0] = "00"+ tvCode.getText().toString().replace("+","") +" ";
                Log.e(TAG, "login: "+countryCode[0]+account  );
            }
            Log.e(TAG, "login: "+countryCode[0]+account  );
            // The two empty strings are passed as they are; the last argument is this device's
            // JPush registration ID.
            KwHttp.api().login(countryCode[0]+account, password, "", "", JPushInterface.getRegistrationID(this))
                    .compose(RxUtils.<LoginBean>testSchedulers())
                    .subscribe(new SimpleNetAction<LoginBean>() {
                        @Override
                        public void onSuccess(LoginBean data) {
                            // Success requires status 200 and a data payload; the token then goes
                            // to BLApplication and the "token" preference before the whole
                            // LoginBean is cached in Helper and saved under "login".
                            if (data.getStatus() == 200 && data.getData() != null) {
                                if (data.getData() != null) {
                                    BLApplication.getInstance().setAccessToken(data.getData().getAccessToken());
                                    PreferenceUtil.commitString("token", data.getData().getAccessToken());
                                }
                                Helper.setLoginBean(data);
                                PreferenceUtil.saveObject("login", data);
                                Log.e("", "环信账号....>" + Helper.getLoginBean().getData().getUserId());
                                // Signs the user into chat with the userId and password carried in
                                // the login response.
                                HuanxinUtil.loginEM(Helper.getLoginBean().getData().getUserId(), Helper.getLoginBean().getData().getEasemobPwd());
                                //保存账号密码
                                if (tvLoginType.getText().toString().equals(getString(R.string.text_login_email))) {
                                    Helper.setSpAccount("account", countryCode[0]+account);
                                }else{
                                    Helper.setSpAccount("account", account);
                                }
                                Helper.setSpPassword("password", password);
                                // The userId from the response is set as the push alias through
                                // CommonBaseActivity.setAlias.
                                CommonBaseActivity.setAlias(Helper.getLoginBean().getData().getUserId());

                                Log.e(TAG, "onSuccess: EN_MTC_CLI_STATE_LOGINED2");
                                Log.e(TAG, "onSuccess: EN_MTC_CLI_STATE_LOGINING1");
                                Log.e(TAG, "onSuccess: EN_MTC_CLI_STATE_LOGOUTING3");
                                // 2: CyvaBex 已登录状态
                                if (MtcCli.Mtc_CliGetState() != MtcCli.EN_MTC_CLI_STATE_LOGINED) {
                                    startService(new Intent(LoginActivity.this, CyvabexLoginServices.class));//登JustAlk
                                }

                                //判断用户是否有选择身份（即是否是第一次登录）
                                if (TextUtils.equals(data.getData().getFlag(), "2")) {
                                    RegisterRoleSelectActivity.toSelectRole(LoginActivity.this, true);
                                    finish();
                                } else {
                                    doIntent();
                                }

                            } else {

                                // A non-200 status or missing data turns the status into a message
                                // through Helper.getErrMsg and closes the dialog, leaving the form
                                // filled for another try.
                                ShowTs(Helper.getErrMsg(data.getStatus()));
                                DissDialog();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parsing failures close the dialog and show the
                            // throwable's message.
                            super.onError(e);

                            DissDialog();
                            ShowTs(e.getMessage());
                        }

                    });
        }
    }

    /**
     * Opens S_MainActivity, sets both the student and the general login flags to true, and
     * finishes so Back from the main screen does not return here; it is reached from a successful
     * server login and from mtcLoginOk.
     */
    private void doIntent() {
        intentActivity(LoginActivity.this, S_MainActivity.class);
        Helper.setIsLoginStudent("is_login_student", true);//是否登录
        Helper.setIsLogin("is_login", true);//是否登录
        finish();
    }

    /**
     * Returns true only when both fields are non-empty and the password is 6 to 16 characters
     * long, and each failing check shows its own toast. For example, "abc12" has 5 characters and
     * fails the length check.
     */
    private boolean judeLogin(String account, String password) {
        boolean status = false;
        if (account.length() == 0) {
            Toast.makeText(this, R.string.input_the_number, Toast.LENGTH_SHORT).show();
        } else if (password.length() == 0) {
            Toast.makeText(this, R.string.input_the_pwd, Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 16) {
            Toast.makeText(this, R.string.pwd_length_no_right, Toast.LENGTH_SHORT).show();
        } else {
            status = true;
        }
        return status;
    }

    /* 申请权限 */
    private void checkPermission() {
        // Runtime permission requests apply from API 23, so older versions skip the check; the
        // request is made with request code 0.
        if (Build.VERSION.SDK_INT > 22) {
            /*
             * SDK版本大于22
             */
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.
                        requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
            }
        }
    }

    /**
     * JustAlk登录
     */
    private void doCyvaBexLogin(String username, String userpwd) {

        // When LoginDelegate reports init state 0, no login is attempted: the dialog closes and
        // checkPermission runs again.
        if (LoginDelegate.getInitState() == 0) {
            DissDialog();
            checkPermission();
        } else {
            Log.e(TAG, "doCyvaBexLogin: 现在的登录状态" + MtcCli.Mtc_CliGetState());
            String server = getString(R.string.CyvaBexCloud_network_address);
            String sarc = null;
            // An address without the "sudp:" prefix is passed as sarc, and server is replaced by a
            // fixed sarc entry string built from literals; a "sudp:" address is used directly with
            // sarc left null.
            if (!server.startsWith("sudp:")) {
                sarc = server;
                server = "sarc:" + "arc" + "@" + "AccessEntry" + ":" + 99;
                Log.e("testtest", server);
            }
            // The returned boolean is only written to the log here.
            if (LoginDelegate.login(username, userpwd, server, sarc)) {
                Log.e(TAG, "doCyvaBexLogin: 结果是true");
            } else {
                Log.e(TAG, "doCyvaBexLogin: 结果是false");
            }
        }

    }

    @Override
    public void mtcLoginOk() {
        Log.e(TAG, "mtcLoginOk: ");
        DissDialog();

        SharedPreferences sp = getSharedPreferences("SP", Context.MODE_PRIVATE);
        if (mAccountEdit.getText().toString().equals("")) {
            mAccountEdit.setText(sp.getString("username", ""));
            mPasswordEdit.setText(sp.getString("password", ""));
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", mAccountEdit.getText().toString());
        editor.putString("password", mPasswordEdit.getText().toString());
        editor.putString("server", getString(R.string.CyvaBexCloud_network_address));
        editor.commit();

        doIntent();
    }

    @Override
    public void mtcLoginDidFail() {
        DissDialog();
    }

    @Override
    public void mtcLogoutOk() {
        DissDialog();
    }

    @Override
    public void mtcLogouted() {
        DissDialog();
    }

    @Override
    public void mtcAuthRequire(String username, String nonce) {

        KwHttp.api().doCyvabexLogin(username, nonce).compose(RxUtils.<CyvaBexLoginBean>testSchedulers())
                .subscribe(new SimpleNetAction<CyvaBexLoginBean>() {
                    @Override
                    public void onSuccess(CyvaBexLoginBean data) {
                        if (data.getStatus() == 200) {
                            if (data.getData() != null) {
                                boolean test = LoginDelegate.promptAuthCode(data.getData().getCyvabexCode());
                                Log.e(TAG, "mtcAuthRequire: " + test);
                            }
                        } else {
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

    @Override
    protected void onResume() {
        super.onResume();
        LoginDelegate.enterForeground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LoginDelegate.enterBackground();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (LoginDelegate.getInitState() == 1) {

            LoginDelegate.logout();
        }
    }


}
