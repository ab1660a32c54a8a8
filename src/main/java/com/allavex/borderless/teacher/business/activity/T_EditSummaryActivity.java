/*
 * Edits the teacher's summary the same way the signature screen works: the text is written into
 * the teacher object of the cached login data and the screen closes, without a network call.
 * T_EditPersonalInfoActivity picks up the value as StrProfile in onResume, shows it, and includes
 * it when the profile is published. A counter shows the current length against 180.
 */
package com.allavex.borderless.teacher.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;

public class T_EditSummaryActivity extends T_BaseActivity implements View.OnClickListener{

    private TextView mTitleText;
    private LinearLayout mBackLinearLayout,mRightMoneyLayout;
    private EditText mSummaryEdit;
    private TextView mWordNumChangeText,mTvIns;

    private Button mCommitBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_edit_summary);

        initView();
        initListener();
        initMoneyBar();
    }

    private void initView(){
        mTitleText = (TextView)findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.t_title_edit_summary);
        mBackLinearLayout = (LinearLayout)findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout)findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);
        mSummaryEdit = (EditText)findViewById(R.id.summary_editText);
        mCommitBtn = (Button)findViewById(R.id.commit_button);
        mWordNumChangeText = (TextView)findViewById(R.id.word_number_change_textView);
        mTvIns = (TextView) findViewById(R.id.tv_ins);
        // The counter starts as "00/180", but the watcher writes the plain length, so after three
        // typed characters it reads "3/180".
        mWordNumChangeText.setText("00/180");
    }

    private void initListener(){
        mBackLinearLayout.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);

        mSummaryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 180 is only displayed; no code in this class cuts the input, so the count
                // itself can go past it.
                mWordNumChangeText.setText(mSummaryEdit.getText().length() + "/180");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.commit_button:
                commitEditSummary(mSummaryEdit.getText().toString());
                break;
            case R.id.ll_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only an empty string is rejected, so whitespace-only text is accepted. If the cached teacher
     * object is missing, the text is dropped, no message appears, and the screen stays open.
     */
    private void commitEditSummary(String summaryStr){
        if(summaryStr.length() == 0){
            Toast.makeText(this,R.string.t_commit_not_null,Toast.LENGTH_SHORT).show();
        }else{
            if(Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && Helper.getLoginBean().getData().getTeacher() != null){
                Helper.getLoginBean().getData().getTeacher().setTeacherProfile(summaryStr);
                finish();
            }
        }
    }
}
