/*
 * Records a video of about a minute with the front camera and offers to upload it. When the
 * surface exists, surfaceCreated opens the camera, starts the preview and wires the start/stop
 * button. A click either starts a MediaRecorder that writes a new .mp4 file or asks the handler to
 * stop. A TimerThread on a background thread counts seconds in index and posts progress and stop
 * messages to the handler. The handler runs on the main thread and holds the stop, finish and
 * dialog logic. File_Name is set when a recording is prepared and decides whether finishing closes
 * the screen or offers the upload or delete dialog.
 */
package com.allavex.borderless.teacher.business.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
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

/*
 *录制视频界面
 * */
public class T_RecordVideoActivity extends T_BaseActivity implements SurfaceHolder.Callback {
    /**
     * Created on the first start click and reused through reset() after each stop; released and
     * nulled when the surface is destroyed.
     */
    private MediaRecorder mRecorder;// 录制视频的类
    private ImageView mIvCancel, mIvFinish, mIvStartStop;
    private SurfaceView mSurfaceview;// 显示视频的控件
    private ProgressBar mPbGress;
    // 用来显示视频的一个接口
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set true only after start() succeeds; the start/stop click reads it to choose between
     * starting and stopping.
     */
    private boolean mStartedFlg = false;// 是否开始录制
    private Camera myCamera;
    private Camera.Parameters myParameters;
    private Camera.AutoFocusCallback mAutoFocusCallback = null;
    /**
     * True once the preview has started, which keeps initCamera from configuring the camera again;
     * surfaceDestroyed clears it so a new surface reopens the camera.
     */
    private boolean isView = false;
    /**
     * Elapsed seconds of the current take, written by TimerThread and reset on the main thread,
     * hence volatile; the progress bar shows it against a maximum of 60.
     */
    private volatile int index = 0;
    /**
     * Absolute path of the current output file, or null when nothing has been recorded or the take
     * was discarded; empty makes the finish and cancel buttons just close the screen.
     */
    private String File_Name = null;
    private static final String TAG = "MainActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCallBack();
        // initScreen must run before setContentView, because requestWindowFeature throws once
        // content has been added.
        initScreen();
        setContentView(R.layout.t_activity_record_video);
        initView();
        // Registers this activity as the surface callback; camera setup waits for surfaceCreated.
        initHolder();
    }

    private void initHolder() {
        SurfaceHolder holder = mSurfaceview.getHolder();// 取得holder
        holder.addCallback(this); // holder加入回调接口
        // setType必须设置，要不出错.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initView() {
        mPbGress = (ProgressBar) findViewById(R.id.progress);
        mSurfaceview = (SurfaceView) findViewById(R.id.capture_surfaceview);
        mIvStartStop = (ImageView) findViewById(R.id.iv_record_start);
        mIvCancel = (ImageView) findViewById(R.id.iv_record_cancel);
        mIvFinish = (ImageView) findViewById(R.id.iv_record_finish);
        // finish
        mIvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinishRecord();
            }
        });
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancelRecord();
            }
        });
        // Matches the timer's one tick per second, so a full bar means about a minute.
        mPbGress.setMax(60);
    }


    private void initCallBack() {
        // 实现AutoFocusCallback接口的类,这个接口用来实现自动对焦功能
        mAutoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    Log.i(TAG, "AutoFocus: success...");
                } else {
                    Log.i(TAG, "AutoFocus: failure...");
                }
            }
        };

    }

    /**
     * Posts message 3, so the cancel runs through the handler in the same queue as the timer's
     * messages.
     */
    private void doCancelRecord() {
        Message msg = Message.obtain();
        msg.arg1 = 3;
        handler.sendMessage(msg);
    }

    /**
     * Posts message 2, the same stop path that the start/stop button and the one-minute timer use.
     */
    private void doFinishRecord() {
        Message msg = Message.obtain();
        msg.arg1 = 2;
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                mPbGress.setProgress(index);
            } else if (msg.arg1 == 2) {
                mIvStartStop.setImageResource(R.mipmap.t_record_menu_icon);
                mStartedFlg = false;
                index = 0;
                mPbGress.setProgress(index);
                try {
                    // Clearing isConRed ends the TimerThread loop at its next check.
                    isConRed = false;
                    if (mRecorder != null) {
                        mRecorder.setOnErrorListener(null);
                        mRecorder.setOnInfoListener(null);
                        mRecorder.setPreviewDisplay(null);
                        try {
                            // stop() throws if the recorder never started or stopped too soon;
                            // it is caught here so finish or the dialog still follows.
                            mRecorder.stop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        // reset() returns the recorder to idle, so the next start click can
                        // configure the same instance again.
                        mRecorder.reset();
                    }
                    // A missing path means no take was started or the last one was discarded, so
                    // there is nothing to upload.
                    if (TextUtils.isEmpty(File_Name)) {
                        finish();
                    } else {
                        showSuccessDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.arg1 == 3) {
                // Same rule for cancel: with no file there is nothing to discard, so the screen
                // just closes.
                if (TextUtils.isEmpty(File_Name)) {
                    finish();
                } else {
                    showCancelDialog();
                }
            }
        }

    };


    public void initScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**
         * 设置全屏
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /**
         * 选择支持半透明模式,在有surfaceview的activity中使用。
         */
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Runs from surfaceCreated and opens the front camera once, then starts its preview on the
     * stored holder. The preview size becomes the 480p camcorder size only if the camera lists it.
     * For example, a 720x480 profile on a camera that offers 720x480 is used; otherwise the
     * default size stays.
     */
    public void initCamera() {

        if (null == myCamera && !isView) {
            myCamera = openFrontFacingCameraGingerbread();
            Log.i(TAG, "camera.open");
        }

        // myCamera is still null here when no front camera opened, and then no preview is set up.
        if (null != myCamera && !isView) {
            try {
                myParameters = myCamera.getParameters();
                myParameters.setFocusMode("continuous-video"); //连续对焦
                // The inner try means that if setParameters rejects the focus mode or size, the
                // preview still starts with the old settings.
                try {
                    List<Camera.Size> sizeList = myParameters.getSupportedPreviewSizes();
                    for (Camera.Size size : sizeList) {
                        if (size.width == CamcorderProfile.get(CamcorderProfile.QUALITY_480P).videoFrameWidth
                                && size.height == CamcorderProfile.get(CamcorderProfile.QUALITY_480P).videoFrameHeight) {
                            myParameters.setPreviewSize(CamcorderProfile.get(CamcorderProfile.QUALITY_480P).videoFrameWidth,
                                    CamcorderProfile.get(CamcorderProfile.QUALITY_480P).videoFrameHeight);
                            myCamera.setParameters(myParameters);
                            break;
                        }
                    }
                    // Applies the focus mode even when no 480p size matched and the loop ended
                    // without break.
                    myCamera.setParameters(myParameters);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                myCamera.setPreviewDisplay(mSurfaceHolder);
                myCamera.setDisplayOrientation(90);//设置预览竖屏
                myCamera.startPreview(); // 开始预览
                // Set only after startPreview succeeds, so a failure leaves initCamera able to try
                // again on the next surfaceCreated.
                isView = true;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.t_failed_to_init_camera, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @TargetApi(9)
    private Camera openFrontFacingCameraGingerbread() {

        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }
        return cam;
    }


    // 当holder状态或格式发生变化时调用
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceHolder = holder;
    }

    // 在surface被创建时调用，保持surface的引用
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        // The camera is opened only once the surface exists, since setPreviewDisplay needs a
        // created surface.
        initCamera();
        // The start/stop listener is attached only after initCamera has run, so clicks cannot
        // reach the camera before that.
        mIvStartStop.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(21)
            @Override
            public void onClick(View v) {
                if (!mStartedFlg) {
                    // The timer starts before the recorder; if setup fails, the catch clears
                    // isConRed and mTimer to stop it again.
                    isConRed = true;
                    mIvStartStop.setImageResource(R.mipmap.t_record_menu_ing);
                    // A fresh TimerThread replaces mTimer, and an older thread exits once it sees
                    // that mTimer is no longer itself.
                    mTimer = new TimerThread();
                    new Thread(mTimer).start();
                    Log.e(TAG, "onClick: 开始录制视频");
                    if (mRecorder == null) {
                        mRecorder = new MediaRecorder();
                    }
                    try {
                        // The camera must be unlocked from this process before MediaRecorder can
                        // use it; a null camera throws here and the catch handles it.
                        myCamera.unlock();
                        mRecorder.setCamera(myCamera);
                        // Sources must be set before setProfile, which also sets the output format
                        // and encoders from the profile.
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                        // 设置录制参数
                        mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
                        // Frame rate and video size set after setProfile override the profile's
                        // values. The size follows the profile's own frame size.
                        mRecorder.setVideoFrameRate(15);
                        // 设置视频录制的分辨率
                        mRecorder.setVideoSize(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH).videoFrameWidth,
                                CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH).videoFrameHeight);
                        // Tags the file so players rotate it by 270 degrees; the on-screen preview
                        // uses its own 90-degree display rotation.
                        mRecorder.setOrientationHint(270);//视频播放的角度
                        // 设置捕获视频图像的预览界面
                        mRecorder.setPreviewDisplay(mSurfaceHolder
                                .getSurface());
                        File file1 = Helper.createFile(null,
                                System.currentTimeMillis() + ".mp4");
                        // The path is stored before prepare(), so a later failure must clear it
                        // again, as the catch does.
                        File_Name = file1.getAbsolutePath();
                        mRecorder.setOutputFile(File_Name);
                        Log.d(TAG, "bf mRecorder.prepare()");
                        mRecorder.prepare();// 准备录制
                        Log.d(TAG, "af mRecorder.prepare()");
                        Log.d(TAG, "bf mRecorder.start()");
                        mRecorder.start();
                        Log.d(TAG, "af mRecorder.start()");
                        // The flag is set last, so a throw anywhere above leaves the button in
                        // start mode.
                        mStartedFlg = true;
                    } catch (Exception e) {
                        // Rolls back everything the click set before the failure: the timer,
                        // progress, icon, file path and the recorder's partial configuration.
                        ShowTs(e.getMessage());
                        Log.e(TAG, "onClick: " + e.getMessage());
                        e.printStackTrace();
                        isConRed = false;
                        mTimer = null;
                        index = 0;
                        mPbGress.setProgress(index);
                        mIvStartStop.setImageResource(R.mipmap.t_record_menu_icon);
                        File_Name = null;
                        mRecorder.reset();
                    }
                } else {
                    Log.e(TAG, "onClick: 开始录制视频完成");
                    // 切换按钮图标
                    mIvStartStop.setImageResource(R.mipmap.t_record_menu_icon);
                    // Always true in this branch; the actual stop happens in the handler's message
                    // 2.
                    if (mStartedFlg) {
                        Message msg = Message.obtain();
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                    }
                    mStartedFlg = false;
                }

            }
        });
    }

    // 在surface销毁时调用，销毁处理需要的部分
    @SuppressWarnings("deprecation")
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera and recorder; clearing isView lets initCamera reopen the camera if a
        // new surface is created.
        mSurfaceview = null;
        mSurfaceHolder = null;
        isView = false;
        if (myCamera != null) {
            myCamera.stopPreview();
            myCamera.release();
            myCamera = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }


    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    // 录像时间统计线程
    private volatile boolean isConRed = true;
    private volatile TimerThread mTimer;

    /**
     * Ticks once a second and posts progress; index goes up before the sleep, so it counts 1 to
     * 61. Once index is 61, after about 61 seconds, the next pass posts message 2 to stop the take
     * and the loop ends.
     */
    private class TimerThread implements Runnable {

        public void run() {
            // Exits as soon as isConRed is cleared or a newer timer replaces mTimer; an interrupt
            // is only logged and the loop goes on.
            while (isConRed && mTimer == this) {
                try {
                    if (index <= 60) {
                        index++;
                        // 每秒进度条更新一次
                        Thread.sleep(1000);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        handler.sendMessage(msg);
                    } else {
                        // 录制时长超过一分钟时自动结束录制
                        Message msg = Message.obtain();
                        msg.arg1 = 2;
                        handler.sendMessage(msg);
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //删除文件
    private void deleteFile() {
        if (!TextUtils.isEmpty(File_Name)) {
            File file = new File(File_Name);
            if (file.exists()) {
                boolean isDelete = file.delete();
                if (isDelete) {
                    Log.e(TAG, "handleMessage: 删除成功");
                } else {
                    Log.e(TAG, "handleMessage: 删除失败");
                }
            }
        }
    }

    /**
     * Sends the recorded file as the multipart part "video" with file name file.mp4, and the
     * access token as a separate field. On status 200 the returned video URL is stored on the
     * logged-in teacher when that login data is present, and the screen closes. Any other status
     * shows its error text and keeps the screen open; success and error both dismiss the progress
     * dialog.
     */
    private void doUpload() {
        ShowDialog(getString(R.string.t_post_ing));
        File file = new File(File_Name);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("video", "file.mp4", photoRequestBody);
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", BLApplication.getInstance().getAccessToken());
        KwHttp.api().doUploadVideo(map, photo).compose(RxUtils.<T_UploadBean>postSchedules()).subscribe(new SimpleNetAction<T_UploadBean>() {
            @Override
            public void onSuccess(T_UploadBean data) {
                DissDialog();
                Log.e(TAG, "onSuccess: " + data.getMessage());
                if (data.getStatus() == 200) {
                    if (null != data && null != data.getData()) {
                        Log.e(TAG, "onSuccess: " + data.getMessage());
                        Log.e(TAG, "onSuccess: " + data.getData().getVideoUrl());
                        if (null != Helper.getLoginBean() &&
                                null != Helper.getLoginBean().getData() &&
                                null != Helper.getLoginBean().getData().getTeacher())
                            Helper.getLoginBean().getData().getTeacher().setVideoUrl(data.getData().getVideoUrl());
                    }
                    finish();
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DissDialog();
            }
        });
    }

    private CommonDialog commonDialog;

    /**
     * Confirm uploads File_Name. Cancel only closes the dialog and keeps the file and path, so
     * finishing again reopens this dialog.
     */
    private void showSuccessDialog() {
        List<String> titleStr = new ArrayList<>();
        titleStr.add(getString(R.string.t_is_post_video));
        commonDialog = new CommonDialog(this, getString(R.string.t_is_post_video_), getString(R.string.s_submit), getString(R.string.cancel), titleStr);
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                doUpload();
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });
        commonDialog.showDialog();
    }

    /**
     * Confirm stops and resets the recorder and deletes the file; the screen stays open for
     * another take. A failing stop() does not prevent the deletion.
     */
    private void showCancelDialog() {
        List<String> titleStr = new ArrayList<>();
        titleStr.add(getString(R.string.t_is_cancel_));
        commonDialog = new CommonDialog(this, getString(R.string.t_is_cancel_), getString(R.string.s_submit), getString(R.string.cancel), titleStr);
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                mIvStartStop.setImageResource(R.mipmap.t_record_menu_icon);
                isConRed = false;
                mStartedFlg = false;
                index = 0;
                mPbGress.setProgress(index);
                try {
                    if (mRecorder != null) {
                        try {
                            mRecorder.stop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        mRecorder.reset();
                    }
                    // deleteFile reads File_Name, so the path is cleared only after the delete.
                    deleteFile();
                    File_Name = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });
        commonDialog.showDialog();
    }
}
