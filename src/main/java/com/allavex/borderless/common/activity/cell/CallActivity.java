/*
 * Runs one outgoing video call to the user named in the intent, from dialing through billing to
 * hang-up and the result screen. onCreate reads the extras, starts the call through MtcCall and
 * builds the remote and local ZmfVideo surfaces. Call-state callbacks from the base class reach
 * the live screen through the static getInstace and move the UI through connecting, talking and
 * terminated. Once the call is talking, its audio is recorded to a file and a chronometer runs.
 * After three free minutes, a once-a-second thread raises the displayed charge every 60 ticks,
 * while a minute broadcast deducts the price from a local balance and ends the call when the
 * balance can't cover another minute. Every hang-up path goes through doFinish, which stops
 * recording, offers to keep or delete the recording, ends the call, releases audio and video, and
 * then opens the pay result screen or just closes.
 */
package com.allavex.borderless.common.activity.cell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcMdm;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.cloud.zmf.ZmfAudio;
import com.cyvabex.cloud.zmf.ZmfVideo;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.RecordSqlHelper;
import com.allavex.borderless.common.commonUtil.ScreenUtil;
import com.allavex.borderless.common.commonUtil.cellDialog;
import com.allavex.borderless.student.business.module.recordBean;

import java.io.File;

public class CallActivity extends CommonBaseActivity implements View.OnClickListener {


    private ImageView mIvOpenCream;  //开启摄像头
    private LinearLayout mLlBaseTitleBar;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private SurfaceView mRemoteView;
    private SurfaceView mLocalView;
    private ViewGroup mViewMain;
    /**
     * Id returned by MtcCall.Mtc_Call. Every later recording, camera and hang-up request uses it,
     * and the terminated callback is ignored unless its id matches. It stays 0 until mtcCall runs.
     */
    private int mCallId = 0;
    private LinearLayout mLlCloseVideo;
    private LinearLayout mLlCloseActivity;
    private LinearLayout mLlSwitchVideo;
    /**
     * Guards setCallMode so the audio mode, focus and device start happen once; clearCallMode
     * resets it.
     */
    private boolean mCallMode = false;
    private AudioManager mAudioManager = null;
    private Chronometer mChromometer;
    private TextView mTvCalling;
    private TextView mTvFreeTips;
    /**
     * Absolute path of the recording created in beConnected. stopCallOver stores it in the record,
     * and the delete choice removes both that file and its row by this path.
     */
    private String filePath;
    /**
     * Set only when recording starts successfully; together with endTime it gives the duration
     * saved in the record.
     */
    private long startTime;
    private long endTime;
    private RecordSqlHelper mRecordSqlHelper;
    private String callId;
    private String nickname;
    private String userId;
    private String userHead;
    private String usersex;
    private String userplace;
    private cellDialog mCellDialog;
    /**
     * Set in onCreate and cleared in onDestroy. The call callbacks reach this screen through
     * getInstace and skip their work while it is null.
     */
    private static CallActivity mcallActivity;
    private TimeChangerReceiver timeChangerReceiver;//接收时间的通知广播，每分钟扣除费用
    private boolean isShow5minDialog = false;//是否显示过五分钟不足的提示框
    /**
     * Converted in assignViews from the login data using its coin rate. It stays 0 when that data
     * or its balance is missing, so with a positive price the first minute broadcast after free
     * time ends the call.
     */
    private double currBalance;//账户余额
    /**
     * True only after the receiver was registered, so onDestroy unregisters only a receiver that
     * exists; unregistering one that was never registered throws IllegalArgumentException.
     */
    private boolean isRegTimeReceiver = false;
    private double courseprice;
    private final static int VIDEO_CAMERA_FRONT = 1;
    private final static int VIDEO_CAMERA_REAR = 2;

    /**
     * Which camera currently feeds the call; the switch button flips between the two values.
     */
    static private int mVideo = VIDEO_CAMERA_FRONT;
    private TextView tv_test;
    /**
     * Always true, so mtcCall places a video call with capture and surfaces.
     */
    private boolean isVideoCall = true;

    /**
     * Prepares everything the call screen needs in one pass: the views, the call itself through
     * dogetExtra, the dialog and record helpers, the starting balance, and the free-time watcher
     * on the chronometer.
     */
    private void assignViews() {
        mIvOpenCream = (ImageView) findViewById(R.id.iv_opencream);
        mLlBaseTitleBar = (LinearLayout) findViewById(R.id.ll_base_titlebar);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);//显示对方的名字
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        mLlCloseVideo = (LinearLayout) findViewById(R.id.ll_close_video);
        mLlCloseActivity = (LinearLayout) findViewById(R.id.ll_close_activity);
        mLlSwitchVideo = (LinearLayout) findViewById(R.id.ll_switch_video);
        mTvCalling = (TextView) findViewById(R.id.tv_call_ing);
        mViewMain = (ViewGroup) findViewById(R.id.call_main);
        mChromometer = (Chronometer) findViewById(R.id.timer);
        mTvFreeTips = (TextView) findViewById(R.id.tv_tips_ing);
        mLlBaseTitleBar.setBackgroundColor(getResources().getColor(R.color.tr));
        // Placed after every lookup above because it places the call, builds the video surfaces
        // into mViewMain and wires the button listeners.
        dogetExtra();
        mCellDialog = new cellDialog(this);
        mRecordSqlHelper = new RecordSqlHelper(this);
        timeChangerReceiver = new TimeChangerReceiver(); //接受广播
        // Only reads the balance when the login data and a non-empty balance exist; otherwise
        // currBalance keeps its default of 0.
        if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && !TextUtils.isEmpty(Helper.getLoginBean().getData().getBalance())) {
            currBalance = Double.parseDouble(Helper.getRateMoney(Helper.removeUnit(BLApplication.getInstance().getLoginBean().getData().getBalance()), BLApplication.getInstance().getLoginBean().getData().getCoinRate()));
        }
        // The base is set here, but the chronometer only starts in beConnected, which resets the
        // base to the moment of connection. The free three minutes therefore count from the
        // answer, not from dialing.
        mChromometer.setBase(SystemClock.elapsedRealtime());
        mChromometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer mChromometer) {
                Log.e(TAG, "onChronometerTick: " + mChromometer.getBase());
                Log.e(TAG, "onChronometerTick: " + mChromometer.getBase() + "。。。。" + IsFreeCost);
                // 免费三分钟结束后开始计费
                if (SystemClock.elapsedRealtime() - mChromometer.getBase() > 3 * 60 * 1000 && !IsFreeCost) {

                    if (mTvFreeTips != null) {
                        mTvFreeTips.setVisibility(View.GONE);
                    }
                    // Shows the first minute's charge straight away; the handler later adds one
                    // price to this text every 60 seconds.
                    mTvCalling.setText("$ " + courseprice);
                    mTvCalling.setVisibility(View.VISIBLE);
                    // Counts seconds for the displayed charge and keeps running until onDestroy
                    // clears isRun.
                    new Thread(new TimeThread()).start();
                    // ACTION_TIME_TICK arrives on each wall-clock minute, so the first deduction
                    // can come less than a minute after free time ends.
                    registerReceiver(timeChangerReceiver, new IntentFilter(Intent.ACTION_TIME_TICK)); //注册广播
                    isRegTimeReceiver = true;
                    IsFreeCost = true;
                }
            }
        });
    }

    private void dogetExtra() {
        callId = getIntent().getStringExtra("callId");
        userId = getIntent().getStringExtra("userId");
        nickname = getIntent().getStringExtra("nickname");
        userHead = getIntent().getStringExtra("userHead");
        usersex = getIntent().getStringExtra("usersex");
        userplace = getIntent().getStringExtra("userplace");
        // The extra goes through Helper.removeUnit before parsing. If the result isn't a number,
        // parseDouble throws NumberFormatException and the screen fails to open.
        courseprice = Double.parseDouble(Helper.removeUnit(getIntent().getStringExtra("CoursePrice")));
        Log.e(TAG, "dogetExtra: 收到的单价是" + courseprice);
        mTvTitleMsg.setTextColor(getResources().getColor(R.color.white));
        mTvTitleMsg.setText(nickname);//显示姓名
        // Starts the call. With video on, this also creates mRemoteView, which the next line
        // needs.
        mtcCall(callId, isVideoCall);
        // Binds the remote party's video, named by Mtc_CallGetName for this call id, to the
        // full-screen remote surface.
        ZmfVideo.renderAdd(mRemoteView, MtcCall.Mtc_CallGetName(mCallId), 0, -1);
        initListener();
    }

    /**
     * Returns the live screen, or null once it has been destroyed.
     */
    public static CallActivity getInstace() {
        return mcallActivity;
    }

    /**
     * Called when the call ends from the other side. It shows the rejected text only if the
     * calling label is currently hidden, then runs the normal hang-up path.
     */
    public void beRejected() {
        if (mTvCalling != null && mTvCalling.getVisibility() == View.GONE) {
            mTvCalling.setVisibility(View.VISIBLE);
            mTvCalling.setText(R.string.call_be_rejected);
        }
        doFinish();
    }

    /**
     * Media negotiation has started: hides the calling label and reveals the remote surface that
     * createVideoViews created hidden.
     */
    public void beCreate() {
        if (mTvCalling != null && mTvCalling.getVisibility() == View.VISIBLE) {
            mTvCalling.setVisibility(View.GONE);
        }
        if (mRemoteView != null && mRemoteView.getVisibility() == View.GONE) {
            mRemoteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The call is talking. Shows the video and the free-time tip, starts recording the call audio,
     * and starts the chronometer that drives free time and billing.
     */
    public void beConnected() {
        if (mTvCalling != null && mTvCalling.getVisibility() == View.VISIBLE) {
            mTvCalling.setVisibility(View.GONE);
        }

        if (mTvCalling != null && mRemoteView != null && mRemoteView.getVisibility() == View.GONE) {
            mRemoteView.setVisibility(View.VISIBLE);
        }
        if (mTvFreeTips != null) {
            mTvFreeTips.setVisibility(View.VISIBLE);
        }
        // 开始录制
        File callFile = Helper.createFile(null, "record" + System.currentTimeMillis() + ".amr");
        filePath = callFile.getAbsolutePath();
        // 开始通话录制 通话中的音讯录制到一个本地的文件
        int result = MtcCall.Mtc_CallRecCallStart(mCallId, filePath, (short) 7);
        // A result of 0 means recording started. Only then is startTime set, so a failed start
        // leaves startTime at its earlier value (0 on a fresh screen).
        if (result == 0) {
            Log.e(TAG, "beConnected: 开始录制");
            startTime = System.currentTimeMillis();
        } else {
            Log.e(TAG, "beConnected: 录制失败");
        }
        mChromometer.setVisibility(View.VISIBLE);
        // Resets the base to now, so both the display and the three-minute free check count from
        // connection.
        mChromometer.setBase(SystemClock.elapsedRealtime());
        mChromometer.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on and dismisses a non-secure keyguard while this screen shows.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Set before assignViews, because assignViews places the call and the call callbacks look
        // the screen up through getInstace.
        mcallActivity = this;
        setContentView(R.layout.activity_call);
        assignViews();
        initBroad();
        // Marks the app as in a call; onDestroy clears the flag.
        BLApplication.setIsCalling(true);
        tv_test = (TextView) findViewById(R.id.tv_test);
        // mtcCall has just switched the speakerphone off, so the headset tip normally shows at
        // start; the speaker button keeps this text in step.
        if (mAudioManager.isSpeakerphoneOn()) {
            tv_test.setText("");
        } else {
            tv_test.setText(getString(R.string.tips_headset));
        }
    }

    private void initBroad() {
        // Registers the call-state callbacks with the base class. Each one either reaches this
        // screen through getInstace or uses its fields directly.
        setmCellListener(new CellListener() {
            @Override
            public void sMtcCallTalkingReceiver() {
                Log.e(TAG, "sMtcCallTalkingReceiver: ");
                if (CallActivity.getInstace() != null) {
                    CallActivity.getInstace().beConnected();
                }
            }

            @Override
            public void sMtcCallTermedReceiver(int callid) {
                Log.e(TAG, "sMtcCallTermedReceiver: 0");
                // Only the end of this screen's own call closes it; other ids are ignored.
                if (callid == mCallId) {
                    if (CallActivity.getInstace() != null) {
                        CallActivity.getInstace().beRejected();
                    }
                }
            }

            @Override
            public void sMtcCallDidTermReceiver() {//--通话已终止
                Log.e(TAG, "sMtcCallDidTermReceiver: ");
            }

            @Override
            public void sMtcInComeReceiver() {//--  被呼叫
                Log.e(TAG, "sMtcInComeReceiver: ");
            }

            @Override
            public void sMtcOutGoingReceiver() {//--开始传出呼叫
                Log.e(TAG, "sMtcOutGoingReceiver: ");
                // Removes the local preview and its capture while keeping the remote surface, then
                // attaches the front camera to the call again. The camera button can recreate the
                // preview later.
                mtcCallStopVideo(mCallId, false);
                MtcCall.Mtc_CallCameraAttach(mCallId, ZmfVideo.CaptureFront());
            }

            @Override
            public void sMtcAlertReceiver() {//--提醒用户：来电；回复；铃声
                Log.e(TAG, "sMtcAlertReceiver: ");
            }

            @Override
            public void sMtcConnectingReceiver() {//--开始媒体协商
                Log.e(TAG, "sMtcConnectingReceiver: ");
                if (CallActivity.getInstace() != null) {
                    CallActivity.getInstace().beCreate();
                }
            }

            @Override
            public void sMtcCallVideoReceiveStatusChangedNotification(int type) {//对方关闭摄像头视频时的回调
                Log.e(TAG, "sMtcCallVideoReceiveStatusChangedNotification: " + type);
                // 0 shows the remote surface, 1 to 3 hide it, and any other value shows it.
                switch (type) {
                    case 0: //开启视频
                        mRemoteView.setVisibility(View.VISIBLE);

                        break;
                    case 1: //1--not send, sent by remote party 禁用视频，并且该指示是通过远程方发送的
                    case 2: //--inactive, sent by calling
                    case 3: //--terminated
                        mRemoteView.setVisibility(View.GONE);
                        break;
                    default:
                        mRemoteView.setVisibility(View.VISIBLE);
                        break;

                }
            }

        });
    }

    /**
     * This screen handles all four buttons in onClick.
     */
    private void initListener() {
        mLlTitleBack.setOnClickListener(this);
        mLlCloseVideo.setOnClickListener(this);
        mLlCloseActivity.setOnClickListener(this);
        mLlSwitchVideo.setOnClickListener(this);
    }

    /**
     * Undoes setCallMode: stops the audio devices, gives up audio focus and returns to normal
     * audio mode.
     */
    private void clearCallMode() {
        mCallMode = false;
        if (mAudioManager != null) {
            // Uses the same lock as audioStart's background task, so stopping can't interleave
            // with a start that is still running.
            synchronized (this) {
                ZmfAudio.inputStopAll();
                ZmfAudio.outputStopAll();
            }
            // Null matches the null listener passed to requestAudioFocus in setCallMode.
            mAudioManager.abandonAudioFocus(null);
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL)
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    //MTC停止视频通话
    public void mtcCallStopVideo(int callId, boolean isCloseRemote) {
        // Detaches the camera from the call, stops every capture, then tears down the local
        // preview. The remote surface is removed too only when isCloseRemote is true, as doFinish
        // requests.
        MtcCall.Mtc_CallCameraDetach(callId);

        ZmfVideo.captureStopAll();
        if (mLocalView != null) {
            ZmfVideo.renderRemoveAll(mLocalView);
            ZmfVideo.renderStop(mLocalView);
            mViewMain.removeView(mLocalView);
            // A null mLocalView is what later tells onClick, cameraFront and cameraRear that no
            // preview exists.
            mLocalView = null;
        }
        if (isCloseRemote) {
            if (mRemoteView != null) {
                ZmfVideo.renderRemoveAll(mRemoteView);
                ZmfVideo.renderStop(mRemoteView);
                mViewMain.removeView(mRemoteView);
                mRemoteView = null;
            }
        }
    }

    //MTC视频通话
    public void mtcCall(String number, boolean isVideo) {
//MtcCall.Mtc_Call 邀请第三方建立呼叫
        setCallMode();
        // Audio mode and devices are set before dialing, and the speakerphone starts off.
        setupSpeaker(false);
        // The number is turned into a full address under the app's domain. The returned id is kept
        // in mCallId for the rest of the call.
        mCallId = MtcCall.Mtc_Call(number + "@YOUR_APP_ID.cloud.cyvabex.com", 0, true, isVideo);

        if (isVideo) {
            // Each new video call starts on the front camera, whatever an earlier screen chose.
            mVideo = VIDEO_CAMERA_FRONT;
            // With isStartAll true, this builds both surfaces on a fresh screen.
            videoCaptureStart(true, true);
            MtcCall.Mtc_CallCameraAttach(mCallId, ZmfVideo.CaptureFront());
        }
    }
//--------------------------------------------------------------------------------------

    private void setCallMode() {
        // After the first run, calls do nothing until clearCallMode resets the flag.
        if (!mCallMode) {
            mCallMode = true;
            // The audio mode comes from MtcMdm and is applied only when it differs from the
            // current one.
            int mode = MtcMdm.Mtc_MdmGetAndroidAudioMode();
            if (mode != mAudioManager.getMode())
                mAudioManager.setMode(mode);
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            // The audio devices are started off the UI thread.
            audioStart();
        }
    }

    private void audioStart() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                synchronized (CallActivity.this) {
                    // The two MtcMdm booleans are passed as 1 or 0.
                    ZmfAudio.inputStart(MtcMdm.Mtc_MdmGetAndroidAudioInputDevice(), 0, 0, (MtcMdm.Mtc_MdmGetOsAec() ? 1 : 0), (MtcMdm.Mtc_MdmGetOsAgc() ? 1 : 0));
                    ZmfAudio.outputStart(MtcMdm.Mtc_MdmGetAndroidAudioOutputDevice(), 0, 0);
                }
                return null;
            }
        }.execute();
    }

    /**
     * Starts capture from the chosen camera, makes sure a local surface exists, and renders that
     * camera into it. With isStartAll true, createVideoViews acts only when no local view exists;
     * with false, a new local view is always created.
     */
    private void videoCaptureStart(boolean isCaptureFront, boolean isStartAll) {
        String capture;
        if (isCaptureFront) {
            capture = ZmfVideo.CaptureFront();
        } else {
            capture = ZmfVideo.CaptureBack();
        }
        MtcNumber width = new MtcNumber();
        MtcNumber height = new MtcNumber();
        MtcNumber framerate = new MtcNumber();
        MtcMdm.Mtc_MdmGetCaptureParms(width, height, framerate);
        ZmfVideo.captureStart(capture, 1024, 768, 0);
        if (isStartAll) {
            createVideoViews();
        } else {
            startLocalVideoViews();
        }
        if (isCaptureFront) {
            // The preview always shows the same camera that capture was just started on.
            ZmfVideo.renderAdd(mLocalView, ZmfVideo.CaptureFront(), 0, 0);
        } else {
            ZmfVideo.renderAdd(mLocalView, ZmfVideo.CaptureBack(), 0, 0);
        }
    }

    /**
     * Runs only when no local view exists. It creates the full-size remote surface hidden and at
     * index 0, so it lies beneath the other children, then creates the local preview.
     */
    private void createVideoViews() {
        if (mLocalView == null) {
            final Context context = getApplicationContext();
            mRemoteView = ZmfVideo.renderNew(context);
            mRemoteView.setSoundEffectsEnabled(false);
            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            mRemoteView.setLayoutParams(rlp);
            // Stays hidden until beCreate, beConnected or a video-status callback reveals it.
            mRemoteView.setVisibility(View.GONE);
            mViewMain.addView(mRemoteView, 0);
            startLocalVideoViews();
        }
    }

    /**
     * Starts rendering on the remote surface and creates a new 80 by 120 dp local preview with a
     * 50 dp top margin. The preview is not added to mViewMain here; onClick adds it when the
     * camera is turned on.
     */
    private void startLocalVideoViews() {
        final Context context = getApplicationContext();
        int a = ZmfVideo.renderStart(mRemoteView);
        Log.e(TAG, "startLocalVideoViews: " + a);
        mLocalView = ZmfVideo.renderNew(context);
        // Media-overlay z-order lets this SurfaceView draw over the remote SurfaceView.
        mLocalView.setZOrderMediaOverlay(true);
        mLocalView.setSoundEffectsEnabled(false);
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(ScreenUtil.instance(context).dip2px(80), ScreenUtil.instance(context).dip2px(120));

        mLocalView.setLayoutParams(rlp);
        // The FrameLayout size is copied into RelativeLayout params so the top margin can be set.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mLocalView.getLayoutParams());
        lp.setMargins(0, ScreenUtil.instance(context).dip2px(50), 0, 0);
        mLocalView.setLayoutParams(lp);
        mLocalView.setVisibility(View.VISIBLE);

    }

    /**
     * Changes the speakerphone only when it isn't already in the wanted state.
     */
    private void setupSpeaker(boolean isStart) {
        if (isStart) {
            if (!mAudioManager.isSpeakerphoneOn()) {
                Log.e(TAG, "setupSpeaker: 开启扬声器");
                mAudioManager.setSpeakerphoneOn(true);
            }
        } else {
            if (mAudioManager.isSpeakerphoneOn()) {
                Log.e(TAG, "setupSpeaker: 关闭扬声器");
                mAudioManager.setSpeakerphoneOn(false);
            }
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // This one button both toggles the speakerphone and turns the local camera on or off.
            case R.id.ll_close_video:  //关闭摄像头//断开扬声器
                if (mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(false);
                    // The tip is updated only if the device actually applied the change.
                    if (!mAudioManager.isSpeakerphoneOn())
                        tv_test.setText(getString(R.string.tips_headset));
                } else {
                    mAudioManager.setSpeakerphoneOn(true);
                    if (mAudioManager.isSpeakerphoneOn())
                        tv_test.setText("");
                }
                // No preview means the camera is off. Start front capture with a fresh preview,
                // put the remote surface back if it was detached, then start the preview render
                // and add it at index 1, above the remote surface.
                if (mLocalView == null) {
                    mIvOpenCream.setImageResource(R.mipmap.close_camera_icon);
                    videoCaptureStart(true, false);
                    if (mRemoteView.getParent() == null) {
                        mViewMain.addView(mRemoteView, 0);
                    }
                    if (mLocalView.getParent() == null) {
                        ZmfVideo.renderStart(mLocalView);
                        mViewMain.addView(mLocalView, 1);

                    }
                } else {
                    // Otherwise remove the preview and its capture, keep the remote surface, and
                    // attach the front camera to the call again.
                    mIvOpenCream.setImageResource(R.mipmap.open_camera_icon_small);
                    mtcCallStopVideo(mCallId, false);
                    MtcCall.Mtc_CallCameraAttach(mCallId, ZmfVideo.CaptureFront());
                }
                break;
            case R.id.ll_switch_video:
                // mVideo is static; each new video call sets it back to the front camera.
                if (mVideo == VIDEO_CAMERA_FRONT) { //前置摄像头
                    Log.e(TAG, "onClick: 切换至后置摄像头");
                    cameraRear();
                } else if (mVideo == VIDEO_CAMERA_REAR) { //后置摄像头
                    Log.e(TAG, "onClick: 切换至前置摄像头");
                    cameraFront();
                }
                break;
            case R.id.ll_close_activity:  //关闭通话
                // Hang-up and back both go through doFinish.
                doFinish();

                break;
            case R.id.ll_title_back:
                doFinish();
                break;
        }
    }

    /**
     * Clears the preview's render and stops capture before starting the front camera, then
     * attaches that camera to the call. Passing mLocalView != null reuses an existing preview,
     * since createVideoViews does nothing then; otherwise a new preview is created but not added
     * to the layout.
     */
    private void cameraFront() {  //前置摄像头
        int renderRemoveAllrResult = ZmfVideo.renderRemoveAll(mLocalView);
        Log.e(TAG, "renderRemoveAllrResult: " + renderRemoveAllrResult);
        int captureStopAllResult = ZmfVideo.captureStopAll();
        Log.e(TAG, "captureStopAllResult: " + captureStopAllResult);
        mVideo = VIDEO_CAMERA_FRONT;
        videoCaptureStart(true, mLocalView != null);
        Log.e(TAG, "ZmfVideo.CaptureFront()     ------cameraRear: " + ZmfVideo.CaptureFront());
        MtcCall.Mtc_CallCameraAttach(mCallId, ZmfVideo.CaptureFront());
    }

    /**
     * Follows the same steps as cameraFront, using the back camera.
     */
    private void cameraRear() {  //后置摄像头
        ZmfVideo.renderRemoveAll(mLocalView);
        ZmfVideo.captureStopAll();
        mVideo = VIDEO_CAMERA_REAR;
        videoCaptureStart(false, mLocalView != null);
        Log.e(TAG, "ZmfVideo.CaptureFront()     ------cameraRear: " + ZmfVideo.CaptureBack());
        MtcCall.Mtc_CallCameraAttach(mCallId, ZmfVideo.CaptureBack());
    }

    /**
     * Exit path for every way of leaving the call. Recording is stopped before Mtc_CallTerm ends
     * the call, then audio is released, and video goes last together with the remote surface.
     */
    private void doFinish() {
        ShowDialog();
        Log.e(TAG, "stopRecord: ");
        // Stopping the chronometer freezes the text that showTalkTimeDialog later reads as the
        // talk time.
        mChromometer.stop();
        stopCallOver();
        MtcCall.Mtc_CallTerm(mCallId, 1000, "");
        clearCallMode();
        mtcCallStopVideo(mCallId, true);
    }

    /**
     * Stops the recording and, if that succeeds and the record saves, asks whether to keep it.
     * Every branch ends in showTalkTimeDialog, either directly or after the dialog closes.
     */
    private void stopCallOver() {
        int result = MtcCall.Mtc_CallRecCallStop(mCallId);
        if (result == 0) {
            endTime = System.currentTimeMillis();
            // The duration comes from Helper.getTimeExtra with endTime and startTime; the other
            // literal fields are stored as given.
            recordBean mrecordBean = new recordBean(userId, filePath, nickname, userHead,
                    Helper.getTimeExtra(endTime, startTime), "1", "" + System.currentTimeMillis(), "XX");
            boolean flag = mRecordSqlHelper.add(mrecordBean);
            if (flag) {
                Log.e(TAG, "stopRecord: success");
                mCellDialog.showCutPhoneDialog();
                // Not cancelable, so the user has to choose keep or delete before moving on.
                mCellDialog.setCancelAble(false);
                mCellDialog.setmOnDialogDissListener(new cellDialog.onDialogDissListener() {
                    @Override
                    public void onConfirmDiss() {
                        showTalkTimeDialog();
                    }

                    @Override
                    public void onCancelDiss() {
                        // Deletes both the audio file and its stored row by path; a failure is
                        // printed and the flow still continues.
                        try {
                            new File(filePath).delete();
                            mRecordSqlHelper.delete(filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showTalkTimeDialog();
                    }
                });
            } else {
                Log.e(TAG, "stopRecord: failed");
                showTalkTimeDialog();
            }
        } else {
            Log.e(TAG, "beConnected: 录制失败");
            showTalkTimeDialog();
        }
    }

    //关闭窗口并跳转到付费结果页面
    private void showTalkTimeDialog() { //计时结束，进入付费结果页面
        // A blank or 00:00 chronometer means the call never got talk time, so the screen just
        // closes. Otherwise the shown time, for example 03:25, is passed to the result screen.
        if (!TextUtils.isEmpty(mChromometer.getText().toString()) && !TextUtils.equals(mChromometer.getText().toString(), "00:00")) {
            String time = mChromometer.getText().toString();
            toResultActivity(time);
        } else {
            finish();
        }
    }

    /**
     * Waits one second on a background thread, then on the UI thread opens the pay result screen
     * with the peer's details and talk time and closes this one.
     */
    private void toResultActivity(final String talkTime) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CallActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayResultActivity.toPayResullt(CallActivity.this, userHead, nickname, usersex, userplace, talkTime, false);
                        finish();
                    }
                });
            }
        }.start();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Tells LoginDelegate the app went to the background; onResume reports the return to the
        // foreground.
        LoginDelegate.enterBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginDelegate.enterForeground();
    }

    /**
     * Back hangs up the call; doFinish closes the screen once its dialogs are done.
     */
    @Override
    public void onBackPressed() {
        doFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so an older screen's destroy
        // can't cut off a newer call screen.
        if (mcallActivity == this) {
            mcallActivity = null;
        }
        DissDialog();
        // Ends the TimeThread loop at its next check, within about a second.
        isRun = false;
        if (mChromometer != null) {
            mChromometer.stop();
        }
        if (isRegTimeReceiver) {
            unregisterReceiver(timeChangerReceiver);
        }
        BLApplication.setIsCalling(false);
    }

    boolean IsFreeCost = false;//是否到达免费时间，默认为false
    /**
     * index counts the seconds posted by TimeThread and wraps every 60; perMoney holds the running
     * charge shown in mTvCalling.
     */
    private int index = 0;
    private double perMoney = 0;
    /**
     * Built while the activity is constructed on the main thread, so it uses the main looper and
     * its label updates run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e(TAG, "handleMessage: " + index);
                    index++;
                    if (index >= 60) {
                        index = 0;
                        // The running charge is read back from the label with the dollar sign,
                        // spaces and currency markers removed, then one price is added. Example:
                        // with a price of 0.5, the label reads $ 0.5 when billing starts; after 60
                        // ticks it parses 0.5, adds 0.5 and shows $ followed by getDecimal of 1.0.
                        perMoney = Double.parseDouble(mTvCalling.getText().toString().trim().replace(" ", "").replace("$", "").replace("USD", "").replace("RMB", ""));
                        Log.e(TAG, "perMoney: " + perMoney);
                        //计算总价钱
                        perMoney += courseprice;
                        Log.e(TAG, " perMoney += courseprice: " + perMoney);
                        mTvCalling.setText("$ " + Helper.getDecimal(String.valueOf(perMoney)));
                    }
                    break;
            }
        }
    };


    /**
     * Posts message 1 every second until isRun is false; an interrupt is printed and the loop goes
     * on.
     */
    private class TimeThread implements Runnable {
        @Override
        public void run() {
            while (isRun) {
                try {
                    Thread.sleep(1000); // sleep 1000ms
                    handler.sendEmptyMessage(1);//发送消息
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private boolean isRun = true;


    private class TimeChangerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) { //每分钟收到时间广播时扣除费用
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                Log.e(TAG, "onReceive: 收到了时间广播");
                Log.e(TAG, "onReceive: 当前的账户余额是" + currBalance);

                // A balance below one minute's price ends the call, and the balance is left
                // unchanged.
                if (currBalance < courseprice) {  //如果余额不足，则自动断线
                    Log.e(TAG, "onReceive: 钱不够支付下一分钟的费用");
                    moneyLessAutoStop();

                } else {
                    currBalance = currBalance - courseprice;
                    // The low-balance warning shows at most once per screen. Example: with a
                    // balance of 10 and a price of 1, ticks leave 9, 8, 7, 6 and 5; then 4 is
                    // below 5 and the warning shows. Once the balance reaches 0, the next tick
                    // stops the call.
                    if (currBalance < courseprice * 5 && !isShow5minDialog) { //如果不足五分钟的计费
                        MoneyLess5Min();
                        isShow5minDialog = true;
                    }
                }
                Log.e(TAG, "onReceive: 每分钟的课程费用是" + courseprice);
                Log.e(TAG, "onReceive: 扣除费用了以后的的账户余额是" + currBalance);

            }
        }
    }

    /**
     * Shows the out-of-balance dialog, then hangs up through doFinish on the UI thread two seconds
     * later. The empty listener replaces any earlier one, so closing this dialog does nothing by
     * itself.
     */
    private void moneyLessAutoStop() { //余额不足，自动断线
        mCellDialog.showMoneyLessAndStopTalkDialog();
        mCellDialog.setmOnDialogDissListener(new cellDialog.onDialogDissListener() {
            @Override
            public void onConfirmDiss() {  //点击提示框知道后关闭提示框

            }

            @Override
            public void onCancelDiss() {

            }
        });
        //读秒两秒自动断线
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    CallActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doFinish();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void MoneyLess5Min() {  //余额不足5分钟的费用
        // Called at most once per screen, guarded by isShow5minDialog in the receiver.
        mCellDialog.showMoneyLackDialog();

    }

}
