/*
 * Activity base class. Its onCreate pins portrait orientation, applies the saved language and
 * registers local broadcast receivers for call and logout events, once per process. Call events go
 * to a single static CellListener set through setmCellListener. An incoming call also opens the
 * answer screen, and a remote logout clears login state and returns to the login screen. Each
 * resume shows the balance in the title bar; the class also keeps one progress dialog at a time,
 * hides the keyboard on touches no view handled, and sets the JPush alias through a static handler
 * that retries on timeout. Static fields such as context, TAG, the listener and the receivers are
 * shared by every instance.
 */
package com.allavex.borderless.common.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcCall;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.cell.VideoAnswerActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletActivity;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonBaseActivity extends AppCompatActivity {

    /**
     * Shared by all instances and set to the app name again by each onCreate; the receivers log
     * under it.
     */
    protected static String TAG;

    /**
     * The one dialog ShowDialog tracks; DissDialog and onPause close it.
     */
    protected ProgressDialog progressDialog;

    /**
     * Only one listener is held per process: the last setmCellListener call wins, and null
     * silences every call event.
     */
    protected static CellListener mCellListener;
    /**
     * Fetched in onCreate and used by onTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager manager = null;

    private LinearLayout mLlTitle;
    private TextView mTvTitleUnit, mTvTitleInteger, mTvTitleDecimal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the shared static context with this activity, so the JPush handler uses
        // whichever instance was created last.
        context = this;
        // 屏幕方向为竖直
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Set up before the language preference is read on the next line.
        PreferenceUtil.init(CommonBaseActivity.this);

        switchLanguage(PreferenceUtil.getString("language", ""));

        // Read after the locale switch, so the name resolves in the chosen language.
        TAG = getString(R.string.app_name);
        //初始化监听几种消息状态的广播
        initBroadCastReceiver();
        //实例化输入法管理对象
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * Activity.onTouchEvent only receives touches that no view in the window handled, so taps on
     * blank space hide the keyboard; the focus and token checks skip the call when nothing focused
     * is attached.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 触摸时收起软键盘
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is still passed on, so hiding the keyboard never consumes the touch.
        return super.onTouchEvent(event);
    }


    //初始化title栏余额
    public void initMoneyBar() {
        // Views are looked up again on every call; a layout without them leaves the fields null,
        // and the checks below skip those parts.
        mLlTitle = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleUnit = (TextView) findViewById(R.id.tv_title_unit);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        // Without login data the method returns before setting any text or the click listener.
        if (Helper.getLoginBean() == null || Helper.getLoginBean().getData() == null)
            return;
        // Index 0 is shown as the unit, index 1 as the integer part and index 2 as the decimal
        // part.
        List<String> stringList = Helper.Money2Array(Helper.getLoginBean().getData().getBalance());
        if (mTvTitleUnit != null && stringList != null && stringList.size() > 0) {
            mTvTitleUnit.setText(stringList.get(0));
        }
        // An integer part of 1000 or more is cut to four characters, with an ellipsis in place of
        // the decimals: [unit, "12345", "67"] shows "1234" and "...". The part must parse as an
        // int, or Integer.valueOf throws NumberFormatException out of this method.
        if (mTvTitleInteger != null && stringList != null && stringList.size() > 1 && Integer.valueOf(stringList.get(1)) >= 1000) {
            mTvTitleInteger.setText(stringList.get(1).substring(0, 4));
            mTvTitleDecimal.setText("...");
        } else {
            // Below 1000, for example [unit, "12", "50"], the integer shows "12" and the decimal
            // ".50".
            if (mTvTitleInteger != null && stringList != null && stringList.size() > 1) {
                mTvTitleInteger.setText(stringList.get(1));
            }
            if (mTvTitleDecimal != null && stringList != null && stringList.size() > 2) {
                //小数前面加 .
                mTvTitleDecimal.setText("." + stringList.get(2));
            }
        }

        if (mLlTitle != null) {
            // Each call replaces the previous listener, so repeated resumes do not stack click
            // handlers.
            mLlTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes "2" to the wallet screen for a teacher and "1" otherwise.
                    S_MyWalletActivity.toMyWalletActivity(CommonBaseActivity.this, BLApplication.getInstance().isTeacher() ? "2" : "1");
                }
            });
        }
    }

    /**
     * Static, so it applies to every instance; the receivers read it at the moment each broadcast
     * arrives.
     */
    public static void setmCellListener(CellListener mCellListener) {
        CommonBaseActivity.mCellListener = mCellListener;
    }

    /**
     * title is the id of a TextView in the layout and titleString is a string resource id set on
     * it. The action bar's own title is hidden so only that view shows, and the up arrow is
     * enabled.
     */
    public Toolbar initToolbar(int toolbarId, int title,
                               int titleString) {
        Toolbar mToolbar = (Toolbar) this.findViewById(toolbarId);
        TextView mTitle = (TextView) this.findViewById(title);
        mTitle.setText(titleString);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        return mToolbar;
    }

    protected void ShowTs(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    protected void ShowDialog() {
        ShowDialog(null);
    }

    /**
     * Null or empty text falls back to the s_tab_ing string. Nothing is shown once the activity is
     * finishing.
     */
    protected void ShowDialog(String s) {
        if (TextUtils.isEmpty(s)) {
            s = getString(R.string.s_tab_ing);
        }
        if (!isFinishing()) {
            // Any earlier dialog is closed first, so only one is ever kept for DissDialog.
            DissDialog();
            progressDialog = ProgressDialog.show(this, null, s);
        }
    }

    /**
     * Does nothing when there is no dialog or it is already hidden; the reference is kept after
     * dismissing.
     */
    protected void DissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a plain explicit intent with no flags or extras and starts it from the given context.
     */
    public static void intentActivity(Context from, Class<?> to) {
        Intent intent = new Intent(from, to);
        from.startActivity(intent);
    }

    /**
     * Closes any progress dialog before the screen goes to the background, then notifies
     * LoginDelegate; onResume makes the matching enterForeground call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DissDialog();
        LoginDelegate.enterBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginDelegate.enterForeground();
        {
            //回到页面时同步刷新余额
            initMoneyBar();
        }
    }

    /**
     * These fields are static, so each receiver is created and registered only by the first
     * activity whose onCreate finds it null. That means CommonBaseActivity.this inside a receiver
     * is always that first instance, not the activity currently on screen.
     */
    private static BroadcastReceiver sMtcCallTalkingReceiver;
    private static BroadcastReceiver sMtcCallTermedReceiver;
    private static BroadcastReceiver sMtcCallDidTermReceiver;
    private static BroadcastReceiver sMtcInComeReceiver;
    private static BroadcastReceiver sMtcOutGoingReceiver;
    private static BroadcastReceiver sMtcAlertReceiver;
    private static BroadcastReceiver sMtcConnectingReceiver;
    private static BroadcastReceiver sMtcCallVideoReceiveStatusChangedNotification;
    private static BroadcastReceiver mLogoutEdNotification;

    /**
     * 注册监听通话和登录状态的本地广播（只注册一次）
     */
    private void initBroadCastReceiver() {
        //动态注册动作
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);

        // 通话媒体已接通。
        if (sMtcCallTalkingReceiver == null) {
            //动作定义
            sMtcCallTalkingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e(TAG, "onReceive: 通话媒体已接通事件");
                    if (mCellListener != null) {
                        mCellListener.sMtcCallTalkingReceiver();
                    }
                }
            };
            //注册名字
            broadcastManager.registerReceiver(sMtcCallTalkingReceiver, new IntentFilter(
                    "MtcCallTalkingNotification"));
        }
        // 对方挂断。
        if (sMtcCallTermedReceiver == null) {
            sMtcCallTermedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e(TAG, "onReceive: 对方挂断");
                    try {
                        // extra_info must be a JSON object holding an int MtcCallIdKey. A missing
                        // extra, a value that is not an object, or a missing key lands in the
                        // catch, and the listener is not called.
                        String info = intent.getStringExtra("extra_info");
                        JSONObject obj = (JSONObject) new JSONTokener(info).nextValue();
                        int mCallId = obj.getInt("MtcCallIdKey");
                        if (mCellListener != null) {
                            mCellListener.sMtcCallTermedReceiver(mCallId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            broadcastManager.registerReceiver(sMtcCallTermedReceiver, new IntentFilter(
                    "MtcCallTermedNotification"));
        }
        // 主动挂断。
        if (sMtcCallDidTermReceiver == null) {
            sMtcCallDidTermReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e(TAG, "onReceive: 主动挂断");
                    if (mCellListener != null) {
                        mCellListener.sMtcCallDidTermReceiver();
                    }
                }
            };
            broadcastManager.registerReceiver(sMtcCallDidTermReceiver, new IntentFilter(
                    "MtcCallDidTermNotification"));
        }
        // 呼叫呼入。
        if (sMtcInComeReceiver == null) {
            sMtcInComeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e(TAG, "onReceive: 通话呼入事件");
                    // Drops a new incoming notification while a call is already flagged; the flag
                    // is raised before the listener is told and before the details are parsed.
                    if(BLApplication.isCalling()){
                        return;
                    }
                    BLApplication.setIsCalling(true);
                    if (mCellListener != null) {
                        mCellListener.sMtcInComeReceiver();
                    }
                    Log.e("devB", "onReceive: 收到了通话信息");
                    int mCallId;
                    boolean mIsVideo;
                    String nickName;
                    try {
                        String info = intent.getStringExtra("extra_info");
                        JSONObject obj = (JSONObject) new JSONTokener(info).nextValue();
                        mCallId = obj.getInt("MtcCallIdKey");
                        // The call id from extra_info is used to ask MtcCall whether the peer
                        // offers video and what the peer's name is.
                        mIsVideo = MtcCall.Mtc_CallPeerOfferVideo(mCallId);
                        nickName = MtcCall.Mtc_CallGetPeerName(mCallId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or lookup failure returns without opening the answer screen,
                        // although the listener above has already been notified.
                        return;
                    }
                    Log.e("devB", "onReceive: 收到了通话信息"+mCallId);
                    // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
                    // SINGLE_TOP with CLEAR_TOP reuses an existing answer screen and clears what
                    // is above it instead of stacking another.
                    Intent intentCallActivity = new Intent(CommonBaseActivity.this.getApplicationContext(), VideoAnswerActivity.class);
                    intentCallActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentCallActivity.putExtra("isVideo", mIsVideo);
                    intentCallActivity.putExtra("callId", mCallId);
                    intentCallActivity.putExtra("nickName",nickName);
                    CommonBaseActivity.this.getApplicationContext().startActivity(intentCallActivity);
                }
            };
            broadcastManager.registerReceiver(sMtcInComeReceiver, new IntentFilter(
                    "MtcCallIncomingNotification"));
        }

        // 呼叫呼出。
        if (sMtcOutGoingReceiver == null) {
            sMtcOutGoingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e(TAG, "onReceive: 通话呼出");
                    if (mCellListener != null) {
                        mCellListener.sMtcOutGoingReceiver();
                    }
                }
            };
            broadcastManager.registerReceiver(sMtcOutGoingReceiver, new IntentFilter(
                    "MtcCallOutgoingNotification"));
        }

        // 对方振铃。
        if (sMtcAlertReceiver == null) {
            sMtcAlertReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mCellListener != null) {
                        mCellListener.sMtcAlertReceiver();
                    }
                }
            };
            broadcastManager.registerReceiver(sMtcAlertReceiver, new IntentFilter(
                    "MtcCallAlertedNotification"));
        }

        // 呼叫呼出正在连接。
        if (sMtcConnectingReceiver == null) {
            sMtcConnectingReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mCellListener != null) {
                        mCellListener.sMtcConnectingReceiver();
                    }
                }
            };
            broadcastManager.registerReceiver(sMtcConnectingReceiver, new IntentFilter(
                    "MtcCallConnectingNotification"));
        }
        // 对方视频状态改变。
        if (sMtcCallVideoReceiveStatusChangedNotification == null) {
            sMtcCallVideoReceiveStatusChangedNotification = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e(TAG, "onReceive: 摄像头切换舌尖");
                    try {
                        String info = intent.getStringExtra("extra_info");
                        JSONObject obj = (JSONObject) new JSONTokener(info).nextValue();
                        // The three recognised status codes map to 0, 1 and 2, and any other value
                        // maps to 3, the range CellListener documents for num. Nothing is sent
                        // when no listener is set or the extra cannot be parsed.
                        int status = obj.getInt("MtcCallVideoStatusKey");
                        if (mCellListener != null) {
                            if (status == 1852992876) {
                                mCellListener.sMtcCallVideoReceiveStatusChangedNotification(0);
                            } else if (status == 1668245094) {
                                mCellListener.sMtcCallVideoReceiveStatusChangedNotification(1);
                            } else if (status == 1885434724) {
                                mCellListener.sMtcCallVideoReceiveStatusChangedNotification(2);
                            } else {
                                mCellListener.sMtcCallVideoReceiveStatusChangedNotification(3);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            broadcastManager.registerReceiver(sMtcCallVideoReceiveStatusChangedNotification, new IntentFilter(
                    "MtcCallVideoReceiveStatusChangedNotification"
            ));
        }

        if (mLogoutEdNotification == null) {
            mLogoutEdNotification = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Runs on the activity that first registered this receiver: it shows the tip,
                    // clears the stored login state and the JPush alias, then opens the login
                    // screen.
                    ShowTs(getString(R.string.tips_remote_login));
                    Helper.setLoginBean(null);
                    Helper.setIsLogin("is_login", false);
                    setAlias("");

                    // NEW_TASK with CLEAR_TASK empties the whole back stack, so the login screen
                    // becomes the only activity; finish also closes the registering activity.
                    Intent loginIntent = new Intent(CommonBaseActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    startActivity(loginIntent);
                    finish();
                }
            };

            broadcastManager.registerReceiver(mLogoutEdNotification, new IntentFilter(
                    "MtcLogoutedNotification"
            ));
        }

    }


    /*
         * 设置标签，别名
         */
    private static final int MSG_SET_ALIAS = 1001; // 极光标识

    /**
     * The alias is "jp" followed by the user id, e.g. "jp123"; an empty id clears it. It goes
     * through the handler so that first attempts and retries take the same path.
     */
    public static void setAlias(String userid) {
        // jpush 推送打标签
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, TextUtils.isEmpty(userid) ? "" : "jp" + userid));
    }

    /**
     * JPush reports the result here. Code 0 is logged as success, 6002 queues the same alias again
     * through mHandler after 60000 ms, and any other code is only logged. Repeated 6002 results
     * keep rescheduling with no limit.
     */
    private static final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.e("极光推送set alias >>>", "Set tag and alias success");
                    break;
                case 6002:
                    Log.e("极光推送set alias >>>",
                            "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    Log.e("极光推送set alias >>>", "Failed with errorCode = " + code);
            }
        }
    };
    /**
     * Created without a Looper argument, so it uses the Looper of the thread that initialises the
     * class. It reads the static context, so some activity must have run onCreate before a queued
     * alias message is handled.
     */
    private static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("极光推送set alias >>>", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i("极光推送set alias >>>", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Set to each new activity in onCreate and kept across instances; only the JPush handler reads
     * it.
     */
    private static Context context;

    /**
     * 通话状态回调
     */
    public interface CellListener {

        /**
         * Each method is called from the matching receiver above, on whatever listener is stored
         * at that moment.
         */
        void sMtcCallTalkingReceiver();

        /**
         * Receives the call id parsed from the broadcast's extra_info.
         */
        void sMtcCallTermedReceiver(int mCallId);

        void sMtcCallDidTermReceiver();

        /**
         * Called before the incoming call's details are parsed, so it fires even when the answer
         * screen is then not opened.
         */
        void sMtcInComeReceiver();

        void sMtcOutGoingReceiver();

        void sMtcAlertReceiver();

        void sMtcConnectingReceiver();
        /**
         * 摄像头切换状态
         * @param num 0:正常开启 ； 1：正在开启 ； 2：正在关闭 ； 3：关闭
         */
        void sMtcCallVideoReceiveStatusChangedNotification(int num);

    }

    /**
     * 切换语言
     */
    protected void switchLanguage(String language) {
        // The live Configuration is changed and pushed back, so later lookups through these
        // resources use the chosen locale.
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Only "en" and "zh" change anything; any other value leaves both the locale and the
        // stored preference as they were.
        if (language.equals("en")) {
            config.locale = Locale.ENGLISH;
            resources.updateConfiguration(config, dm);
            // The value is written back, so a language a subclass passes in is applied again by
            // the next onCreate.
            PreferenceUtil.commitString("language", language);
        } else if (language.equals("zh")) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
            resources.updateConfiguration(config, dm);
            PreferenceUtil.commitString("language", language);
        }
    }
}
