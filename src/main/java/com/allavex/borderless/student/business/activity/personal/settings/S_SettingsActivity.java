/*
 * Shows the student settings menu as a list of eight labelled entries and routes each tap, by its
 * list position, to another screen or to a server call. The position-to-action mapping in
 * switchConfig depends on the order in which assignViews adds the labels. Language, time-zone and
 * update-check requests go through KwHttp with the session access token. The time-zone change and
 * the update check show the base class's loading dialog while they run. The type extra read at
 * creation is forwarded to the profile and binding screens. After a language change, type also
 * picks which main screen the app restarts into.
 */
package com.allavex.borderless.student.business.activity.personal.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.activity.reg_login.CountrySelectActivity;
import com.allavex.borderless.common.activity.reg_login.ForgotPwdSendCodeActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.cellDialog;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.doModifyLanBean;
import com.allavex.borderless.common.module.doModifyTimeZoneBean;
import com.allavex.borderless.common.module.dogetVersionInfoBean;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.activity.personal.info.S_BaseInfoActivity;
import com.allavex.borderless.student.business.adapter.personal.settings.S_SettingsAdapter;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:设置中心
 */
public class S_SettingsActivity extends S_BaseActivity implements View.OnClickListener {
    // title:
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;

    // contentView:
    private RecyclerView mRlvSettingsList;
    private S_SettingsAdapter sSettingsAdapter;
    /**
     * Menu labels in display order; an item's index here is the position switchConfig receives, so
     * adding or reordering labels means changing the switch cases to match.
     */
    private List<String> SettingsConfList = new ArrayList<>();
    /**
     * Language picker, kept in a field so onBackPressed and onDestroy can dismiss it.
     */
    private OptionsPickerView optionsPickerView;
    cellDialog mCellDialog;
    /**
     * Launch extra; forwarded to the profile and binding screens and compared with "1" after a
     * language change to pick the student or teacher main screen.
     */
    private String type;
    /**
     * Used as the request code when opening the country screen; onActivityResult matches this same
     * value against the result code, so the time-zone branch runs when that screen returns result
     * code 2.
     */
    private static final int TIMEZONE = 0x0002;

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);

        // contentView:
        mRlvSettingsList = (RecyclerView) findViewById(R.id.rlv_settings_list);
        mRlvSettingsList.setLayoutManager(new LinearLayoutManager(this));
        sSettingsAdapter = new S_SettingsAdapter(this);
        mRlvSettingsList.setAdapter(sSettingsAdapter);
        // Taps arrive as list positions and go straight to switchConfig.
        sSettingsAdapter.setOnMenuItenClickListener(new S_SettingsAdapter.onMenuItenClickListener() {
            @Override
            public void onItemClick(int position) {
                switchConfig(position);
            }
        });
        SettingsConfList.add(getResources().getString(R.string.s_modify_pwd));
        SettingsConfList.add(getResources().getString(R.string.s_modify_info));
        SettingsConfList.add(getResources().getString(R.string.s_bind_account));
        SettingsConfList.add(getResources().getString(R.string.s_language_settings));
        SettingsConfList.add(getString(R.string.s_switch_timezone));
        SettingsConfList.add(getResources().getString(R.string.s_user_protocol));
        SettingsConfList.add(getResources().getString(R.string.s_about_us));
        SettingsConfList.add(getResources().getString(R.string.s_current_version));
        // Hands all eight labels to the adapter once they have been added.
        sSettingsAdapter.resetMenu(SettingsConfList);

        mLlTitleBack.setOnClickListener(this);
        mLlTitleRight.setVisibility(View.VISIBLE);
        mTvTitleMsg.setText(R.string.s_person_my_settings);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_settings);
        assignViews();
        // Runs after assignViews; type is only read on later taps or server responses, so it is
        // set before any use.
        dogetExtra();
        initMoneyBar();

    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    /**
     * Same Bundle-under-"extra" launch shape that dogetExtra reads back.
     */
    public static void toSettings(Context context, String type) {
        Intent intent = new Intent(context, S_SettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    /**
     * 切换设置
     *
     * @param position
     */
    private void switchConfig(int position) {
        // Cases 0 to 7 follow the order of SettingsConfList; a position outside that range does
        // nothing.
        switch (position) {
            case 0:        // 修改密码
                S_BaseActivity.intentActivity(S_SettingsActivity.this, ForgotPwdSendCodeActivity.class);
                break;
            case 1:        // 修改资料
                S_BaseInfoActivity.toModifyBaseInfo(S_SettingsActivity.this, type);
                break;
            case 2:        // 绑定账户
                S_BindActivity.toBindAcount(S_SettingsActivity.this, type);
                break;
            case 3:          //切换语言
                showLanguage();
                break;
            case 4:         //切换时区
                // The chosen zone comes back through onActivityResult, which sends it to the
                // server.
                Intent intent = new Intent(S_SettingsActivity.this, CountrySelectActivity.class);
                startActivityForResult(intent, TIMEZONE);
                break;
            case 5:         //用户协议
                CommonBaseActivity.intentActivity(S_SettingsActivity.this, S_UserAgreemtActivity.class);
                break;
            case 6:          //关于我们
                CommonBaseActivity.intentActivity(S_SettingsActivity.this, S_AboutUsActivity.class);
                break;
            case 7:         //检测新版本
                dogetNewVerSion();
                break;
        }
    }

    /**
     * 获取升级信息
     */
    private void dogetNewVerSion() {
        // The loading dialog is hidden first in both callbacks.
        ShowDialog();
        KwHttp.api()
                .dogetVersion(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<dogetVersionInfoBean>testSchedulers())
                .subscribe(new SimpleNetAction<dogetVersionInfoBean>() {
                    @Override
                    public void onSuccess(dogetVersionInfoBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            // A 200 response with no data shows nothing beyond closing the loading
                            // dialog.
                            if (data.getData() != null) {
                                try {
                                    // versionId must be an integer string. A non-numeric value
                                    // throws NumberFormatException, caught below, as is a failure
                                    // to read the local version. Example: server "15" against
                                    // local 14 opens the update dialog, while "14" reports that
                                    // the app is already current.
                                    int newVersionCose = Integer.valueOf(data.getData().getVersionId());
                                    if (newVersionCose > getVersionCode()) {
                                        showNewVersionDialog(data.getData().getVersionDes(),data.getData().getDownloadUrl());
                                    } else {
                                        ShowTs("当前已经是最新版本了");
                                    }
                                } catch (Exception e) {
                                    ShowTs("获取更新信息错误");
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
     * 新版本提示框
     */
    private void showNewVersionDialog( final String msg,  final String url) {
        // A new dialog per check, filled with the server's description text.
        mCellDialog = new cellDialog(S_SettingsActivity.this);
        mCellDialog.setVersionUpdate(msg);
        mCellDialog.setmOnDialogDissListener(new cellDialog.onDialogDissListener() {
            @Override
            public void onConfirmDiss() {
                // Confirming hands the download URL to an app that handles ACTION_VIEW for it,
                // such as a browser; cancelling does nothing.
                Uri uri = Uri.parse(url);
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(downloadIntent);
            }

            @Override
            public void onCancelDiss() {

            }
        });
    }

    /**
     * 切换语言
     */
    private void showLanguage() {
        // Two options in fixed order, Chinese then English.
        final ArrayList<String> LanguageStrList = new ArrayList<>();
        LanguageStrList.add(getString(R.string.setting_ch));
        LanguageStrList.add(getString(R.string.setting_en));
        optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Log.e(TAG, "onOptionsSelect: " + LanguageStrList.get(options1));
                // The choice is matched by label, not by index: the Chinese label sends "2", and
                // any other label sends "1".
                if (LanguageStrList.get(options1).equals(getString(R.string.setting_ch))) {
                    doModifyLan("2");
                } else {
                    doModifyLan("1");
                }
            }
        })
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.s_submit))
                .build();
        // Only the first picker column is filled; the other two levels are null.
        optionsPickerView.setNPicker(LanguageStrList, null, null);
        optionsPickerView.show();
    }

    /**
     * 更新语言
     */
    private void doModifyLan(final String lanType) {
        // No loading dialog is shown here, and only status 200 is handled; any other status leaves
        // the screen as it is.
        KwHttp.api()
                .doModifyLanBean(BLApplication.getInstance().getAccessToken(), lanType)
                .compose(RxUtils.<doModifyLanBean>testSchedulers())
                .subscribe(new SimpleNetAction<doModifyLanBean>() {
                    @Override
                    public void onSuccess(doModifyLanBean data) {
                        if (data.getStatus() == 200) {
                            // The locale follows the language type the server returns, not the
                            // value sent: "1" switches to English, anything else to Chinese.
                            if (data.getData().getLanguageType().equals("1")) {
                                switchLanguage("en");
                            } else {
                                switchLanguage("zh");
                            }
                            Intent S_Intent;
                            // type "1" restarts into the student main screen, and any other value,
                            // including null, into the teacher one. NEW_TASK with CLEAR_TASK
                            // removes the current task's activities, so every screen shown
                            // afterwards is created after switchLanguage has run.
                            if (TextUtils.equals(type,"1")) {
                                S_Intent = new Intent(S_SettingsActivity.this, S_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }else {
                                S_Intent = new Intent(S_SettingsActivity.this, T_MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            }

                            startActivity(S_Intent);

                            finish();
                        }

                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first; any picker still showing is then dismissed.
        super.onBackPressed();
        if (optionsPickerView != null && optionsPickerView.isShowing()) {
            optionsPickerView.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a picker still showing when the activity is destroyed.
        if (optionsPickerView != null && optionsPickerView.isShowing()) {
            optionsPickerView.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The zone id and display name come back in a Bundle under "extra"; only the id is sent to
        // the server, and the name is just logged.
        switch (resultCode) {
            case TIMEZONE:
                if (data != null) {
                    Bundle bundle2 = data.getBundleExtra("extra");
                    String timeZone = bundle2.getString("timezoneid");
                    String name = bundle2.getString("name");
                    Log.e(TAG, "onActivityResult: " + name);
                    doModifyTimeZone(timeZone);

                }
                break;
        }
    }

    /**
     * 修改时区
     *
     * @param timeZone
     */
    private void doModifyTimeZone(final String timeZone) {
        // The loading dialog covers the request; both callbacks hide it before reporting.
        ShowDialog();
        KwHttp.api()
                .doModifyTimeZone(BLApplication.getInstance().getAccessToken(), timeZone)
                .compose(RxUtils.<doModifyTimeZoneBean>testSchedulers())
                .subscribe(new SimpleNetAction<doModifyTimeZoneBean>() {
                    @Override
                    public void onSuccess(doModifyTimeZoneBean data) {
                        DissDialog();
                        // Status 200 shows the success message; other statuses are turned into
                        // text by Helper.getErrMsg.
                        if (data.getStatus() == 200) {
                            ShowTs(getString(R.string.s_tips_modify_time_success));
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
     * 获取本地版本号
     */
    private int getVersionCode() throws Exception {

        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        Log.e(TAG, "getVersionName: " + packInfo.versionCode);
        // versionCode is the integer build number compared with the server's versionId in
        // dogetNewVerSion. If the package is not found, NameNotFoundException is thrown and caught
        // there.
        int version = packInfo.versionCode;

        return version;
    }


}
