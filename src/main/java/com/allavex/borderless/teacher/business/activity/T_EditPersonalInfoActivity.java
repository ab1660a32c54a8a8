/*
 * Lets a teacher put together a profile made of an intro video, a voice intro, a signature and a
 * summary, and submit all four in one request. The four values live on the teacher object inside
 * the cached login data returned by Helper.getLoginBean(). The sign and summary screens write into
 * that object, and onResume copies it back into the four String fields each time this screen
 * returns to the front. A video is recorded through the system camera, uploaded from
 * onActivityResult, and its returned URL is stored both in the cache and in VideoUrl, after which
 * a background task builds the thumbnail. The publish button validates the fields and sends them
 * to the server.
 */
package com.allavex.borderless.teacher.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.BaseBean;
import com.allavex.borderless.student.business.dialog.CommonDialog;
import com.allavex.borderless.teacher.business.module.T_UploadBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every click is handled in onClick, which switches on the view id; initListener registers this
 * activity on each view that needs one.
 */
public class T_EditPersonalInfoActivity extends T_BaseActivity implements View.OnClickListener {

    private TextView mTitleText, mTvSign, mTvSummary;
    private LinearLayout mBackLinearLayout, mRightMoneyLayout;
    private TextView mSettingSignText, mSettingSummaryText;
    private ImageView mRecordVideoImage, mRecordBgImage;
    private TextView mSeeRecordViewText, mDeleteVideoText;
    private Button mBrowseBtn, mIssueBtn;
    private LinearLayout mRecordVoice;
    private RelativeLayout mRlRecordContent;
    private CommonDialog commonDialog;
    /**
     * VideoUrl, AudioUrl, StrProfile and StrSignature mirror the cached teacher data: onResume
     * refreshes them, the upload and delete callbacks change VideoUrl, and doFillData and the
     * video click read them.
     */
    private String VideoUrl;
    private String AudioUrl;
    private String StrProfile;
    private String StrSignature;
    private ProgressBar mPdLoading;

    /**
     * initView must run before initListener, because initListener calls setOnClickListener on the
     * views that initView looks up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_edit_personal_info);
        initView();
        initListener();
        initMoneyBar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the login data or its teacher object is missing, the four fields keep whatever they
        // held before, so the video check further down works on the old VideoUrl.
        if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && Helper.getLoginBean().getData().getTeacher() != null) {
            //已经上传了教师信息

            VideoUrl = Helper.getLoginBean().getData().getTeacher().getVideoUrl();
            AudioUrl = Helper.getLoginBean().getData().getTeacher().getVoiceUrl();
            StrProfile = Helper.getLoginBean().getData().getTeacher().getTeacherProfile();
            StrSignature = Helper.getLoginBean().getData().getTeacher().getSignature();
            Log.e(TAG, "onResume:VideoUrl " + VideoUrl);
            Log.e(TAG, "onResume:AudioUrl " + AudioUrl);
            Log.e(TAG, "onResume:StrProfile " + StrProfile);
            Log.e(TAG, "onResume:StrProfile " + StrSignature);

            //判断是否有视频
            if (!TextUtils.isEmpty(VideoUrl)) {
                //有视频
                new getVideoBm().execute(VideoUrl);
            } else {
                // With no video, the upload icon and the hint text are shown and the delete action
                // is hidden, so a tap on the image starts recording instead of playback.
                mRlRecordContent.setVisibility(View.VISIBLE);
                mRecordVideoImage.setImageResource(R.mipmap.t_upload_video_icon);
                mSeeRecordViewText.setVisibility(View.VISIBLE);
                mDeleteVideoText.setVisibility(View.GONE);
            }

            //判断是否有简介
            if (!TextUtils.isEmpty(StrProfile)) {
                //有简介
                mTvSummary.setText(StrProfile);
                // The link switches to the modify label only when a summary exists; with an empty
                // summary the view is left as it was.
                mSettingSummaryText.setText(R.string.t_go_modify);
            }

            //判断是否有签名
            if (!TextUtils.isEmpty(StrSignature)) {
                //有签名
                mTvSign.setText(StrSignature);
                // Same rule as the summary: the modify label appears only once a signature has
                // been saved to the cache.
                mSettingSignText.setText(R.string.t_go_modify);
            }
        }

        //判断是否有视频
        if (!TextUtils.isEmpty(VideoUrl)) {
            //有视频
            new getVideoBm().execute(VideoUrl);
        } else {
            // Without a video the loading spinner is hidden here; with a video it stays visible
            // until the thumbnail task's onPostExecute hides it.
            mPdLoading.setVisibility(View.GONE);
            mRecordBgImage.setBackgroundColor(getResources().getColor(R.color.black));


        }
    }

    /**
     * Looks up each view once; later code calls methods on these fields without null checks, so
     * the layout must contain every one of these ids.
     */
    private void initView() {

        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvSummary = (TextView) findViewById(R.id.tv_summary);
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mBackLinearLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mTitleText.setText(R.string.t_edit_personal_info);
        mRecordBgImage = (ImageView) findViewById(R.id.record_bg_imageView);
        mRightMoneyLayout.setVisibility(View.VISIBLE);
        mSettingSignText = (TextView) findViewById(R.id.setting_personal_sign_textView);
        mSettingSummaryText = (TextView) findViewById(R.id.setting_personal_summary_textView);
        mBrowseBtn = (Button) findViewById(R.id.browse_button);
        mIssueBtn = (Button) findViewById(R.id.issue_button);
        mRecordVoice = (LinearLayout) findViewById(R.id.ll_edit_voice_tro);
        mRecordVideoImage = (ImageView) findViewById(R.id.record_video_imageView);
        mSeeRecordViewText = (TextView) findViewById(R.id.tips_video_textView);
        mDeleteVideoText = (TextView) findViewById(R.id.tv_edit_delete);
        mRlRecordContent = (RelativeLayout) findViewById(R.id.rl_record_content);
        mPdLoading = (ProgressBar) findViewById(R.id.pb_load_pic);
    }

    /**
     * Exactly these eight views send clicks to onClick; any other id would fall through to the
     * default branch.
     */
    private void initListener() {
        mBackLinearLayout.setOnClickListener(this);
        mSettingSignText.setOnClickListener(this);
        mSettingSummaryText.setOnClickListener(this);
        mBrowseBtn.setOnClickListener(this);
        mIssueBtn.setOnClickListener(this);
        mRecordVideoImage.setOnClickListener(this);
        mDeleteVideoText.setOnClickListener(this);
        mRecordVoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            // The same image either plays or records, depending on whether VideoUrl is empty;
            // onResume, the upload and the delete keep that field in step with the icons shown.
            case R.id.record_video_imageView:
                //先判断是否已经录过视频
                if (!TextUtils.isEmpty(VideoUrl)) {
                    //已经录过视频了 播放

                    Helper.playVideo(this, VideoUrl);
                } else {
                    //没有录过视频，录制一下
                    Intent mIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    //录像课设置视频质量值为 0~1 值越大越清晰，value是清晰度值
                    mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
                    //设置录制最大时间单位为秒
                    mIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
                    //设置视频存储
                    File file = Helper.createFile(null, System.currentTimeMillis() + ".mp4");
                    // The path must be saved before the camera starts, because doUpload reopens
                    // the file from this path instead of reading anything from the result intent.
                    fileName = file.getAbsolutePath();
                    Uri uri = Uri.fromFile(file);
                    mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Request code 111 is the only one onActivityResult acts on.
                    startActivityForResult(mIntent, 111);
                }
                break;
            case R.id.tv_edit_delete:
                //删除视频
                ShowDeleteVideoDialog();
                break;

            case R.id.ll_edit_voice_tro:
                //语音介绍
                T_BaseActivity.intentActivity(this, T_RecordAudioActivity.class);
                break;

            // The sign and summary screens write straight into the cached teacher object, and
            // onResume reads it back, so no result is requested from them.
            case R.id.setting_personal_sign_textView:
                //个人签名
                T_BaseActivity.intentActivity(this, T_EditSignActivity.class);
                break;

            case R.id.setting_personal_summary_textView:
                //个人简介
                T_BaseActivity.intentActivity(this, T_EditSummaryActivity.class);
                break;

            case R.id.browse_button:
                //浏览我的首页
                Intent intent = new Intent(this, T_BrowseHomePageActivity.class);
                // The user id is sent as a String under the key teacherId; this chain reads the
                // login data without checking it for null.
                intent.putExtra("teacherId", String.valueOf(BLApplication.getInstance().getLoginBean().getData().getUserId()));
                startActivity(intent);
                break;

            case R.id.issue_button:
                //发布
                doFillData();
                break;
            default:
                break;
        }
    }

    /**
     * 填写教师信息
     */
    private void doFillData() {
        Log.e(TAG, "doFillData: " + VideoUrl);
        Log.e(TAG, "doFillData: " + AudioUrl);
        Log.e(TAG, "doFillData: " + StrProfile);
        Log.e(TAG, "doFillData: " + StrSignature);

        // Required fields are checked in a fixed order: audio, then summary, then signature. Only
        // the first missing one is reported. The video is not checked and is sent even when empty.
        if (TextUtils.isEmpty(AudioUrl)) {
            ShowTs(getString(R.string.tips_upload_audio));
        } else if (TextUtils.isEmpty(StrProfile)) {
            ShowTs(getString(R.string.tips_upload_profile));
        } else if (TextUtils.isEmpty(StrSignature)) {
            ShowTs(getString(R.string.tips_upload_signature));
        } else {
            // The progress dialog opened here is closed in every branch of both callbacks below.
            ShowDialog(getString(R.string.t_post_ing));
            KwHttp.api().doFillTeacherData(BLApplication.getInstance().getAccessToken(), StrSignature, StrProfile, VideoUrl, AudioUrl)
                    .compose(RxUtils.<BaseBean>testSchedulers())
                    .subscribe(new SimpleNetAction<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean data) {
                            if (data.getStatus() == 200) {
                                // The other values were read from the cache in the first place, so
                                // only the status needs to be updated there before the screen
                                // closes.
                                Helper.getLoginBean().getData().getTeacher().setTeacherStatus("1");
                                DissDialog();
                                finish();
                            } else {
                                DissDialog();
                                // A non-200 status keeps the screen open so the user can try
                                // again; the message comes from Helper.getErrMsg for that status
                                // code.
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
    }


    /**
     * Builds a confirm dialog with a single message line. Both buttons close the dialog first, and
     * only confirm goes on to doDeleteVideo.
     */
    private void ShowDeleteVideoDialog() {
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.dialog_isDelete_video));
        commonDialog = new CommonDialog(this, getString(R.string.dialog_tips_title), getString(R.string.dialog_confirm),
                getString(R.string.dialog_cancel), list);
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                // The dialog is closed before the request starts, so while the deletion runs only
                // the progress dialog from ShowDialog is on screen.
                commonDialog.cancelDialog();

                doDeleteVideo();
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();

            }
        });

        commonDialog.showDialog();
    }

    /**
     * 删除视频
     */
    private void doDeleteVideo() {
        ShowDialog();
        KwHttp.api().doDeleteVideo(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<BaseBean>testSchedulers())
                .subscribe(new SimpleNetAction<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        DissDialog();
                        // The server is asked to delete first; the cached URL, VideoUrl and the
                        // thumbnail are cleared only after a 200 status.
                        if (data.getStatus() == 200) {
                            // If the cached teacher object is absent, neither VideoUrl nor the
                            // screen is reset even when the server succeeds, so a later tap still
                            // plays the old URL.
                            if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && Helper.getLoginBean().getData().getTeacher() != null) {
                                Helper.getLoginBean().getData().getTeacher().setVideoUrl(null);
                                // Clearing VideoUrl turns the next tap on the image back into
                                // recording.
                                VideoUrl = null;
                                mRecordVideoImage.setImageResource(R.mipmap.t_upload_video_icon);
                                mSeeRecordViewText.setVisibility(View.VISIBLE);
                                mDeleteVideoText.setVisibility(View.GONE);
                                // Clearing the bitmap and restoring the black background returns
                                // the view to the same no-video look that onResume sets.
                                mRecordBgImage.setImageBitmap(null);
                                mRecordBgImage.setBackgroundColor(getResources().getColor(R.color.black));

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
     * Holds the absolute path of the file the camera was told to write. It is set just before the
     * capture intent starts and read by doUpload.
     */
    private String fileName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode);
        Log.e(TAG, "onActivityResult" + "  resultCode: " + resultCode);

        // A cancelled or failed capture uploads nothing; fileName keeps its path until the next
        // capture replaces it.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            //从拍摄视频回来
            doUpload();

        }
    }

    /**
     * 上传视频
     */
    private void doUpload() {
        // Sends the recorded file as multipart part "video" with the fixed name "file.mp4", and
        // passes the access token as a separate field. The returned URL goes into the cached
        // login data and into VideoUrl, and the thumbnail is refreshed right away.
        ShowDialog(getString(R.string.t_post_ing));
        // The File is declared final so that the success callback can delete this same local
        // recording.
        final File file = new File(fileName);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server always receives the part name video and the file name file.mp4, whatever the
        // timestamped local name is.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("video", "file.mp4", photoRequestBody);
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", BLApplication.getInstance().getAccessToken());
        KwHttp.api().doUploadVideo(map, photo)
                .compose(RxUtils.<T_UploadBean>postSchedules())
                .subscribe(new SimpleNetAction<T_UploadBean>() {
                    @Override
                    public void onSuccess(T_UploadBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            if (data != null && data.getData() != null) {
                                //添加到缓存的登录信息中
                                if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && Helper.getLoginBean().getData().getTeacher() != null) {
                                    // The cache is updated only when the teacher object exists,
                                    // but VideoUrl below is set either way, so playback and the
                                    // thumbnail still work on this screen.
                                    Helper.getLoginBean().getData().getTeacher().setVideoUrl(data.getData().getVideoUrl());
                                }
                                VideoUrl = data.getData().getVideoUrl();
                                if (!TextUtils.isEmpty(VideoUrl)) {
                                    // The thumbnail task switches the views into the has-video
                                    // state when it finishes.
                                    new getVideoBm().execute(VideoUrl);
                                }

                                //删除本地多余的拍摄视频
                                try {
                                    // The local recording is removed only after a 200 status with
                                    // data. On a server error or an exception the file stays on
                                    // disk, and a failed delete only skips the log line.
                                    if (file.exists()) {
                                        boolean isSuccessToDelete = file.delete();
                                        if (isSuccessToDelete) {
                                            Log.e(TAG, "onSuccess: 删除成功");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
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
     * 异步处理视频缩率图
     */
    private class getVideoBm extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.e(TAG, "onProgressUpdate: " + values[0]);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a worker thread, and only params[0] is read, so the task expects exactly one
            // URL per execute call.
            return Helper.createVideoThumbnail(params[0], 100, 100);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // Back on the main thread, the views are put in the opposite state to onResume's
            // no-video branch: the spinner is hidden, the thumbnail and delete action are shown,
            // and the play icon replaces the upload icon.
            mPdLoading.setVisibility(View.GONE);
            mRlRecordContent.setVisibility(View.VISIBLE);
            mRecordBgImage.setVisibility(View.VISIBLE);
            mRecordBgImage.setImageBitmap(bitmap);
            mDeleteVideoText.setVisibility(View.VISIBLE);
            mRecordVideoImage.setImageResource(R.mipmap.s_player_icon);
            mSeeRecordViewText.setVisibility(View.GONE);
        }
    }
}
