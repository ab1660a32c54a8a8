/*
 * Sets up the app process in stages: the constructor registers share-platform keys,
 * attachBaseContext installs MultiDex, and onCreate initializes the HTTP layer, sharing,
 * audio/video calling, crash reporting, push and the chat SDKs in a fixed order, then registers a
 * time-tick receiver. The instance is kept in a static field, so getInstance and the overridden
 * getApplicationContext serve it process-wide. It also holds session state: an access token and a
 * login bean loaded lazily from preferences, a user-info bean, a teacher flag and a static in-call
 * flag.
 */
package com.allavex.borderless.common.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcApi;
import com.cyvabex.cloud.zmf.ZmfAudio;
import com.cyvabex.cloud.zmf.ZmfVideo;
import com.allavex.borderless.R;
import com.allavex.borderless.common.appConfig.WeChatConfig;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.huanxin.HuanXinHelper;
import com.allavex.borderless.common.huanxin.utils.PreferenceManager;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.receiver.TimeTickReceiver;
import com.allavex.borderless.student.business.module.getUserInfoBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class BLApplication extends Application {

    /**
     * Set in onCreate. The overridden getApplicationContext returns this field, so it yields null
     * if called before onCreate runs.
     */
    private static Context applicationContext;
    private String accessToken;
    private LoginBean loginBean;
    private static BLApplication myApp;
    private getUserInfoBean userInfoBean;
    private boolean isTeacher = false;

    /**
     * Runs before attachBaseContext and onCreate, so the WeChat, Weibo and QQ keys are registered
     * before UMShareAPI.get is reached.
     */
    public BLApplication() {
        PlatformConfig.setWeixin(WeChatConfig.getAppId(), WeChatConfig.getAppSecret());
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during initialization.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because every later getApplicationContext call in onCreate and initBugly
        // reads this field.
        applicationContext = this;
        myApp = this;
        KwHttp.init();
        Config.DEBUG = true;
        UMShareAPI.get(this);
        initJusConf();
        initBugly();
        //注册极光推送服务
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //设置标签
        Set<String> tags = new HashSet<>();
        tags.add("andfixdemo");
        JPushInterface.setTags(this, tags, null);

        HuanXinHelper.getInstance().init(applicationContext);
        EMOptions options = new EMOptions();
        // Chat invitations are accepted automatically, and the same options object configures both
        // EaseUI and EMClient.
        options.setAcceptInvitationAlways(true);
        // 初始化
        EaseUI.getInstance().init(getApplicationContext(), options);
        EMClient.getInstance().init(getApplicationContext(), options);
        PreferenceManager.init(getApplicationContext());
        EMClient.getInstance().setDebugMode(true);
        SharedPreferences preferences = getSharedPreferences("userinfo", 0);
        // The nickname comes from the userinfo preferences and falls back to the literal hdl when
        // no username is stored.
        EMClient.getInstance().updateCurrentUserNick(preferences.getString("username", "hdl"));
        // TIME_TICK 只能动态注册：每分钟检查一次，掉线就重新登录视频通话
        registerReceiver(new TimeTickReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
    }
    /**
     * Process-wide call flag, read and written only through the static accessors; it starts false.
     */
    private static boolean isCalling = false;

    public static boolean isCalling() {
        return isCalling;
    }

    public static void setIsCalling(boolean isCalling) {
        BLApplication.isCalling = isCalling;
    }

    private void initBugly() {
        Context context = getApplicationContext();
// 获取当前包名
        String packageName = context.getPackageName();
// 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
// 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process, whose name equals the package name, reports crashes. If the name
        // cannot be read (null), the process reports as well.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
// 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. That file holds NUL-separated arguments, and
     * trim strips the trailing NULs because it removes every character up to U+0020. Any failure
     * is printed and yields null, and the reader is closed in finally.
     */
    private static String getProcessName(int pid) {

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Initializes ZmfAudio and ZmfVideo and logs a zero return code as success and any other code
     * as failure. It then initializes MtcApi with the app key; because || short-circuits,
     * LoginDelegate.init runs only when MtcApi.init returns true.
     */
    private void initJusConf() {
        int AudioResultCode = ZmfAudio.initialize(this);
        int VideoResultCode = ZmfVideo.initialize(this);
        if (AudioResultCode == 0) {
            Log.e("LHT", "initJusConf: audio初始化成功");
        } else {
            Log.e("LHT", "initJusConf: audio初始化NO成功");
        }
        if (VideoResultCode == 0) {
            Log.e("LHT", "initJusConf: Video初始化成功");
        } else {
            Log.e("LHT", "initJusConf: Video初始化NO成功");
        }
        /* Init lemon and check. */
        if (!MtcApi.init(this, getString(R.string.CyvaBexCloud_AppKey), new JSONObject())
                || LoginDelegate.init(this, getString(R.string.CyvaBexCloud_AppKey)) == 1) {
        }
    }

    public static BLApplication getInstance() {
        return myApp;
    }

    /**
     * When the in-memory token is null or empty, each call refills it from the token preference,
     * so it stays null until one is stored. setAccessToken updates memory only.
     */
    public String getAccessToken() {
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = PreferenceUtil.getString("token", null);
        }
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Loads the login object from preferences on first access and caches it. setLoginBean replaces
     * only the cached value.
     */
    public LoginBean getLoginBean() {
        if (null == loginBean) {
            loginBean = (LoginBean) PreferenceUtil.readObject("login");
        }
        return loginBean;
    }

    public getUserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public void setUserInfoBean(getUserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

}
