/*
 * Shows the call screen: it loads a remote background picture, wires the hang-up, video and chat
 * buttons to one click handler, and on creation opens two tip dialogs in a row, first the
 * low-balance notice and then the teacher-offline notice. Every dialog is built from the shared
 * mTipsContentList field, so each show method must call its init method first to fill that field
 * with the lines for that dialog. Only the hang-up button opens a dialog after start-up.
 */
package com.allavex.borderless.student.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.allavex.borderless.R;
import com.allavex.borderless.student.business.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class S_CallVideoActivity extends S_BaseActivity implements View.OnClickListener {

    private ImageView mVideoImage, mCutPhoneImage, mChatImage, mCallBgImage;
    /**
     * Holds the tip lines for the dialog being built next; each init method replaces it with a
     * fresh list instead of clearing it, so a list already handed to an earlier dialog is not
     * changed.
     */
    private List<String> mTipsContentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_call_video);
        initView();
        initListener();
        // Both dialogs are opened one after the other without waiting for either to close.
        showMoneyLackDialog();
        showOffLineDialog();
    }

    private void initView()
    {
        mVideoImage = (ImageView) findViewById(R.id.video_imageView);
        mCutPhoneImage = (ImageView) findViewById(R.id.cut_phone_imageView);
        mChatImage = (ImageView) findViewById(R.id.chat_imageView);
        mCallBgImage = (ImageView) findViewById(R.id.call_background_imageView);
        // Loads the image as a bitmap, scaled with centerCrop to fill the background view.
        Glide.with(this).load("http://tse1.mm.bing.net/th?id=OET.d5603ee45fd94f63b7eca326469447b3&w=272&h=272&c=7&rs=1&qlt=90&o=4&pid=1.9").asBitmap().centerCrop().into(mCallBgImage);
    }

    private void initListener()
    {
        mVideoImage.setOnClickListener(this);
        mCutPhoneImage.setOnClickListener(this);
        mChatImage.setOnClickListener(this);
    }

    private void initOffLineData()
    {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add("您说呼叫的老师正处于离线状态");
        mTipsContentList.add("您可以预约TA的课程");
    }

    private void initMoneyLackData()
    {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add("您的账户余额不足");
        mTipsContentList.add("通话将在5分钟后自动切断");
        mTipsContentList.add("（建议用户月不低于¥5）");

    }

    private void initCutPhoneData()
    {
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add("您正在进行挂断电话操作");
        mTipsContentList.add("为保证录音不丢失");
        mTipsContentList.add("建议您立刻上传陪练录音");
    }

    @Override
    public void onClick(View v)
    {
        // The three buttons share this handler, but only the hang-up id has a case; clicks on the
        // video and chat views pass through the switch with no action.
        switch (v.getId())
        {
            case R.id.cut_phone_imageView:
                showCutPhoneDialog();
                break;
        }

    }

    /**
     * 老师离线提示
    * */
    private void showOffLineDialog()
    {
        initOffLineData();
        final CommonDialog commonDialog = new CommonDialog(this, "抱歉!", "前去预约","",mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                Toast.makeText(S_CallVideoActivity.this, "confirm", Toast.LENGTH_SHORT).show();
                // Confirming opens the reservation screen, closes the dialog and then finishes
                // this activity, so going back does not return to the call screen.
                intentActivity(S_CallVideoActivity.this,S_ReservationActivity.class);
                commonDialog.cancelDialog();
                finish();
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });
    }

    private void showMoneyLackDialog()
    {
        initMoneyLackData();
        final CommonDialog commonDialog = new CommonDialog(S_CallVideoActivity.this, "提示", "知道啦","",mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                Toast.makeText(S_CallVideoActivity.this, "confirm", Toast.LENGTH_SHORT).show();
                commonDialog.cancelDialog();
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });

    }

    private void showCutPhoneDialog()
    {
        initCutPhoneData();
        // Unlike the other two dialogs, this one passes a second button label as well as the
        // first.
        final CommonDialog commonDialog = new CommonDialog(S_CallVideoActivity.this, "提示", "上传录音","直接挂断",mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                Toast.makeText(S_CallVideoActivity.this, "confirm", Toast.LENGTH_SHORT).show();
                commonDialog.cancelDialog();
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });

    }


}
