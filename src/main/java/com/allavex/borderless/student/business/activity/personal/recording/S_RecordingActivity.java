/*
 * Lists the logged-in user's saved classroom recordings from a local database and plays a tapped
 * one through a single shared MediaPlayer. onCreate runs assignViews, which builds the list,
 * adapter and player and registers the tap handler, then LoadCache fills the adapter with the
 * user's records. A tap stores the row in iv and the path in filename and calls play; a load
 * failure removes the record from the list and the database. filename, position and iv are shared
 * between the tap handler, play and the lifecycle methods, which stop playback on pause and reload
 * it at the saved position on resume.
 */
package com.allavex.borderless.student.business.activity.personal.recording;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.DividerGridItemDecoration;
import com.allavex.borderless.common.commonUtil.RecordSqlHelper;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.adapter.personal.recording.S_recordingListAdapter;
import com.allavex.borderless.student.business.module.recordBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人中心--我的课堂录音
 */
public class S_RecordingActivity extends S_BaseActivity implements View.OnClickListener {
    private AudioManager mAudioManager = null;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private RecyclerView mRlvRecordingList;
    private S_recordingListAdapter sRecordingListAdapter;


    /**
     * One player serves every row: created in assignViews, reset for each file in play, stopped in
     * onPause and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private String filename;//播放URL
    /**
     * Milliseconds from getCurrentPosition; 0 means there is nothing to resume, and onResume sets
     * it back to 0 after seeking.
     */
    private int position;//录制 播放 的位置
    private List<recordBean> beanList = new ArrayList<>();
    /**
     * Created only in LoadCache, after a logged-in user is found; the tap handler uses it to
     * update or remove a record by its path.
     */
    private RecordSqlHelper recordSqlHelper;


    /**
     * 初始化View
     * 给View赋值
     * 点击事件
     * 显示布局
     */
    private void assignViews() {
        // Must run before LoadCache, which fills the adapter created here, and before onPause or
        // onDestroy, which use the player created below without a null check.
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mRlvRecordingList = (RecyclerView) findViewById(R.id.rlv_recording_list);
        mRlvRecordingList.setLayoutManager(new LinearLayoutManager(this));
        mTvTitleMsg.setText(R.string.s_person_my_recording);
        mLlTitleRight.setVisibility(View.VISIBLE);
        mLlTitleBack.setOnClickListener(this);
        sRecordingListAdapter = new S_recordingListAdapter(this);
        mRlvRecordingList.addItemDecoration(new DividerGridItemDecoration(this));
        mRlvRecordingList.setAdapter(sRecordingListAdapter);

        mediaPlayer = new MediaPlayer();
        sRecordingListAdapter.setOnItemClickListener(new S_recordingListAdapter.onItemClickListener() {
            @Override
            public void onclickToPlay(ImageView imageView, String pathUrl) {
                Log.e(TAG, "onclickToPlay: " + imageView);
                // Another row may still be animating; its animation is stopped and its icon reset
                // to the static play image before the new row takes over.
                if (iv != null) {
                    AnimationDrawable anim = (AnimationDrawable) iv.getBackground();
                    anim.stop();
                    iv.setBackgroundResource(0);
                    iv.setBackgroundResource(R.mipmap.play_3);
                    iv=null;
                }
                iv = imageView;
                filename = pathUrl;
                // If loading succeeds, the same path is passed to recordSqlHelper.upload and to
                // the adapter's uploadStatus, keeping the database and the list in step.
                try {
                    play(iv);
                    recordSqlHelper.upload(pathUrl);
                    sRecordingListAdapter.uploadStatus(pathUrl);
                } catch (IOException e1) {
                    iv = null;
                    ShowTs(getString(R.string.file_is_no_found));
                    sRecordingListAdapter.delete(pathUrl);
                    recordSqlHelper.delete(pathUrl);
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_recording);
        assignViews();
        LoadCache();
        initMoneyBar();
    }

    private void LoadCache() {
        // Without login data there is no user id to query, so the list stays empty and
        // recordSqlHelper stays null.
        if (BLApplication.getInstance().getLoginBean() == null || BLApplication.getInstance().getLoginBean().getData() == null) {
            Log.e(TAG, "LoadCache: is null");
            return;
        }
        recordSqlHelper = new RecordSqlHelper(this);
        Log.e(TAG, "LoadCache: " + recordSqlHelper.read(BLApplication.getInstance().getLoginBean().getData().getUserId()).toString());
        // addAll appends to the field list; LoadCache is called only from onCreate, so nothing
        // from an earlier load is appended twice.
        beanList.addAll(recordSqlHelper.read(BLApplication.getInstance().getLoginBean().getData().getUserId()));
        sRecordingListAdapter.setList(beanList);
        for (recordBean re : beanList){
            Log.e(TAG, "LoadCache: "  +re.getRecord_useid() );
        }
    }

    /**
     * 跳转录音页面
     *
     * @param context
     */
    public static void toRecording(Context context) {
        Intent inten = new Intent(context, S_RecordingActivity.class);
        context.startActivity(inten);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }
    //播放动画效果

    private ImageView iv;

    /**
     * Loads filename into the shared player for the given row. Playback and the row animation
     * start only in onPrepared, not here. A null row, as after the screen was recreated, plays
     * without an animation.
     */
    private void play(ImageView iv) throws IOException {
        // Final copy so the listeners below keep the row passed in, even if the field iv is later
        // changed by another tap.
        final ImageView imageView = iv;
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
            // Audio mode is forced back to normal if another component left it in a call or
            // communication mode.
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        Log.e(TAG, "play: " + filename);
        this.mediaPlayer.reset();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setDataSource(S_RecordingActivity.this, Uri.parse(this.filename));
        // prepare blocks until the source is loaded and throws IOException to the caller, which is
        // how the tap handler and onResume learn that a file cannot be read.
        this.mediaPlayer.prepare();
        this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });
        this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                if (imageView == null) {
                    return;
                }
                imageView.setBackgroundResource(R.drawable.play_anim);
                AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
                anim.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Uses the captured row, not the field, so the icon of the row that played is the
                // one restored to the static image.
                if (imageView != null) {
                    AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
                    anim.stop();
                    imageView.setBackgroundResource(R.mipmap.play_3);
                }
                S_RecordingActivity.this.iv=null;

                mp.stop();
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Read before super so the fields are set for the onResume that follows, letting it
        // continue the same file at the same point after the screen is recreated.
        this.filename = savedInstanceState.getString("filename");
        this.position = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
        Log.i(TAG, "onRestoreInstanceState()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("filename", this.filename);
        outState.putInt("position", this.position);
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState()");
    }

    @Override
    protected void onPause() {
        // Position is saved only when something is playing; otherwise the earlier value stays,
        // usually 0.
        if (this.mediaPlayer.isPlaying()) {
            this.position = this.mediaPlayer.getCurrentPosition();
            this.mediaPlayer.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Example: paused at 12000 ms on a file, onResume reloads that filename through play,
        // seeks to 12000 and sets position to 0 so a later resume does not seek again. A failed
        // reload is only logged and position is kept.
        if (this.position > 0 && this.filename != null) {
            try {
                play(iv);
                this.mediaPlayer.seekTo(this.position);
                this.position = 0;
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        this.mediaPlayer.release();
        super.onDestroy();
        Log.i(TAG, "onDestroy()");
    }
}
