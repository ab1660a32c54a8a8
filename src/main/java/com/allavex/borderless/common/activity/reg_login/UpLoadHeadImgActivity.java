/*
 * Lets a newly registered user pick, crop and upload an avatar. The pick button opens an image
 * selector with request 1; the first chosen path is cropped with request 2 into saveFilePath, and
 * the preview is then loaded from that file. The next button uploads that file as multipart with
 * the access token and updates the cached login bean. It then opens the student or teacher main
 * screen on a cleared task. The close link only finishes this activity.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.doUploadPicBean;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 注册界面上传头像的界面
 */

public class UpLoadHeadImgActivity extends CommonBaseActivity implements View.OnClickListener {
    private Button mBtUploadPic;
    private ImageView mIvUploadPic;
    private Button mNextStepButton;
    private TextView mTvUploadClose;
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Only the exact value "1" opens the student main screen; anything else, including a null from
     * a bundle missing the key, opens the teacher screen.
     */
    private String regType = "1";
    /**
     * The path is fixed once per instance from a timestamped ".png" name, and every crop writes to
     * it. doModifyPic treats a zero-length file there as no image chosen.
     */
    private String saveFilePath = Helper.createFile(null,
            System.currentTimeMillis() + ".png").getAbsolutePath();

    private void assignViews() {
        mIvUploadPic = (ImageView) findViewById(R.id.iv_upload_pic);
        mBtUploadPic = (Button) findViewById(R.id.bt_upload_pic);
        mNextStepButton = (Button) findViewById(R.id.next_step_button);
        mTvUploadClose = (TextView) findViewById(R.id.tv_upload_close);

        mBtUploadPic.setOnClickListener(this);
        mNextStepButton.setOnClickListener(this);
        mTvUploadClose.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_headimg);
        assignViews();
        dogetExtra();
    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            regType = bundle.getString("regType");
        }

    }

    /**
     * Uses the same "extra" bundle and "regType" key as RegisterSexActivity.toRegisterSex. No
     * flags are set, so the calling screen stays on the back stack.
     */
    public static void toUploadPic(Context context, String regType) {
        Intent intent = new Intent(context, UpLoadHeadImgActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("regType", regType);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step_button://上传完成
                doModifyPic();
                break;
            case R.id.bt_upload_pic://点击上传
                Helper.openImageSelect(this, 1, 1);
                break;
            case R.id.tv_upload_close://跳过上传
                // finish() returns to whatever screen started this one; nothing is uploaded or
                // saved.
                finish();
                break;
        }
    }


    /**
     * 上传头像
     */
    private void doModifyPic() {
        // File.length() returns 0 for a file that does not exist, so pressing next before any crop
        // shows the toast instead of uploading.
        if (TextUtils.isEmpty(saveFilePath) || new File(saveFilePath).length() == 0) {
            ShowTs(getString(R.string.input_the_info_right));
            return;
        }

        File file = new File(saveFilePath);
        RequestBody photoRequestBody =
                RequestBody.create(MediaType.parse("image/png"), file);
        // The form field is "userAvatar" with the fixed file name "userAvatar.png" and type
        // image/png, whatever format the chosen source image had.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("userAvatar", "userAvatar.png",
                photoRequestBody);
        Map<String, String> map = new HashMap<>();
        // The access token goes as a separate map part next to the file part.
        map.put("accessToken", BLApplication.getInstance().getAccessToken());

        ShowDialog();
        KwHttp.api()
                .uploadFile(map, photo)
                .compose(RxUtils.<doUploadPicBean>testSchedulers())
                .subscribe(new SimpleNetAction<doUploadPicBean>() {
                    @Override
                    public void onSuccess(doUploadPicBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            // The avatar URL is cached only when the response data and the cached
                            // login data are all non-null; navigation to the main screen happens
                            // either way.
                            if (data.getData() != null && Helper.getLoginBean() != null &&
                                    Helper.getLoginBean().getData() != null) {
                                LoginBean loginBean = Helper.getLoginBean();
                                loginBean.getData().setUserAvatarUrl(data.getData()
                                        .getUserAvatarUrl());
                                Helper.setLoginBean(loginBean);
                                Helper.setHuanXinInfo();
                            }

                            if (TextUtils.equals(regType, "1")) {

                                Intent S_Intent = new Intent(UpLoadHeadImgActivity.this,
                                        S_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(S_Intent);
                            } else {
                                Intent T_Intent = new Intent(UpLoadHeadImgActivity.this,
                                        T_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(T_Intent);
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
                        Log.e("LHT", "onError: " + e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list is cleared on every result, so it only ever holds the latest selection.
        if (photoList.size() > 0) {
            photoList.clear();
        }
        // Request 1 is the image selector, which returns paths under "select_result"; request 2 is
        // the crop, whose result code is not checked before the preview reloads.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                photoList.addAll(data.getStringArrayListExtra("select_result"));
                if (photoList.size() > 0) {
                    // Only the first selected path is cropped, and the crop writes into
                    // saveFilePath under request code 2.
                    Helper.OpenCropIntent(this, 2, photoList.get(0), saveFilePath);
                }

            }

        } else if (requestCode == 2) {
            // The crop result reuses one path, so the memory and disk caches are skipped. Otherwise an image
            // from an earlier crop could be shown.
            Glide.with(this)
                    .load(saveFilePath)
                    .error(R.mipmap.ic_launcher)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .crossFade()
                    .into(mIvUploadPic);
        }
    }
}
