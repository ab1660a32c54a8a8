/*
 * Shows the outcome of a finished paid call. toPayResullt packs the other party's head image,
 * name, sex and place plus the role flag into a nested "extra" bundle, and dogetExtra reads it
 * back to fill the header and start the end-call request. dogetData posts to the teacher or
 * student end-call endpoint, and setData renders the total, per-minute price and duration,
 * retrying while the data is empty. bookId and userid, set by setData, are what the evaluation
 * button needs.
 */
package com.allavex.borderless.common.activity.cell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.ToDateUtil;
import com.allavex.borderless.common.commonUtil.cellDialog;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.doStudentEndCallBean;
import com.allavex.borderless.student.business.activity.personal.course.S_StudentAddEvaluationActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PayResultActivity extends CommonBaseActivity implements View.OnClickListener {


    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private TextView mTvPayresultLocation;
    private TextView mTvPayresultUnit;
    private TextView mTvPayresultMoney;
    private TextView mTvPayresultFraction;
    private CircleImageView mIvPayresultPic;
    private TextView mTvPayresultName;
    private ImageView mIvPayresultSex;
    private LinearLayout mEtPayresultFeel;
    private TextView mTvPayresultPrice;
    private TextView mTvPayresultTime;
    private TextView mTvPayresultRule;
    private TextView mTvPayresultRate;
    private Button mBtPayresultAdd;
    private Button mBtPayresultFinish;
    private cellDialog mCellDialog;
    /**
     * Set to the current time in milliseconds, as a string, when the views are bound; it is only
     * logged.
     */
    private String endTalkTime;
    /**
     * Read from the "startTime" key of the extra bundle; it is only logged.
     */
    private String startTalkTime;
    /**
     * Selects the teacher or student end-call endpoint and, when true, hides the rule link and the
     * evaluation button.
     */
    private boolean isTeacher = false;
    /**
     * bookId and userid stay null until a response with data arrives, and the evaluation click is
     * ignored while either is null.
     */
    private String bookId = null;
    private String userid = null;
    /**
     * Limits the retries in setData to four extra requests.
     */
    private int num = 0;//接口调用次数

    /**
     * Binds every view once and hides the title back area, so the screen is left through the
     * finish or evaluation buttons.
     */
    private void assignViews() {

        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mLlTitleBack.setVisibility(View.INVISIBLE);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mTvTitleMsg.setText(R.string.text_pay_success);
        mTvPayresultLocation = (TextView) findViewById(R.id.tv_payresult_location);
        mTvPayresultUnit = (TextView) findViewById(R.id.tv_payresult_unit);
        mTvPayresultMoney = (TextView) findViewById(R.id.tv_payresult_money);
        mTvPayresultFraction = (TextView) findViewById(R.id.tv_payresult_fraction);
        mIvPayresultPic = (CircleImageView) findViewById(R.id.iv_payresult_pic);
        mTvPayresultName = (TextView) findViewById(R.id.tv_payresult_name);
        mIvPayresultSex = (ImageView) findViewById(R.id.iv_payresult_sex);
        mEtPayresultFeel = (LinearLayout) findViewById(R.id.et_payresult_feel);
        mTvPayresultPrice = (TextView) findViewById(R.id.tv_payresult_price);
        mTvPayresultTime = (TextView) findViewById(R.id.tv_payresult_time);
        mTvPayresultRule = (TextView) findViewById(R.id.tv_payresult_rule);
        mTvPayresultRate = (TextView) findViewById(R.id.tv_payresult_tate);
        mTvPayresultRule.setOnClickListener(this);
        mBtPayresultAdd = (Button) findViewById(R.id.bt_payresult_submit);
        mBtPayresultAdd.setOnClickListener(this);
        mBtPayresultFinish = (Button) findViewById(R.id.bt_payresult_finish);
        mBtPayresultFinish.setOnClickListener(this);
        endTalkTime = String.valueOf(System.currentTimeMillis());

        mCellDialog = new cellDialog(this);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        // assignViews must run first because dogetExtra writes into the bound views.
        assignViews();
        //设置余额
        initMoneyBar();
        dogetExtra();
    }

    /**
     * 结束通话上传接口判断从老师那里来还是从学生那里来的数据
     */
    private void dogetData(final boolean isTeacher) {
        ShowDialog();
        if (isTeacher) {
            KwHttp.api().doEndTeacherCall(BLApplication.getInstance().getAccessToken())
                    .compose(RxUtils.<doStudentEndCallBean>testSchedulers())
                    .subscribe(new SimpleNetAction<doStudentEndCallBean>() {
                        @Override
                        public void onSuccess(doStudentEndCallBean result) {
                            DissDialog();
                            if (result.getStatus() == 200) {
                                setData(result, isTeacher);
                            } else {
                                ShowTs(Helper.getErrMsg(result.getStatus()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            super.onError(e);
                            DissDialog();
                            ShowTs(e.getMessage());

                        }
                    });
        } else {
            KwHttp.api().doEndStudentCall(BLApplication.getInstance().getAccessToken())
                    .compose(RxUtils.<doStudentEndCallBean>testSchedulers())
                    .subscribe(new SimpleNetAction<doStudentEndCallBean>() {
                        @Override
                        public void onSuccess(doStudentEndCallBean result) {
                            DissDialog();
                            if (result.getStatus() == 200) {
                                setData(result, isTeacher);
                            } else {
                                ShowTs(Helper.getErrMsg(result.getStatus()));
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

    }

    /**
     * 成功后给界面控件设值，无数据时重新请求
     */
    private void setData(doStudentEndCallBean result, boolean isTeacher) {

        // Retries happen only for a 200 response without data. With num starting at 0, a request
        // is repeated while num is 0 to 3, so four retries follow the first request and the fifth
        // empty response opens the error dialog.
        if (result != null && result.getData() != null) {
            bookId = result.getData().getBookingId();
            userid = result.getData().getUseredId();
            String m = result.getData().getTotalPrice();

            String p = result.getData().getPricePerMin();
            mTvPayresultPrice.setText("$ " + p);

            // Element 0 only needs to exist for the "$" unit to appear. Element 1 becomes the main
            // amount and element 2 the fraction cut to two characters, so "505" shows ".50" and
            // "5" shows ".5".
            List<String> list = Helper.Money2Array(m);
            if (list != null && list.size() > 0) {
                mTvPayresultUnit.setText("$");
            }
            if (list != null && list.size() > 1) {
                mTvPayresultMoney.setText(list.get(1));
            }
            if (list != null && list.size() > 2) {
                if (list.get(2).length() > 2) {
                    mTvPayresultFraction.setText("." + list.get(2).substring(0, 2));
                } else {
                    mTvPayresultFraction.setText("." + list.get(2));
                }

            }

            // The duration is a count of seconds held as a string: ToDateUtil formats it, and
            // Integer.valueOf parses it for the three-minute check. A value of 150 hides the
            // evaluation button, 180 leaves it as dogetExtra set it, and a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            mTvPayresultTime.setText(ToDateUtil.secToTime(result.getData().getCallDuration()));

            if ((Integer.valueOf(result.getData().getCallDuration()) < 180)) {//通话时长小于3分钟
                mBtPayresultAdd.setVisibility(View.GONE);//学生如果通话时间少于3分钟不用写评价
            }
        } else {
            if (num <= 3) {
                num++;
                dogetData(isTeacher);
            } else {
                showDialog();
            }

        }
    }

    /**
     * 显示返回失败的弹出框
     */
    private void showDialog() {
        mCellDialog.setGetInfoErr();
        mCellDialog.setmOnDialogDissListener(new cellDialog.onDialogDissListener() {
            @Override
            public void onConfirmDiss() {

                finish();

            }

            @Override
            public void onCancelDiss() {
                finish();
            }
        });
    }

    /**
     * All values go into one Bundle stored under "extra", and its key names must match the ones
     * dogetExtra reads.
     */
    public static void toPayResullt(Context from, String userHead, String userName, String userSex, String userPlace, String talkTime, boolean isTeacher) {
        Intent intent = new Intent(from, PayResultActivity.class);
        Bundle bundler = new Bundle();
        bundler.putString("userHead", userHead);
        bundler.putString("userName", userName);
        bundler.putString("userSex", userSex);
        bundler.putString("userPlace", userPlace);
        bundler.putString("talkTime", talkTime);
        bundler.putBoolean("isTeacher", isTeacher);
        intent.putExtra("extra", bundler);
        from.startActivity(intent);
    }

    /**
     * Without the "extra" bundle nothing is requested and the header stays empty, but the
     * evaluation button is still shown because isTeacher keeps its default of false.
     */
    private void dogetExtra() {
        Log.e(TAG, "dogetExtra: +start  " + startTalkTime);
        Log.e(TAG, "dogetExtra: +end  " + endTalkTime);
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            String userHead = bundle.getString("userHead");
            String userName = bundle.getString("userName");
            String userSex = bundle.getString("userSex");
            String userPlace = bundle.getString("userPlace");
            bundle.getString("talkTime");
            startTalkTime = bundle.getString("startTime");
            isTeacher = bundle.getBoolean("isTeacher");

            // The end-call request starts before the header is filled; its result arrives later
            // through setData.
            dogetData(isTeacher);

            if (isTeacher) {
                mTvPayresultRule.setVisibility(View.INVISIBLE);
            } else {
                mTvPayresultRule.setVisibility(View.VISIBLE);
            }

            Helper.GlideUrlImageView(this, userHead, mIvPayresultPic);
            mTvPayresultName.setText(userName);
            // Sex "1" selects the male icon; any other value selects the female icon.
            if (userSex.equals("1")) {
                mIvPayresultSex.setImageResource(R.mipmap.male_select_icon);
            } else {
                mIvPayresultSex.setImageResource(R.mipmap.female_select_icon);
            }
            mTvPayresultLocation.setText(userPlace);

            // The rate line is written only when a cached login with data exists, and the coin
            // rate is appended to the localized label.
            if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {

                mTvPayresultRate.setText(getResources().getText(R.string.text_rate) + Helper.getLoginBean().getData().getCoinRate());//设置费率
            }

        }

        // Runs whether or not the bundle was present; setData can later hide the button again for
        // calls under 180 seconds.
        if (isTeacher) {//老师不显示评价按钮
            mBtPayresultAdd.setVisibility(View.GONE);
        } else {
            mBtPayresultAdd.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:// 返回
                finish();
                break;
            case R.id.bt_payresult_submit://点击评价
                if (isTeacher) {//老师直接返回
                    finish();
                } else {
                    // bookId and userid come from setData, so a click before any response with
                    // data is ignored and the screen stays open.
                    if (bookId == null || userid == null) {
                        break;
                    }
                    S_StudentAddEvaluationActivity.toAddEvaluaActivity(this, null, userid, bookId);
                    finish();
                }
                break;

            case R.id.bt_payresult_finish:
                finish();
                break;
        }
    }
}
