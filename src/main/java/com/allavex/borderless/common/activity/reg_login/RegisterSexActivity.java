/*
 * Collects nickname, sex, mother language and time zone during registration and posts them to the
 * server. onCreate reads regType, binds the views, then asks the server for a default time zone,
 * using the saved or device language. The fields userSex, motherLanguage and timeZone are shared
 * state: the radio listener, the picker results and the time-zone callback write them, and
 * doModifyBaseInfo reads them. Completing needs a nickname and opens the avatar upload screen.
 * Skipping sends a placeholder nickname and sex "1", then calls the skip endpoint and opens the
 * student or teacher main screen on a cleared task.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.getModifyBaseInfoBean;
import com.allavex.borderless.common.module.getTimeBean;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.module.doSkipBean;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;

import java.util.Locale;

/**
 * 注册中的性别选择页面
 */

public class RegisterSexActivity extends CommonBaseActivity implements View.OnClickListener
        , RadioGroup.OnCheckedChangeListener {
    /**
     * Codes passed to startActivityForResult for the two pickers; onActivityResult compares the
     * returned result code, not the request code, against these same values.
     */
    private static final int MOTHER_LANGUAGE = 1;
    private static final int TIMEZONE = 2;
    private EditText mNickNameEditText;
    private RadioGroup mSexRadioGroup;
    private RadioButton mManRadioButton;
    private RadioButton mWomanRadioButton;
    private TextView mTimeZoneText;
    private TextView mLanguageText;
    private TextView mPassText;
    private Button mNextStepBtn;

    private String nickName;
    /**
     * Sex code sent to the server; onCheckedChanged sets "1" for the male button and "2" for the
     * female button.
     */
    private String userSex = "1";
    private String motherLanguage = "1";//1:English 2:Chinese
    /**
     * Stays "1" until the default time-zone request succeeds or the time-zone picker returns an
     * id.
     */
    private String timeZone = "1";
    /**
     * Only the exact value "1" leads to the student main screen; any other value, null included,
     * leads to the teacher main screen.
     */
    private String regType = "1";//1 学生  2 老师

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex_select);
        // regType is read first, and doGetDefTimeZone runs last because its callback writes
        // mTimeZoneText, which initView must bind before then.
        dogetExtra();
        initView();
        initListener();
        doGetDefTimeZone();
    }

    /**
     * A saved "language" preference wins over the device locale. Only "zh" and "en" change the
     * codes, and the chosen code is sent with the device's current zone. Only a success whose data
     * is non-null replaces the label and timeZone.
     */
    private void doGetDefTimeZone() {
        String defLanguage = "1";
        String language = PreferenceUtil.getString("language", "");

        if (TextUtils.isEmpty(language)) {
            Locale locale = getResources().getConfiguration().locale;
            language = locale.getLanguage();
        }

        // Example: a saved "zh" gives defLanguage "2" and motherLanguage "2"; with nothing saved
        // and a device locale of "fr", both stay "1".
        if (TextUtils.equals(language, "zh")) {
            defLanguage = "2";
            motherLanguage = "2";
        } else if (TextUtils.equals(language, "en")) {
            defLanguage = "1";
            motherLanguage = "1";
        }

        KwHttp.api()
                .doGetTimeZone(Helper.getCurrentTimeZone(),defLanguage, BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<getTimeBean>testSchedulers())
                .subscribe(new SimpleNetAction<getTimeBean>() {
                    @Override
                    public void onSuccess(getTimeBean data) {
                        if(data != null && data.getData() != null){
                            mTimeZoneText.setText(data.getData().getTimeZoneName());
                            timeZone = data.getData().getTimeZoneId();
                        }

                    }
                });
    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, so regType can become null
            // here.
            regType = bundle.getString("regType");
        }
    }

    /**
     * Puts regType in a Bundle under "extra", the same key that dogetExtra reads back.
     */
    public static void toRegisterSex(Context context, String regType) {
        Intent intent = new Intent(context, RegisterSexActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("regType", regType);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    private void initView() {
        mNickNameEditText = ((EditText) findViewById(R.id.nick_name_etittext));
        mSexRadioGroup = ((RadioGroup) findViewById(R.id.join_us_sex_radioGroup));
        mManRadioButton = (RadioButton) findViewById(R.id.join_us_male_sex_radioBtn);
        mWomanRadioButton = (RadioButton) findViewById(R.id.join_us_female_sex_radioBtn);
        mTimeZoneText = ((TextView) findViewById(R.id.time_zone_textView));
        mLanguageText = (TextView) findViewById(R.id.language_textView);
        mNextStepBtn = ((Button) findViewById(R.id.next_step_button));
        mPassText = (TextView) findViewById(R.id.tv_pass);

        //默认是男性
        mSexRadioGroup.check(R.id.join_us_male_sex_radioBtn);
    }

    private void initListener() {
        mTimeZoneText.setOnClickListener(this);
        mLanguageText.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        mSexRadioGroup.setOnCheckedChangeListener(this);
        mPassText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step_button://点击完成
                doModifyBaseInfo(true);
                break;
            case R.id.time_zone_textView://时区选择
                Intent intent;
                intent = new Intent(RegisterSexActivity.this, CountrySelectActivity.class);
                startActivityForResult(intent, TIMEZONE);
                break;
            case R.id.language_textView://母语选择
                Intent intent1;
                intent1 = new Intent(RegisterSexActivity.this, LanguageSelectActivity.class);
                startActivityForResult(intent1, MOTHER_LANGUAGE);
                break;
            // The skip link calls the same save method with false, so base info is still sent
            // before the skip endpoint is called.
            case R.id.tv_pass:
                doModifyBaseInfo(false);
                break;
        }
    }


    /**
     * 跳过资料填写
     */
    private void doSkillFill() {
        // Reached only after a skip-mode save succeeds. On status 200, NEW_TASK|CLEAR_TASK removes
        // the registration screens from the back stack before the main screen opens.
        KwHttp.api()
                .doSkipFill(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<doSkipBean>testSchedulers())
                .subscribe(new SimpleNetAction<doSkipBean>() {
                    @Override
                    public void onSuccess(doSkipBean data) {
                        if (data.getStatus() == 200) {
                            if (TextUtils.equals(regType, "1")) {

                                Intent S_Intent = new Intent(RegisterSexActivity.this, S_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(S_Intent);
                            } else {
                                Intent T_Intent = new Intent(RegisterSexActivity.this, T_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(T_Intent);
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
     * 修改基本信息
     */
    private void doModifyBaseInfo(final boolean isNeedName) {
        // Trims, then removes every ASCII space, so " Ann Lee " becomes "AnnLee"; a name made only
        // of spaces ends up empty and is rejected when a name is required.
        nickName = mNickNameEditText.getText().toString().trim().replace(" ", "");
        if (isNeedName) {
            if (TextUtils.isEmpty(nickName)) {
                ShowTs(getString(R.string.input_the_nickname));
                return;
            }
        } else {
            // In skip mode a single-space nickname is sent and the sex is forced back to "1",
            // whatever the radio group shows.
            nickName = " ";
            userSex = "1";
        }

        // The dialog is shown only after validation, so the early return leaves none open; both
        // callbacks dismiss it.
        ShowDialog();
        Log.e(TAG, "doModifyBaseInfo: timeZone" + timeZone);
        Log.e(TAG, "doModifyBaseInfo: motherLanguage" + motherLanguage);
        KwHttp.api()
                .getModifyBaseInfo(BLApplication.getInstance().getAccessToken(), motherLanguage, timeZone, "", nickName, userSex)
                .compose(RxUtils.<getModifyBaseInfoBean>testSchedulers())
                .subscribe(new SimpleNetAction<getModifyBaseInfoBean>() {
                    @Override
                    public void onSuccess(getModifyBaseInfoBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            // The cached login bean gets the new nickname before navigation, so
                            // later screens read the updated name.
                            LoginBean loginBean = Helper.getLoginBean();
                            loginBean.getData().setUserNickname(nickName);
                            Helper.setLoginBean(loginBean);
                            Helper.setHuanXinInfo();

                            // isNeedName is final so that this callback can capture it and choose
                            // between the upload screen and the skip request.
                            if (isNeedName) {
                                UpLoadHeadImgActivity.toUploadPic(RegisterSexActivity.this, regType);
                            } else {
                                doSkillFill();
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

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        //监听男女性别
        final int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        switch (checkedRadioButtonId) {
            case R.id.join_us_male_sex_radioBtn:
                userSex = "1";
                break;
            case R.id.join_us_female_sex_radioBtn:
                userSex = "2";
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pickers must finish with a result code equal to MOTHER_LANGUAGE or TIMEZONE.
        // RESULT_OK (-1) and RESULT_CANCELED (0) match neither case, so those results change
        // nothing.
        switch (resultCode) {
            case MOTHER_LANGUAGE:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("extra");
                    // The language picker returns its id under "languageid" and its label under
                    // "name"; the time-zone branch reads "timezoneid" and "name" instead.
                    motherLanguage = bundle.getString("languageid");
                    String name = bundle.getString("name");
                    mLanguageText.setText(name);
                }
                break;
            case TIMEZONE:
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("extra");
                    timeZone = bundle.getString("timezoneid");
                    String name = bundle.getString("name");
                    mTimeZoneText.setText(name);
                }
                break;
        }
    }
}
