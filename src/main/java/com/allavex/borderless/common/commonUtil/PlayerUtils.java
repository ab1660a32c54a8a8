/*
 * Plays one recorded voice file through MediaPlayer when its view is clicked, switching the given
 * icon between its playing and idle images. For a non-empty path, playVoice stops any current
 * playback first, so an instance holds at most one MediaPlayer. stopPlayVoice releases the player,
 * restores the idle icon and resets the audio mode; it also runs on completion and after a
 * playback error. Output routing follows the chat SDK's speaker setting.
 */
package com.allavex.borderless.common.commonUtil;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hyphenate.easeui.controller.EaseUI;
import com.allavex.borderless.R;

public class PlayerUtils implements View.OnClickListener {

    private static final String TAG = "VoicePlayClickListener";
    MediaPlayer mediaPlayer = null;

    private boolean isPlaying = false;
    public String  playPath;
    ImageView voiceIconView;

    Activity activity;

    public PlayerUtils(String path, Activity activity,ImageView iv_voice) {
        playPath=path;
        this.activity=activity;
        this.voiceIconView=iv_voice;
    }

    public void stopPlayVoice() {
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // stop play voice
        if (voiceIconView!=null){
            voiceIconView.setImageResource(R.mipmap.s_voice_icon);
        }
        isPlaying = false;
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
    }

    public void startPlayVoice() {
        playVoice(playPath);
    }

    public void playVoice(String voicePath) {
        // A null or empty path shows the not-found toast and leaves current playback untouched.
        if (TextUtils.isEmpty(voicePath)){
            Toast.makeText(activity, R.string.tips_can_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
          Log.e(TAG, "playVoice: "+voicePath );
        Log.e(TAG, "playVoice:  is not return"+voicePath );
        AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        stopPlayVoice();
        mediaPlayer = new MediaPlayer();
        // With the speaker on, playback uses normal mode with speakerphone on the ring stream.
        // With it off, playback uses in-call mode on the voice-call stream, which routes sound to
        // the earpiece.
        if (EaseUI.getInstance().getSettingsProvider().isSpeakerOpened()) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        }
        try {
            mediaPlayer.setDataSource(voicePath);
            // prepare is synchronous, so a missing or unreadable file throws here and lands in the
            // catch block.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice(); // stop animation

                }

            });
            isPlaying = true;
            voiceIconView.setImageResource(R.mipmap.s_voice_icon_playing);
            mediaPlayer.start();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            // The failed player is released and nulled first, so stopPlayVoice then only resets
            // the icon, the flag and the audio mode.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopPlayVoice();
            Toast.makeText(activity, R.string.tips_can_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        playVoice(playPath);
    }

    public boolean isPlay(){
        return isPlaying;
    }
}
