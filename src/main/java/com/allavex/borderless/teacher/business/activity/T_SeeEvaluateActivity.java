/*
 * Loads a booking's comment record by the "rId" extra and fills the page with the booked person's
 * avatar, online state, sex, name, booking time, rating, income and talk time, plus the comment
 * and any existing reply. onCreate must read the extra and bind the views before the request
 * starts, because the request sends userId and its callback writes into those views. fillPage
 * stores commentedId, which doReplyBean later sends with the trimmed reply text. A successful
 * reply closes the screen. When a reply already exists, the reply box is locked and the submit
 * button hidden.
 */
package com.allavex.borderless.teacher.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.ToDateUtil;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.teacher.business.module.T_CommentByRidBean;
import com.allavex.borderless.teacher.business.module.T_ReplyBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class T_SeeEvaluateActivity extends T_BaseActivity implements View.OnClickListener, TextWatcher {
    private TextView mTitleText, mTvEvaluateIncome, mTvEvaluateTime, mTvEvaluateTellTime,
            mTvEvaluateTimeStr, mTvMeName, mEtEvaluateStr;
    private EditText mEtEvaluateReport;
    private LinearLayout mBackLinearLayout, mRightMoneyLayout;
    private CircleImageView mCivEvaluatePic;
    private RatingBar mRoomRatingbar;
    private ImageView mIvMeSex;
    private ImageView mIvStatus;
    private Button mBtEvaluateSuubmit;
    /**
     * Holds the "rId" intent extra, which is the key sent to getCommentByRid.
     */
    private String userId = null;
    /**
     * Stays null until fillPage finds a comment in the response; doReplyBean sends it as the id of
     * the comment being answered.
     */
    private String commentedId = null;
    private TextView mTvEvaluateNum;
    /**
     * Used only as the denominator of the counter text, so 12 typed characters show "12 /30".
     */
    private int MAX_LENGTH = 30;
    private ImageView mIvEvaluateStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_see_evaluate);

        // Must run before dogetTeacherDetail, which sends userId in the request.
        dogetExtra();
        initView();
        assignViews();
        // Runs after initView and assignViews because it attaches listeners to views those methods
        // look up. Because the watcher is attached before data arrives, a reply set by fillPage
        // also updates the counter.
        initListener();
        dogetTeacherDetail();
        initMoneyBar();
    }

    private void dogetExtra() {
        userId = getIntent().getStringExtra("rId");
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);

        // Uses the same view id as mIvEvaluateStatus in assignViews; fillPage draws the online
        // icon through this field.
        mIvStatus = (ImageView) findViewById(R.id.iv_evaluate_status);
        mBackLinearLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);

        mTitleText.setText(R.string.t_see_evaluate);
        mRightMoneyLayout.setVisibility(View.VISIBLE);
    }

    private void assignViews() {
        mCivEvaluatePic = (CircleImageView) findViewById(R.id.civ_evaluate_pic);
        mIvEvaluateStatus = (ImageView) findViewById(R.id.iv_evaluate_status);
        mIvMeSex = (ImageView) findViewById(R.id.tv_me_sex);
        mTvMeName = (TextView) findViewById(R.id.tv_me_name);
        mTvEvaluateIncome = (TextView) findViewById(R.id.tv_evaluate_income);
        mTvEvaluateTime = (TextView) findViewById(R.id.tv_evaluate_time);
        mTvEvaluateTellTime = (TextView) findViewById(R.id.tv_evaluate_tell_time);
        mRoomRatingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        mEtEvaluateStr = (TextView) findViewById(R.id.et_evaluate_str);
        mTvEvaluateTimeStr = (TextView) findViewById(R.id.tv_evaluate_time_str);
        mEtEvaluateReport = (EditText) findViewById(R.id.et_evaluate_report);
        mBtEvaluateSuubmit = (Button) findViewById(R.id.bt_evaluate_suubmit);
        mTvEvaluateNum = (TextView) findViewById(R.id.tv_evaluate_num);

        // The back click is wired in initListener and the submit click here; both reach onClick,
        // which routes by view id.
        mBtEvaluateSuubmit.setOnClickListener(this);
    }

    private void initListener() {
        mBackLinearLayout.setOnClickListener(this);
        mEtEvaluateReport.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.bt_evaluate_suubmit:
                doReplyBean();
                break;
            default:
                break;
        }
    }

    private void dogetTeacherDetail() {
        // The loading dialog is dismissed in both callbacks, so it closes on success, on a non-200
        // status and on error.
        ShowDialog();
        KwHttp.api().getCommentByRid(BLApplication.getInstance().getAccessToken(), userId)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<T_CommentByRidBean>() {
                    @Override
                    public void onSuccess(T_CommentByRidBean data) {
                        DissDialog();
                        // Only status 200 fills the page, and a 200 with null data leaves the
                        // views as laid out; any other status becomes a toast through
                        // Helper.getErrMsg.
                        if (data.getStatus() == 200) {
                            if (data.getData() != null) {
                                fillPage(data.getData());
                            }
                        } else {
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        DissDialog();
                        // Network or parsing failures show the throwable's own message.
                        ShowTs(e.getMessage());
                    }
                });
    }

    private void fillPage(T_CommentByRidBean.DataBean data) {
        if (data != null) {
            T_CommentByRidBean.DataBean.BookingUSBean teacherBean = data.getBookingUS();
            if (teacherBean != null) {
                Helper.GlideUrlImageView(this, teacherBean.getUserAvatarUrl(), mCivEvaluatePic);
                // Status "1" shows the online icon; any other value, including an empty string,
                // shows the offline icon.
                if (teacherBean.getTeacherStatus().equals("1")) {
                    mIvStatus.setImageResource(R.mipmap.s_online_icon);
                } else {
                    mIvStatus.setImageResource(R.mipmap.s_offline_icon);
                }
                // Sex "1" selects the male icon, and every other value selects the female one.
                if (teacherBean.getUserSex().equals("1")) {
                    mIvMeSex.setImageResource(R.mipmap.male_select_icon);
                } else {
                    mIvMeSex.setImageResource(R.mipmap.female_select_icon);
                }
                mTvMeName.setText(teacherBean.getUserNickname());
                mTvEvaluateTime.setText(getString(R.string.book_time) + teacherBean.getBookingTime());
                // The rank arrives as text, so "4.5" becomes 4.5f on the bar.
                mRoomRatingbar.setStar(Float.parseFloat(teacherBean.getTeacherStarRank()));
            }

            // Reads the same booking object again for income and talk time, with each label
            // prefixed by its string resource.
            T_CommentByRidBean.DataBean.BookingUSBean booking_data = data.getBookingUS();
            if (booking_data != null) {
                mTvEvaluateIncome.setText(getString(R.string.income) + booking_data.getTotalPrice());
                mTvEvaluateTellTime.setText(getString(R.string.t_tell_temp) + ToDateUtil.secToTime(booking_data.getTalkTotalTime()));
            }

            T_CommentByRidBean.DataBean.AllcommentBean allcomment = data.getAllcomment();
            if (allcomment != null) {
                if (allcomment.getComment() != null) {
                    // Kept for doReplyBean; when the response has no comment here, commentedId
                    // stays null.
                    commentedId = allcomment.getComment().getCommentId();
                    mEtEvaluateStr.setText(allcomment.getComment().getCommentContent());
                    mTvEvaluateTimeStr.setText(allcomment.getComment().getCreateTime());
                }
                // An existing reply is shown read-only and the submit button is removed, so this
                // screen only posts when no reply exists yet.
                if (allcomment.getReplyComment() != null) {
                    mEtEvaluateReport.setText(allcomment.getReplyComment().getCommentContent());
                    mEtEvaluateReport.setEnabled(false);
                    mBtEvaluateSuubmit.setVisibility(View.GONE);
                }
            }
        }
    }

    private void doReplyBean() {
        // Trims only the ends, so "a b c" is sent as "a b c". Input made
        // only of spaces becomes empty and is rejected.
        String feedBackMsg = mEtEvaluateReport.getText().toString().trim();
        // Blank input shows a toast and sends nothing.
        if (TextUtils.isEmpty(feedBackMsg)) {
            ShowTs(getString(R.string.input_the_info_right));
        } else {
            ShowDialog();
            // Sends the access token, the trimmed text and commentedId.
            KwHttp.api().doReplyStudent(BLApplication.getInstance().getAccessToken(), feedBackMsg, commentedId)
                    .compose(RxUtils.testSchedulers())
                    .subscribe(new SimpleNetAction<T_ReplyBean>() {
                        @Override
                        public void onSuccess(T_ReplyBean data) {
                            DissDialog();
                            if (data.getStatus() == 200) {
                                // On success the screen closes without refreshing the page.
                                finish();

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
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the full untrimmed text, so leading and trailing spaces are included.
        mTvEvaluateNum.setText(mEtEvaluateReport.getText().toString().length() + " /" + MAX_LENGTH);
    }
}
