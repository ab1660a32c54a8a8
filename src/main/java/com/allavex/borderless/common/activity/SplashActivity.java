/*
 * Routing runs in a fixed order. onCreate parses any JPush extra into mJPushTab and starts the
 * fade, and the end of the fade calls judgeIntent. judgeIntent either leaves at once or re-logs
 * in, and a successful re-login calls doIntent. doIntent combines mJPushTab with the is_login and
 * is_login_student flags kept through Helper to choose the student or teacher main screen;
 * mtcLoginOk also calls it. onResume, onStop and onBackPressed forward lifecycle changes to
 * LoginDelegate.
 */
package com.allavex.borderless.common.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcCli;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.guide.GuideActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.huanxin.utils.HuanxinUtil;
import com.allavex.borderless.common.module.CyvaBexLoginBean;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.receiver.CyvabexLoginServices;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen that shows a two-second fade, then routes to the guide, login or a role's main
 * screen. Along the way it re-logs in with stored credentials and starts the CyvaBex, Easemob and
 * JPush sessions.
 */
public class SplashActivity extends CommonBaseActivity implements LoginDelegate.Callback {
    private ImageView mSplashImg;
    /**
     * Stays empty unless the launch intent carries JPush extra JSON with a "tab" key; doIntent
     * treats an empty value as a normal launch and a non-empty one as a push-driven jump.
     */
    private String mJPushTab = "";//极光推送要跳转的标签

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // On API 23+ this asks at runtime for phone-state access before the CyvaBex callback is
        // registered and routing starts.
        checkPermission();
        LoginDelegate.setCallback(this);
        intiView();
        initDefLanguage();
    }

    /**
     * Uses the saved "language" preference, or the system locale's language code when none is
     * saved. "zh" and "en" are kept as they are, and any other code, for example "fr", makes the
     * app switch to English.
     */
    private void initDefLanguage() {
        String def_lan = PreferenceUtil.getString("language", "");
        if (TextUtils.isEmpty(def_lan)) {
            Locale locale = getResources().getConfiguration().locale;
            def_lan = locale.getLanguage();
        }

        if (TextUtils.equals(def_lan, "zh")) {
            Log.e(TAG, "initDefLanguage: 中文");
        } else if (TextUtils.equals(def_lan, "en")) {
            Log.e(TAG, "initDefLanguage: 英文");
        } else {
            switchLanguage("en");
        }

    }

    /**
     * 初始化控件
     */
    private void intiView() {
        // A launch from a JPush notification carries its custom JSON under
        // JPushInterface.EXTRA_EXTRA, so {"tab":"2"} makes mJPushTab "2". JSON without a "tab" key
        // makes getString throw; the exception is only printed and mJPushTab stays empty.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);//极光推送
                if (extras != null) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(extras);
                        mJPushTab = obj.getString("tab");
                        Log.e("mJPushTab....>>>", mJPushTab);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        mSplashImg = (ImageView) findViewById(R.id.splash_imageView);
        // The image fades from 30% to full opacity over 2000 ms and plays once the view is drawn.
        // Its end triggers judgeIntent, so routing waits for the fade.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(2000);
        mSplashImg.setAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                judgeIntent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 通过sp判断跳转的页面
     */
    private void judgeIntent() {
        // Checks run in priority order: first use goes to the guide, then a missing network or a
        // cleared is_login flag goes to login. Only a logged-in user with a network gets the
        // background re-login with the stored account and password.
        boolean is_first_use = Helper.isFirstUse("is_first_use");
        if (is_first_use) {
            intentActivity(this, GuideActivity.class);
            finish();
        } else {//判断网络
            if (!Helper.isNetworkConnected(this)) {
                ShowTs("请检查是否连接网络");
                intentActivity(this, LoginActivity.class);
                finish();
            } else {
                //用参数判断是否登录
                boolean is_login = Helper.getIsLogin("is_login");
                if (!is_login) {
                    Log.e("splash...", "islogin.................");
                    intentActivity(this, LoginActivity.class);
                    finish();
                } else {//登录了
                    //登录接口 获取到一个token
                    Log.e("account...>>", Helper.getSpAccount("account"));
                    // The splash stays open here; every outcome of login() finishes it, either
                    // directly or through doIntent.
                    login(Helper.getSpAccount("account"), Helper.getSpPassWord("password"));
                }
            }

        }
    }

    /**
     * 登录请求
     */
    private void login(final String account, String password) {
        // The JPush registration ID is sent along with the stored credentials.
        KwHttp.api().login(account, password, "", "", JPushInterface.getRegistrationID(this))
                .compose(RxUtils.<LoginBean>testSchedulers())
                .subscribe(new SimpleNetAction<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean result) {
                        // Status 200 is the only success. The new access token is kept both in the
                        // application object for later requests and in the "token" preference, and
                        // the whole LoginBean is cached in Helper and persisted under "login".
                        if (result.getStatus() == 200) {
                            if (result.getData() != null) {//全局更改token 在PreferenceUtil
                                BLApplication.getInstance().setAccessToken(result.getData().getAccessToken());
                                PreferenceUtil.commitString("token", result.getData().getAccessToken());
                            }
                            //用户的登录状态保存在LoginBean中了
                            Helper.setLoginBean(result);
                            PreferenceUtil.saveObject("login", result);

                            // Once the bean is stored, the Easemob login uses its user ID and
                            // Easemob password, and the same user ID becomes the JPush alias.
                            Log.e("", "环信账号....>" + Helper.getLoginBean().getData().getUserId());
                            //环信登录
                            HuanxinUtil.loginEM(Helper.getLoginBean().getData().getUserId(), Helper.getLoginBean().getData().getEasemobPwd());
                            setAlias(Helper.getLoginBean().getData().getUserId());//极光推送
                            // The CyvaBex login service is started only when MtcCli does not
                            // report state 2.
                            if (MtcCli.Mtc_CliGetState() != MtcCli.EN_MTC_CLI_STATE_LOGINED) {
                                startService(new Intent(SplashActivity.this, CyvabexLoginServices.class));
                            }

                            // Routing follows immediately after the service start is requested;
                            // mtcLoginOk also calls doIntent when the CyvaBex login reports
                            // success.
                            doIntent();
                        } else {//不是200的状态码都跳出去
                            intentActivity(SplashActivity.this, LoginActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure shows the exception message and falls back to manual
                        // login, finishing the splash just like a rejected login.
                        super.onError(e);
                        ShowTs(e.getMessage());
                        intentActivity(SplashActivity.this, LoginActivity.class);
                        finish();
                    }
                });
    }


    /**
     * A non-empty mJPushTab forces a role: "1" opens the student main screen and "2" the teacher
     * one, but only while is_login is set; any other tab, or a cleared is_login, opens login. When
     * the forced role differs from is_login_student, the flag is flipped and the other role's live
     * main activity, if any, is finished. Without a tab the stored role decides and is_login is
     * set true.
     */
    private void doIntent() {
        boolean is_login_student = Helper.getIsLoginStudent("is_login_student");
        if (mJPushTab.length() > 0) {
            // Example: tab "1" with is_login_student false means the last session was a teacher's,
            // so the flag becomes true and T_MainActivity's static instance is finished, leaving
            // only the student screen.
            if ("1".equals(mJPushTab) && Helper.getIsLogin("is_login")) {//跳学生主页
                if (!is_login_student) {//老师登陆 为 false
                    Intent intentStudent = new Intent(this, S_MainActivity.class);
                    Helper.setJPushIntent("app_before_ground", true);//应用在后台状态
                    Helper.setIsLoginStudent("is_login_student", true);
                    startActivity(intentStudent);
                    if (T_MainActivity.mTMainActivity != null) {//老师登陆销毁老师界面
                        T_MainActivity.mTMainActivity.finish();
                    }

                } else {
                    Intent intentStudent = new Intent(this, S_MainActivity.class);
                    Helper.setJPushIntent("app_before_ground", true);//应用在后台状态
                    startActivity(intentStudent);
                }
            } else if ("2".equals(mJPushTab) && Helper.getIsLogin("is_login")) {//跳老师主页
                if (is_login_student) {//学生登陆 为 true
                    Intent intentTeacher = new Intent(this, T_MainActivity.class);
                    Helper.setJPushIntent("app_before_ground", true);//应用在后台状态
                    Helper.setIsLoginStudent("is_login_student", false);
                    startActivity(intentTeacher);
                    if (S_MainActivity.mSMainActivity != null) {//学生登陆销毁学生界面
                        S_MainActivity.mSMainActivity.finish();
                    }
                } else {
                    Intent intentTeacher = new Intent(this, T_MainActivity.class);
                    Helper.setJPushIntent("app_before_ground", true);//应用在后台状态
                    startActivity(intentTeacher);
                }
            } else {
                // Unlike the role branches, this path does not set app_before_ground.
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivity(intentLogin);
            }
        } else {
            //is_login_student = true 表示上一次为学生登陆时杀的app 为false 表示 上一次为老师登陆时杀的app
            if (is_login_student) {
                intentActivity(this, S_MainActivity.class);
                Helper.setIsLogin("is_login", true);
            } else {
                intentActivity(this, T_MainActivity.class);
                Helper.setIsLogin("is_login", true);
            }
        }

        // Reached after every branch, so the splash is removed from the back stack behind the
        // chosen screen.
        finish();
    }

    /**
     * checkSelfPermission returns 0 (PERMISSION_GRANTED) when access is already held, so the
     * request with code 0 appears only when it is not. Below API 23 nothing is asked because
     * permissions are granted at install time.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(this,
                    "android.permission.READ_PHONE_STATE")
                    != 0) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.READ_PHONE_STATE"},
                        0);
            }

        }
    }

    /**
     * An init state of 0 only triggers the permission check and no login. Otherwise the configured
     * address is used directly when it starts with "sudp:"; any other value is passed as the DNS
     * URI and replaced by a fixed access-entry address. The boolean from LoginDelegate.login is
     * not acted on.
     */
    private void doCyvaBexLogin(String username, String userpwd) {
        if (LoginDelegate.getInitState() == 0) {
            checkPermission();
        } else {
            Log.e(TAG, "doCyvaBexLogin: 现在的登录状态" + MtcCli.Mtc_CliGetState());
            String pstnaddr = getString(R.string.CyvaBexCloud_network_address);
            String odnsuri = null;
            if (!pstnaddr.startsWith("sudp:")) {
                odnsuri = pstnaddr;
                pstnaddr = "sarc:arc@AccessEntry:99";
                Log.e("testtest", pstnaddr);
            }
            if (LoginDelegate.login(username, userpwd, pstnaddr, odnsuri)) {
            }
        }
    }

    /**
     * Once CyvaBex login succeeds, the credentials and server address are saved to the private
     * "SP" file. commit() writes synchronously, so they are stored before routing.
     */
    @Override
    public void mtcLoginOk() {
        Log.e(TAG, "mtcLoginOk: ");
        SharedPreferences sp = getSharedPreferences("SP", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", Helper.getSpAccount("account"));
        editor.putString("password", Helper.getSpPassWord("password"));
        editor.putString("server", getString(R.string.CyvaBexCloud_network_address));

        editor.commit();
        // doIntent finishes the splash, so this callback ends it the same way a successful
        // app-server login does.
        doIntent();

    }

    @Override
    public void mtcLoginDidFail() {
        Log.e("mtcLoginDidFail..>>", "mtcLoginDidFail..........");

        // This route opens login without finishing the splash, so the splash stays in the back
        // stack.
        intentActivity(this, LoginActivity.class);
    }

    @Override
    public void mtcLogoutOk() {

    }

    @Override
    public void mtcLogouted() {

    }

    /**
     * CyvaBex asks for authorization: the app and nonce codes are exchanged at the app server for
     * a CyvaBex code, which is passed back through promptAuthCode.
     */
    @Override
    public void mtcAuthRequire(String appCode, String nonceCode) {
        KwHttp.api().doCyvabexLogin(appCode, nonceCode)
                .compose(RxUtils.<CyvaBexLoginBean>testSchedulers())
                .subscribe(new SimpleNetAction<CyvaBexLoginBean>() {
                    @Override
                    public void onSuccess(CyvaBexLoginBean result) {
                        // Only a 200 status with data hands the code to CyvaBex, and the boolean
                        // result is only logged. Other statuses show Helper's message for that
                        // code and a network error shows the exception text; neither changes the
                        // route.
                        if (result.getStatus() == 200) {
                            if (result.getData() != null) {
                                boolean flag = LoginDelegate.promptAuthCode(result.getData().getCyvabexCode());
                                Log.e(TAG, "mtcAuthRequire: " + flag);
                            }
                        } else {
                            ShowTs(Helper.getErrMsg(result.getStatus()));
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
        // CyvaBex is told about foreground and background changes so it can adjust its connection.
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
        // Leaving the splash with back also ends the CyvaBex session, but only when the init state
        // is 1.
        if (LoginDelegate.getInitState() == 1) {
            LoginDelegate.logout();
        }
    }
}
