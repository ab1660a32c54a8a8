/*
 * Records a voice clip of up to about a minute from the microphone, asks for confirmation, and
 * uploads it. Button taps become messages to one main-thread Handler, which also receives
 * once-a-second ticks from a background timer; arg1 selects refresh, finish or cancel. Starting
 * creates a MediaRecorder that writes an AMR file and starts a timer thread. Finishing stops and
 * releases the recorder and then offers an upload; cancelling offers to discard the recording and
 * delete the file. The flags ThreadRun and isRecordIng, the counter index and the recorder
 * reference are shared state, reset by the handler, the dialogs and the lifecycle methods.
 */
package com.allavex.borderless.teacher.business.activity;

import android.annotation.SuppressLint;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.dialog.CommonDialog;
import com.allavex.borderless.teacher.business.module.T_UploadAudioBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class T_RecordAudioActivity extends T_BaseActivity implements View.OnClickListener {


    //录制完成
    private static final int RECORD_FINISH = 3;
    //录制取消
    private static final int RECORD_CANCEL = 2;
    //录制中（刷新进度）
    private static final int RECORD_ING = 1;
    // 音频视频文件录制
    private MediaRecorder recorder;

    private ImageView mIvStart;
    private ImageView mIvStop;
    private ImageView mIvStartStop;
    private TextView mTvAudioTime;
    private CommonDialog commonDialog;
    //开始录制时间
    private long start_time;
    //是否正在录制
    private boolean isRecordIng = false;
    //修改录制时间线程开关
    private boolean ThreadRun = true;
    //当前计时线程
    private volatile Thread timerThread;
    //录制进度
    private ProgressBar mPbGress;
    //录制进度的最大值（也就是60秒）
    private static final int MAX_TIME = 60;
    //文件保存路径
    private String file_path = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 去掉顶部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request and the fullscreen flags come before setContentView, because
        // Android rejects window feature requests once content has been set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.t_activity_record_audio);
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        // mIvStart is bound to the finish button and mIvStop to the cancel button; the start/stop
        // toggle is mIvStartStop.
        mIvStart = findViewById(R.id.iv_record_finish);
        mIvStop = findViewById(R.id.iv_record_cancel);
        mTvAudioTime = findViewById(R.id.tv_audio_time);
        mIvStartStop = findViewById(R.id.iv_record_start);
        mPbGress = findViewById(R.id.progress);
        mIvStop.setOnClickListener(this);
        mIvStartStop.setOnClickListener(this);
        mIvStart.setOnClickListener(this);
        mTvAudioTime.setOnClickListener(this);
        // The bar's maximum equals the timer's tick limit, so the bar is nearly full when the
        // automatic finish fires.
        mPbGress.setMax(MAX_TIME);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record_start:
                doStartOrStop();
                break;
            case R.id.iv_record_finish:
                // 完成录制
                Message msg = Message.obtain();
                msg.arg1 = RECORD_FINISH;
                handler.sendMessage(msg);
                break;
            case R.id.iv_record_cancel:
                //取消录制
                Message message = Message.obtain();
                message.arg1 = RECORD_CANCEL;
                handler.sendMessage(message);
                break;
        }
    }

    /**
     * 开始/结束 录制
     */
    private void doStartOrStop() {
        // 是否正在录制
        if (isRecordIng || recorder != null) {
            //正在录制就结束录制
            Message msg = Message.obtain();
            msg.arg1 = RECORD_FINISH;
            handler.sendMessage(msg);
            isRecordIng = false;

        } else {
            //初始化录音文件
            initializeAudio();
            //已经开始录制,改变录制开关
            isRecordIng = recorder != null;
        }
    }

    /**
     * 初始化音频资源
     */
    private void initializeAudio() {
        //更改开始录制按钮状态为 已在录制状态
        mIvStartStop.setImageResource(R.mipmap.t_record_menu_ing);
        //设置音频录制的声音来源 麦克风
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder, then output
        // file, then prepare and start; setting the encoder before the format throws
        // IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        //设置格式 输出格式为  amr文件
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        //设置音频编码器 默认AMR文件
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        //设置保存文件路径 以当前时间戳作为文件名称
        file_path = Helper.createFile(null, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder.setOutputFile(file_path);
        //准备开始录音
        try {
            // If prepare or start throws, the exception is logged, the recorder is released and
            // no timer thread is started.
            recorder.prepare();
            //开始录音
            recorder.start();
            //记录开始录制时间
            start_time = System.currentTimeMillis();
            //修改线程开关使能
            ThreadRun = true;
            //开启修改计时器线程
            timerThread = new Thread(new TimerThread());
            timerThread.start();
            ShowTs(getString(R.string.record_ing));
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseFailedRecorder();
        } catch (IOException e) {
            e.printStackTrace();
            releaseFailedRecorder();
        }
    }

    /**
     * Resets and releases the half-configured recorder, and nulls it so later taps treat the
     * screen as idle; the icon goes back to its not-recording image.
     */
    private void releaseFailedRecorder() {
        recorder.reset();
        recorder.release();
        recorder = null;
        mIvStartStop.setImageResource(R.mipmap.t_record_menu_icon);
    }


    /**
     * 完成录音
     */
    private void finishRecord() {
        mIvStartStop.setImageResource(R.mipmap.t_record_menu_icon);
        // With no active recorder, for example when finish is tapped before recording, the
        // activity closes instead.
        if (recorder != null) {
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        } else {
            finish();
        }
    }


    /**
     * Seconds counter: the timer thread increments it, the handler reads it for the progress bar,
     * and finish or cancel resets it to 0.
     */
    private int index = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case RECORD_CANCEL:
                    //取消录制
                    isRecordIng = false;
                    showCancelDialog();
                    break;

                case RECORD_FINISH:
                    // 完成录制
                    //记录录制状态
                    isRecordIng = false;
                    //停止线程
                    ThreadRun = false;
                    //清空计时器
                    index = 0;
                    if (mPbGress!=null) {
                        mPbGress.setProgress(index);
                    }
                    // 重设时间框
                    mTvAudioTime.setText("00:00");
                    //执行重置功能
                    finishRecord();
                    //弹框确定操作
                    showSuccessDialog();
                    break;
                case RECORD_ING:
                    //录制中（刷新进度提示）
                    //记录线程开关
                    if (!ThreadRun) {
                        break;
                    }
                    //刷新进度条
                    if (mPbGress!=null) {
                        mPbGress.setProgress(index);
                    }
                    //刷新字符串显示时间
                    mTvAudioTime.setText(Helper.long2time((System.currentTimeMillis()-start_time)));
                    break;
            }
        }
    };


    private class TimerThread implements Runnable {
        @Override
        public void run() {
            // The identity check ends an older thread once a newer one replaces timerThread, or
            // once onDestroy sets it to null.
            while (ThreadRun && timerThread == Thread.currentThread()) {
                try {
                    index++;
                    // Trace: index is 1 at start, 2 after one second, and so on; it reaches 60
                    // after about 59 seconds, and the finish message is sent.
                    if (index < MAX_TIME) {
                        Message msg = Message.obtain();
                        msg.arg1 = RECORD_ING;
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } else {
                        Message msg = Message.obtain();
                        msg.arg1 = RECORD_FINISH;
                        handler.sendMessage(msg);
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 弹框提示是否确定
     */
    private void showSuccessDialog() {
        List<String> titleStr = new ArrayList<>();
        titleStr.add(getString(R.string.t_is_post_audio));
        commonDialog = new CommonDialog(this, getString(R.string.t_is_post_video_), getString(R.string.s_submit),
                getString(R.string.cancel), titleStr);
        // Confirm starts the upload; cancel only closes the dialog and keeps the recorded file and
        // file_path for a later finish.
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                //确认提交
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
     * 弹框提示是否确定
     */
    private void showCancelDialog() {
        List<String> titleStr = new ArrayList<>();
        titleStr.add(getString(R.string.t_is_cancel_));
        commonDialog = new CommonDialog(this, getString(R.string.t_is_cancel_), getString(R.string.s_submit),
                getString(R.string.cancel), titleStr);
        // Confirm stops the timer, ends the recorder and deletes the current file; cancel only
        // closes the dialog and leaves recording running.
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                //停止线程
                ThreadRun = false;
                commonDialog.cancelDialog();
                // 对时间框重置
                mTvAudioTime.setText("00:00");
                //执行录音结束操作
                finishRecord();
                //更改图片文案
                mIvStartStop.setImageResource(R.mipmap.t_record_menu_icon);
                //清空计时器
                index = 0;
                mPbGress.setProgress(index);
                // 删除录音文件
                try {
                    // Errors from deletion are logged and do not stop the reset.
                    deleteFile();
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


    private void doUpload() {
        ShowDialog(getString(R.string.t_post_ing));
        File file = new File(file_path);
        RequestBody photoRequestBody;
        // The whole file becomes the request body; the form field is "voice" and the server sees
        // the file name "file.AMR", whatever the local name is.
        photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("voice", "file" + ".AMR", photoRequestBody);
        Map<String, String> map = new HashMap<>();
        // The access token goes in a separate string map, sent next to the file part.
        map.put("accessToken", BLApplication.getInstance().getAccessToken());
        KwHttp.api().doUploadVoice(map, photo)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<T_UploadAudioBean>() {
                    @Override
                    public void onSuccess(T_UploadAudioBean data) {
                        DissDialog();
                        Log.e(TAG, "onSuccess: " + data.getMessage());
                        // Only status 200 counts as success; any other status shows the message
                        // Helper.getErrMsg gives for that code and keeps the file and the screen.
                        if (data.getStatus() == 200) {
                            //上传成功
                            // 删除文件
                            deleteFile();
                            if (data != null && data.getData() != null) {
                                Log.e(TAG, "onSuccess: " + data.getMessage());
                                Log.e(TAG, "onSuccess: " + data.getData().getVoiceUrl());
                                if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null &&
                                        Helper.getLoginBean().getData().getTeacher() != null) {
                                    // Stores the returned URL on the cached teacher record, so
                                    // other screens reading the login bean see the new voice
                                    // without reloading it.
                                    Helper.getLoginBean().getData().getTeacher().setVoiceUrl(data.getData().getVoiceUrl());
                                }
                            }
                            finish();
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error only the progress dialog closes; the file remains, so
                        // the user can confirm another upload.
                        DissDialog();
                    }
                });
    }

    /**
     * 删除文件
     */
    private void deleteFile() {
        // A null or empty path (nothing recorded yet) or a missing file is skipped; the delete
        // result is only logged.
        if (!TextUtils.isEmpty(file_path)) {
            File file = new File(file_path);
            if (file.exists()) {
                boolean delete = file.delete();
                if (delete) {
                    Log.e(TAG, "handleMessage: 删除成功");
                } else {
                    Log.e(TAG, "handleMessage: 删除失败");
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both the flag and the thread reference ends the timer loop whichever check it
        // reaches first.
        ThreadRun = false;
        timerThread = null;
        // Drops queued ticks and finish messages so none run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the dialog closes on pause; recording and the timer keep running in the background.
        if (commonDialog!=null&&commonDialog.isShow()) {
            commonDialog.cancelDialog();
        }
    }
}
