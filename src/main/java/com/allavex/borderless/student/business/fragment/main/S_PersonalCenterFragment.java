/*
 * Shows the student's personal center and keeps its header in step with the server. onViewCreated
 * binds every view and click handler, and each onResume requests the user profile to fill the
 * avatar, blurred background, name, sex icon, time zone, teacher status icon, balance and talk
 * time. Taps open other screens, but wallet and invite first read the cached login data: a
 * sub-user id of "0" brings up a currency picker instead, and the chosen code is posted to the
 * server and copied back into that cached data. Logout calls the server, then ends the MtcCli
 * session if it is logged in, opens the login screen and clears the stored login state.
 */
package com.allavex.borderless.student.business.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.cyvabex.cloud.juslogin.LoginDelegate;
import com.cyvabex.cloud.lemon.MtcCli;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.activity.reg_login.RegisterRoleSelectActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.FastBlur;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.common.commonUtil.ToDateUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.BaseBean;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.doConfirmCurrencyBean;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.activity.personal.FeedBackActivity;
import com.allavex.borderless.student.business.activity.personal.collect.S_CollectTeacherActivity;
import com.allavex.borderless.student.business.activity.personal.course.S_MyCourseActivity;
import com.allavex.borderless.student.business.activity.personal.deman.S_DemandActivity;
import com.allavex.borderless.student.business.activity.personal.info.S_BaseInfoActivity;
import com.allavex.borderless.student.business.activity.personal.invite.S_InviteActivity;
import com.allavex.borderless.student.business.activity.personal.recording.S_RecordingActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_SettingsActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletActivity;
import com.allavex.borderless.student.business.fragment.S_BaseFragment;
import com.allavex.borderless.student.business.module.getUserInfoBean;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;
import com.umeng.facebook.GraphRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class S_PersonalCenterFragment extends S_BaseFragment implements View.OnClickListener {

    private CircleImageView mCivMePic;//用户头像
    private TextView mTvMeName;//用户名
    private ImageView mTvMeSex;//性别
    private TextView mTvMePlace;//位置
    private TextView mTvMeTime;//累计上课时间
    private LinearLayout mLlPersonalWallet;//钱包
    private LinearLayout mLlPersonalCourse;//我的课程
    private LinearLayout mLlPersonalCollect;//收藏
    private LinearLayout mLlPersonalRecording;//录音
    private LinearLayout mLlPersonalDemand;//需求
    private LinearLayout mLlPersonalInvite;//邀请
    private LinearLayout mLlPersonalSettings;//设置
    private LinearLayout mLlPersonalOpinion;//意见反馈
    private Button mBtPersonalSwitch;//切换角色
    private Button mBtPersonalLogout;//退出登录
    private ImageView mIvBigBg;
    private ImageView mStatusHeadPhotoImg;
    private ImageView mStatusIconImg;
    private TextView mTvAccountMoney;//账户余额

    /**
     * Passed as the type argument to every screen launched here that takes one: base info, wallet,
     * demand, invite, settings and feedback.
     */
    private static final String TYPE = "1";

    /**
     * Holds the currency picker from the latest ShowComfirmCurrencyDialog call; each call replaces
     * it with a newly built picker.
     */
    private OptionsPickerView mOptionsPickerView;


    /**
     * Looks up each view in the inflated layout and registers this fragment as the click listener
     * for both avatars, the entries and the two buttons, so onClick can route by view id. This
     * must run before the profile callback writes to these fields, which holds because
     * onViewCreated comes before onResume.
     */
    private void assignViews(View view) {
        mCivMePic = (CircleImageView) view.findViewById(R.id.civ_me_pic);
        mTvMeName = (TextView) view.findViewById(R.id.tv_me_name);
        mTvMeSex = (ImageView) view.findViewById(R.id.tv_me_sex);
        mTvMePlace = (TextView) view.findViewById(R.id.tv_me_place);
        mTvMeTime = (TextView) view.findViewById(R.id.tv_me_time);
        mIvBigBg = (ImageView) view.findViewById(R.id.iv);
        mStatusHeadPhotoImg = (ImageView) view.findViewById(R.id.status_head_photo_imageView);
        mStatusHeadPhotoImg.setOnClickListener(this);
        mStatusIconImg = (ImageView) view.findViewById(R.id.status_icon_imageView);
        mTvAccountMoney = (TextView) view.findViewById(R.id.tv_account_money);
        mLlPersonalWallet = (LinearLayout) view.findViewById(R.id.ll_personal_wallet);
        mLlPersonalWallet.setOnClickListener(this);
        mLlPersonalCourse = (LinearLayout) view.findViewById(R.id.ll_personal_course);
        mLlPersonalCourse.setOnClickListener(this);
        mLlPersonalCollect = (LinearLayout) view.findViewById(R.id.ll_personal_collect);
        mLlPersonalCollect.setOnClickListener(this);
        mLlPersonalRecording = (LinearLayout) view.findViewById(R.id.ll_personal_recording);
        mLlPersonalRecording.setOnClickListener(this);
        mLlPersonalDemand = (LinearLayout) view.findViewById(R.id.ll_personal_demand);
        mLlPersonalDemand.setOnClickListener(this);
        mLlPersonalInvite = (LinearLayout) view.findViewById(R.id.ll_personal_invite);
        mLlPersonalInvite.setOnClickListener(this);
        mLlPersonalSettings = (LinearLayout) view.findViewById(R.id.ll_personal_settings);
        mLlPersonalSettings.setOnClickListener(this);
        mLlPersonalOpinion = (LinearLayout) view.findViewById(R.id.ll_personal_opinion);
        mLlPersonalOpinion.setOnClickListener(this);
        mBtPersonalSwitch = (Button) view.findViewById(R.id.bt_personal_switch);
        mBtPersonalSwitch.setOnClickListener(this);
        mBtPersonalLogout = (Button) view.findViewById(R.id.bt_personal_logout);
        mBtPersonalLogout.setOnClickListener(this);
        mCivMePic.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.s_fragment_personal_center, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so profile or currency changes made while another screen was
        // in front show up when the user returns.
        dogetUserInfo();
    }

    /**
     * Sends the access token and applies RxUtils.testSchedulers before subscribing. A status of
     * 200 with data fills the header, 200 with null data changes nothing, and any other status
     * shows the text from Helper.getErrMsg. There is no onError override, so failures are handled
     * by SimpleNetAction itself.
     */
    private void dogetUserInfo() {
        KwHttp.api()
                .dogetUserInfo(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<getUserInfoBean>testSchedulers())
                .subscribe(new SimpleNetAction<getUserInfoBean>() {
                    @Override
                    public void onSuccess(getUserInfoBean data) {
                        // The response can arrive after the fragment has left its activity.
                        // getActivity() is then null, and Glide and getString would fail, so
                        // nothing is drawn.
                        if (getActivity() == null) {
                            return;
                        }
                        if (data.getStatus() == 200) {
                            getUserInfoBean.DataBean dataBean = data.getData();
                            if (dataBean != null) {
                                // An empty or null avatar URL skips all three image loads, and
                                // whatever images were shown before stay in place.
                                if (!TextUtils.isEmpty(dataBean.getUserAvatarUrl())) {
                                    // Loads the avatar with a corner radius of 7 into the header
                                    // photo; Helper.loadFilletImageView draws it.
                                    Helper.loadFilletImageView(getActivity(), 7, dataBean.getUserAvatarUrl(), mStatusHeadPhotoImg);
                                    // The same avatar, blurred by FastBlur at 40, becomes the
                                    // large background; if loading fails, the default head image
                                    // is shown.
                                    Glide.with(getActivity())
                                            .load(dataBean.getUserAvatarUrl())
                                            .asBitmap()
                                            .centerCrop()
                                            .error(R.mipmap.ic_default_head)
                                            .transform(new FastBlur(getActivity(), 40))
                                            .into(mIvBigBg);
                                    Glide.with(getActivity())
                                            .load(dataBean.getUserAvatarUrl())
                                            .asBitmap()
                                            .centerCrop()
                                            .into(mCivMePic);

                                }
                                // Uses initDefLanguage: "zh" picks the Chinese time zone name, and
                                // any other code, including an empty one, picks the English name.
                                if ("zh".equals(initDefLanguage()))
                                    mTvMePlace.setText(dataBean.getTimeZoneNameZh());
                                else {
                                    mTvMePlace.setText(dataBean.getTimeZoneNameEn());
                                }
                                // The status icon is online when the teacher object is null, when
                                // its status is empty, or when the status is "1". Any other
                                // non-empty status, such as "0", shows the offline icon.
                                if(dataBean.getTeacher()!=null){
                                    if (!TextUtils.isEmpty(dataBean.getTeacher().getTeacherStatus())) {
                                        if ("1".equals(dataBean.getTeacher().getTeacherStatus())) {
                                            mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                                        } else {
                                            mStatusIconImg.setImageResource(R.mipmap.t_index_offline_ico);
                                        }
                                    }else{
                                        mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                                    }
                                }else{
                                    mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                                }

                                mTvMeName.setText(dataBean.getUserNickname());
                                // A sex value of "1" selects the male icon; every other value
                                // selects the female icon.
                                if (dataBean.getUserSex().equals("1"))
                                    mTvMeSex.setImageResource(R.mipmap.male_select_icon);
                                else
                                    mTvMeSex.setImageResource(R.mipmap.female_select_icon);
                                // Currency type "1" shows the balance in RMB followed by a USD
                                // amount that Helper.getRateMoney derives from the balance and the
                                // coin rate. Any other type shows the balance as USD alone.
                                if (dataBean.getCurrencyType().equals("1")) {
                                    mTvAccountMoney.setText("RMB " + dataBean.getBalance() + "( USD " + Helper.getRateMoney(dataBean.getBalance(), dataBean.getCoinRate()) + ")");
                                } else {
                                    mTvAccountMoney.setText("USD " + dataBean.getBalance());
                                }
                                // The talk time is written only when a teacher object is present:
                                // a label followed by studentTalkTotalTime converted by
                                // ToDateUtil.secToTime. Otherwise the text keeps its earlier
                                // value.
                                if(dataBean.getTeacher()!=null){
                                    mTvMeTime.setText(getString(R.string.s_person_temp_time) + ToDateUtil.secToTime(dataBean.getStudentTalkTotalTime()));
                                }
                            }
                        } else {
                            // The status code is turned into a message by Helper.getErrMsg and
                            // shown as a toast.
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }
                });
    }

    /**
     * A stored "language" preference takes priority; when it is missing or empty, the device
     * configuration's locale language code is returned instead. For example, with nothing stored
     * and the device set to Chinese, the result is "zh".
     */
    private String initDefLanguage() {

        String language = PreferenceUtil.getString("language", "");
        if (TextUtils.isEmpty(language)) {
            Locale locale = getResources().getConfiguration().locale;
            language = locale.getLanguage();
        }

        return language;
    }

    /**
     * Fills the background, avatar, name and sex icon from the login data cached in Helper rather
     * than from the server. Unlike dogetUserInfo, it loads the URL even when it is empty and sets
     * no error image.
     */
    private void fillData() {
        if (Helper.getLoginBean() != null) {
            LoginBean loginBean = Helper.getLoginBean();
            if (loginBean.getData() != null) {
                LoginBean.DataBean dataBean = loginBean.getData();
                if (dataBean != null) {
                    Glide.with(this)
                            .load(dataBean.getUserAvatarUrl())
                            .asBitmap()
                            .centerCrop()
                            .transform(new FastBlur(getActivity(), 40))
                            .into(mIvBigBg);
                    Glide.with(this)
                            .load(dataBean.getUserAvatarUrl())
                            .asBitmap()
                            .centerCrop()
                            .into(mCivMePic);
                    mTvMeName.setText(dataBean.getUserNickname());
                    if (dataBean.getUserSex().equals("1"))
                        mTvMeSex.setImageResource(R.mipmap.male_select_icon);
                    else
                        mTvMeSex.setImageResource(R.mipmap.female_select_icon);
                }
            }
        }
    }

    /**
     * Routes each tap by view id. The header photo and the round avatar fall through to the same
     * case, so both open the base info editor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.status_head_photo_imageView:
            case R.id.civ_me_pic:
                S_BaseInfoActivity.toModifyBaseInfo(getActivity(), TYPE);
                break;
            case R.id.ll_personal_wallet:
                // Does nothing when there is no cached login data. A sub-user id of "0" shows the
                // currency picker in place of the wallet. A successful currency confirmation
                // replaces that cached id with the server's value, so the next tap opens the
                // wallet if the new id is no longer "0".
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    if (TextUtils.equals(BLApplication.getInstance().getLoginBean().getData().getSubUserId(), "0")) {
                        ShowComfirmCurrencyDialog();
                    } else {
                        S_MyWalletActivity.toMyWalletActivity(getActivity(), TYPE);
                    }
                }
                break;
            case R.id.ll_personal_course:
                S_MyCourseActivity.toCourse(getActivity());
                break;
            case R.id.ll_personal_collect:
                S_CollectTeacherActivity.toSeeCollect(getActivity());
                break;
            case R.id.ll_personal_recording:
                S_RecordingActivity.toRecording(getActivity());
                break;
            case R.id.ll_personal_demand:
                S_DemandActivity.ToDeman(getActivity(), TYPE);
                break;
            case R.id.ll_personal_invite:
                // Uses the same guard as the wallet entry: no cached login data means no action,
                // and a sub-user id of "0" shows the currency picker in place of the invite
                // screen.
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    if (TextUtils.equals(BLApplication.getInstance().getLoginBean().getData().getSubUserId(), "0")) {
                        ShowComfirmCurrencyDialog();
                    } else {
                        S_InviteActivity.toInvite(getActivity(), TYPE);
                    }
                }
                break;
            case R.id.ll_personal_settings:
                S_SettingsActivity.toSettings(getActivity(), TYPE);
                break;
            case R.id.ll_personal_opinion:
                FeedBackActivity.ToDeman(getActivity(), TYPE);
                break;
            case R.id.bt_personal_switch:
                // Opens role selection with false, then finishes the host activity, so back
                // navigation does not return to this screen.
                RegisterRoleSelectActivity.toSelectRole(getActivity(), false);
                getActivity().finish();
                break;
            case R.id.bt_personal_logout:
                // The loading dialog, the server call and the local sign-out all happen inside
                // doLoginOut.
                doLoginOut();

                break;
        }

    }


    /**
     * Builds a single-column picker whose options are the RMB label at index 0 and the dollar
     * label at index 1, then shows it immediately. Confirming an option sends its currency code to
     * the server.
     */
    private void ShowComfirmCurrencyDialog() {
        final ArrayList<String> options = new ArrayList<>();
        options.add(getString(R.string.rmb));

        options.add(getString(R.string.dollar));


        mOptionsPickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Log.e(GraphRequest.TAG, "onOptionsSelect: " + options1);
                // Compares the selected label text, not the index: index 0 matches the RMB label
                // and sends "1", and any other selection sends "2".
                if (options.get(options1).equals(getString(R.string.rmb))) {
                    doConfrimCurren("1");
                } else {
                    doConfrimCurren("2");
                }
            }
        }).setSubmitText(getString(R.string.s_submit))
                .setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.tips_choose_type))
                .build();
        mOptionsPickerView.setNPicker(options, null, null);
        mOptionsPickerView.show();
    }


    /**
     * Shows the loading dialog and posts the currency code; both onSuccess and onError dismiss the
     * dialog. With status 200 and data present, the currency type, sub-user id and coin rate are
     * copied into the cached login data. The header is not redrawn here and picks up the new
     * currency on the next dogetUserInfo.
     */
    private void doConfrimCurren(String str) {
        ShowDialog();
        KwHttp.api()
                .doComfirmCurrency(BLApplication.getInstance().getAccessToken(), str)
                .compose(RxUtils.<doConfirmCurrencyBean>testSchedulers())
                .subscribe(new SimpleNetAction<doConfirmCurrencyBean>() {
                    @Override
                    public void onSuccess(doConfirmCurrencyBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            ShowTs(getString(R.string.tips_changer_type_success));
                            if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                                if (data.getData() != null) {
                                    BLApplication.getInstance().getLoginBean().getData().setCurrencyType(data.getData().getCurrencyType());
                                    BLApplication.getInstance().getLoginBean().getData().setSubUserId(data.getData().getSubUserId());
                                    BLApplication.getInstance().getLoginBean().getData().setCoinRate(data.getData().getCoinRate());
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
     * Local sign-out happens only when the server answers 200. Any other status shows an error
     * toast, and a failed request shows the exception message; in both cases the user stays logged
     * in.
     */
    private void doLoginOut() {
        ShowDialog();
        KwHttp.api()
                .doLoginOut(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<BaseBean>testSchedulers())
                .subscribe(new SimpleNetAction<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            try {
                                // The MtcCli session is logged out only when it is in the
                                // logged-in state. Any exception is caught and printed, so a
                                // failure there cannot stop the local sign-out below.
                                if (MtcCli.Mtc_CliGetState() == MtcCli.EN_MTC_CLI_STATE_LOGINED) {
                                    boolean isOut = LoginDelegate.logout();
                                    if (isOut) {
                                        Log.e("LHT", "onClick: 退出登录成功");
                                    } else {
                                        Log.e("LHT", "onClick: 退出登录失败");
                                    }
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Opens the login screen and finishes the host activity, then clears
                            // the cached login data, sets the is_login flag to false and resets
                            // the alias to "".
                            S_BaseActivity.intentActivity(getActivity(), LoginActivity.class);
                            getActivity().finish();
                            Helper.setLoginBean(null);
                            Helper.setIsLogin("is_login", false);
                            CommonBaseActivity.setAlias("");
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ShowTs(e.getMessage());
                        DissDialog();
                    }
                });
    }

    /**
     * Opens the teacher main screen, finishes the host activity and sets the is_login_student flag
     * to false.
     */
    private void doSwitchToTeacher() {
        Intent intent = new Intent(getActivity(), T_MainActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
        Helper.setIsLoginStudent("is_login_student", false);
    }


}
