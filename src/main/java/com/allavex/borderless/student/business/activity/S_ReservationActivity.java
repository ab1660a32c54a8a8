/*
 * Lets a student book a session with a teacher: it loads the teacher's open dates and hours, has
 * the student pick a date, a start time and an end time, checks the choice against timing rules
 * and the account balance, then submits it. onCreate reads teacherId, serviceId, perMoney and
 * display text from the intent, then requests the open slots. The reply builds the date picker,
 * and each selection builds the next picker in the chain date, start, end. The picked values live
 * in mDateTime, mBookingTime and mEndTime, which judge(), getTimeStamp() and requestReservation()
 * join into time strings. The server reply opens a success dialog, a low-balance dialog or an
 * error message.
 */
package com.allavex.borderless.student.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.LoginBean;
import com.allavex.borderless.common.module.PickerViewData;
import com.allavex.borderless.common.module.ProvinceBean;
import com.allavex.borderless.common.module.getQuanTuBean;
import com.allavex.borderless.student.business.activity.personal.wallet.S_RechargeActivity;
import com.allavex.borderless.student.business.dialog.CommonDialog;
import com.allavex.borderless.student.business.dialog.ReservationJudgeDialog;
import com.allavex.borderless.student.business.module.S_ReservationBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One onClick handles the back, date, start, end and submit views that initListener registers.
 */
public class S_ReservationActivity extends S_BaseActivity implements View.OnClickListener {

    private TextView mTitleText;    //标题
    private LinearLayout mBackLayout;   //返回按钮
    private LinearLayout mRightMoneyLayout;
    private RelativeLayout mReservationDateLayout; //预约日期选择布局
    private RelativeLayout mReservationStartTimeLayout;    //预约起始时间选择布局
    private RelativeLayout mReservationEndTimeLayout;  //预约结束时间选择布局
    private TextView mReservationDateText; //预约日期
    private TextView mReservationStartTimeText;    //预定起始时间
    private TextView mReservationEndTimeText;  //预定结束时间
    private Button mReservationBtn;  //预定按钮
    private TextView mLocationText;
    private TextView mLocalTimeText;
    /**
     * Null until fillData builds it from the slot reply; onClick skips showing it while it is
     * null.
     */
    private OptionsPickerView mDatePickerView;
    /**
     * Built only after a date is picked, and built again on each new date pick.
     */
    private OptionsPickerView mStartPickerView;
    /**
     * Built only after a start time is picked, from the same hour list as the start picker.
     */
    private OptionsPickerView mEndPickerView;
    /**
     * Holds " HH:mm" with a leading space, so mDateTime + mBookingTime reads "<date> HH:mm" and
     * requestReservation appends ":00" for the seconds.
     */
    private String mBookingTime;    //传给后台  精确到分:00
    /**
     * Same " HH:mm" shape as mBookingTime, set by the end picker.
     */
    private String mEndTime;    //传给后台 精确到分:00
    /**
     * Taken from the "teacherId" extra, 0 when absent; sent with the slot request.
     */
    private int mTeacherId;
    /**
     * Parsed from the "serviceId" string extra; stays 0 when the extra is absent.
     */
    private int mServiceId;
    /**
     * Calendar string of the picked date; the start and end pickers take hours only from the slot
     * entry whose calendar equals it, ignoring case.
     */
    private String mSelectDate;
    /**
     * Set to the same picked date string and used as the date prefix in every time string.
     */
    private String mDateTime;
    /**
     * Shared by the low-balance and success dialogs; each replaces it with a new list just before
     * its dialog is built.
     */
    private List<String> mTipsContentList;  //提示内容列表
    private List<String> mTipsReservatinTimeList;  //预约时间提示
    /**
     * Must parse as a double whenever the balance check in judge() runs, since Double.valueOf
     * throws NumberFormatException on text such as the empty default.
     */
    private String perMoney = "";//每分钟多少钱


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_reservation);
        // initView runs first because it fills the view fields and mTeacherId, which initListener
        // and initData then use.
        initView();
        initMoneyBar();
        initListener();
        initData();
    }

    private void initData() {
        // Both callbacks below dismiss this loading dialog.
        ShowDialog(getString(R.string.loadmore_status_3));
        KwHttp.api().dogetQuanTu(BLApplication.getInstance().getAccessToken(), mTeacherId)
                .compose(RxUtils.<getQuanTuBean>testSchedulers()).subscribe(new SimpleNetAction<getQuanTuBean>() {
            @Override
            public void onSuccess(getQuanTuBean data) {
                DissDialog();
                // Only status 200 with non-null data builds the date picker; on any other result
                // mDatePickerView stays null and tapping the date row does nothing.
                if (data.getStatus() == 200) {
                    if (data.getData() != null) {
                        fillData(data.getData());
                    }

                } else {
                    // Turns the status code into a message through Helper.getErrMsg.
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

    //日期选择器
    private void fillData(final List<getQuanTuBean.DataBean> dataBeen) {
        // One picker entry per slot entry, in reply order, showing its calendar string, so
        // options1 in the callback indexes both lists alike.
        final ArrayList<PickerViewData> datePickData = new ArrayList<>();
        for (getQuanTuBean.DataBean bean : dataBeen) {
            datePickData.add(new PickerViewData(bean.getCalendar()));
        }
        mDatePickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mSelectDate = datePickData.get(options1).getPickerViewText();
                mDateTime = mSelectDate;
                mReservationDateText.setText(mSelectDate);
                // Each date pick builds a fresh start picker holding only that date's hours.
                initStartOptionsPicker(dataBeen);

            }
        }).build();
        mDatePickerView.setPicker(datePickData);
    }

    //开始时间选择器
    private void initStartOptionsPicker(final List<getQuanTuBean.DataBean> dataBeen) {//条件选择器初始化
        // Hours come from the first entry whose calendar matches mSelectDate; if none matches,
        // both lists stay empty.
        final ArrayList<ProvinceBean> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        for (getQuanTuBean.DataBean bean : dataBeen) {
            if (!bean.getCalendar().equalsIgnoreCase(mSelectDate)) {
                continue;
            }
            for (String str : bean.getHours()) {
                options1Items.add(new ProvinceBean(str));
            }
            break;
        }
        // Every hour gets the same four quarter-hour choices, so the second column index maps to
        // minute 00, 15, 30 or 45.
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            options2Items_01.add("00");
            options2Items_01.add("15");
            options2Items_01.add("30");
            options2Items_01.add("45");
            options2Items.add(options2Items_01);
        }

        mStartPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置
                mReservationStartTimeText.setText(options1Items.get(options1).getPickerViewText() + ":" + options2Items.get(options1).get(option2));
                // For example hour "09" with minute index 1 gives the text "09:15" and
                // mBookingTime " 09:15".
                mBookingTime = " " + options1Items.get(options1).getPickerViewText() + ":" + options2Items.get(options1).get(option2);
                // Building the end picker here means the end row does nothing until a start time
                // is picked.
                initEndOptionsPicker(dataBeen);
            }
        }).build();
        mStartPickerView.setPicker(options1Items, options2Items);
    }

    //结束时间选择器
    private void initEndOptionsPicker(final List<getQuanTuBean.DataBean> dataBeen) {//条件选择器初始化
        // Uses the same hour lookup and quarter-hour columns as the start picker, so an end
        // earlier than the start can be picked; judge() rejects that case.
        final ArrayList<ProvinceBean> options1Items = new ArrayList<>();
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        for (getQuanTuBean.DataBean bean : dataBeen) {
            if (!bean.getCalendar().equalsIgnoreCase(mSelectDate)) {
                continue;
            }
            for (String str : bean.getHours()) {
                options1Items.add(new ProvinceBean(str));
            }
            break;
        }
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            options2Items_01.add("00");
            options2Items_01.add("15");
            options2Items_01.add("30");
            options2Items_01.add("45");
            options2Items.add(options2Items_01);
        }
        mEndPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mEndTime = " " + options1Items.get(options1).getPickerViewText() + ":" + options2Items.get(options1).get(option2);
                mReservationEndTimeText.setText(options1Items.get(options1).getPickerViewText() + ":" + options2Items.get(options1).get(option2));

            }
        }).build();
        mEndPickerView.setPicker(options1Items, options2Items);
    }


    /**
     * 初始化控件
     */
    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.title_reservation_service);
        mBackLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);
        mReservationDateLayout = (RelativeLayout) findViewById(R.id.reservation_date_relativeLayout);
        mReservationStartTimeLayout = (RelativeLayout) findViewById(R.id.reservation_start_time_relativeLayout);
        mReservationEndTimeLayout = (RelativeLayout) findViewById(R.id.reservation_end_time_relativeLayout);
        mReservationDateText = (TextView) findViewById(R.id.reservation_date_textView);
        mReservationStartTimeText = (TextView) findViewById(R.id.reservation_start_time_textView);
        mReservationEndTimeText = (TextView) findViewById(R.id.reservation_end_time_textView);
        mReservationBtn = (Button) findViewById(R.id.reservation_button);
        mLocationText = (TextView) findViewById(R.id.location_textView);
        mLocalTimeText = (TextView) findViewById(R.id.local_time_textView);

        // Shows the label string, a space and the extra, or empty text when the extra is absent.
        mLocationText.setText(getIntent().getStringExtra("location") != null ?
                getResources().getString(R.string.s_reservation_location) + " " + getIntent().getStringExtra("location") : "");
        mLocalTimeText.setText(getIntent().getStringExtra("localTime") != null ?
                getResources().getString(R.string.s_reservation_local_time) + " " + getIntent().getStringExtra("localTime") : "");
        mTeacherId = getIntent().getIntExtra("teacherId", 0);
        // Integer.valueOf throws NumberFormatException if this extra is not numeric text.
        if (getIntent().getStringExtra("serviceId") != null) {
            mServiceId = Integer.valueOf(getIntent().getStringExtra("serviceId"));
        }
        if (getIntent().getStringExtra("perMoney") != null) {
            perMoney = getIntent().getStringExtra("perMoney");
        }

    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        mBackLayout.setOnClickListener(this);
        mReservationBtn.setOnClickListener(this);
        mReservationDateLayout.setOnClickListener(this);
        mReservationStartTimeLayout.setOnClickListener(this);
        mReservationEndTimeLayout.setOnClickListener(this);

        // Registered through a static method on ReservationJudgeDialog; onReservation calls
        // requestReservation directly without running judge() again.
        ReservationJudgeDialog.OnclickItem(new ReservationJudgeDialog.ItemListener() {
            @Override
            public void onRecharge() {
                // Opens S_RechargeActivity through toRecharge with the argument "1".
                S_RechargeActivity.toRecharge(S_ReservationActivity.this, "1");
            }

            @Override
            public void onReservation() {
                requestReservation();
            }
        });

    }

    /**
     * 余额不足content
     */
    private void initMoneyLackData() {
        // Replaces the shared list with the four low-balance lines, read from resources on each
        // call.
        mTipsContentList = new ArrayList<>();
        mTipsContentList.add(getResources().getString(R.string.dialog_lack_content1));
        mTipsContentList.add(getResources().getString(R.string.dialog_lack_content2));
        mTipsContentList.add(getResources().getString(R.string.dialog_lack_content3));
        mTipsContentList.add(getResources().getString(R.string.dialog_lack_content4));

    }

    /**
     * 预约成功content
     */
    private void initReserSuccessData(String nickStr, String bookingTimeStr, String endTimeStr, String localTimeStr, String nativeDeposite, String bookingCash) {
        mTipsContentList = new ArrayList<>();

        String[] bookingTime = new String[2];
        String[] endTime = new String[2];

        // Server times are split on spaces into the date at index 0 and the time at index 1; for
        // example "<date> 09:15:00" yields the time "09:15:00". When either string is empty, both
        // arrays stay as two null slots.
        if (bookingTimeStr.length() > 0 && endTimeStr.length() > 0) {
            bookingTime = bookingTimeStr.split(" ");
            endTime = endTimeStr.split(" ");
        }

        mTipsContentList.add(getResources().getString(R.string.dialog_booking_success_content1) + nickStr + getResources().getString(R.string.s_main_tab_teacher_text) + bookingTime[0]);
        mTipsContentList.add(bookingTime[1] + " - " + endTime[1] + getResources().getString(R.string.s_teacher_course_text));
        mTipsContentList.add("（" + getResources().getString(R.string.dialog_booking_success_content2) + localTimeStr + "）");
        // The amount line is added only when login data is present; this reads Helper.getLoginBean
        // while judge() reads the login bean from BLApplication.
        if(Helper.getLoginBean() != null &&  Helper.getLoginBean().getData() != null){
            // Currency type "1" adds nativeDeposite in brackets after the dollar amount; any other
            // type shows only bookingCash.
            if("1".equals(Helper.getLoginBean().getData().getCurrencyType())){
                mTipsContentList.add(getResources().getString(R.string.dialog_booking_success_content3) + "$"+bookingCash +"("+nativeDeposite+")"+getResources().getString(R.string.dialog_booking_success_content6));
            }else{
                mTipsContentList.add(getResources().getString(R.string.dialog_booking_success_content3) + "$"+bookingCash +getResources().getString(R.string.dialog_booking_success_content6));
            }
        }

        mTipsContentList.add(getResources().getString(R.string.dialog_booking_success_content4));
        mTipsContentList.add(getResources().getString(R.string.dialog_booking_success_content5));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.reservation_date_relativeLayout:
                if (mDatePickerView != null) {
                    mDatePickerView.show();
                }
                break;
            case R.id.reservation_start_time_relativeLayout:
                if (mStartPickerView != null) {
                    mStartPickerView.show();
                }
                break;
            case R.id.reservation_end_time_relativeLayout:
                if (mEndPickerView != null) {
                    mEndPickerView.show();
                }
                break;
            case R.id.reservation_button:
                // Logs the same start and end strings that requestReservation builds.
                Log.e(TAG, "requestReservation: " + mDateTime + mBookingTime + ":00");
                Log.e(TAG, "requestReservation: " + mDateTime + mEndTime + ":00");
                // judge() shows its own toast or dialog whenever it returns false, so nothing else
                // happens here in that case.
                if (judge()) {
                    requestReservation();
                }
                break;
        }
    }

    private void requestReservation() {
        ShowDialog(getString(R.string.s_tab_ing));
        // For example mDateTime "<date>" with mBookingTime " 09:15" gives "<date> 09:15:00".
        String start = mDateTime + mBookingTime + ":00";
        String end = mDateTime + mEndTime + ":00";

        Log.e(TAG, "requestReservation: " + start);
        Log.e(TAG, "requestReservation: " + end);
        Log.e("开始时间.....>", getTimeStamp(mDateTime + mBookingTime) + "结束时间.....>" + getTimeStamp(mDateTime + mEndTime) + "serviceId" + mServiceId);
        KwHttp.api().requestReservation(BLApplication.getInstance().getAccessToken(), start, end, mServiceId)
                .compose(RxUtils.<S_ReservationBean>testSchedulers()).subscribe(new SimpleNetAction<S_ReservationBean>() {
            @Override
            public void onSuccess(S_ReservationBean data) {
                DissDialog();
                if (data.getStatus() == 200) {
                    // Status 200 opens the success dialog only when the reply carries beginAppo;
                    // otherwise only the loading dialog closes.
                    if (data.getData() != null && data.getData().getBeginAppo() != null) {
                        S_ReservationBean.DataBean.BeginAppoBean dataBean = data.getData().getBeginAppo();
                        showReserSuccessDialog(dataBean.getUserNickname(), dataBean.getBookingTime(), dataBean.getEndTime(), dataBean.getLocalTime(),dataBean.getNativeDeposite(), dataBean.getBookingCash());
                    }

                } else if (data.getStatus() == 100) {
                    // Status 100 is the reply this code treats as a low balance.
                    showMoneyLackDialog();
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

    private long getTimeStamp(String timeStr) {

        // Turning "-" into "/" lets dates with either separator match the "yyyy/MM/dd HH:mm"
        // pattern, which parses in the device's default time zone and ignores text after the
        // minutes.
        String s = timeStr.replace("-", "/");

        Log.e(TAG, "getTimeStamp: "+s );

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date = null;

        // On ParseException date stays null and date.getTime() throws NullPointerException, so
        // callers must pass text in one of the two date forms followed by HH:mm.
        try {
            date = format.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return date.getTime();
    }

    /**
     * Returns true only when all three fields are filled, every timing rule passes, and either the
     * balance covers the cost or no login data exists; every false path shows a toast or dialog
     * first.
     */
    private boolean judge() {

        // Checks the visible texts in the order date, start, end; only the first missing one is
        // reported.
        if (mReservationDateText.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.please_select_date, Toast.LENGTH_SHORT).show();
        } else if (mReservationStartTimeText.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.please_select_booking_time, Toast.LENGTH_SHORT).show();
        } else if (mReservationEndTimeText.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.please_select_end_time, Toast.LENGTH_SHORT).show();
        } else {

            Log.e("日期差......》", "" + (getTimeStamp(mDateTime + mBookingTime) - System.currentTimeMillis()) / (1000 * 60 * 1440));

            Log.e("起始时间........>", "" + (getTimeStamp(mDateTime + mBookingTime) - System.currentTimeMillis()) / (1000 * 60));
            Log.e("结束时间减起始时间.......》", "" + (getTimeStamp(mDateTime + mEndTime) - getTimeStamp(mDateTime + mBookingTime)) / (1000 * 60));
            Log.e("结束时间........》", "" + (getTimeStamp(mDateTime + mEndTime) - System.currentTimeMillis()) / (1000 * 60));

            // 1000*60*1440 is 86,400,000 ms, one day; long division truncates toward zero, so a
            // start 5 hours past gives 0 days and falls through to the 3-hour rule, while a start
            // 30 hours past gives -1 and gets this message.
            if ((getTimeStamp(mDateTime + mBookingTime) - System.currentTimeMillis()) / (1000 * 60 * 1440) < 0) {
                mTipsReservatinTimeList = new ArrayList<>();
                mTipsReservatinTimeList.add(getResources().getString(R.string.dialog_jude_start_today));
                showReservationTimeJudge(mTipsReservatinTimeList);
            } else if ((getTimeStamp(mDateTime + mBookingTime) - System.currentTimeMillis()) / (1000 * 60 * 1440) > 13) {
                mTipsReservatinTimeList = new ArrayList<>();
                mTipsReservatinTimeList.add(getResources().getString(R.string.dialog_jude_within_14days));
                showReservationTimeJudge(mTipsReservatinTimeList);
            } else if ((getTimeStamp(mDateTime + mBookingTime) - System.currentTimeMillis()) / (1000 * 60) < 180) {
                mTipsReservatinTimeList = new ArrayList<>();
                mTipsReservatinTimeList.add(getResources().getString(R.string.dialog_jude_3hours_at_least));
                showReservationTimeJudge(mTipsReservatinTimeList);
            } else if ((getTimeStamp(mDateTime + mEndTime) - System.currentTimeMillis()) / (1000 * 60) < 0) {
                mTipsReservatinTimeList = new ArrayList<>();
                mTipsReservatinTimeList.add(getResources().getString(R.string.dialog_jude_start_the_moment));
                showReservationTimeJudge(mTipsReservatinTimeList);
            } else if ((getTimeStamp(mDateTime + mEndTime) - getTimeStamp(mDateTime + mBookingTime)) / (1000 * 60) < 0) {
                mTipsReservatinTimeList = new ArrayList<>();
                mTipsReservatinTimeList.add(getResources().getString(R.string.dialog_jude_endTime_after_booking));
                showReservationTimeJudge(mTipsReservatinTimeList);
            } else if ((getTimeStamp(mDateTime + mEndTime) - getTimeStamp(mDateTime + mBookingTime)) / (1000 * 60) < 30) {
                mTipsReservatinTimeList = new ArrayList<>();
                mTipsReservatinTimeList.add(getResources().getString(R.string.dialog_jude_30minute_at_least));
                showReservationTimeJudge(mTipsReservatinTimeList);
            } else {

                //判断余额
                if (BLApplication.getInstance().getLoginBean() != null && BLApplication.getInstance().getLoginBean().getData() != null) {
                    LoginBean.DataBean dataBean = BLApplication.getInstance().getLoginBean().getData();
                    if (TextUtils.equals("1", dataBean.getCurrencyType())) {
                        // Cost is perMoney times whole minutes, compared with the balance divided
                        // by coinRate, and only a strictly smaller cost passes; perMoney "2" over
                        // 30 minutes gives 60, against balance 100 with coinRate 2 giving 50, so
                        // ReservationJudgeDialog opens.
                        if (Double.valueOf(perMoney) * ((getTimeStamp(mDateTime + mEndTime) - getTimeStamp(mDateTime + mBookingTime)) / (1000 * 60)) < Double.valueOf(Helper.removeUnit(dataBean.getBalance())) / Double.valueOf(dataBean.getCoinRate())) {
                            return true;
                        } else {
                            ReservationJudgeDialog.showDialog(this);
                            return false;
                        }
                    } else {
                        // Other currency types compare the cost with the balance directly; a cost
                        // equal to the balance still fails the strict check.
                        if ((Double.valueOf(perMoney) * ((getTimeStamp(mDateTime + mEndTime) - getTimeStamp(mDateTime + mBookingTime)) / (1000 * 60))) < Double.valueOf(Helper.removeUnit(dataBean.getBalance()))) {
                            return true;
                        } else {
                            ReservationJudgeDialog.showDialog(this);
                            return false;
                        }
                    }
                }
                return true;

            }
        }
        // Reached after a missing-field toast or a timing-rule dialog.
        return false;
    }

    private void datePicker() {

    }

    private void startTimePicker() {

    }

    private void endTimePicker() {

    }

    /**
     * 格式日期
     */
    public static String getDate(Date date) {
        // Gives the day as "yyyy/MM/dd", the form getTimeStamp parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    /**
     * 格式时间
     */
    public static String getTime(Date date) {
        // The leading space matches the " HH:mm" shape held in mBookingTime and mEndTime.
        SimpleDateFormat format = new SimpleDateFormat(" HH:mm");
        return format.format(date);
    }

    /**
     * 提示预约时间
     */
    private void showReservationTimeJudge(List<String> contentList) {
        // The second button text is empty; both buttons only close the dialog.
        final CommonDialog commonDialog = new CommonDialog(this,
                getResources().getString(R.string.dialog_tips_title), getResources().getString(R.string.dialog_cancel), "",
                contentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });
    }

    /**
     * 余额不足提示
     */
    private void showMoneyLackDialog() {
        // Runs first so mTipsContentList holds the low-balance lines when the dialog is built.
        initMoneyLackData();
        final CommonDialog commonDialog = new CommonDialog(this,
                getResources().getString(R.string.dialog_tips_title), getResources().getString(R.string.dialog_confirm),
                getResources().getString(R.string.dialog_cancel), mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });
    }

    /**
     * 预约成功
     */
    private void showReserSuccessDialog(String nickStr, String bookingTimeStr, String endTimeStr, String localTimeStr,String nativeDeposite, String bookingCash) {
        // Fills mTipsContentList from the reply fields before the dialog reads it.
        initReserSuccessData(nickStr, bookingTimeStr, endTimeStr, localTimeStr, nativeDeposite, bookingCash);
        final CommonDialog commonDialog = new CommonDialog(this,
                getResources().getString(R.string.dialog_booking_success_title), getResources().getString(R.string.dialog_confirm),
                getResources().getString(R.string.dialog_cancel), mTipsContentList);
        commonDialog.showDialog();
        commonDialog.DialogListener(new CommonDialog.DialogListener() {
            @Override
            public void confirm() {
                commonDialog.cancelDialog();
                // Confirm closes the dialog and finishes the activity; cancel only closes the
                // dialog and keeps this screen open.
                finish();
            }

            @Override
            public void cancel() {
                commonDialog.cancelDialog();
            }
        });
    }

}
