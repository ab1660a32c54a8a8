/*
 * Lets the user pick mobile or email as the way to register. A tap on either option styles it as
 * selected and the other as unselected, then opens the code-sending registration screen through
 * RegisterSendCodeActivity.toReg with a type flag. The title-bar back area closes this screen. The
 * activity is not finished when it moves on, so the highlighted choice is still shown if the user
 * comes back.
 */
package com.allavex.borderless.common.activity.reg_login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.CommonBaseActivity;

public class ChooseMobileOrEmailActivity extends CommonBaseActivity implements View.OnClickListener {
    private LinearLayout mLlTitleBack;//标题栏返回按钮
    private TextView mTvTitleMsg;//标题栏文字
    private TextView mTvMobile;//手机注册
    private TextView mTvEmail;//邮箱注册

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        // The title text is set here in code rather than in the layout.
        mTvTitleMsg.setText(R.string.reg_type);
        mTvMobile = (TextView) findViewById(R.id.tv_by_mobile);
        mTvEmail = (TextView) findViewById(R.id.tv_by_email);
        mTvMobile.setOnClickListener(this);
        mTvEmail.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_layout);
        assignViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_by_mobile://用手机创建
                // The styles are swapped before navigating. Because this activity stays on the
                // back stack, the last tapped option is still marked when the user returns.
                mTvMobile.setBackgroundResource(R.drawable.login_button_bg);
                mTvMobile.setTextColor(getResources().getColor(R.color.white));
                mTvEmail.setBackgroundResource(R.drawable.choose_bg);
                mTvEmail.setTextColor(getResources().getColor(R.color.login_btn_bg));

                // The mobile path passes "1" as the type.
                RegisterSendCodeActivity.toReg(this, "1");
                break;
            case R.id.tv_by_email://用邮箱创建
                mTvEmail.setBackgroundResource(R.drawable.login_button_bg);
                mTvEmail.setTextColor(getResources().getColor(R.color.white));
                mTvMobile.setBackgroundResource(R.drawable.choose_bg);
                mTvMobile.setTextColor(getResources().getColor(R.color.login_btn_bg));
                // The email path passes "2" as the type. The screen is otherwise the same as the
                // mobile path.
                RegisterSendCodeActivity.toReg(this, "2");

                break;
            case R.id.ll_title_back://标题栏返回按钮
                finish();
                break;
        }
    }


}
