/*
 * Teacher home screen fragment. It inflates its layout, makes itself the click listener for the
 * tiles and the status switch, and fetches notices and banners once each time the view is created.
 * Network replies are forwarded to mHandler as messages: what 1 carries notices and banners, what
 * 2 carries the online status. The avatar, earnings and online badge are redrawn on every onResume
 * from the login data in BLApplication, and currency selection and status switching write back
 * into that same login data. A Runnable posted on handler cycles the notice text through
 * mNoticeList using the static counter sCount, and onDestroyView removes it.
 */
package com.allavex.borderless.teacher.business.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.OptionsPickerView;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.doConfirmCurrencyBean;
import com.allavex.borderless.common.widget.AutoContentTextView;
import com.allavex.borderless.common.widget.AutoNameTextView;
import com.allavex.borderless.common.widget.AutoTimeTextView;
import com.allavex.borderless.student.business.module.S_BannerInfoBean;
import com.allavex.borderless.student.business.widget.BannerCycleViewPager;
import com.allavex.borderless.teacher.business.activity.T_BaseActivity;
import com.allavex.borderless.teacher.business.activity.T_BrowseHomePageActivity;
import com.allavex.borderless.teacher.business.activity.T_EditPersonalInfoActivity;
import com.allavex.borderless.teacher.business.activity.T_IssueServiceActivity;
import com.allavex.borderless.teacher.business.activity.T_NoticeListActivity;
import com.allavex.borderless.teacher.business.fragment.T_BaseFragment;
import com.allavex.borderless.teacher.business.module.T_IndexMessageBean;
import com.allavex.borderless.teacher.business.module.T_On_Off_LineBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 老师首页
 */

public class T_IndexFragment extends T_BaseFragment implements View.OnClickListener {
    private LinearLayout mSearchLayout;
    private TextView mTitle;
    private BannerCycleViewPager mBannerCycleViewPager;
    /**
     * Owned by this fragment and passed to mBannerCycleViewPager.setData each time a response with
     * banners is rendered.
     */
    private List<S_BannerInfoBean> mBannerList = new ArrayList<>();
    private LinearLayout mEditPersonalInfoLayout,mNoticeLayout;
    private LinearLayout mIssueRequirementLayout,mBrowseHomePageLayout;
    private ImageView mHeadImg;
    private ImageView mStatusIconImg;
    private TextView mStatusText;
    private ImageView mStatusSwitchImg;
    private TextView mPriceDollarText;
    private TextView mPriceDollarText2;
    private TextView mPriceLocalText;
    private AutoContentTextView mNoticeContentText;
    private AutoNameTextView mNoticeNameText;
    private AutoTimeTextView mNoticeTimeText;
    /**
     * Holds the response's own needs list. It is assigned only when that list has at least one
     * entry, and runnable indexes it modulo its size.
     */
    private List<T_IndexMessageBean.DataBean.NeedsBean> mNoticeList;
    /**
     * Drives only the notice ticker; network results go through mHandler instead.
     */
    final Handler handler = new Handler();
    /**
     * Local-only toggle used by switchStatus2 when the teacher record has no status; it starts
     * true, so the first tap shows offline.
     */
    private boolean isOnline = true;
    private ImageView mTitleImg;
    /**
     * Rebuilt on every tap of the issue tile while the sub-user id is still "0".
     */
    private OptionsPickerView mOptionsPickerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.t_fragment_index, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initListener and every later render dereference the
        // view fields it fills.
        initView(view);
        initListener();
        // Notices and banners are fetched once per view creation, unlike the header data, which is
        // refreshed in onResume.
        requestNoticeAndBanners();
    }

    private void initView(View view) {
        mSearchLayout = (LinearLayout) view.findViewById(R.id.search_index_linearLayout);
        // The title bar's search box is hidden but keeps its space, since INVISIBLE is used rather
        // than GONE.
        mSearchLayout.setVisibility(View.INVISIBLE);
        mTitle = (TextView) view.findViewById(R.id.tv_title);
        mTitle.setText(getResources().getString(R.string.t_index_title));
        mEditPersonalInfoLayout = (LinearLayout) view.findViewById(R.id.edit_personal_info_linearLayout);
        mIssueRequirementLayout = (LinearLayout) view.findViewById(R.id.issue_requirement_linearLayout);
        mBrowseHomePageLayout = (LinearLayout) view.findViewById(R.id.browse_homepage_linearLayout);
        mNoticeLayout = (LinearLayout) view.findViewById(R.id.notice_linearLayout);
        mNoticeNameText = (AutoNameTextView) view.findViewById(R.id.notice_name_textView);
        mNoticeTimeText = (AutoTimeTextView) view.findViewById(R.id.notice_time_textView);
        mNoticeContentText = (AutoContentTextView) view.findViewById(R.id.notice_content_textView);
        mHeadImg = (ImageView) view.findViewById(R.id.status_head_photo_imageView);
        mStatusIconImg = (ImageView) view.findViewById(R.id.status_icon_imageView);
        mStatusText = (TextView) view.findViewById(R.id.status_textView);
        mStatusSwitchImg = (ImageView) view.findViewById(R.id.status_switch_imageView);
        mPriceDollarText = (TextView) view.findViewById(R.id.price_dollar_textView);
        mPriceDollarText2 = (TextView) view.findViewById(R.id.price_dollar_textView2);
        mPriceLocalText = (TextView) view.findViewById(R.id.price_local_textView);
        mBannerCycleViewPager = (BannerCycleViewPager) view.findViewById(R.id
                .banner_cycle_viewPager);
    }

    private void initListener() {
        mEditPersonalInfoLayout.setOnClickListener(this);
        mIssueRequirementLayout.setOnClickListener(this);
        mBrowseHomePageLayout.setOnClickListener(this);
        mStatusSwitchImg.setOnClickListener(this);
        mNoticeLayout.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cached login data on each resume, so changes made in other screens or by
        // doConfrimCurren appear when the user returns.
        initData();
    }

    @Override
    public void onDestroyView() {
        // Stops the notice ticker so it no longer sets text on views that are being torn down.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.status_switch_imageView://上下线切换
                // A tap with no login data or no teacher record does nothing.
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    LoginBean.DataBean dataBean = BLApplication.getInstance().getLoginBean().getData();
                    if (dataBean.getTeacher() != null) {
                        // A null status uses the local toggle and sends no request; a non-null
                        // status asks the server to switch, and switchStatus renders the reply
                        // through mHandler.
                        if (dataBean.getTeacher().getTeacherStatus() == null) {
                            switchStatus2();
                        } else {
                            requestLineStatus();
                        }
                    }
                }
                break;
            case R.id.notice_linearLayout:
                //跳转要闻通知
                T_BaseActivity.intentActivity(getActivity(), T_NoticeListActivity.class);
                break;
            case R.id.edit_personal_info_linearLayout:
                //编辑我的资料
                T_BaseActivity.intentActivity(getActivity(), T_EditPersonalInfoActivity.class);
                break;
            case R.id.issue_requirement_linearLayout:  //发布需求页面
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    //如果未选择收款币种，则跳转选择收款币种
                    if(TextUtils.equals(BLApplication.getInstance().getLoginBean().getData().getSubUserId(),"0")){
                        ShowComfirmCurrencyDialog();
                    }else{
                        T_BaseActivity.intentActivity(getActivity(), T_IssueServiceActivity.class);
                    }

                }

                break;
            case R.id.browse_homepage_linearLayout:
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    LoginBean.DataBean dataBean = BLApplication.getInstance().getLoginBean().getData();
                    if (dataBean.getTeacher() != null) {
                        // A null signature counts as an incomplete profile, so a toast is shown
                        // instead of opening the home page.
                        if (dataBean.getTeacher().getSignature() == null) {
                            ShowTs(getString(R.string.please_edit_personal_info));
                            return;
                        }
                        Intent intent = new Intent(getActivity(),T_BrowseHomePageActivity.class);
                        // The user id is passed as a String extra, not a number, under the key
                        // "teacherId".
                        intent.putExtra("teacherId",String.valueOf(BLApplication.getInstance().getLoginBean().getData().getUserId()));
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    private void ShowComfirmCurrencyDialog() {

        // The add order fixes the wheel: index 0 is the RMB label and index 1 is the dollar label.
        ArrayList<String> options = new ArrayList<>();

        options.add(getString(R.string.rmb));
        options.add(getString(R.string.dollar));

        mOptionsPickerView = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Log.e("EMGcmListenerService", "onOptionsSelect: " + options1);
                // The choice is matched by label text, not by index. The RMB label sends code "1"
                // and anything else sends "2"; these are the same codes initData reads from
                // getCurrencyType.
                if (options.get(options1).equals(getString(R.string.rmb))) {
                    doConfrimCurren("1");
                } else {
                    doConfrimCurren("2");
                }
            }
        }).setSubmitText(getString(R.string.s_submit)).setCancelText(getString(R.string.cancel))
                .setTitleText(getString(R.string.tips_choose_type)).build();
        // Only the first wheel is filled, so options2 and options3 in the callback carry nothing
        // of use.
        mOptionsPickerView.setNPicker(options, null, null);
        mOptionsPickerView.show();
    }
    /**
     * 选定币种
     *
     * @param Currency
     */
    private void doConfrimCurren(final String Currency) {

        // The progress dialog shown here is dismissed in both onSuccess and onError.
        ShowDialog();
        KwHttp.api().doComfirmCurrency(BLApplication.getInstance().getAccessToken(), Currency).
                compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<doConfirmCurrencyBean>() {
                    @Override
                    public void onSuccess(doConfirmCurrencyBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            ShowTs(getString(R.string.tips_changer_type_success));

                            if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null && data.getData() != null) {
                                // Currency type, sub-user id and rate are written into the shared
                                // login data. Once the sub-user id is no longer "0", the next tap
                                // on the issue tile skips the picker, and the rate feeds the
                                // dollar conversion in initData. The header is not redrawn here;
                                // that waits for the next onResume.
                                BLApplication.getInstance().getLoginBean().getData().setCurrencyType(data.getData().getCurrencyType());
                                BLApplication.getInstance().getLoginBean().getData().setSubUserId(data.getData().getSubUserId());
                                BLApplication.getInstance().getLoginBean().getData().setCoinRate(data.getData().getCoinRate());
                            }
                        } else {
                            // For a non-200 status, Helper.getErrMsg supplies the message and the
                            // login data is left unchanged.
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
     * 加载本地数据
     */
    private void initData() {

        if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
            LoginBean.DataBean dataBean = BLApplication.getInstance().getLoginBean().getData();
            //头像
            Helper.loadFilletImageView(getActivity(), 7, dataBean.getUserAvatarUrl(), mHeadImg);
            //价格
            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            //币种（1->人民币，2->美元）
            if ("1".equals(dataBean.getCurrencyType())) {
                //RM转美（返回美圆）/汇率
                double doublePrice = Double.parseDouble(df.format(Helper.String2double(dataBean.getTotalHarvestValue()) / Double.valueOf(dataBean.getCoinRate())));
                // Example: a total of 700 with rate 7 gives 100.0, which is formatted as "100",
                // parsed back and printed as "100.0", so the views show "100" and ".0". A total of
                // 10 with rate 3 gives 3.333…, formatted "3.33" and shown as "3" and ".33".
                String[] priceArray = String.valueOf(doublePrice).split("\\.");
                if (priceArray != null && priceArray[0] != null && priceArray[1] != null) {
                    mPriceDollarText.setText(priceArray[0]);
                    mPriceDollarText2.setText("." + priceArray[1]);
                }
                // The unconverted RMB total is shown in brackets after the local-currency label.
                mPriceLocalText.setText(getString(R.string.t_domestic_currency) + "(" + "\u00A5" + dataBean.getTotalHarvestValue() + ")");
            } else {
                // The dollar branch splits the stored string as it is, with no conversion. A value
                // with no '.', such as "12", gives one element, so the length check fails and both
                // price views keep their previous text.
                String[] priceArray = dataBean.getTotalHarvestValue().split("\\.");
                if (priceArray != null && priceArray.length > 1 && priceArray[0] != null && priceArray[1] != null) {
                    mPriceDollarText.setText(priceArray[0]);
                    mPriceDollarText2.setText("." + priceArray[1]);
                }
                mPriceLocalText.setText(getString(R.string.t_domestic_currency) + "($" + dataBean.getTotalHarvestValue() + ")");
            }
            //判断上下线状态
            if (dataBean.getTeacher() != null) {
                // Status views change only when a teacher record exists. A null status is drawn as
                // online, which matches isOnline starting at true.
                if (dataBean.getTeacher().getTeacherStatus() != null) {
                    //教师状态(0->下线，1->上线)
                    if ("1".equals(dataBean.getTeacher().getTeacherStatus())) {
                        mStatusSwitchImg.setImageResource(R.mipmap.t_online_button_icon);
                        mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                        mStatusText.setText(getString(R.string.t_online));
                    } else {
                        mStatusSwitchImg.setImageResource(R.mipmap.t_offline_button_icon);
                        mStatusIconImg.setImageResource(R.mipmap.t_index_offline_ico);
                        mStatusText.setText(R.string.t_off_line);
                    }
                } else {
                    mStatusSwitchImg.setImageResource(R.mipmap.t_online_button_icon);
                    mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                    mStatusText.setText(getString(R.string.t_online));
                }
            }
        }
    }

    /**
     * 上下线切换
     *
     */
    private void switchStatus(T_On_Off_LineBean.DataBean dataBean) {

        // A null reply leaves both the cached status and the views unchanged.
        if (dataBean != null) {
            // The server's reply decides the new state, not the previous local one, and any value
            // other than "1" counts as offline. The cached status is updated too, so initData
            // draws the same state on the next resume.
            if ("1".equals(dataBean.getTeacherStatus())) {
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null && BLApplication.getInstance().getLoginBean().getData().getTeacher() != null) {
                    BLApplication.getInstance().getLoginBean().getData().getTeacher().setTeacherStatus("1");
                }
                mStatusSwitchImg.setImageResource(R.mipmap.t_online_button_icon);
                mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
                mStatusText.setText(R.string.t_online);
                // With JPush's start-hour, start-minute, end-hour and end-minute arguments, going
                // online sets a silence window from 00:01 to 01:01, while going offline sets 00:01
                // to 23:59. The Helper calls switch message notifications on or off to match.
                JPushInterface.setSilenceTime(getActivity(), 0, 1, 1, 1);
                Helper.openHxMsgNotification();

                Log.e("msg..>>", "上线");
            } else {
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null && BLApplication.getInstance().getLoginBean().getData().getTeacher() != null) {
                    BLApplication.getInstance().getLoginBean().getData().getTeacher().setTeacherStatus("0");
                }
                mStatusSwitchImg.setImageResource(R.mipmap.t_offline_button_icon);
                mStatusIconImg.setImageResource(R.mipmap.t_index_offline_ico);
                mStatusText.setText(R.string.t_off_line);
                JPushInterface.setSilenceTime(getActivity(), 0, 1, 23, 59);
                Helper.closeHxMsgNotification();
                Log.e("msg..>>", "下线");

            }

        }
    }

    /**
     * 未成为老师上下线测试
     */
    private void switchStatus2() {
        // Flips only the views and isOnline. Nothing is sent to the server or stored in the login
        // data, so the next resume draws the null status as online again.
        if (isOnline) {
            mStatusSwitchImg.setImageResource(R.mipmap.t_offline_button_icon);
            mStatusIconImg.setImageResource(R.mipmap.t_index_offline_ico);
            mStatusText.setText(getString(R.string.t_off_line));
            isOnline = false;
            Log.e("未成为老师的下线", isOnline + "");
        } else {
            mStatusSwitchImg.setImageResource(R.mipmap.t_online_button_icon);
            mStatusIconImg.setImageResource(R.mipmap.t_index_online_icon);
            mStatusText.setText(getString(R.string.t_online));
            isOnline = true;
            Log.e("未成为老师的上线", isOnline + "");
        }

    }

    /**
     * banner点击事件
     */
    private BannerCycleViewPager.ImageCycleViewListener mAdCycleViewListener = new BannerCycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(S_BannerInfoBean info, int position, View imageView) {
            if (mBannerCycleViewPager.isCycle()) {
                int i = position - 1;
            }
        }

    };


    private void initNoticeMessageData(T_IndexMessageBean.DataBean dataBeen) {

        //头部视图数据
        if (dataBeen.getBanners() != null) {
            // Banners replace the previous contents of mBannerList.
            mBannerList.clear();
            // Each banner in the response becomes an S_BannerInfoBean built from its id, name and
            // image url, kept in response order.
            for (int i = 0; i < dataBeen.getBanners().size(); i++) {
                mBannerList.add(new S_BannerInfoBean(dataBeen.getBanners().get(i).getBannerId(),
                        dataBeen.getBanners().get(i).getBannerName(), dataBeen.getBanners().get(i).getBannerImgUrl()));
            }
            //添加banner
            assert mBannerCycleViewPager != null;
            mBannerCycleViewPager.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
            // The indicators and the value passed to setDelay are applied before setData, each
            // time banners arrive.
            mBannerCycleViewPager.setDelay(3000);
            mBannerCycleViewPager.setData(mBannerList, mAdCycleViewListener);
        }
        // A null or empty needs list leaves the previous notice text and ticker as they were.
        if (dataBeen.getNeeds() != null && !dataBeen.getNeeds().isEmpty()) {
            mNoticeList = new ArrayList<>();
            mNoticeList = dataBeen.getNeeds();
            // sCount starts at the list size, so sCount % size is 0 for the first item shown here
            // and counts up from there. The first tick follows 1000 ms later.
            sCount = mNoticeList.size();
            mNoticeNameText.setText(mNoticeList.get(0).getUserNickname());
            mNoticeTimeText.setText(mNoticeList.get(0).getCreateTime());
            mNoticeContentText.setText(mNoticeList.get(0).getNeedContent());
            handler.postDelayed(runnable, 1000);
        }

    }
    /**
     * Static, so one counter is shared by every instance of this fragment class and survives view
     * recreation; initNoticeMessageData resets it.
     */
    private static int sCount = 0;
    /**
     * Example with three notices: sCount starts at 3 and item 0 is shown. The first tick raises it
     * to 4 and shows item 1 after 1 s, then items 2, 0, 1 and so on every 5 s. With one notice,
     * the single tick shows item 0 again and the runnable is not posted again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // next() is called on all three auto text views before their new text is set.
            mNoticeContentText.next();
            mNoticeNameText.next();
            mNoticeTimeText.next();
            sCount++;
            // When the counter reaches Integer.MAX_VALUE it is reset to the list size, which keeps
            // it non-negative for the modulo.
            if (sCount >= Integer.MAX_VALUE) {
                sCount = mNoticeList.size();
            }
            mNoticeNameText.setText(mNoticeList.get(sCount%mNoticeList.size()).getUserNickname());
            mNoticeTimeText.setText(mNoticeList.get(sCount%mNoticeList.size()).getCreateTime());
            mNoticeContentText.setText(mNoticeList.get(sCount%mNoticeList.size()).getNeedContent());
            if (mNoticeList.size() > 1) {
                handler.postDelayed(this, 5000);
            }
        }
    };

    /**
     * 获取要闻通知和轮播图
     */
    private void requestNoticeAndBanners() {
        // Results are handed to mHandler as message what 1 rather than drawn inside this callback.
        KwHttp.api().getIndexMessage(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<T_IndexMessageBean>testSchedulers())
                .subscribe(new SimpleNetAction<T_IndexMessageBean>() {
                    @Override
                    public void onSuccess(T_IndexMessageBean data) {
                        if (data.getStatus() == 200) {
                            // A 200 reply with null data is dropped without any message.
                            if (data.getData() != null) {
                                Message message = new Message();
                                message.what = 1;
                                message.obj = data.getData();
                                mHandler.sendMessage(message);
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
     * 上下线接口
     */
    private void requestLineStatus() {
        Log.e("msg....>>", "上下线接口");
        // Only the access token is sent, so the server decides the direction of the switch and
        // returns the new status in the reply's data.
        KwHttp.api().switchLineStatus(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.<T_On_Off_LineBean>testSchedulers())
                .subscribe(new SimpleNetAction<T_On_Off_LineBean>() {
                    @Override
                    public void onSuccess(T_On_Off_LineBean data) {
                        if (data.getStatus() == 200) {
                            Message message = new Message();
                            message.what = 2;
                            // The data may be null here; switchStatus ignores a null.
                            message.obj = data.getData();
                            mHandler.sendMessage(message);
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
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment. Only what values 1 and 2 are acted on; any other message is
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //请求要闻通知和轮播图成功，展示数据
                    initNoticeMessageData((T_IndexMessageBean.DataBean) msg.obj);
                    break;
                case 2:
                    //切换状态
                    switchStatus((T_On_Off_LineBean.DataBean) msg.obj);
                    break;
            }
        }
    };

}
