/*
 * Runs the incoming-call screen: it rings and vibrates, shows who is calling, and lets the user
 * answer with audio or video, switch or toggle the camera, toggle the speaker, or hang up.
 * onCreate reads the call from the Intent, alerts it through MtcCall, fetches the caller's profile
 * over HTTP and starts the ringtone. Call events reach the CellListener registered in
 * initListener: connecting silences the ring, talking starts the chronometer, and termination of
 * this call id runs stopRecord. After three minutes of talk, TimeThread posts a message each
 * second and the handler refreshes the amount label about once a minute. stopRecord releases
 * audio, video and the ring, and opens PayResultActivity after a one-second delay when talk time
 * was counted.
 */
package com.allavex.borderless.common.activity.cell;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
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
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.RecordSqlHelper;
import com.allavex.borderless.common.commonUtil.ScreenUtil;
import com.allavex.borderless.common.commonUtil.cellDialog;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.module.getUserInfoBean;

//视频接听界面
public class VideoAnswerActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Values of mVideo; the switch button reads it to decide which camera to move to next.
     */
    private static final int VIDEO_CAMERA_FRONT = 1;         //前置相机
    private static final int VIDEO_CAMERA_REAR = 2;         //后置相机
    /**
     * Static, so the selected camera is shared by every instance of this screen in the process;
     * answering a video call sets it back to the front camera.
     */
    private static int mVideo = VIDEO_CAMERA_FRONT;
    private long startTime, endTime;
    /**
     * Id of the call this screen handles, read from the Intent with -1 when absent; every MtcCall
     * request uses it, and termination events are compared against it.
     */
    private int callId;
    private Vibrator vibrator;
    /**
     * The Intent value is replaced in initConf by whether the peer offered video; it decides
     * whether answering starts the camera and answers with video.
     */
    private boolean isVideo = false;
    private SurfaceView mLocalView, mRemoteView;
    private ViewGroup mViewMain;
    private Chronometer mChronometer;
    private RecordSqlHelper mRecordSqlHelper;
    private LinearLayout mLlSwitch, mLlBaseTitleBar, mLlTitleBack, mLlCloseVideo, mLlAnswer, mLlAnswerVideo;
    private cellDialog mCellDialog;
    private ImageView mIvCloseVideo;
    /**
     * Set by setCallMode and cleared by clearCallMode; it keeps audio focus and the audio devices
     * from being started twice, and setupSpeaker turns the speaker on only while it is true.
     */
    private boolean mCallMode = false;
    private String file_path;
    private MediaPlayer mediaPlayer;
    private TextView mTvTitleMsg;
    private TextView mTvCallIng;
    private AudioManager mAudioManager = null;
    private String nickName;
    private String userId;
    private String nickname;
    private String userHead;
    private String usersex;
    private String userplace;
    /**
     * Price used for the amount label: first taken from the logged-in user's teacher record, then
     * forced to "0.00" if the caller's profile has no teacher entry.
     */
    private String userprice;
    private String startTalkTime;
    /**
     * True until the chronometer passes three minutes; the tick listener clears it so the amount
     * label and TimeThread start only once per screen.
     */
    boolean isInFreeTime = true;
    private TextView tv_test;

    /**
     * Loop flag for TimeThread; onDestroy clears it and the thread exits after its current
     * one-second sleep.
     */
    private boolean isRun = true;
    /**
     * Counts handler messages and goes back to 0 on every 60th.
     */
    private int index = 0;
    private double perMoney = 0;

    /**
     * 接听者科目收费 基础价格调整 -- 别人向你呼叫 总费用
     */
    private Handler handler = new Handler() {
        // The handler is built with the no-argument constructor while the activity is constructed
        // on the main thread, so messages sent from TimeThread are handled on the UI thread, where
        // the label may be changed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.e(TAG, "handleMessage: " + index);
                    // Messages arrive about one second apart, so index reaches 60 roughly once a
                    // minute; only then is the amount recomputed.
                    index++;
                    if (index >= 60) {
                        index = 0;
                        // The label must already show an amount such as "$ 12.50". Stripping
                        // spaces and "$" leaves "12.50"; parseDouble throws on any other text, and
                        // the catch below then skips this step.
                        try {
                            perMoney = Double.parseDouble(mTvCallIng.getText().toString().trim()
                                    .replace(" ","").replace("$",""));
                            Log.e(TAG, "perMoney: " + perMoney);
                            // The price from userprice is added to the amount parsed from the
                            // label; a bad price also lands in the catch below.
                            perMoney += Double.valueOf(Helper.remoUnit(userprice));
                            Log.e(TAG, " perMoney += courseprice: " + perMoney);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The label is rewritten from the chronometer's elapsed-time text and
                            // the decimal price through Helper.getEarnMoney; if that throws, the
                            // previous amount stays on screen.
                            mTvCallIng.setText("$ " + Helper.getEarnMoney(mChronometer.getText().toString(), Helper.getDecimal(String.valueOf(userprice))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);    //禁止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);     //解除锁屏
        setContentView(R.layout.activity_answer);
        // assignViews must come first: it reads the Intent, alerts the call and sets
        // mAudioManager, which PlayRingTone and the speakerphone check below both dereference.
        assignViews();
        initListener();
        tv_test = (TextView) findViewById(R.id.tv_test);
        // Starts the looping ringtone and vibration; stop() ends them when the call connects, when
        // stopRecord runs, and in onDestroy.
        PlayRingTone(this, 1);
        // With the speaker off, a tip about using a headset is shown; the camera button's speaker
        // toggle updates the same text.
        if (!mAudioManager.isSpeakerphoneOn()) {
            tv_test.setText(getString(R.string.tips_headset));
        } else {
            tv_test.setText("");
        }
    }

    private void assignViews() {
        // dogetExtra runs before any view lookup so that callId and nickName are set for initConf
        // and for the profile request in dogetUserInfo.
        dogetExtra();
        mLlBaseTitleBar = (LinearLayout) findViewById(R.id.ll_base_titlebar);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mTvTitleMsg.setTextColor(getResources().getColor(R.color.white));
        mAudioManager = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mViewMain = (ViewGroup) findViewById(R.id.answer_main);
        mIvCloseVideo = (ImageView) findViewById(R.id.iv_close_video);
        mChronometer = (Chronometer) findViewById(R.id.timer);
        mTvCallIng = (TextView) findViewById(R.id.tv_call_ing);
        mLlSwitch = (LinearLayout) findViewById(R.id.ll_switch_video);
        mLlCloseVideo = (LinearLayout) findViewById(R.id.ll_close_video);
        mLlAnswerVideo = (LinearLayout) findViewById(R.id.ll_close_activity);
        mLlAnswer = (LinearLayout) findViewById(R.id.ll_answer_video);
        // The view with id ll_close_activity is held in mLlAnswerVideo and hangs up;
        // ll_answer_video, held in mLlAnswer, answers.
        mLlAnswerVideo.setOnClickListener(this);
        mLlCloseVideo.setOnClickListener(this);
        mLlAnswer.setOnClickListener(this);
        mLlSwitch.setOnClickListener(this);
        mLlTitleBack.setOnClickListener(this);
        mLlBaseTitleBar.setBackgroundColor(getResources().getColor(R.color.tr));
        dogetUserInfo();
        mRecordSqlHelper = new RecordSqlHelper(this);
        mCellDialog = new cellDialog(this);

        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Real time since the chronometer base is compared with 3 * 60 * 1000 = 180000 ms,
                // so the first tick past three minutes of talk shows the amount and starts
                // TimeThread; clearing isInFreeTime keeps later ticks out of this branch.
                if ((SystemClock.elapsedRealtime() - chronometer.getBase()) > 3 * 60 * 1000 && isInFreeTime) {
                    Log.e(TAG, "onChronometerTick: 启动线程");
                    mTvCallIng.setVisibility(View.VISIBLE);
                    try {
                        mTvCallIng.setText("$ " + Helper.getEarnMoney(mChronometer.getText().toString(), Helper.getDecimal(String.valueOf(userprice))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new Thread(new TimeThread()).start();
                    isInFreeTime = false;
                }
            }
        });
    }

    private void dogetUserInfo() {

        // The price comes from the logged-in user's teacher record when the login bean has one;
        // otherwise userprice stays null until the profile reply sets it.
        if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && Helper.getLoginBean().getData().getTeacher() != null) {
            userprice = Helper.remoUnit(Helper.getLoginBean().getData().getTeacher().getPriceAvgCourse());
        }
        // The profile request is asynchronous: userId, nickname, userHead, usersex and userplace
        // stay null until it succeeds, and PayResultActivity receives whatever values are set when
        // the call ends.
        KwHttp.api().doGetUserInfo(BLApplication.getInstance().getAccessToken(), nickName)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getUserInfoBean>() {
                    @Override
                    public void onSuccess(getUserInfoBean data) {
                        // Only status 200 with data present changes anything; other statuses leave
                        // the screen as it is and do not reach the onError fallback.
                        if (data.getStatus() == 200) {
                            if (data.getData() != null) {
                                userId = data.getData().getUserId();
                                nickname = data.getData().getUserNickname();
                                userHead = data.getData().getUserAvatarUrl();
                                usersex = data.getData().getUserSex();
                                if (data.getData().getTeacher() != null) {
                                    userplace = data.getData().getTeacher().getTimeZoneName();
                                } else {
                                    // A caller without a teacher record is priced at "0.00", which
                                    // overrides the price taken from the login bean.
                                    userprice = "0.00";
                                    userplace = "";
                                }
                                mTvTitleMsg.setText(data.getData().getUserNickname());
                                mTvCallIng.setText(data.getData().getUserNickname() + " " + getResources().getString(R.string.is_ask_for_video));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed request both labels fall back to the nickName passed in the
                        // Intent.
                        mTvTitleMsg.setText(nickName);
                        mTvCallIng.setText(nickName + " " + getResources().getString(R.string.is_ask_for_video));
                    }
                });
    }

    private void initListener() {
        setmCellListener(new CellListener() {
            @Override
            public void sMtcCallTalkingReceiver() {
                Log.e(TAG, "VideoAnswerActivity------sMtcCallTalkingReceiver: ");
                // Wall-clock milliseconds at the moment talking begins, kept as a string.
                startTalkTime = String.valueOf(System.currentTimeMillis());
                mTvCallIng.setText(R.string.t_service_tips);
                mLlAnswer.setVisibility(View.GONE);
                mLlCloseVideo.setVisibility(View.VISIBLE);
                mChronometer.setVisibility(View.VISIBLE);
                // Resetting the base here makes the display and the three-minute check count from
                // the start of talking, not from when the screen opened.
                mChronometer.setBase(SystemClock.elapsedRealtime());
                mChronometer.start();
            }

            @Override
            public void sMtcCallTermedReceiver(int mcallid) {
                Log.e(TAG, "sMtcCallTermedReceiver: VideoAnswerActivity");
                // Termination events for any other call id are ignored, so they never close this
                // screen.
                if (mcallid == callId) {
                    // A hidden label is made visible with the rejected-call text before the
                    // teardown in stopRecord.
                    if (mTvCallIng.getVisibility() == View.GONE) {
                        mTvCallIng.setVisibility(View.VISIBLE);
                        mTvCallIng.setText(R.string.call_be_rejected);
                    }
                    stopRecord();
                }
            }

            @Override
            public void sMtcCallDidTermReceiver() {
                Log.e(TAG, "sMtcCallDidTermReceiver:VideoAnswerActivity ");

            }

            @Override
            public void sMtcInComeReceiver() {
                Log.e(TAG, "sMtcInComeReceiver: VideoAnswerActivity");

            }

            @Override
            public void sMtcOutGoingReceiver() {
                Log.e(TAG, "sMtcOutGoingReceiver: VideoAnswerActivity");

            }

            @Override
            public void sMtcAlertReceiver() {
                Log.e(TAG, "sMtcAlertReceiver: VideoAnswerActivity");

            }

            @Override
            public void sMtcConnectingReceiver() {
                Log.e(TAG, "sMtcConnectingReceiver: VideoAnswerActivity");
                // Connecting swaps the answer button for the camera and speaker control and
                // silences the ring.
                mLlAnswer.setVisibility(View.GONE);
                mLlCloseVideo.setVisibility(View.VISIBLE);
                stop();
            }

            @Override
            public void sMtcCallVideoReceiveStatusChangedNotification(int type) {
                // Types 1, 2 and 3 hide the remote picture; 0 and any other value show it.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                        mRemoteView.setVisibility(View.GONE);
                        break;
                    case 0:
                        mRemoteView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        mRemoteView.setVisibility(View.VISIBLE);
                        break;
                }
                Log.e(TAG, "sMtcCallVideoReceiveStatusChangedNotification: VideoAnswerActivity" + type);
            }
        });
    }

    //时间计时线程
    private class TimeThread implements Runnable {
        @Override
        public void run() {
            // Each pass sleeps before sending, so the first message arrives about one second after
            // start; an interrupt is logged and the loop goes on while isRun is true.
            while (isRun) {
                try {
                    Log.e(TAG, "run: 发送message");
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //视频收听
    private void stopRecord() {
        // AsyFinish reads the chronometer text before anything is torn down; the result page it
        // may open waits one second, so the call termination, audio release, video removal and
        // ring stop below run before it appears.
        ShowDialog();
        AsyFinish();
        MtcCall.Mtc_CallTerm(callId, 1000, "");
        clearCallMode();
        mtcCallStopVideo(callId, true);
        stop();
    }

    private void AsyFinish() {
        ShowTalkTimeDialog();
    }

    private void ShowTalkTimeDialog() {
        Log.e(TAG, "ShowTalkTimeDialog: " + mChronometer.getText().toString());
        if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && Helper.getLoginBean().getData().getTeacher() != null) {
            Log.e(TAG, "ShowTalkTimeDialog: " + Helper.getLoginBean().getData().getTeacher().getPriceAvgCourse());
        }
        String time = null;
        // An empty or "00:00" chronometer text means no talk time was counted, so the screen
        // closes without the result page.
        if (TextUtils.isEmpty(mChronometer.getText().toString()) || TextUtils.equals(mChronometer.getText().toString(), "00:00")) {
            finish();
        } else if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && Helper.getLoginBean().getData().getTeacher() != null) {
            try {
                time = mChronometer.getText().toString();
                toResultActivity(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without that data a message is shown and the result page still opens, with a null
            // talk time.
            ShowTs(getString(R.string.tips_can_not_get_price_of_course));
            toResultActivity(time);
        }
    }

    private void toResultActivity(final String talkTime) {
        // The one-second wait runs on a separate thread so the UI thread is free to finish the
        // call teardown in stopRecord.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Starting the next activity and finishing must happen on the UI thread, hence
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayResultActivity.toPayResullt(VideoAnswerActivity.this, userHead, nickname, usersex, userplace, talkTime, true);
                        finish();
                    }
                });
            }
        }.start();
    }

    private void dogetExtra() {
        // A missing callId reads as -1; isVideo defaults to true here but initConf replaces it.
        callId = getIntent().getIntExtra("callId", -1);
        isVideo = getIntent().getBooleanExtra("isVideo", true);
        nickName = getIntent().getStringExtra("nickName");
        initConf();
    }

    private void initConf() {
        // Whether the peer offered video overrides the Intent's isVideo extra.
        isVideo = MtcCall.Mtc_CallPeerOfferVideo(callId);
        MtcCall.Mtc_CallAlert(callId, 0L, 2001, false);
        Log.e(TAG, "getAccessToken: " + !TextUtils.isEmpty(BLApplication.getInstance().getAccessToken()));
        Log.e(TAG, "callId: " + callId);
    }

    /**
     * 设置通话模式
     */
    private void setCallMode() {
        // The guard makes repeated answer presses a no-op until clearCallMode resets the flag; the
        // audio mode is changed only when it differs from what MtcMdm reports.
        if (!mCallMode) {
            mCallMode = true;
            // 设置音频
            int mode = MtcMdm.Mtc_MdmGetAndroidAudioMode();
            // 设置通话音频模式
            if (mode != mAudioManager.getMode())
                mAudioManager.setMode(mode);

            // 请求音频焦点
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            // 开始音频设备
            audioStart();
        }
    }

    /**
     * 开始音频设备
     */
    private void audioStart() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Locks on the activity, the same monitor clearCallMode holds while stopping
                // audio, so a start on this background thread and a stop on the UI thread cannot
                // interleave.
                synchronized (VideoAnswerActivity.this) {
                    // Input starts with the OS echo cancellation and gain control flags passed as
                    // 1 or 0, then output starts on the device MtcMdm names.
                    int dev = MtcMdm.Mtc_MdmGetAndroidAudioInputDevice();
                    ZmfAudio.inputStart(dev, 0, 0, MtcMdm.Mtc_MdmGetOsAec() ? 1 : 0, MtcMdm.Mtc_MdmGetOsAgc() ? 1 : 0);
                    dev = MtcMdm.Mtc_MdmGetAndroidAudioOutputDevice();
                    ZmfAudio.outputStart(dev, 0, 0);
                }
                return null;
            }
        }.execute();
    }

    /**
     * 开始视频采集
     *
     * @param isCaptureFront the is capture front
     * @param isStartAll     the is start all
     */
    private void videoCaptureStart(boolean isCaptureFront, boolean isStartAll) {
        String capuredev;
        // Selects the capture id for the front or back camera; the same choice picks the render
        // source below.
        if (isCaptureFront) {
            capuredev = ZmfVideo.CaptureFront();
        } else {
            capuredev = ZmfVideo.CaptureBack();
        }
        MtcNumber width = new MtcNumber();
        MtcNumber height = new MtcNumber();
        MtcNumber framerate = new MtcNumber();
        MtcMdm.Mtc_MdmGetCaptureParms(width, height, framerate);
        // 采集参数固定为 1024*768
        ZmfVideo.captureStart(capuredev, 1024, 768, 0);//start capture
        // isStartAll picks createVideoViews, which builds both views only when no local view
        // exists, or startLocalVideoViews, which builds a new local view beside the existing
        // remote one.
        if (isStartAll) {
            createVideoViews();//create local and remote views
        } else {
            startLocalVideoViews();//create local view only
        }
        // Binds the local view, whether reused or just built, to the camera whose capture started
        // above.
        if (isCaptureFront) {
            ZmfVideo.renderAdd(mLocalView, ZmfVideo.CaptureFront(), 0, 0);//mlocalview add camera info
        } else {
            ZmfVideo.renderAdd(mLocalView, ZmfVideo.CaptureBack(), 0, 0);
        }
        // Audio input is started here as well as in audioStart, with the same device and flags.
        ZmfAudio.inputStart(MtcMdm.Mtc_MdmGetAndroidAudioInputDevice(), 0, 0, MtcMdm.Mtc_MdmGetOsAec() ? 1 : 0, MtcMdm.Mtc_MdmGetOsAgc() ? 1 : 0);//Audio

    }

    /**
     * 开始本地视频画面
     */
    private void startLocalVideoViews() {
        Context context = this.getApplicationContext();
        //远端开始SurfaceView
        ZmfVideo.renderStart(mRemoteView);
        // 本地建立SurfaceView
        mLocalView = ZmfVideo.renderNew(context);
        // 显示在最上面
        mLocalView.setZOrderMediaOverlay(true);
        mLocalView.setSoundEffectsEnabled(false);
        // 设置本地视频画面的缩到图像的大小
        int w = ScreenUtil.instance(context).dip2px(80);
        int h = ScreenUtil.instance(context).dip2px(120);
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(w, h);
        mLocalView.setLayoutParams(rlp);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mLocalView.getLayoutParams());
        lp.setMargins(0, ScreenUtil.instance(context).dip2px(50), 0, 0);
        // The FrameLayout params only carry the 80 x 120 dp size; the RelativeLayout params copy
        // that size, add a 50 dp top margin and are the ones the view keeps. The view then goes in
        // at child index 1, above the remote view at index 0.
        mLocalView.setLayoutParams(lp);
        // 添加在ViewMain中
        mViewMain.addView(mLocalView, 1);
        // 开始本地视频画面
        ZmfVideo.renderStart(mLocalView);
        mLocalView.setVisibility(View.VISIBLE);
    }

    /**
     * 建立本地和远端视频画面，本地画面已存在时不做处理
     */
    private void createVideoViews() {
        // Does nothing when a local view exists, so cameraFront and cameraRear keep the current
        // views. The new views are not added to mViewMain here; the answer and camera branches of
        // onClick add them at index 0 (remote, full screen) and 1 (local).
        if (mLocalView == null) {
            Context context = this.getApplicationContext();
            // 远端建立SurfaceView
            mRemoteView = ZmfVideo.renderNew(context);//返回SurfaceView
            mRemoteView.setSoundEffectsEnabled(false);
            mRemoteView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // 远端开始SurfaceView
            ZmfVideo.renderStart(mRemoteView);

            // 本地建立SurfaceView
            mLocalView = ZmfVideo.renderNew(context);
            // Media-overlay z-order makes the small local surface draw above the full-screen
            // remote surface.
            mLocalView.setZOrderMediaOverlay(true);
            mLocalView.setSoundEffectsEnabled(false);
            // 设置本地视频画面的缩到图像的大小
            int w = ScreenUtil.instance(context).dip2px(80);
            int h = ScreenUtil.instance(context).dip2px(120);
            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(w, h);
            mLocalView.setLayoutParams(rlp);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mLocalView.getLayoutParams());
            lp.setMargins(0, ScreenUtil.instance(context).dip2px(50), 0, 0);
            mLocalView.setLayoutParams(lp);
            // 本地开始SurfaceView
            int a = ZmfVideo.renderStart(mLocalView);
            mLocalView.setVisibility(View.VISIBLE);
            Log.e("mLocawrStarta=", a + "");
        }

    }

    /**
     * 开关免提，扬声器
     */
    private void setupSpeaker(boolean falg) {
        // true turns the speaker on only during call mode and only if it is off; false turns it
        // off unconditionally.
        if (falg) {
            Log.e(TAG, "setupSpeaker: --------------------------" + mCallMode + "-------" + !mAudioManager.isSpeakerphoneOn());
            if (mCallMode) {
                if (!mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(true);
                    Log.e(TAG, "setupSpeaker: 开启养生");
                }
            }
        } else {
            Log.e(TAG, "setupSpeaker: --------------------------" + mCallMode + "-------" + !mAudioManager.isSpeakerphoneOn());
            mAudioManager.setSpeakerphoneOn(false);
            Log.e(TAG, "setupSpeaker:关闭养生");
        }
    }

    /**
     * 通话中断处理
     */
    public void mtcCallTermed(int callId) {
        // 清除呼叫模式
        clearCallMode();
        //停止视频
        mtcCallStopVideo(callId, true);
    }

    /**
     * 清除呼叫模式
     */
    private void clearCallMode() {
        // Clearing the flag first lets setCallMode run again on a later answer.
        mCallMode = false;
        if (mAudioManager != null) {
            // Same lock as audioStart, so stopping cannot overlap a start still running in the
            // background.
            synchronized (this) {
                // 停止输入音频设备
                ZmfAudio.inputStopAll();
                // 停止输出音频设备
                ZmfAudio.outputStopAll();
            }
            // 解除音频
            mAudioManager.abandonAudioFocus(null);
            // Restoring MODE_NORMAL undoes the call audio mode that setCallMode applied.
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                // 设置音频模式
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
    }

    /**
     * 停止视频设备
     *
     * @param isCloseRemote 是否释放远程
     * @see <p/>
     * 关闭本地视频：isCloseRemote=false; <br>
     * 关闭本地和远端视频：isCloseRemote=true;
     */
    public void mtcCallStopVideo(int callId, boolean isCloseRemote) {
        // 去掉视频设备
        MtcCall.Mtc_CallCameraDetach(callId);
        // 停止视频采集
        ZmfVideo.captureStopAll();
        // 本地释放SurfaceView
        if (mLocalView != null) {
            // 本地用不到的视频渲染对齐移走
            ZmfVideo.renderRemoveAll(mLocalView);
            // 停止接收渲染对象显示数据
            ZmfVideo.renderStop(mLocalView);
            // 从父对象移走
            mViewMain.removeView(mLocalView);
            // A null mLocalView tells the camera button in onClick that the camera is off.
            mLocalView = null;
        }
        // 远端释放SurfaceView
        if (isCloseRemote && mRemoteView != null) {
            // 本地用不到的视频渲染对齐移走
            ZmfVideo.renderRemoveAll(mRemoteView);
            // 停止接收渲染对象显示数据
            ZmfVideo.renderStop(mRemoteView);
            // 从父对象移走
            mViewMain.removeView(mRemoteView);
            // The remote view is released only when isCloseRemote is true; turning off one's own
            // camera keeps the caller's picture.
            mRemoteView = null;
        }
    }

    /**
     * 切换前置摄像头
     */
    private void cameraFront() {
        // 清除掉全部视频渲染对象
        int renderRemoveAllrResult = ZmfVideo.renderRemoveAll(mLocalView);
        Log.e(TAG, "renderRemoveAllrResult: " + renderRemoveAllrResult);
        // 停止视频采集
        int captureStopAllResult = ZmfVideo.captureStopAll();
        Log.e(TAG, "captureStopAllResult: " + captureStopAllResult);
        // mLocalView is non-null here, so videoCaptureStart(true, true) reuses it: old renders are
        // removed, capture restarts on the front camera and the call is given that camera.
        mVideo = VIDEO_CAMERA_FRONT;
        // 开启摄像头
        videoCaptureStart(true, true);
        Log.e(TAG, "ZmfVideo.CaptureFront()     ------cameraRear: " + ZmfVideo.CaptureFront());
        MtcCall.Mtc_CallCameraAttach(callId, ZmfVideo.CaptureFront());
    }

    /**
     * 切换后置摄像头
     */
    private void cameraRear() {
        // 清除掉全部视频渲染对象
        ZmfVideo.renderRemoveAll(mLocalView);
        ZmfVideo.captureStopAll();
        // Mirrors cameraFront for the back camera, reusing the existing local view.
        mVideo = VIDEO_CAMERA_REAR;
        // 开启摄像头
        videoCaptureStart(false, true);
        Log.e(TAG, "ZmfVideo.CaptureFront()     ------cameraRear: " + ZmfVideo.CaptureBack());
        MtcCall.Mtc_CallCameraAttach(callId, ZmfVideo.CaptureBack());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_switch_video://切换摄像头
                // Example: with mVideo at VIDEO_CAMERA_FRONT, a press runs cameraRear and sets it
                // to VIDEO_CAMERA_REAR; the next press goes back to the front camera.
                if (mVideo == VIDEO_CAMERA_FRONT) {
                    cameraRear();
                } else if (mVideo == VIDEO_CAMERA_REAR) {
                    cameraFront();
                }
                break;
            case R.id.ll_answer_video://接听
                // Audio is set up and the speaker turned off before answering; for a video call
                // the front camera is started and attached first so the answer carries video.
                setCallMode();
                setupSpeaker(false);
                if (isVideo) {
                    mVideo = VIDEO_CAMERA_FRONT;
                    videoCaptureStart(true, true);
                    MtcCall.Mtc_CallCameraAttach(callId, ZmfVideo.CaptureFront());
                }
                // A non-zero result from Mtc_CallAnswer ends the call at once.
                int answer = MtcCall.Mtc_CallAnswer(callId, 0L, true, isVideo);
                if (answer != 0) {
                    MtcCall.Mtc_CallTerm(callId, 1000, "");
                }
                // Views are added only when they have no parent, because addView throws if the
                // child is already attached elsewhere.
                if (mRemoteView != null && mRemoteView.getParent() == null) {
                    mViewMain.addView(mRemoteView, 0);
                }
                if (mLocalView != null && mLocalView.getParent() == null) {
                    mViewMain.addView(mLocalView, 1);
                }
                // The remote view renders the stream named by Mtc_CallGetName for this call.
                ZmfVideo.renderAdd(mRemoteView, MtcCall.Mtc_CallGetName(callId), 0, -1);
                break;
            //关闭摄像头/打开摄像头 --- 应对方法
            case R.id.ll_close_video:
                // Toggles the speakerphone; the headset tip is shown or cleared only if the audio
                // manager reports the new state took effect.
                if (mAudioManager.isSpeakerphoneOn()) {
                    mAudioManager.setSpeakerphoneOn(false);
                    if (!mAudioManager.isSpeakerphoneOn()) {
                        tv_test.setText(getString(R.string.tips_headset));
                    }
                } else {
                    mAudioManager.setSpeakerphoneOn(true);
                    if (mAudioManager.isSpeakerphoneOn()) {
                        tv_test.setText("");

                    }
                }
                // With the camera off, it restarts on the front camera, building only the local
                // view when the remote one still exists; otherwise the local video is stopped and
                // the remote kept.
                if (mLocalView == null) {
                    mIvCloseVideo.setImageResource(R.mipmap.close_camera_icon);
                    if (mRemoteView != null) { //远端视频仍在时只建立本地画面
                        videoCaptureStart(true, false);
                    } else {
                        videoCaptureStart(true, true);
                    }
                    MtcCall.Mtc_CallCameraAttach(callId, ZmfVideo.CaptureFront());
                    if (mRemoteView != null && mRemoteView.getParent() == null) {
                        mViewMain.addView(mRemoteView, 0);
                    }
                    // videoCaptureStart has just assigned mLocalView, so it is non-null here.
                    if (mLocalView.getParent() == null) {
                        mViewMain.addView(mLocalView, 1);
                    }
                } else {
                    mIvCloseVideo.setImageResource(R.mipmap.open_camera_icon_small);
                    mtcCallStopVideo(callId, false);
                }
                break;
            // The close button and the title back button both hang up through stopRecord.
            case R.id.ll_close_activity:
                stopRecord();
                break;
            case R.id.ll_title_back:
                stopRecord();
                break;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // LoginDelegate is told when the screen goes to the background and when it comes back.
        LoginDelegate.enterBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginDelegate.enterForeground();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; stopRecord still ends the call and may
        // open the result page after its delay.
        super.onBackPressed();
        stopRecord();
    }

    public void PlayRingTone(Context ctx, int type) {

        // Audio focus is released and the mode set back to normal before ringing, so the ring
        // plays on the ring stream.
        if (mAudioManager != null) {
            // 解除音频
            mAudioManager.abandonAudioFocus(null);
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                // 设置音频模式
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        try {
            Uri alert = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(ctx, alert);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            // Looping keeps the ring going until stop() releases the player.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "onError: what" + what);
                    Log.e(TAG, "onError: extra" + extra);
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            vibrator = (Vibrator) ctx
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // Android reads the pattern as off/on pairs in milliseconds: 800 off, 150 on, 400 off,
            // 130 on. Repeat index 2 then loops 400 off, 130 on until cancel.
            long[] pattern = {800, 150, 400, 130}; // OFF/ON/OFF/ON...
            vibrator.vibrate(pattern, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are nulled after release, so repeated calls from the connect event, stopRecord and
     * onDestroy do nothing after the first.
     */
    private void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The player is reset, then released, freeing its resources.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the TimeThread loop, marks the app as no longer in a call, stops the chronometer
        // and silences any ring or vibration still running.
        isRun = false;
        BLApplication.setIsCalling(false);
        mChronometer.stop();
        stop();
    }
}
