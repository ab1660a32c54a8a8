/*
 * Shows the signed-in user's avatar, nickname and sex from the cached login data and lets each be
 * changed. Nickname and sex edits happen in child screens started for a result under distinct
 * request codes, and onActivityResult routes each reply by that code. An avatar change runs the
 * image picker, then a crop into saveFilePath, then a multipart upload. Each change is written
 * into the in-memory loginBean, and onPause stores it back through Helper.setLoginBean, so the
 * cache is updated when the screen is left rather than at each edit.
 */
package com.allavex.borderless.student.business.activity.personal.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.reg_login.ForgotPwdSendCodeActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.doUploadPicBean;
import com.allavex.borderless.student.business.activity.S_BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class S_BaseInfoActivity extends S_BaseActivity implements View.OnClickListener {

    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger, mTvTitleDecimal;
    private ImageView mIvBaseinfoPic;
    private Button mBtBaseinfoPic;
    private LinearLayout mLlBaseinfoNickname;
    private TextView mTvBaseinfoNickname;
    private LinearLayout mLlBaseinfoSex;
    private TextView mTvBaseinfoSex;
    private LinearLayout mLlBaseinfoPwd;
    private LoginBean loginBean;
    /**
     * Passed on to the child screens so they pick the same button look; it stays "1" unless the
     * starting bundle carries another value.
     */
    private String type = "1";
    /**
     * Holds the paths returned by the picker; only the first one is cropped.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Fixed once per activity instance and named after the creation time in milliseconds. The crop
     * writes here, the upload reads from here, and the file is deleted after a successful upload.
     */
    private String saveFilePath = Helper.createFile(null, System.currentTimeMillis() + ".png").getAbsolutePath();

    /**
     * Request codes for the screens started for a result; they must stay distinct, because
     * onActivityResult tells the replies apart only by these codes.
     */
    private static final int MODI_NICK = 0x001;
    private static final int MODI_SEX = 0x002;
    private static final int CHOOSE_PIC = 0x003;
    private static final int CROP_PIC = 0x004;

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg.setText(R.string.s_baseinfo_settings);
        mIvBaseinfoPic = (ImageView) findViewById(R.id.iv_baseinfo_pic);
        mBtBaseinfoPic = (Button) findViewById(R.id.bt_baseinfo_pic);
        mLlBaseinfoNickname = (LinearLayout) findViewById(R.id.ll_baseinfo_nickname);
        mTvBaseinfoNickname = (TextView) findViewById(R.id.tv_baseinfo_nickname);
        mLlBaseinfoSex = (LinearLayout) findViewById(R.id.ll_baseinfo_sex);
        mTvBaseinfoSex = (TextView) findViewById(R.id.tv_baseinfo_sex);
        mLlBaseinfoPwd = (LinearLayout) findViewById(R.id.ll_baseinfo_pwd);
        mBtBaseinfoPic.setOnClickListener(this);
        mLlBaseinfoNickname.setOnClickListener(this);
        mLlBaseinfoSex.setOnClickListener(this);
        mLlBaseinfoPwd.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_baseinfo);
        assignViews();
        // dogetExtra and dogetCache both write to views, so they must follow assignViews.
        dogetExtra();
        dogetCache();
    }

    private void dogetCache() {
        loginBean = Helper.getLoginBean();
        if (loginBean != null) {
            LoginBean.DataBean dataBean = loginBean.getData();
            if (dataBean != null) {
                Helper.loadFilletImageView(this, 7, dataBean.getUserAvatarUrl(), mIvBaseinfoPic);
                mTvBaseinfoNickname.setText(dataBean.getUserNickname());
                // Any code other than "1" is shown with the woman label.
                mTvBaseinfoSex.setText(dataBean.getUserSex().equals("1") ? getString(R.string.s_sex_man) : getString(R.string.s_sex_woman));
            }
        }
    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
            if (TextUtils.equals("1", type)) {
                mBtBaseinfoPic.setBackgroundResource(R.drawable.s_switch_to_teacher);
            } else {
                mBtBaseinfoPic.setBackgroundResource(R.drawable.t_switch_to_student);
            }
        }
    }

    public static void toModifyBaseInfo(Context context, String type) {
        Intent intent = new Intent(context, S_BaseInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.bt_baseinfo_pic:
                Helper.openImageSelect(this, CHOOSE_PIC, 1);
                break;
            case R.id.ll_baseinfo_nickname:
                // Passes the shown nickname, which the child uses as its hint, and the current
                // type for its button look; the reply returns under MODI_NICK.
                S_ModifyNickNameActivity.toModifyNickName(this, MODI_NICK, mTvBaseinfoNickname.getText().toString().trim(), type);
                break;
            case R.id.ll_baseinfo_sex:
                // Turns the shown label back into a code. The label is the one dogetCache and
                // onActivityResult set for code "1"; anything else is sent as "2".
                S_ModifySexActivity.toModifySex(this, MODI_SEX, TextUtils.equals(mTvBaseinfoSex.getText().toString().trim(), getString(R.string.s_sex_man)) ? "1" : "2", type);
                break;
            case R.id.ll_baseinfo_pwd:
                // A password change goes to the forgot-password code flow and returns no result
                // here.
                S_BaseActivity.intentActivity(this, ForgotPwdSendCodeActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child closed with back returns no data intent, so nothing is updated;
        // S_ModifyNickNameActivity attaches data only after a successful save.
        if (data != null) {
            switch (requestCode) {
                // resultCode is not checked here: the nickname screen replies with code 1 rather
                // than RESULT_OK, so a non-null data intent alone marks a successful change.
                case MODI_NICK:
                    String name = data.getStringExtra("nickname");
                    mTvBaseinfoNickname.setText(name);
                    if (loginBean != null && loginBean.getData() != null) {
                        loginBean.getData().setUserNickname(name);
                        // Called after the cached nickname changes; the same call follows a
                        // successful avatar upload.
                        Helper.setHuanXinInfo();
                    }
                    break;
                case MODI_SEX:
                    String sexType = data.getStringExtra("sex");
                    mTvBaseinfoSex.setText(TextUtils.equals("1", sexType) ? getString(R.string.s_sex_man) : getString(R.string.s_sex_woman));
                    if (loginBean != null && loginBean.getData() != null) {
                        loginBean.getData().setUserSex(sexType);
                    }
                    break;
                case CHOOSE_PIC:
                    // Clears earlier picks so that photoList.get(0) below is the newest choice,
                    // and a cancelled picker leaves the list empty.
                    if (photoList.size() > 0) {
                        photoList.clear();
                    }
                    if (resultCode == RESULT_OK) {
                        photoList.addAll(data.getStringArrayListExtra("select_result"));
                        if (photoList.size() > 0) {
                            // The crop reads the picked file and writes into saveFilePath; its
                            // reply arrives under CROP_PIC.
                            Helper.OpenCropIntent(this, CROP_PIC, photoList.get(0), saveFilePath);
                        }
                    }
                    break;
                case CROP_PIC:
                    // resultCode is not checked here, so only a null data intent stops the upload
                    // of whatever is at saveFilePath.
                    doUploadImg(saveFilePath);
                    break;
            }
        }
    }

    private void doUploadImg(String path) {
        // The dialog is dismissed in both callbacks.
        ShowDialog(getString(R.string.t_post_ing));
        final File file = new File(path);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // The image goes in form field "userAvatar" with a fixed file name, and its content type
        // is fixed to image/png.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("userAvatar", "userAvatar.png", photoRequestBody);
        Map<String, String> map = new HashMap<>();
        map.put("accessToken", BLApplication.getInstance().getAccessToken());
        KwHttp.api().uploadFile(map, photo)
                .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<doUploadPicBean>() {
            @Override
            public void onSuccess(doUploadPicBean data) {
                DissDialog();
                if (data.getStatus() == 200) {
                    doUploadPicBean.DataBean dataBean = data.getData();
                    if (dataBean != null) {
                        // Shows the URL returned by the server rather than the local crop, so the
                        // picture matches what was stored.
                        Helper.loadFilletImageView(S_BaseInfoActivity.this, 7, dataBean.getUserAvatarUrl(), mIvBaseinfoPic);
                        if (loginBean != null && loginBean.getData() != null) {
                            loginBean.getData().setUserAvatarUrl(dataBean.getUserAvatarUrl());
                            Helper.setHuanXinInfo();
                        }
                        try {
                            // Deleted only after the server has confirmed the upload with status
                            // 200 and returned data; on any failure the cropped file stays at
                            // saveFilePath.
                            if (file.exists()) {
                                file.delete();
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
                // Unlike the status branch, the raw exception message is both shown and logged.
                ShowTs(e.getMessage());
                Log.e("LHT", "onError: " + e.getMessage());
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the in-memory changes made by onActivityResult and doUploadImg; until this
        // runs, the stored cache still holds the old values.
        Helper.setLoginBean(loginBean);
    }

}
