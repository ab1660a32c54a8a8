/*
 * Lets a student rate a teacher and write a review, then posts both to the server. onCreate binds
 * the views, reads the teacher id and record id from the launch bundle, and loads the teacher's
 * profile into the header. That load is skipped with an error message when the id is empty or is
 * the text "null". This code never pre-fills the rating bar, so the submitted star value is
 * whatever the user last picked, or 0. A busy dialog wraps each request and is dismissed on every
 * path; the page closes only on a status 200 reply.
 */
package com.allavex.borderless.student.business.activity.personal.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.module.S_TeacherDetailBean;
import com.allavex.borderless.student.business.module.doAddEvalBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as its own click listener for the back area and submit button, and as the rating bar's
 * listener, so this one instance handles all user input.
 */
public class S_StudentAddEvaluationActivity extends S_BaseActivity implements View.OnClickListener,RatingBar.OnRatingChangeListener{

    /**
     * Last rating reported by the bar. Since nothing here sets the stars, it stays 0 until the
     * user changes them, and a submit made before that sends 0.
     */
    private float maxStartNum = 0;
    private String serviceId;
    /**
     * Teacher to load and rate. dogetTeacherDetail refuses to send it when it is null, empty or
     * the text "null".
     */
    private String userId;
    /**
     * Record id sent with the evaluation, read from the bundle key "rid".
     */
    private String rId;

    private TextView mTvAddevalLocation;
    private TextView mTvAddevalLev;
    private TextView mTvAddevalLength;
    private CircleImageView mIvAddevalPic;
    private TextView mTvAddevalName;
    private ImageView mIvAddevalSex;
    private TextView mTvAddevalIntro;
    private RatingBar mRoomRatingbar;
    private EditText mEtAddevalFeel;
    private Button mBtAddevalSubmit;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlAdd;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;

    /**
     * Binds every view from the layout and wires the listeners. It must run after setContentView,
     * because findViewById returns null before a layout is set.
     */
    private void assignViews() {
        mTvAddevalLocation = (TextView) findViewById(R.id.tv_addeval_location);
        mTvAddevalLev = (TextView) findViewById(R.id.tv_addeval_lev);
        mTvAddevalLength = (TextView) findViewById(R.id.tv_addeval_length);
        mIvAddevalPic = (CircleImageView) findViewById(R.id.iv_addeval_pic);
        mTvAddevalName = (TextView) findViewById(R.id.tv_addeval_name);
        mIvAddevalSex = (ImageView) findViewById(R.id.iv_addeval_sex);
        mTvAddevalIntro = (TextView) findViewById(R.id.tv_addeval_intro);
        mRoomRatingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        mEtAddevalFeel = (EditText) findViewById(R.id.et_addeval_feel);
        mBtAddevalSubmit = (Button) findViewById(R.id.bt_addeval_submit);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlAdd = (LinearLayout) findViewById(R.id.ll_add);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);


        mTvTitleMsg.setText(getString(R.string.s_evaluate));
        mLlTitleRight.setVisibility(View.VISIBLE);
        mLlTitleBack.setOnClickListener(this);
        mRoomRatingbar.setOnRatingChangeListener(this);
        mBtAddevalSubmit.setOnClickListener(this);

        // Enables touch input on the bar so the user's choice reaches onRatingChange.
        mRoomRatingbar.setmClickable(true);
        //设置是否可以为半星
        mRoomRatingbar.halfStar(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_addeval);
        // Order matters here: the views must exist before fillPage writes to them, and dogetExtra
        // must set userId before dogetTeacherDetail checks and sends it.
        assignViews();
        dogetExtra();
        dogetTeacherDetail();
        initMoneyBar();
    }

    private void dogetTeacherDetail() {
        // Opened before the id check, so both the request path and the rejected path below must
        // close it.
        ShowDialog();
        // Rejects both a null or empty id and the literal text "null", which is what
        // String.valueOf gives for a null reference. In either case no request is sent.
        if (!TextUtils.isEmpty(userId)&&!userId.equals("null")){
            KwHttp.api().getTeacherDetail(BLApplication.getInstance().getAccessToken(),userId)
                    .compose(RxUtils.<S_TeacherDetailBean>testSchedulers())
                    .subscribe(new SimpleNetAction<S_TeacherDetailBean>() {
                        @Override
                        public void onSuccess(S_TeacherDetailBean s_teacherDetailBean) {
                            DissDialog();
                            // Status 200 counts as success. A 200 reply with null data leaves the
                            // header as laid out. Any other status is turned into a message by
                            // Helper.getErrMsg.
                            if (s_teacherDetailBean.getStatus() == 200){
                                if (s_teacherDetailBean.getData()!=null){
                                    fillPage(s_teacherDetailBean.getData());
                                }
                            }else {
                                ShowTs(Helper.getErrMsg(s_teacherDetailBean.getStatus()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            DissDialog();
                            ShowTs(e.getMessage());
                        }
                    });
        }else {
            // Closes the dialog here, since no callback will run to close it, then shows the
            // message Helper maps for code 500.
            DissDialog();
            ShowTs(Helper.getErrMsg(500));
        }
    }

    /**
     * Copies the teacher's avatar, time zone, nickname, sex, star rank and talk time into the
     * header. The rank appears only as text here, and the bar is left for the user. Nothing
     * changes if the teacher object is null.
     */
    private void fillPage(S_TeacherDetailBean.DataBean dataBean) {
        S_TeacherDetailBean.DataBean.TeacherBean teacher = dataBean.getTeacher();
        if (teacher != null){
            Helper.GlideUrlImageView(this,teacher.getUserAvatarUrl(),mIvAddevalPic);
            mTvAddevalLocation.setText(teacher.getTimeZoneName());
            mTvAddevalName.setText(teacher.getUserNickname());
            // Sex "1" shows the male icon; any other value shows the female icon.
            if (teacher.getUserSex().equals("1")){
                mIvAddevalSex.setImageResource(R.mipmap.male_select_icon);
            }else {
                mIvAddevalSex.setImageResource(R.mipmap.female_select_icon);
            }
            mTvAddevalLev.setText(teacher.getTeacherStarRank());
            // The raw talk total is passed through ToDateUtil.secToTime for display.
            mTvAddevalLength.setText(ToDateUtil.secToTime(teacher.getTalkTotalTime()));
        }
    }

    /**
     * Reads the bundle that toAddEvaluaActivity stores under "extra", so the keys here must match
     * the ones written there. Without that bundle, all three ids stay null and the detail load is
     * refused.
     */
    private void dogetExtra() {
        Bundle extra = getIntent().getBundleExtra("extra");
        if (extra != null) {
            userId = extra.getString("userId");
            serviceId = extra.getString("serviceId");
            rId = extra.getString("rid");
        }
    }


    /**
     * Starts this screen with the three ids packed into one bundle under "extra", the form that
     * dogetExtra expects.
     */
    public static void toAddEvaluaActivity(Context context,String serviceId,String userId,String rid){
        Intent intent = new Intent(context,S_StudentAddEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("serviceId",serviceId);
        bundle.putString("userId",userId);
        bundle.putString("rid",rid);
        intent.putExtra("extra",bundle);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back area and the submit button register this listener. Any other id falls
        // through the switch and does nothing.
        switch (v.getId()){
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.bt_addeval_submit:
                doSubmit();
                break;
        }
    }

    private void doSubmit() {
        // Trims only the ends, e.g. " very kind " is sent as "very kind". Text made only of
        // spaces is rejected below.
        String feelStr = mEtAddevalFeel.getText().toString().trim();
        // Empty text stops the submit with a prompt, and no request is made.
        if (TextUtils.isEmpty(feelStr)){
            ShowTs(getString(R.string.s_input_evaluate));
        }else {
            ShowDialog();
            Log.e(TAG, "doSubmit: "+feelStr );
            Log.e(TAG, "doSubmit: "+maxStartNum );
            Log.e(TAG, "doSubmit: "+userId );
            // Sends the trimmed text, the last star value from onRatingChange, the teacher id and
            // the record id. Unlike the detail load, this step does not check userId first.
            KwHttp.api().doAddEvaluate(BLApplication.getInstance().getAccessToken(),feelStr,maxStartNum,userId,rId)
                    .compose(RxUtils.<doAddEvalBean>testSchedulers())
                    .subscribe(new SimpleNetAction<doAddEvalBean>() {
                        @Override
                        public void onSuccess(doAddEvalBean doAddEvalBean) {
                            DissDialog();
                            // Only status 200 closes the page. Otherwise the typed text and the
                            // stars stay in place, so the user can submit again.
                            if (doAddEvalBean.getStatus() == 200){
                                finish();
                            }else {
                                ShowTs(Helper.getErrMsg(doAddEvalBean.getStatus()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is dismissed on failure as well, so the page becomes
                            // usable again.
                            super.onError(e);
                            ShowTs(e.getMessage());
                            DissDialog();
                        }
                    });
        }
    }

    /**
     * Called by the rating bar on each change. With half stars enabled the value can be a half
     * step, such as 3.5, and it is stored as is.
     */
    @Override
    public void onRatingChange(float RatingCount) {
        maxStartNum = RatingCount;
    }

}
