/*
 * Lets the user pick a role (teacher, student or promotion), either during sign-up or later to
 * switch roles; the isReg flag that toSelectRole packs into an "extra" bundle chooses between the
 * two. In registration mode a tap opens a RoleDialog. Its confirm callback goes on to
 * RegisterSexActivity with the role code, or to S_InviteActivity for promotion. Outside
 * registration a tap jumps straight to the teacher or student main screen or to the invite screen.
 * Each explain link only shows that role's image in a dialog, picked by the stored "language"
 * preference.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.PreferenceUtil;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.activity.personal.invite.S_InviteActivity;
import com.allavex.borderless.student.business.dialog.RoleDialog;
import com.allavex.borderless.teacher.business.activity.T_MainActivity;

/**
 * 选择角色界面
 */

public class RegisterRoleSelectActivity extends CommonBaseActivity implements View.OnClickListener {

    private ImageView mLoginImageView;

    private LinearLayout mLlTeacherExplain;
    private LinearLayout mLlStudentExplain;
    private LinearLayout mLlPromotionExplain;

    private RelativeLayout mTlTeacher;
    private RelativeLayout mRlStudent;
    private RelativeLayout mTlPromotion;
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;

    private RoleDialog roleDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_role_select);
        // Reading the flag first is harmless because it touches no view, but assignViews must run
        // before initView, which writes to the title view bound there.
        dogetExtra();
        assignViews();
        initView();
    }

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        // The title bar's back control is hidden, so leaving this screen is left to onBackPressed
        // and the role taps.
        mLlTitleBack.setVisibility(View.INVISIBLE);
        mLoginImageView = (ImageView) findViewById(R.id.login_imageView);
        mTlTeacher = (RelativeLayout) findViewById(R.id.rl_teacher);
        mLlTeacherExplain = (LinearLayout) findViewById(R.id.ll_teacher_explain);
        mRlStudent = (RelativeLayout) findViewById(R.id.rl_student);
        mLlStudentExplain = (LinearLayout) findViewById(R.id.ll_student_explain);
        mTlPromotion = (RelativeLayout) findViewById(R.id.rl_promotion);
        mLlPromotionExplain = (LinearLayout) findViewById(R.id.ll_promotion_explain);

        mTlTeacher.setOnClickListener(this);
        mRlStudent.setOnClickListener(this);
        mTlPromotion.setOnClickListener(this);

        mLlTeacherExplain.setOnClickListener(this);
        mLlStudentExplain.setOnClickListener(this);
        mLlPromotionExplain.setOnClickListener(this);
    }


    /**
     * Defaults to true, so a launch without the "extra" bundle, or without the key inside it,
     * behaves as registration mode.
     */
    private boolean isReg = true;

    private void dogetExtra() {
        Bundle b = getIntent().getBundleExtra("extra");
        if (null != b) {
            isReg = b.getBoolean("isReg", true);
        }
    }

    /**
     * Wraps isReg in a Bundle under "extra", the key dogetExtra reads; true gives the
     * dialog-then-register flow, false the direct switch to a main screen.
     */
    public static void toSelectRole(Context ctx, boolean isReg) {
        Intent i = new Intent(ctx, RegisterRoleSelectActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("isReg", isReg);
        i.putExtra("extra", b);
        ctx.startActivity(i);
    }

    private void initView() {
        mTvTitleMsg.setText(R.string.toolbar_title_role);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so in registration mode the back key is ignored and the user has
        // to pick a role; otherwise it only finishes this screen.
        if (!isReg) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_teacher:
                if (isReg) {
                    // The preference defaults to "zh", so the Chinese image is shown when no
                    // language has been stored; any other stored value picks the English one. "2"
                    // is the role code passed on for teacher.
                    if (TextUtils.equals(PreferenceUtil.getString("language", "zh"), "zh")) {
                        showRoleDialog("2", R.mipmap.sole_teacher_cn);
                    } else {
                        showRoleDialog("2", R.mipmap.sole_teacher_en);
                    }
                } else {
                    doSwitchToTeacher();
                }
                break;
            // Explain links build the dialog with empty button text and empty type, so it only
            // displays the role image, whatever isReg is.
            case R.id.ll_teacher_explain:
                if (TextUtils.equals(PreferenceUtil.getString("language", "zh"), "zh")) {
                    roleDialog = new RoleDialog(this, "", "", R.mipmap.sole_teacher_cn);
                } else {
                    roleDialog = new RoleDialog(this, "", "", R.mipmap.sole_teacher_en);
                }
                roleDialog.showDialog();
                break;
            case R.id.rl_student:
                if (isReg) {
                    if (TextUtils.equals(PreferenceUtil.getString("language", "zh"), "zh")) {
                        // Student uses role code "1", which later reaches RegisterSexActivity
                        // unchanged.
                        showRoleDialog("1", R.mipmap.sole_student_cn);
                    } else {
                        showRoleDialog("1", R.mipmap.sole_student_en);
                    }
                } else {
                    doSwitchToStudent();
                }
                break;
            case R.id.ll_student_explain:
                if (TextUtils.equals(PreferenceUtil.getString("language", "zh"), "zh")) {
                    roleDialog = new RoleDialog(this, "", "", R.mipmap.sole_student_cn);

                } else {
                    roleDialog = new RoleDialog(this, "", "", R.mipmap.sole_student_en);

                }

                roleDialog.showDialog();
                break;
            case R.id.rl_promotion:
                if (isReg) {
                    if (TextUtils.equals(PreferenceUtil.getString("language", "zh"), "zh")) {
                        showRoleDialog("promotion", R.mipmap.sole_tuiguang_cn);
                    } else {
                        showRoleDialog("promotion", R.mipmap.sole_tuiguang_en);
                    }
                } else {
                    // Outside registration, promotion goes straight to the invite screen with "1",
                    // the same argument the dialog path passes.
                    S_InviteActivity.toInvite(this, "1");
                }

                break;
            case R.id.ll_promotion_explain:
                if (TextUtils.equals(PreferenceUtil.getString("language", "zh"), "zh")) {
                    roleDialog = new RoleDialog(this, "", "", R.mipmap.sole_tuiguang_cn);
                } else {
                    roleDialog = new RoleDialog(this, "", "", R.mipmap.sole_tuiguang_en);
                }
                roleDialog.showDialog();
                break;
        }
    }

    //    查看具体说明
    private void showRoleDialog(final String type, int imageId) {
        // Each call replaces roleDialog with a new instance. The type is captured as final so the
        // callback can route on it: "promotion" opens the invite screen with "1", and any other
        // code (e.g. "2") is handed to RegisterSexActivity.toRegisterSex.
        roleDialog = new RoleDialog(this, getString(R.string.commit_go), type, imageId);
        roleDialog.showDialog();
        roleDialog.OnClickSetting(new RoleDialog.GoSettingListener() {
            @Override
            public void goSetting() {
                if ("promotion".equals(type)) {
                    S_InviteActivity.toInvite(RegisterRoleSelectActivity.this, "1");
                } else {
                    RegisterSexActivity.toRegisterSex(RegisterRoleSelectActivity.this, type);
                }
            }
        });
    }
    //跳转到老师主页面
    private void doSwitchToTeacher() {
        // Starts the teacher main screen, finishes this one, then stores false under
        // "is_login_student"; finish does not stop the method, so the flag is still written.
        Intent i = new Intent(this, T_MainActivity.class);
        startActivity(i);
        this.finish();
        Helper.setIsLoginStudent("is_login_student", false);
    }

    //跳转到学生主页面
    private void doSwitchToStudent() {
        // Mirrors doSwitchToTeacher for the student main screen and stores true under the same
        // key.
        Intent i = new Intent(this, S_MainActivity.class);
        startActivity(i);
        this.finish();
        Helper.setIsLoginStudent("is_login_student", true);
    }
}
