/*
 * Shows one teacher's profile page and lets a logged-in student share it, play the teacher's video
 * and voice, chat, collect the teacher, read evaluations, book a slot or start a paid video call.
 * onCreate builds the views, asks the server for the detail, requests microphone and camera
 * permission and subscribes to incoming chat messages. The detail reaches initData through
 * mHandler. initData fills the header views, which the adapter hands back through callbacks, and
 * stores the ids, prices and focus flag that the click handlers read later. It also starts an
 * online query whose answer arrives as a local broadcast and sets mOrderSideIsOnline. A call tap
 * goes to the server first, then through callHandler, which checks the CyvaBex login state before
 * opening CallActivity.
 */
package com.allavex.borderless.student.business.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.cyvabex.cloud.lemon.MtcBuddy;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcUser;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.cell.CallActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PlayerUtils;
import com.allavex.borderless.common.commonUtil.ToDateUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.huanxin.ChatActivity;
import com.allavex.borderless.common.huanxin.utils.AppSPUtils;
import com.allavex.borderless.common.listener.AppBarStateChangeListener;
import com.allavex.borderless.common.module.doStartCallBean;
import com.allavex.borderless.common.receiver.CyvabexLoginServices;
import com.allavex.borderless.student.business.adapter.index.S_TeacherDetailAdapter;
import com.allavex.borderless.student.business.adapter.index.S_TeacherDetailEvaluateAdapter;
import com.allavex.borderless.student.business.dialog.S_ShareDialog;
import com.allavex.borderless.student.business.module.S_CollectAndCancelBean;
import com.allavex.borderless.student.business.module.S_TeacherDetailBean;
import com.allavex.borderless.student.constant.S_Constant;
import com.allavex.borderless.teacher.business.module.getOnlineBean;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description:教师详情
 */

public class S_TeacherDetailActivity extends S_BaseActivity implements View.OnClickListener, UMShareListener {

    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private RecyclerView mTeacherDetailRecyclerView;
    private S_TeacherDetailAdapter mTeacherDetailAdapter;
    private ImageView mShareImage;
    private ImageView mCollectImage;
    private CircleImageView mPhotoImg;
    private ImageView mSexIconImg;
    private TextView mNameText;
    private TextView mLocationText;
    private TextView mPriceText;
    private TextView mTimeText;
    private TextView mSignText;
    private CircleImageView mNationalFlagImg;
    private TextView mScoreText;
    private TextView mCollectNumberText;
    private TextView mSummaryText;
    private TextView mServiceDescriptionText;
    private TextView mPeopleNumberText;
    private TextView mSummaryNameText;
    private TextView mEvaluateNumberText;
    private TextView mMoreEvaluateText;
    private TextView mMoreReservationTimeText;
    private RecyclerView mEvaluateRecyclerView;
    private S_TeacherDetailEvaluateAdapter mEvaluateAdapter;
    private S_ShareDialog mSShareDialog;
    private LinearLayout mReservationTimeLayout;
    private ImageView mReservationImageView;
    private TextView mBookedTimeText1;
    private TextView mBookedTimeText2;
    private TextView mBookedTimeText3;
    private ImageView mCallImageView;
    private ImageView mPlayerPhotoImage;  //视频背景
    private ImageView mChatImg;
    /**
     * Parsed from the TEACHER_ID string extra and stays 0 when the extra is absent. Every request
     * and child screen gets it from here.
     */
    private int mTeacherId;
    /**
     * A value of "1" means the student has collected this teacher. initData sets it,
     * collectAndCancelTeacher flips it, and the app bar listener reads it to pick the collect
     * icon.
     */
    private String mFocusStatus;
    private ImageView mVideoPlayImageView;
    private ImageView mVoicePlayImageView;
    /**
     * Callee account for the video call. initData sets it to the teacher's user id, and a
     * successful doStartCall response overwrites it with the user id the server returns.
     */
    private String CyvaBexAccount;
    private String CyvaBexNickName;
    private LocalBroadcastManager broadcastManager1;
    /**
     * Created once in doCheckisOnline and unregistered in onDestroy.
     */
    private BroadcastReceiver mMtcCliInfoSendOkNotification;
    /**
     * Per-minute price sent to CallActivity. It starts as the service price from initData and is
     * replaced by the price in the doStartCall response.
     */
    private String CoursePrice;
    /**
     * Stays empty until the detail loads, so booking before that sends an empty perMoney extra.
     */
    private String perMoney =  "";
    private String mServiceId;
    private String userid;
    private String usersex;
    private String userplace;
    private String VoiceUrl;
    private String VideoUrl;
    private String mUserNickName;
    private ProgressBar pbLoadPic;
    private String mUserAvatar;
    /**
     * The teacher's user id, compared with the logged-in user id so that nobody can chat with or
     * book themselves.
     */
    private String mHuanXinId;
    private String TeacherStatus;
    private String mServiceLocalTime;
    /**
     * Stays null until initData finds a non-empty voice URL. The voice button only gets a click
     * listener at that same point.
     */
    private PlayerUtils playerUtils;
    /**
     * Stays false until a buddy-info broadcast reports status 3. It only decides whether a call
     * shows the "not online" toast.
     */
    private boolean mOrderSideIsOnline = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the content is drawn behind transparent status and navigation bars, so the
        // collapsing header image fills the top of the screen. Older versions keep the default
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.s_activity_teacher_detail);
        // initView must come first: it creates the views initListener attaches to, and it sets
        // mTeacherId, which requestTeacherDetail sends to the server.
        initView();
        initListener();
        requestTeacherDetail();
        checkPermission();
        // Registered here and removed in onDestroy, so the listener lives exactly as long as the
        // activity.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    private void initView() {
        // userid stays null for a logged-out user. It feeds the share URL and the self-call check.
        if (Helper.getLoginBean() != null) {
            if (Helper.getLoginBean().getData() != null) {
                userid = Helper.getLoginBean().getData().getUserId();
            }

        }
        mToolbar = (Toolbar) findViewById(R.id.teacher_detail_toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mShareImage = (ImageView) findViewById(R.id.share_imageView);
        mCollectImage = (ImageView) findViewById(R.id.collect_imageView);
        mTeacherDetailRecyclerView = (RecyclerView) findViewById(R.id.teacher_detail_recyclerView);
        mTeacherDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTeacherDetailAdapter = new S_TeacherDetailAdapter(this);
        mTeacherDetailRecyclerView.setAdapter(mTeacherDetailAdapter);
        pbLoadPic = (ProgressBar) findViewById(R.id.pb_load_pic);

        mReservationImageView = (ImageView) findViewById(R.id.reservation_imageView);
        mCallImageView = (ImageView) findViewById(R.id.call_video_imageView);
        mPlayerPhotoImage = (ImageView) findViewById(R.id.player_photo_imageView);
        mMoreEvaluateText = (TextView) findViewById(R.id.more_evaluate_textView);
        mChatImg = (ImageView) findViewById(R.id.chat_imageView);
        mVideoPlayImageView = (ImageView) findViewById(R.id.video_imageView);
        mVoicePlayImageView = (ImageView) findViewById(R.id.voice_imageView);


        // The extra is a decimal string; Integer.valueOf throws NumberFormatException for any
        // other text.
        if (getIntent().getStringExtra(S_Constant.TEACHER_ID) != null) {
            mTeacherId = Integer.valueOf(getIntent().getStringExtra(S_Constant.TEACHER_ID));
        }
        Log.e("teacherId.....>", "" + getIntent().getStringExtra(S_Constant.TEACHER_ID));


        // The header widgets live inside an adapter item, so their fields are assigned only when
        // the adapter passes the inflated view back here. initData dereferences these fields, so
        // this callback must have run before the detail arrives.
        mTeacherDetailAdapter.getTeacherDetailView(new S_TeacherDetailAdapter.GetTeacherDetailView() {
            @Override
            public void getTeacherDetailView(View view) {
                mPhotoImg = (CircleImageView) view.findViewById(R.id.photo_imageView);
                mSexIconImg = (ImageView) view.findViewById(R.id.sex_icon_imageView);
                mNameText = (TextView) view.findViewById(R.id.name_textView);
                mLocationText = (TextView) view.findViewById(R.id.location_textView);
                mPriceText = (TextView) view.findViewById(R.id.price_textView);
                mTimeText = (TextView) view.findViewById(R.id.time_textView);
                mSignText = (TextView) view.findViewById(R.id.sign_textView);
                mNationalFlagImg = (CircleImageView) view.findViewById(R.id.national_flag_imageView);
                mScoreText = (TextView) view.findViewById(R.id.score_textView);
                mCollectNumberText = (TextView) view.findViewById(R.id.collect_number_textView);
                mSummaryText = (TextView) view.findViewById(R.id.summary_textView);
                mServiceDescriptionText = (TextView) view.findViewById(R.id.service_description_textView);
                mPeopleNumberText = (TextView) view.findViewById(R.id.people_number_textView);
                mSummaryNameText = (TextView) view.findViewById(R.id.name_summary_textView);
                mEvaluateNumberText = (TextView) view.findViewById(R.id.evaluate_number_textView);
                mMoreReservationTimeText = (TextView) view.findViewById(R.id.more_reservation_time_textView);
                mReservationTimeLayout = (LinearLayout) view.findViewById(R.id.reservation_time_linearLayout);
                mBookedTimeText1 = (TextView) view.findViewById(R.id.booked_time_textView1);
                mBookedTimeText2 = (TextView) view.findViewById(R.id.booked_time_textView2);
                mBookedTimeText3 = (TextView) view.findViewById(R.id.booked_time_textView3);

                // Opens the full booked-time list, passing the teacher id as a string extra.
                mMoreReservationTimeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(S_TeacherDetailActivity.this, S_BookedTimeActivity.class);
                        intent.putExtra(S_Constant.TEACHER_ID, String.valueOf(mTeacherId));
                        startActivity(intent);
                    }
                });
            }
        });

        // The evaluation list is a RecyclerView nested in another adapter item. mEvaluateAdapter
        // exists only after this callback runs, and initData adds comments to it.
        mTeacherDetailAdapter.getEvaluateView(new S_TeacherDetailAdapter.GetEvaluateView() {
            @Override
            public void getEvaluateView(View view) {
                mEvaluateRecyclerView = (RecyclerView) view.findViewById(R.id.evaluate_recyclerView);
                mEvaluateRecyclerView.setLayoutManager(new LinearLayoutManager(S_TeacherDetailActivity.this));
                mEvaluateAdapter = new S_TeacherDetailEvaluateAdapter(S_TeacherDetailActivity.this);
                mEvaluateRecyclerView.setAdapter(mEvaluateAdapter);
            }
        });
    }

    /**
     * The voice button is missing here on purpose: initData attaches it only when a voice URL
     * exists.
     */
    private void initListener() {
        mReservationImageView.setOnClickListener(this);
        mCollectImage.setOnClickListener(this);
        mShareImage.setOnClickListener(this);
        mCallImageView.setOnClickListener(this);
        mMoreEvaluateText.setOnClickListener(this);
        mChatImg.setOnClickListener(this);
        mVideoPlayImageView.setOnClickListener(this);
        // White icons suit the expanded header image and black icons suit the collapsed toolbar.
        // The "collected" icon is the same in both states. Any state other than EXPANDED or
        // COLLAPSED leaves the icons unchanged.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    if ("1".equals(mFocusStatus)) {
                        setTitleIconAndFinish(R.mipmap.s_back_white_icon, R.mipmap.s_has_collect_icon,
                                R.mipmap.s_share_white_icon);
                    } else {
                        setTitleIconAndFinish(R.mipmap.s_back_white_icon, R.mipmap.s_collect_white_icon,
                                R.mipmap.s_share_white_icon);
                    }
                } else if (state == State.COLLAPSED) {
                    if ("1".equals(mFocusStatus)) {
                        setTitleIconAndFinish(R.mipmap.s_back_black_icon, R.mipmap.s_has_collect_icon,
                                R.mipmap.s_share_black_icon);
                    } else {
                        setTitleIconAndFinish(R.mipmap.s_back_black_icon, R.mipmap.s_collect_black_icon,
                                R.mipmap.s_share_black_icon);
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Every button registered with this activity is dispatched here by view id.
        switch (v.getId()) {
            case R.id.share_imageView:
                // App name is used as both title and text; the link is built from the viewer's own
                // userid. Success, error and cancel come back through this activity's
                // UMShareListener methods.
                Helper.Share(this, getString(R.string.app_name) + "  ", getString(R.string.app_name) + "  ", R.mipmap.logo_for_share, Helper.getShareUrl(userid), null, this);
                break;

            case R.id.video_imageView:
                // A null or empty URL only shows a toast.
                if (TextUtils.isEmpty(VideoUrl)) {
                    ShowTs(getString(R.string.s_teacher_empty_video));
                } else {
                    Helper.playVideo(this, VideoUrl);
                }

                break;
            case R.id.chat_imageView:

                // When this screen was opened from a chat, finishing returns to that chat instead
                // of stacking a second chat screen.
                if (getIntent().getBooleanExtra(S_Constant.FROM_CHAT_FRAGMENT, false)) {
                    finish();
                } else {
                    // Without a logged-in user whose id is non-empty, the tap is ignored with no
                    // message.
                    if (BLApplication.getInstance().getLoginBean() == null ||
                            BLApplication.getInstance().getLoginBean().getData() == null ||
                            "".equals(BLApplication.getInstance().getLoginBean().getData().getUserId()) ||
                            BLApplication.getInstance().getLoginBean().getData().getUserId() == null) {
                        return;
                    }
                    // Chat opens only when the teacher's id is known and differs from the viewer's
                    // id. The peer's name and avatar are saved under that id as "nickname,avatar",
                    // for example "Anna,a.png", for the chat screen to read.
                    if (mHuanXinId != null
                            && !"".equals(mHuanXinId)
                            && !mHuanXinId.equals(BLApplication.getInstance().getLoginBean().getData().getUserId())) {
                        String talkWith = mUserNickName;
                        AppSPUtils.setValueToPrefrences(mHuanXinId, talkWith + "," + mUserAvatar);
                        startActivity(new Intent(this, ChatActivity.class).putExtra("userId", mHuanXinId));
                    }

                }

                break;
            case R.id.voice_imageView:
                // Toggles playback. playerUtils is set in initData when the listener is attached.
                if (playerUtils.isPlay()) {
                    playerUtils.stopPlayVoice();
                } else {
                    playerUtils.startPlayVoice();
                }

                break;
            case R.id.collect_imageView:
                collectAndCancelTeacher();
                break;
            case R.id.more_evaluate_textView:
                // The evaluation list gets the teacher id as a string extra.
                Intent intent = new Intent(this, S_EvaluateListActivity.class);
                intent.putExtra(S_Constant.TEACHER_ID, String.valueOf(mTeacherId));
                startActivity(intent);
                break;
            case R.id.reservation_imageView:
                // Same login guard as chat: a missing user or an empty user id ends the tap
                // silently.
                if (BLApplication.getInstance().getLoginBean() == null ||
                        BLApplication.getInstance().getLoginBean().getData() == null ||
                        "".equals(BLApplication.getInstance().getLoginBean().getData().getUserId()) ||
                        BLApplication.getInstance().getLoginBean().getData().getUserId() == null) {
                    return;
                }
                // Booking the teacher's own profile shows a toast instead. Note that teacherId
                // goes as an int extra here, while the other screens get it as a string.
                if (mHuanXinId != null
                        && !"".equals(mHuanXinId)
                        && !mHuanXinId.equals(BLApplication.getInstance().getLoginBean().getData().getUserId())) {
                    Intent reservationIntent = new Intent(this, S_ReservationActivity.class);
                    reservationIntent.putExtra("serviceId", mServiceId);
                    reservationIntent.putExtra("teacherId", mTeacherId);
                    reservationIntent.putExtra("localTime", mServiceLocalTime);
                    reservationIntent.putExtra("location", mLocationText.getText().toString());
                    reservationIntent.putExtra("perMoney", perMoney);
                    startActivity(reservationIntent);
                } else {
                    ShowTs(getString(R.string.tips_can_not_booking_self));
                }
                break;
            case R.id.call_video_imageView:
                Log.e(TAG, "onClick: 更新前的单价是" + CoursePrice);
                // The call needs a login bean with data. Unlike chat, an empty user id passes this
                // guard.
                if (BLApplication.getInstance().getLoginBean() == null || BLApplication.getInstance().getLoginBean().getData() == null) {
                    return;
                }
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    // Compares the teacher id as text with the viewer's id. For example,
                    // mTeacherId 42 and userid "42" match, so the toast shows and no call request
                    // is sent.
                    if (TextUtils.equals(mTeacherId + "", userid)) {
                        ShowTs(getString(R.string.tips_can_not_talk_self));
                        return;
                    }
                }

                // arg1 = 1 is the only value callHandler acts on. The message is obtained here but
                // sent only after a status-200 response.
                final Message msg = Message.obtain();
                msg.arg1 = 1;

                KwHttp.api()
                        .doStartCall(BLApplication.getInstance().getAccessToken(), String.valueOf(mTeacherId))
                        .compose(RxUtils.<doStartCallBean>testSchedulers())
                        .subscribe(new SimpleNetAction<doStartCallBean>() {
                            @Override
                            public void onSuccess(doStartCallBean data) {
                                // On 200, the teacher status, latest price and callee account are
                                // refreshed when data is present, and the handler still runs when
                                // data is null. Any other status shows the server's error text and
                                // no call starts.
                                if (data.getStatus() == 200) {
                                    if (data.getData() != null) {
                                        TeacherStatus = data.getData().getTeacherStatus();
                                        CoursePrice = data.getData().getPricePerMin(); //更新最新单价
                                        CyvaBexAccount = data.getData().getUserId();
                                    }
                                    callHandler.sendMessage(msg);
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

                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback stops whenever the page leaves the foreground.
        if (playerUtils != null && playerUtils.isPlay()) {
            playerUtils.stopPlayVoice();
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and can show toasts and start
     * activities after the network callback.
     */
    private Handler callHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                Log.e(TAG, "自己的登录状态: 2");
                // Any client state other than 2 is treated as not logged in to CyvaBex. The login
                // service is started and this tap ends there, so the user has to tap again once
                // the login finishes.
                if (MtcCli.Mtc_CliGetState() != MtcCli.EN_MTC_CLI_STATE_LOGINED) {
                    ShowTs(getString(R.string.tips_un_login_cyvabex));
                    startService(new Intent(S_TeacherDetailActivity.this, CyvabexLoginServices.class));
                } else if (TextUtils.isEmpty(CyvaBexAccount)) {
                    ShowTs(getString(R.string.tips_can_not_get_id));
                } else {
                    // An offline teacher only produces a warning; the call screen still opens.
                    if (!mOrderSideIsOnline) {
                        ShowTs(getString(R.string.tips_the_teacher_in_not_online));
                    }

                    // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
                    // SINGLE_TOP with CLEAR_TOP reuses an existing CallActivity and removes any
                    // activities above it.
                    Intent intentCallActivity = new Intent(getApplicationContext(), CallActivity.class);
                    intentCallActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentCallActivity.putExtra("callId", CyvaBexAccount);
                    intentCallActivity.putExtra("nickname", CyvaBexNickName);
                    intentCallActivity.putExtra("userId", "" + userid);
                    intentCallActivity.putExtra("userHead", mUserAvatar);
                    intentCallActivity.putExtra("CoursePrice", CoursePrice);
                    intentCallActivity.putExtra("usersex", usersex);
                    intentCallActivity.putExtra("userplace", userplace);
                    Log.e(TAG, "onClick: 单价是" + CoursePrice);
                    getApplicationContext().startActivity(intentCallActivity);

                }
            }
        }
    };
    /**
     * what == 1 carries an S_TeacherDetailBean from requestTeacherDetail; other values are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initData((S_TeacherDetailBean) msg.obj);
                    break;
            }
        }
    };

    /**
     * Each of the three sections (service, teacher, booked list and comments) is skipped when its
     * part of the bean is null. The voice setup at the end runs even when data is null.
     */
    private void initData(S_TeacherDetailBean dataBean) {
        if (dataBean.getData() != null) {
            if (dataBean.getData().getService() != null) {
                // perMoney and CoursePrice start from the same per-minute price. Only CoursePrice
                // is refreshed later by doStartCall.
                perMoney = dataBean.getData().getService().getPricePerMinute();
                mServiceId = dataBean.getData().getService().getServiceId();
                mServiceLocalTime = dataBean.getData().getService().getLocalTime();
                mServiceDescriptionText.setText(dataBean.getData().getService().getServiceProfile());
                mPeopleNumberText.setText("" + dataBean.getData().getService().getBuyNum());
                CoursePrice = dataBean.getData().getService().getPricePerMinute();
            }

            if (dataBean.getData().getTeacher() != null) {

                usersex = dataBean.getData().getTeacher().getUserSex();
                userplace = dataBean.getData().getTeacher().getTimeZoneName();

                // The teacher's user id serves as both the HuanXin chat id and the CyvaBex callee
                // account.
                mHuanXinId = dataBean.getData().getTeacher().getUserId();
                Log.e(TAG, "mHuanXinId: " + mHuanXinId);
                CyvaBexAccount = dataBean.getData().getTeacher().getUserId();
                doCheckisOnline(CyvaBexAccount);

                CyvaBexNickName = dataBean.getData().getTeacher().getUserNickname();
                mUserNickName = dataBean.getData().getTeacher().getUserNickname();
                mUserAvatar = dataBean.getData().getTeacher().getUserAvatarUrl();
                mFocusStatus = dataBean.getData().getTeacher().getIsFocus();
                VideoUrl = dataBean.getData().getTeacher().getVideoUrl();
                VoiceUrl = dataBean.getData().getTeacher().getVoiceUrl();
                TeacherStatus = dataBean.getData().getTeacher().getTeacherStatus();
                Log.e(TAG,"initData: "+VideoUrl);
                // 有视频时加载第一帧作为展示图
                if (!TextUtils.isEmpty(VideoUrl)) {
                    // Runs in an AsyncTask because thumbnail extraction may fetch the video; the
                    // spinner stays visible until onPostExecute.
                    new getVideoBm().execute(VideoUrl);
                } else {
                    // No video: hide the spinner and show the placeholder and play button. A tap
                    // then shows the "empty video" toast.
                    pbLoadPic.setVisibility(View.GONE);
                    mPlayerPhotoImage.setVisibility(View.VISIBLE);
                    mVideoPlayImageView.setVisibility(View.VISIBLE);
                }

                // Only the collected case sets an icon here; otherwise the collect icon from the
                // layout or the app bar listener stays.
                if ("1".equals(mFocusStatus)) {
                    mCollectImage.setImageResource(R.mipmap.s_has_collect_icon);
                }

                Helper.GlideUrlImageView(this, dataBean.getData().getTeacher().getUserAvatarUrl(), mPhotoImg);
                // Sex "1" gets the male icon; any other value, including null, gets the female
                // icon.
                if ("1".equals(dataBean.getData().getTeacher().getUserSex())) {
                    Helper.GlideIntImageView(this, R.mipmap.s_male_icon, mSexIconImg);
                } else {
                    Helper.GlideIntImageView(this, R.mipmap.s_female_icon, mSexIconImg);
                }
                mNameText.setText(dataBean.getData().getTeacher().getUserNickname());
                mLocationText.setText(dataBean.getData().getTeacher().getTimeZoneName());
                // Label + average price + converted price in parentheses + "/" + minute label. For
                // example, values 5 and 35 give "<label>5(35)/<minute>".
                mPriceText.setText(getResources().getString(R.string.t_service_price) + dataBean.getData().getTeacher().getPriceAvgCourse() + "(" + dataBean.getData().getTeacher().getConvertPrice() + ")" + "/" + getResources().getString(R.string.s_index_minute));
                // Total talk time arrives in seconds and is formatted by ToDateUtil.secToTime.
                mTimeText.setText(getString(R.string.t_tell_temp) + ToDateUtil.secToTime(dataBean.getData().getTeacher().getTalkTotalTime()));
                mSignText.setText(dataBean.getData().getTeacher().getSignature());
                Helper.GlideUrlImageView(this, dataBean.getData().getTeacher().getLanguageUrl(), mNationalFlagImg);
                mScoreText.setText("" + dataBean.getData().getTeacher().getTeacherStarRank());
                mCollectNumberText.setText("" + dataBean.getData().getTeacher().getFocusNum());
                mSummaryText.setText(dataBean.getData().getTeacher().getTeacherProfile());
                mSummaryNameText.setText(dataBean.getData().getTeacher().getUserNickname() + " " + getResources().getString(R.string.s_summary));
                // The booked count must be a decimal string. For 5 bookings the link reads
                // "<more>(2)", since three are shown inline. For 0 the whole section is hidden.
                // For 1 to 3 only the "more" link is hidden.
                if (Integer.valueOf(dataBean.getData().getTeacher().getBookedNum()) > 3) {
                    mMoreReservationTimeText.setText(getString(R.string.s_more) + "(" + String.valueOf(Integer.valueOf(dataBean.getData().getTeacher().getBookedNum()) - 3) + ")");
                } else if (Integer.valueOf(dataBean.getData().getTeacher().getBookedNum()) == 0) {
                    mReservationTimeLayout.setVisibility(View.GONE);
                } else {
                    mMoreReservationTimeText.setVisibility(View.GONE);
                }


                // Uses full-width parentheses around the total comment count, which sits on the
                // bean itself, not on getData().
                mEvaluateNumberText.setText(getString(R.string.s_for) + " " + dataBean.getData().getTeacher().getUserNickname() + " " + getString(R.string.s_evaluate_text) + "（" + dataBean.getTotalCommentNum() + "）");
                // Three comments are shown inline. For example, 7 comments give "<more>(4)", and 3
                // or fewer hide the link.
                if (Integer.valueOf(dataBean.getTotalCommentNum()) <= 3) {
                    mMoreEvaluateText.setVisibility(View.GONE);
                } else {
                    mMoreEvaluateText.setText(getResources().getString(R.string.s_more) + "(" + (Integer.valueOf(dataBean.getTotalCommentNum()) - 3) + ")");
                }
            }

            // At most three booked slots are shown, each as "start - end". The last branch covers
            // every size of three or more and shows the first three.
            if (dataBean.getData().getBookedList() != null && dataBean.getData().getBookedList().size() > 0) {
                if (dataBean.getData().getBookedList().size() == 1) {
                    mBookedTimeText1.setVisibility(View.VISIBLE);
                    mBookedTimeText1.setText(dataBean.getData().getBookedList().get(0).getBookingTime() + " - " +
                            dataBean.getData().getBookedList().get(0).getEndTime());
                } else if (dataBean.getData().getBookedList().size() == 2) {
                    mBookedTimeText1.setVisibility(View.VISIBLE);
                    mBookedTimeText2.setVisibility(View.VISIBLE);
                    mBookedTimeText1.setText(dataBean.getData().getBookedList().get(0).getBookingTime() + " - " +
                            dataBean.getData().getBookedList().get(0).getEndTime());
                    mBookedTimeText2.setText(dataBean.getData().getBookedList().get(1).getBookingTime() + " - " +
                            dataBean.getData().getBookedList().get(1).getEndTime());
                } else {
                    mBookedTimeText1.setVisibility(View.VISIBLE);
                    mBookedTimeText2.setVisibility(View.VISIBLE);
                    mBookedTimeText3.setVisibility(View.VISIBLE);
                    mBookedTimeText1.setText(dataBean.getData().getBookedList().get(0).getBookingTime() + " - " +
                            dataBean.getData().getBookedList().get(0).getEndTime());
                    mBookedTimeText2.setText(dataBean.getData().getBookedList().get(1).getBookingTime() + " - " +
                            dataBean.getData().getBookedList().get(1).getEndTime());
                    mBookedTimeText3.setText(dataBean.getData().getBookedList().get(2).getBookingTime() + " - " +
                            dataBean.getData().getBookedList().get(2).getEndTime());
                }
            }
            if (dataBean.getData().getAllComments() != null && dataBean.getData().getAllComments().size() > 0) {
                // Adds the comments to the nested adapter created in the evaluate-view callback.
                mEvaluateAdapter.addEvaluateData(dataBean.getData().getAllComments());
            }
        }
        //加载声音
        if (!TextUtils.isEmpty(VoiceUrl)) {
            // The voice button gets its listener only here. With no URL it stays inert and shows
            // the empty-voice background.
            playerUtils = new PlayerUtils(VoiceUrl, this, mVoicePlayImageView);
            mVoicePlayImageView.setOnClickListener(this);
        } else {
            mVoicePlayImageView.setBackgroundResource(R.mipmap.s_voice_icon_null);
        }
    }

    /**
     * 向服务器查教师的状态
     *
     * @param cyvaBexAccount
     */
    private void doCheckisOnline(String cyvaBexAccount) {
        // The int result is only logged. The actual online status comes later through the local
        // broadcast registered below.
        int result = MtcBuddy.Mtc_BuddyQueryLoginInfo(0L, MtcUser.Mtc_UserFormUri(3, cyvaBexAccount), 5);
        Log.e(TAG, "onCreate: result" + result);
        broadcastManager1 = LocalBroadcastManager.getInstance(this);
        // The receiver is built once, but registerReceiver runs on every call of this method.
        if (mMtcCliInfoSendOkNotification == null) {
            mMtcCliInfoSendOkNotification = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // extra_info holds JSON parsed into getOnlineBean. Status 3 marks the teacher
                    // online and any other status offline. A missing or empty extra leaves the
                    // flag as it was.
                    if (intent != null) {
                        Log.e(TAG, "onReceive: " + intent.getStringExtra("extra_info"));
                        String result = intent.getStringExtra("extra_info");

                        if (!TextUtils.isEmpty(result)) {
                            getOnlineBean mOnLineBean = new Gson().fromJson(result, getOnlineBean.class);
                            if (mOnLineBean != null) {
                                if (3 == mOnLineBean.getStatus()) {
                                    mOrderSideIsOnline = true;
                                } else {
                                    mOrderSideIsOnline = false;
                                }
                            }
                        }
                    }

                }
            };
        }
        broadcastManager1.registerReceiver(mMtcCliInfoSendOkNotification, new IntentFilter("MtcBuddyQueryLoginInfoOkNotification"));
    }

    /**
     * A 200 response with data is posted to mHandler. A 200 without data does nothing, and other
     * statuses or errors show a toast.
     */
    private void requestTeacherDetail() {
        Log.e("....", "" + mTeacherId);
        KwHttp.api()
                .getTeacherDetail(BLApplication.getInstance().getAccessToken(), String.valueOf(mTeacherId))
                .compose(RxUtils.<S_TeacherDetailBean>testSchedulers())
                .subscribe(new SimpleNetAction<S_TeacherDetailBean>() {
                    @Override
                    public void onSuccess(S_TeacherDetailBean data) {
                        if (data.getStatus() == 200) {
                            if (data.getData() != null) {
                                // Posting through mHandler makes initData run on the main thread
                                // in a later loop turn, not inside the Rx callback.
                                Message message = new Message();
                                message.what = 1;
                                message.obj = data;
                                mHandler.sendMessage(message);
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

    /**
     * One endpoint both collects and uncollects; the server decides which. Locally, mFocusStatus
     * is flipped and the displayed count is parsed and adjusted by one. For example, status "1"
     * with count "12" becomes "0" with "11". The progress dialog closes in both callbacks.
     */
    private void collectAndCancelTeacher() {
        ShowDialog();
        KwHttp.api()
                .collectAndCancelTeacher(BLApplication.getInstance().getAccessToken(), mTeacherId)
                .compose(RxUtils.<S_CollectAndCancelBean>testSchedulers())
                .subscribe(new SimpleNetAction<S_CollectAndCancelBean>() {
                    @Override
                    public void onSuccess(S_CollectAndCancelBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            ShowTs(data.getMessage());
                            if ("1".equals(mFocusStatus)) {
                                mFocusStatus = "0";
                                // Always sets the white outline icon, whatever the current app bar
                                // state; the next state change repaints it.
                                mCollectImage.setImageResource(R.mipmap.s_collect_white_icon);
                                mCollectNumberText.setText(String.valueOf(Integer.valueOf(mCollectNumberText.getText().toString()) - 1));
                            } else {
                                mFocusStatus = "1";
                                mCollectImage.setImageResource(R.mipmap.s_has_collect_icon);
                                mCollectNumberText.setText(String.valueOf(Integer.valueOf(mCollectNumberText.getText().toString()) + 1));
                            }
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

    /**
     * Re-applies the toolbar as the action bar and re-attaches the back handler on every app bar
     * state change, so both stay current with the new navigation icon.
     */
    private void setTitleIconAndFinish(int backId, int collectId, int shareId) {
        mToolbar.setNavigationIcon(backId);
        setSupportActionBar(mToolbar);
        mCollectImage.setImageResource(collectId);
        mShareImage.setImageResource(shareId);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a fresh bottom-anchored share dialog on each call. The three platform callbacks do
     * nothing, and cancel closes the dialog.
     */
    private void showShareDialog() {
        mSShareDialog = new S_ShareDialog(this);
        mSShareDialog.showDialog();
        mSShareDialog.setGravity(Gravity.BOTTOM);
        mSShareDialog.DialogListener(new S_ShareDialog.DialogListner() {
            @Override
            public void weChatFriendsShare() {

            }

            @Override
            public void weChatCircleShare() {

            }

            @Override
            public void sinaWeiboShare() {

            }

            @Override
            public void cancelDialog() {
                mSShareDialog.cancelDialog();
            }
        });
    }

    /**
     * From API 23 the check asks in one request, with request code 0, for whichever of microphone
     * and camera is not yet granted. When both are granted nothing is requested.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionBits = 0;
            boolean wantRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED;
            boolean wantCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED;
            if (wantRecord && wantCamera) {
                //需要要所有权限
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissions, permissionBits);
            } else if (wantRecord) {
                String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(this, permissions, permissionBits);
            } else if (wantCamera) {
                String[] permissions = new String[]{Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, permissions, permissionBits);
            }
        }
    }


    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Shared with the UMShareListener flow started by Helper.Share on the share button.
        ShowTs("is result");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        //分享出错
        ShowTs("is result" + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        //分享取消
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the share SDK can finish the flow it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        // broadcastManager1 stays null when initData never reached the teacher section. The
        // resulting NullPointerException is caught here rather than crashing onDestroy.
        try {
            broadcastManager1.unregisterReceiver(mMtcCliInfoSendOkNotification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs the body of the first received message; the other callbacks are empty.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            Log.e("messages", messages.get(0).getBody().toString());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * Builds a 100x100 thumbnail of the video on a background thread. onPostExecute then runs on
     * the main thread, swaps the spinner for the image and shows the play button. A null bitmap
     * leaves the image view empty.
     */
    private class getVideoBm extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
            Log.e(TAG, "onProgressUpdate: " + values[0]);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return Helper.createVideoThumbnail(params[0], 100, 100);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            pbLoadPic.setVisibility(View.GONE);
            mPlayerPhotoImage.setVisibility(View.VISIBLE);
            mVideoPlayImageView.setVisibility(View.VISIBLE);
            mPlayerPhotoImage.setImageBitmap(bitmap);

        }
    }

}
