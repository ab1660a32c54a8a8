package com.allavex.borderless.teacher.business.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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
import com.hedgehog.ratingbar.RatingBar;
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
import com.allavex.borderless.common.module.doConfirmCurrencyBean;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.activity.personal.FeedBackActivity;
import com.allavex.borderless.student.business.activity.personal.deman.S_DemandActivity;
import com.allavex.borderless.student.business.activity.personal.info.S_BaseInfoActivity;
import com.allavex.borderless.student.business.activity.personal.invite.S_InviteActivity;
import com.allavex.borderless.student.business.activity.personal.settings.S_SettingsActivity;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletActivity;
import com.allavex.borderless.student.business.module.getUserInfoBean;
import com.allavex.borderless.teacher.business.activity.T_AppointmentActivity;
import com.allavex.borderless.teacher.business.activity.T_BaseActivity;
import com.allavex.borderless.teacher.business.fragment.T_BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 我
 */
public class T_MyselfFragment extends T_BaseFragment implements View.OnClickListener {


    /**
     * Passed as the type argument to every shared S_ screen opened from this tab.
     */
    private static final String TYPE = "2";
    private CardView mCvMeBg;
    private ImageView mIv;
    private CircleImageView mCivMePic;
    private TextView mTvMeName;
    private ImageView mIvMeSex;
    private TextView mTvMePlace;
    private TextView mTvMeLanguage, mTvMeCallDuration;
    private LinearLayout mTvMeStart;
    private RatingBar mRoomRatingbar;
    private TextView mTvMeCollect;
    private TextView mTvAccountMoney;
    private LinearLayout mLlPersonalWallet;
    private LinearLayout mLlPersonalCourse;
    private LinearLayout mLlPersonalInvite;
    private LinearLayout mLlPersonalDemand;
    private LinearLayout mLlPersonalSettings;
    private LinearLayout mLlPersonalOpinion;
    private Button mBtPersonalSwitch;
    private Button mBtPersonalLogout;

    private OptionsPickerView mOptionsPickerView;//确认货币单位

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.t_fragment_myself, null);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        assignViews(view);

    }

    /**
     * Binds the views and routes every clickable one through this fragment's onClick.
     */
    private void assignViews(View view) {
        mCvMeBg = view.findViewById(R.id.cv_me_bg);
        mIv = view.findViewById(R.id.iv);
        mCivMePic = view.findViewById(R.id.civ_me_pic);
        mTvMeName = view.findViewById(R.id.tv_me_name);
        mIvMeSex = view.findViewById(R.id.iv_me_sex);
        mTvMePlace = view.findViewById(R.id.tv_me_place);
        mTvMeLanguage = view.findViewById(R.id.tv_me_language);
        mIvMeLanguage = (ImageView) view.findViewById(R.id.iv_me_language);

        mTvMeCallDuration = view.findViewById(R.id.tv_me_call_duration);
        mTvMeStart = (LinearLayout) view.findViewById(R.id.tv_me_start);
        mRoomRatingbar = view.findViewById(R.id.room_ratingbar);
        mTvMeCollect = view.findViewById(R.id.tv_me_collect);
        mStatusHeadPhotoImg = (ImageView) view.findViewById(R.id.status_head_photo_imageView);
        mStatusHeadPhotoImg.setOnClickListener(this);
        mStatusIconImg = (ImageView) view.findViewById(R.id.status_icon_imageView);

        mTvAccountMoney = view.findViewById(R.id.tv_account_money);
        mLlPersonalWallet = view.findViewById(R.id.ll_personal_wallet);
        mLlPersonalCourse = view.findViewById(R.id.ll_personal_course);
        mLlPersonalInvite = view.findViewById(R.id.ll_personal_invite);
        mLlPersonalDemand = view.findViewById(R.id.ll_personal_demand);
        mLlPersonalSettings = view.findViewById(R.id.ll_personal_settings);
        mLlPersonalOpinion = view.findViewById(R.id.ll_personal_opinion);
        mBtPersonalSwitch = view.findViewById(R.id.bt_personal_switch);
        mBtPersonalLogout = view.findViewById(R.id.bt_personal_logout);

        mLlPersonalWallet.setOnClickListener(this);
        mLlPersonalCourse.setOnClickListener(this);
        mLlPersonalInvite.setOnClickListener(this);
        mLlPersonalDemand.setOnClickListener(this);
        mLlPersonalSettings.setOnClickListener(this);
        mLlPersonalOpinion.setOnClickListener(this);
        mBtPersonalSwitch.setOnClickListener(this);
        mBtPersonalLogout.setOnClickListener(this);

        mCivMePic.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile on each resume, so changes made in screens opened from here show on
        // return.
        dogetUserInfo();
    }

    private ImageView mStatusIconImg;
    private ImageView mStatusHeadPhotoImg;
    private ImageView mIvMeLanguage;

    /**
     * Fetches the profile with the stored access token. On status 200 with data it fills the
     * header. A null data field changes nothing. Any other status is shown as a toast via
     * Helper.getErrMsg.
     */
    private void dogetUserInfo() {
        KwHttp.api().dogetUserInfo(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getUserInfoBean>() {
                    @Override
                    public void onSuccess(getUserInfoBean data) {
                        if (getActivity() == null) {
                            return;
                        }

                        if (data.getStatus() == 200) {
                            getUserInfoBean.DataBean dataBean = data.getData();
                            if (dataBean != null) {
                                // The same avatar URL is loaded three times: with rounded corners
                                // (7) into the status photo, blurred (40) and center-cropped into
                                // the background mIv, and plain center-cropped into the circle
                                // avatar.
                                Helper.loadFilletImageView(getActivity(), 7, dataBean.getUserAvatarUrl(), mStatusHeadPhotoImg);
                                Glide.with(getActivity())
                                        .load(dataBean.getUserAvatarUrl())
                                        .asBitmap()
                                        .centerCrop()
                                        .transform(new FastBlur(getActivity(), 40.0F))
                                        .into(mIv);
                                Glide.with(getActivity())
                                        .load(dataBean.getUserAvatarUrl())
                                        .asBitmap()
                                        .centerCrop()
                                        .into(mCivMePic);
                                // 状态  1在线 2离线
                                if (dataBean.getTeacher() != null) {
                                    // Only the language code "zh" selects the Chinese time zone
                                    // name; any other code gets the English one.
                                    if ("zh".equals(initDefLanguage())) {
                                        mTvMePlace.setText(dataBean.getTimeZoneNameZh());
                                    } else {
                                        mTvMePlace.setText(dataBean.getTimeZoneNameEn());
                                    }
                                    // A status of "1" shows online and any other non-empty value
                                    // shows offline. An empty status or a missing teacher object
                                    // also shows online.
                                    if (!TextUtils.isEmpty(dataBean.getTeacher().getTeacherStatus())) {
                                        if ("1".equals(dataBean.getTeacher().getTeacherStatus())) {
                                            mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                                        } else {
                                            mStatusIconImg.setImageResource(R.mipmap.t_index_offline_ico);
                                        }
                                    } else {
                                        mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                                    }
                                } else {
                                    mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                                }

                                mTvMeName.setText(dataBean.getUserNickname());
                                // userSex must be non-null. "1" shows the male icon and every
                                // other value shows the female one.
                                if (dataBean.getUserSex().equals("1")) {
                                    mIvMeSex.setImageResource(R.mipmap.male_select_icon);
                                } else {
                                    mIvMeSex.setImageResource(R.mipmap.female_select_icon);
                                }
                                //显示人民币单位
                                if (dataBean.getCurrencyType().equals("1")) {
                                    mTvAccountMoney.setText("RMB " + dataBean.getBalance() + "(USD " + Helper.getRateMoney(dataBean.getBalance(), dataBean.getCoinRate()) + ")");
                                } else {
                                    mTvAccountMoney.setText("USD " + dataBean.getBalance());
                                }
                                if (dataBean.getTeacher() != null) {
                                    //上课时长
                                    mTvMeCallDuration.setText(getString(R.string.s_person_temp_time) + ToDateUtil.secToTime(dataBean.getTeacher().getTalkTotalTime()));

                                    // The rating is only set when non-empty, otherwise the bar
                                    // keeps its previous value. When set, the value must parse as
                                    // a float.
                                    if (!TextUtils.isEmpty(dataBean.getTeacher().getTeacherStarRank()))
                                        mRoomRatingbar.setStar(Float.valueOf(dataBean.getTeacher().getTeacherStarRank()));
                                    //收藏数
                                    if (TextUtils.isEmpty(dataBean.getTeacher().getFocusNum()))
                                        mTvMeCollect.setText(getString(R.string.t_start_num) + "0");
                                    else
                                        mTvMeCollect.setText(getString(R.string.t_start_num) + dataBean.getTeacher().getFocusNum());
                                    //语言图标
                                    Helper.GlideUrlImageView(getActivity(), dataBean.getTeacher().getLanguageUrl(), mIvMeLanguage);

                                }

                            }

                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }
                });
    }

    /**
     * The stored "language" preference wins. An empty preference falls back to the system locale's
     * language code, such as "zh" or "en".
     */
    private String initDefLanguage() {
        String language = PreferenceUtil.getString("language", "");
        if (TextUtils.isEmpty(language)) {
            Locale locale = getResources().getConfiguration().locale;  // 获取系统locale
            language = locale.getLanguage();
        }
        return language;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both avatar views open the same base-info editor.
            case R.id.status_head_photo_imageView:
            case R.id.civ_me_pic:

                S_BaseInfoActivity.toModifyBaseInfo(getActivity(), T_MyselfFragment.TYPE);
                break;
            case R.id.ll_personal_wallet:
                // With no login data the tap does nothing. Once doConfrimCurren stores a subUserId
                // other than "0", taps open the wallet instead of the picker.
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    if(TextUtils.equals(BLApplication.getInstance().getLoginBean().getData().getSubUserId(),"0")){//0-未确认货币
                        ShowComfirmCurrencyDialog();
                    }else {
                        S_MyWalletActivity.toMyWalletActivity(getActivity(), T_MyselfFragment.TYPE);
                    }
                }
                break;
            case R.id.ll_personal_course:
                CommonBaseActivity.intentActivity(getActivity(), T_AppointmentActivity.class);
                break;
            case R.id.ll_personal_demand:
                S_DemandActivity.ToDeman(getActivity(), T_MyselfFragment.TYPE);
                break;
            case R.id.ll_personal_invite:
                // Same currency gate as the wallet entry.
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    if(TextUtils.equals(BLApplication.getInstance().getLoginBean().getData().getSubUserId(),"0")){//0-未确认货币
                        ShowComfirmCurrencyDialog();
                    }else {
                        S_InviteActivity.toInvite(getActivity(), T_MyselfFragment.TYPE);
                    }
                }
                break;
            case R.id.ll_personal_settings:
                S_SettingsActivity.toSettings(getActivity(), T_MyselfFragment.TYPE);
                break;
            case R.id.ll_personal_opinion:
                FeedBackActivity.ToDeman(getActivity(), T_MyselfFragment.TYPE);
                break;
            case R.id.bt_personal_switch:
                // The current activity is finished after opening role selection, so Back does not
                // return to this tab.
                RegisterRoleSelectActivity.toSelectRole(getActivity(), false);
                getActivity().finish();
                break;
            case R.id.bt_personal_logout:
                doLoginOut();
                break;
        }
    }

    /**
     * Offers RMB and dollar. The choice is matched by label, not index: the RMB label sends "1"
     * and anything else sends "2". This is the same "1" that dogetUserInfo renders as RMB.
     */
    private void ShowComfirmCurrencyDialog() {
        final ArrayList<String> options=new ArrayList<>();
        options.add(getString(R.string.rmb));
        options.add(getString(R.string.dollar));
        mOptionsPickerView=new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if(options.get(options1).equals(getString(R.string.rmb))){//1表示人民币
                    doConfrimCurren("1");
                }else {
                    doConfrimCurren("2");
                }
            }
        }).setCancelText(getString(R.string.cancel)).setSubmitText(getString(R.string.s_submit)).build();
        mOptionsPickerView.setNPicker(options,null,null);
        mOptionsPickerView.show();
    }

    /**
     * The progress dialog is dismissed on both the success and error paths. On success the
     * returned currency type and subUserId are written into the login bean, which is what the
     * wallet and invite gates read.
     */
    private void doConfrimCurren(String currencyType) {
        ShowDialog();
        KwHttp.api().doComfirmCurrency(BLApplication.getInstance().getAccessToken(),currencyType)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<doConfirmCurrencyBean>() {
                    @Override
                    public void onSuccess(doConfirmCurrencyBean data) {
                        DissDialog();
                        if(data.getStatus()==200){
                            ShowTs(getString(R.string.tips_changer_type_success));
                            if(BLApplication.getInstance().getLoginBean()!=null&&BLApplication.getInstance().getLoginBean().getData()!=null&&data.getData()!=null){
                                BLApplication.getInstance().getLoginBean().getData().setCurrencyType(data.getData().getCurrencyType());
                                BLApplication.getInstance().getLoginBean().getData().setSubUserId(data.getData().getSubUserId());
                                BLApplication.getInstance().getLoginBean().getData().setCoinRate(data.getData().getCoinRate());
                            }
                        }else{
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

    // 执行退出操作
    private void doLoginOut() {
        // Local sign-out only happens after the server answers 200. On any other status or an
        // error, the user stays signed in and sees a toast.
        ShowDialog();
        KwHttp.api().doLoginOut(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<BaseBean>testSchedulers())
                .subscribe(new SimpleNetAction<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            try {
                                // The CyvaBex logout is attempted only in client state 2. Its
                                // exceptions are swallowed, so navigation to login still happens.
                                if (MtcCli.Mtc_CliGetState() == MtcCli.EN_MTC_CLI_STATE_LOGINED) {
                                    boolean isOut = LoginDelegate.logout();
                                    if (isOut) {
                                        Log.e("LHT", "onClick: 退出登录成功");
                                    } else {
                                        Log.e("LHT", "onClick: 退出登录失败");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // finish() does not return early, so the session clearing below still
                            // runs. It clears the login bean, sets is_login to false and sets the
                            // alias to "".
                            T_BaseActivity.intentActivity(getActivity(), LoginActivity.class);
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
     * 切换到学生端
     */
    private void doSwitchToStudent() {
        // Opens the student main screen, finishes this activity and marks is_login_student as
        // true.
        Intent intent = new Intent(getActivity(), S_MainActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
        Helper.setIsLoginStudent("is_login_student", true);
    }
}
