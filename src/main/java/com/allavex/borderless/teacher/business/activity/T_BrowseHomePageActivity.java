/*
 * Shows a teacher's public home page. Each onResume fetches the teacher's detail through KwHttp,
 * using the access token and the id from the "teacherId" intent extra. A successful response is
 * queued on mHandler, which calls initData to fill the header, price, rating, signature, profile
 * and service views. initData also starts a background task that builds the video thumbnail and
 * creates the voice player when a voice URL exists. Collapsing or expanding the app bar swaps the
 * toolbar icons between a white and a black set, and onPause stops any voice that is playing.
 */
package com.allavex.borderless.teacher.business.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PlayerUtils;
import com.allavex.borderless.common.commonUtil.ToDateUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.listener.AppBarStateChangeListener;
import com.allavex.borderless.student.business.dialog.S_ShareDialog;
import com.allavex.borderless.student.business.module.S_TeacherDetailBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

public class T_BrowseHomePageActivity extends T_BaseActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private AppBarLayout mAppBarLayout;
    private ImageView mShareImage;
    private ImageView mCollectImage;
    private LinearLayout mServiceLayout;
    private LinearLayout mCompleteServiceLayout;
    private Button mCompleteServiceBtn;
    private S_ShareDialog mShareDialog;
    private ProgressBar mPbLoading;
    private ImageView mPlayVideo;
    private ImageView mPlayVoice;
    private CircleImageView mPhotoImg;//头像
    private ImageView mSexIconImg;//性别icon图标
    private TextView mNameText;//用户昵称
    private TextView mLocationText;//当前时区
    private TextView mPriceText;//课程的平均价格
    private TextView mTimeText;//通话总时长
    private TextView mSignText;//个性签名
    private CircleImageView mNationalFlagImg;//国家图标
    private TextView mScoreText;//学生评分
    private TextView mCollectNumberText;//关注数量
    private TextView mSummaryText;//教师简介
    private TextView mServiceDescriptionText;//服务描述
    private TextView mPeopleNumberText;//已经有多少人购买
    private TextView mSummaryNameText;//姓名，简介
    private ImageView mPlayerPhotoImage;//视频图片
    /**
     * Both URLs stay null until a load that includes teacher data. A later response without
     * teacher data leaves the earlier values in place, and initData still uses them for the
     * thumbnail and player steps.
     */
    private String VideoUrl;
    private String VoiceUrl;
    /**
     * Stays 0 when the intent has no "teacherId" extra; both the home-page request and the share
     * link use this value.
     */
    private int mTeacherId;//教师ID
    /**
     * Null until initData sees a non-empty voice URL, so callers outside the voice click path must
     * check for null first, as onPause does.
     */
    private PlayerUtils playerUtils;//语音播放

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the activity. Only what == 1 is handled, and its obj must be an
     * S_TeacherDetailBean; any other what is ignored.
     */
    private Handler mHandler = new Handler(){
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, the layout is drawn under transparent status and navigation bars
        // so the expanded header can fill the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // setContentView must run first because initView's findViewById calls return null without
        // a layout, and initListener needs the views that initView assigns.
        setContentView(R.layout.t_activity_browse_homepage);
        initView();
        initListener();
    }

    //初始化控件
    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.teacher_detail_toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        mShareImage = (ImageView) findViewById(R.id.share_imageView);
        mCollectImage = (ImageView) findViewById(R.id.collect_imageView);
        mServiceLayout = (LinearLayout) findViewById(R.id.service_linearLayout);
        mCompleteServiceLayout = (LinearLayout) findViewById(R.id.complete_service_linearLayout);
        mCompleteServiceBtn = (Button) findViewById(R.id.complete_service_button);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_load_pic);
        mPlayVideo = (ImageView) findViewById(R.id.video_imageView);
        mPlayVoice = (ImageView) findViewById(R.id.voice_imageView);
        mPhotoImg = ((CircleImageView) findViewById(R.id.photo_imageView));
        mSexIconImg = ((ImageView) findViewById(R.id.sex_icon_imageView));
        mNameText = ((TextView) findViewById(R.id.name_textView));
        mLocationText = ((TextView) findViewById(R.id.location_textView));
        mPriceText = ((TextView) findViewById(R.id.price_textView));
        mTimeText = ((TextView) findViewById(R.id.time_textView));
        mSignText = ((TextView) findViewById(R.id.sign_textView));
        mNationalFlagImg = ((CircleImageView) findViewById(R.id.national_flag_imageView));
        mScoreText = ((TextView) findViewById(R.id.score_textView));
        mCollectNumberText = ((TextView) findViewById(R.id.collect_number_textView));
        mSummaryText = ((TextView) findViewById(R.id.summary_textView));
        mServiceDescriptionText = ((TextView) findViewById(R.id.service_description_textView));
        mPeopleNumberText = ((TextView) findViewById(R.id.people_number_textView));
        mSummaryNameText = ((TextView) findViewById(R.id.name_summary_textView));
        mPlayerPhotoImage = ((ImageView) findViewById(R.id.player_photo_imageView));
        // The extra is a String parsed to int; a value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        if (getIntent().getStringExtra("teacherId") != null){
            mTeacherId = Integer.valueOf(getIntent().getStringExtra("teacherId"));
        }
    }

    //初始化监听事件
    private void initListener() {
        mCollectImage.setOnClickListener(this);
        mShareImage.setOnClickListener(this);
        mCompleteServiceBtn.setOnClickListener(this);
        mPlayVideo.setOnClickListener(this);
        //展开、折叠时切换标题栏图标
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    setTitleIconAndFinish(R.mipmap.s_back_white_icon, R.mipmap.s_collect_white_icon, R.mipmap.s_share_white_icon);
                } else if (state == State.COLLAPSED) {
                    setTitleIconAndFinish(R.mipmap.s_back_black_icon, R.mipmap.s_collect_black_icon, R.mipmap.s_share_black_icon);
                }
            }
        });
    }

    //加载数据
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the page on return from T_IssueServiceActivity,
        // so a service issued there can show up.
        requestTeacherDetail();
    }

    @Override
    public void onClick(View v) {
        // The voice case runs only after initData has attached this listener to mPlayVoice, which
        // happens right after playerUtils is created, so playerUtils is non-null in that branch.
        switch (v.getId()) {
            case R.id.share_imageView:
                doShare();
                break;
            case R.id.video_imageView:
                if (TextUtils.isEmpty(VideoUrl)){
                    ShowTs(getString(R.string.s_teacher_empty_video));
                }else {
                    Helper.playVideo(this, VideoUrl);
                }
                break;
            case R.id.voice_imageView:
                if (playerUtils.isPlay()) {
                    playerUtils.stopPlayVoice();
                } else {
                    playerUtils.startPlayVoice();
                }
                break;
            case R.id.complete_service_button:
                intentActivity(this,T_IssueServiceActivity.class);
                break;
        }

    }

    /**
     * 离开页面时停止播放语音
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers a pause before any data has loaded, or a teacher with no voice
        // URL.
        if (playerUtils != null && playerUtils.isPlay()) {
            playerUtils.stopPlayVoice();
        }
    }

    /**
     * 进行分享
     */
    private void doShare(){
        // The title and text are both the app name followed by two spaces, and the link comes from
        // Helper.getShareUrl with the teacher id. The listener does nothing on result, error or
        // cancel, so the page does not react to the outcome.
        Helper.Share(T_BrowseHomePageActivity.this,
                getString(R.string.app_name) + "  ",
                getString(R.string.app_name) + "  ",
                R.mipmap.logo_for_share,
                Helper.getShareUrl(String.valueOf(mTeacherId)),
                null, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });

    }

    /**
     * 设置界面数据
     */
    private void initData(S_TeacherDetailBean dataBean){
        // When getData() is null, none of the views in this block change, but the video and voice
        // steps below still run with whatever URLs are held.
        if (dataBean.getData() != null){
            //教师信息
            if (dataBean.getData().getTeacher() != null){
                VideoUrl = dataBean.getData().getTeacher().getVideoUrl();
                VoiceUrl = dataBean.getData().getTeacher().getVoiceUrl();
                //头像
                Helper.GlideUrlImageView(this,dataBean.getData().getTeacher().getUserAvatarUrl(),mPhotoImg);
                //性别图标
                if (("1").equals(dataBean.getData().getTeacher().getUserSex())){
                    Helper.GlideIntImageView(this,R.mipmap.s_male_icon,mSexIconImg);
                }else {
                    Helper.GlideIntImageView(this,R.mipmap.s_female_icon,mSexIconImg);
                }
                //姓名
                mNameText.setText(dataBean.getData().getTeacher().getUserNickname());
                //时区
                mLocationText.setText(dataBean.getData().getTeacher().getTimeZoneName());
                //平均每分钟价格
                if (!TextUtils.isEmpty(dataBean.getData().getTeacher().getPriceAvgCourse()) && dataBean.getData().getTeacher().getPriceAvgCourse().length() > 0){
                    mPriceText.setText(getString(R.string.t_service_price)+ dataBean.getData().getTeacher().getPriceAvgCourse() + "(" + dataBean.getData().getTeacher().getConvertPrice() + ")" + getString(R.string.t_service_per_minute));
                }else {
                    mPriceText.setText(getString(R.string.t_service_price) + "0");
                }
                //通话总时长
                mTimeText.setText(getString(R.string.t_tell_temp)+ToDateUtil.secToTime(dataBean.getData().getTeacher().getTalkTotalTime()));
                //国家图标
                Helper.GlideUrlImageView(this,dataBean.getData().getTeacher().getLanguageUrl(),mNationalFlagImg);
                //学生评分
                mScoreText.setText(""+dataBean.getData().getTeacher().getTeacherStarRank());
                //关注数
                mCollectNumberText.setText("" + dataBean.getData().getTeacher().getFocusNum());
                //个性签名
                if (!TextUtils.isEmpty(dataBean.getData().getTeacher().getSignature()) && dataBean.getData().getTeacher().getSignature().length() > 0){
                    mSignText.setText(dataBean.getData().getTeacher().getSignature());
                }
                //教师简介
                if (!TextUtils.isEmpty(dataBean.getData().getTeacher().getTeacherProfile()) && dataBean.getData().getTeacher().getTeacherProfile().length() > 0){
                    mSummaryNameText.setText(dataBean.getData().getTeacher().getUserNickname() + " " + getString(R.string.s_summary));
                    mSummaryText.setText(dataBean.getData().getTeacher().getTeacherProfile());
                }

            }
            // The service panel shows only when a service exists and its profile is non-empty.
            // Otherwise the panel whose button opens T_IssueServiceActivity is shown instead.
            if (dataBean.getData().getService() != null && !TextUtils.isEmpty(dataBean.getData().getService().getServiceProfile()) && dataBean.getData().getService().getServiceProfile().length() > 0){
                mCompleteServiceLayout.setVisibility(View.GONE);
                mServiceLayout.setVisibility(View.VISIBLE);
                //服务描述
                mServiceDescriptionText.setText(dataBean.getData().getService().getServiceProfile());
                //人数
                mPeopleNumberText.setText(dataBean.getData().getService().getBuyNum());
            }else {
                mServiceLayout.setVisibility(View.GONE);
                mCompleteServiceLayout.setVisibility(View.VISIBLE);
            }
        }
        // Without a video URL, no thumbnail is built, but the spinner is still hidden and the play
        // button shown, and tapping it then shows the empty-video toast from onClick.
        if (!TextUtils.isEmpty(VideoUrl)){
            new getVideoBm().execute(VideoUrl);//加载视频缩略图
        }else {
            mPbLoading.setVisibility(View.GONE);
            mPlayerPhotoImage.setVisibility(View.VISIBLE);
            mPlayVideo.setVisibility(View.VISIBLE);
        }
        // Without a voice URL, no player is created and no click listener is attached, so the
        // voice icon is swapped for its null variant and tapping it does nothing.
        if (!TextUtils.isEmpty(VoiceUrl)){
            playerUtils = new PlayerUtils(VoiceUrl,this, mPlayVoice);//设置语音
            mPlayVoice.setOnClickListener(this);
        }else {
            mPlayVoice.setBackgroundResource(R.mipmap.s_voice_icon_null);
        }
    }

    /**
     * 请求数据
     */
    private void requestTeacherDetail(){
        Log.e("....",""+mTeacherId);
        // The progress dialog opened here is dismissed in both the success and the error callback.
        ShowDialog();
        // The response is not applied here directly; onSuccess queues it on mHandler, and initData
        // runs when that message is handled.
        KwHttp.api().getPersonalHomePage(BLApplication.getInstance().getAccessToken(),mTeacherId)
                .compose(RxUtils.<S_TeacherDetailBean>testSchedulers())
                .subscribe(new SimpleNetAction<S_TeacherDetailBean>() {
                    @Override
                    public void onSuccess(S_TeacherDetailBean data) {
                        DissDialog();
                        // A status of 200 with null data only dismisses the dialog. Any other
                        // status is turned into a message by Helper.getErrMsg and shown as a
                        // toast.
                        if (data.getStatus() == 200){
                            if (data.getData() != null){
                                Message message = new Message();
                                message.what = 1;
                                message.obj = data;
                                mHandler.sendMessage(message);
                            }
                        }else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ShowTs(e.getMessage());
                        DissDialog();
                    }
                });
    }

    /**
     * 改变标题栏返回键和分享键图标
     */
    private void setTitleIconAndFinish(int backId, int collectId, int shareId) {
        // Runs on each expand or collapse. The back listener is set after setSupportActionBar, so
        // the navigation icon always calls onBackPressed.
        mToolbar.setNavigationIcon(backId);
        setSupportActionBar(mToolbar);
        mShareImage.setImageResource(shareId);
        mCollectImage.setImageResource(collectId);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // The dialog is created fresh on each call and its gravity is set after showDialog. Of its
        // callbacks, only cancelDialog does anything, closing the dialog; the three share
        // callbacks take no action.
        mShareDialog = new S_ShareDialog(this);
        mShareDialog.showDialog();
        mShareDialog.setGravity(Gravity.BOTTOM);
        mShareDialog.DialogListener(new S_ShareDialog.DialogListner() {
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
                mShareDialog.cancelDialog();
            }
        });
    }

    /**
     * 异步生成视频缩略图
     */
    private class getVideoBm extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.e(TAG, "onProgressUpdate: " + values[0]);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // params[0] is the VideoUrl passed to execute. The thumbnail is requested from Helper
            // at 100 by 100.
            return Helper.createVideoThumbnail(params[0], 100, 100);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The spinner is hidden and the image and play button are revealed once the task
            // finishes, whatever Helper returned.
            mPbLoading.setVisibility(View.GONE);
            mPlayerPhotoImage.setVisibility(View.VISIBLE);
            mPlayVideo.setVisibility(View.VISIBLE);
            mPlayerPhotoImage.setImageBitmap(bitmap);
        }
    }

}
