/*
 * Edits the user's nickname. The caller's current nickname is shown as a hint, and the entry is
 * stripped of spaces and sent to the server. On status 200, the nickname the server returns goes
 * back to the caller under extra "nickname" with result code 1. Leaving by the back control sets
 * no result, so the caller receives a null data intent and keeps its old nickname.
 */
package com.allavex.borderless.student.business.activity.personal.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.module.doModifyNickNameBean;

public class S_ModifyNickNameActivity extends S_BaseActivity implements View.OnClickListener {
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger, mTvTitleDecimal;
    private EditText mEtModifyNickname;
    private Button mBtModifySubmit;

    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg.setText(getString(R.string.s_modify_username));
        mLlTitleRight.setVisibility(View.VISIBLE);
        mBtModifySubmit = (Button) findViewById(R.id.bt_modify_submit);
        mEtModifyNickname = (EditText) findViewById(R.id.et_modify_nickname);
        mBtModifySubmit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_nickname);
        assignViews();
        dogetExtra();
        initMoneyBar();
    }

    private void dogetExtra() {
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            // The old nickname is only a hint, so the field starts empty and the new name must be
            // typed in full.
            mEtModifyNickname.setHint(bundle.getString("nickname"));
            // "1" picks the s_ background; any other value, including a missing type, picks the t_
            // one.
            if (TextUtils.equals("1", bundle.getString("type"))) {
                mBtModifySubmit.setBackgroundResource(R.drawable.s_switch_to_teacher);
            } else {
                mBtModifySubmit.setBackgroundResource(R.drawable.t_switch_to_student);
            }
        }
    }

    /**
     * Takes an Activity because the reply must come back through startActivityForResult;
     * requestCode is handed back to the caller's onActivityResult.
     */
    public static void toModifyNickName(Activity context, int requestCode, String defNickName, String type) {
        Intent intent = new Intent(context, S_ModifyNickNameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("nickname", defNickName);
        bundle.putString("type", type);
        intent.putExtra("extra", bundle);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.bt_modify_submit:
                doMofifyUserName();
                break;
        }
    }

    private void doMofifyUserName() {
        // Drops every space, not just those at the ends: "  Ann Lee " becomes "AnnLee". Other
        // whitespace inside the name, such as tabs, is kept.
        final String nickname = mEtModifyNickname.getText().toString().trim().replace(" ", "");
        // Input made only of spaces ends up empty, so only a toast is shown and no request is
        // sent.
        if (!TextUtils.isEmpty(nickname)) {
            ShowDialog();
            KwHttp.api().doMidifyNickName(BLApplication.getInstance().getAccessToken(), nickname)
                    .compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<doModifyNickNameBean>() {
                @Override
                public void onSuccess(doModifyNickNameBean data) {
                    DissDialog();
                    if (data.getStatus() == 200) {
                        Intent intent = new Intent();
                        // Returns the server's version of the name, so the caller shows exactly
                        // what was stored.
                        intent.putExtra("nickname", data.getData().getUserNickname());
                        // Sends code 1 rather than RESULT_OK; S_BaseInfoActivity checks only that
                        // the data intent is present, so it accepts this reply.
                        setResult(1, intent);
                        finish();
                    } else {
                        // A non-200 status leaves the screen open with the entry in place for
                        // another try.
                        ShowTs(Helper.getErrMsg(data.getStatus()));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    DissDialog();
                    // The dialog closes and the raw error text is shown, while the screen stays
                    // open.
                    ShowTs(e.getMessage());
                }
            });
        } else {
            ShowTs(getString(R.string.input_the_nickname));
        }
    }
}
