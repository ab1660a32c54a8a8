/*
 * Lets the user choose one of two sex options, saves the choice on the server and returns the
 * saved value to the caller. A caller starts it with toModifySex, which packs the current sex and
 * a type into an "extra" bundle. onCreate binds the views, then dogetExtra reads that bundle to
 * preselect an option and pick the submit button's background. Tapping an option calls isMan or
 * isWoman, which update the shared sexType field and the highlighting. Submit sends sexType with
 * the access token and, on status 200, returns the server's value with result code 1 and finishes.
 */
package com.allavex.borderless.student.business.activity.personal.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.module.doModifySexBean;

public class S_ModifySexActivity extends S_BaseActivity implements View.OnClickListener {

    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private ImageView mIvSexHandsome;
    private TextView mtvSexHandsome;
    private TextView mTvSexBeauty;
    private ImageView mIvSexBeauty;
    private Button mBtSexSubmit;
    /**
     * Code sent on submit: "1" for the handsome row and "2" for the beauty row. It starts at "1",
     * so submitting without tapping either row sends "1".
     */
    private String sexType = "1";
    /**
     * Only chooses the submit button background: "1" gives the s_ drawable, and any other value
     * gives the t_ drawable.
     */
    private String type = "1";
    private LinearLayout mLlSexHandsome;
    private LinearLayout mLlSexBeauty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_sex);
        assignViews();
        // Must run after assignViews, because it sets mBtSexSubmit's background and calls isMan or
        // isWoman, which use the bound views.
        dogetExtra();
        initMoneyBar();
    }



    /**
     * With no "extra" bundle nothing here runs: sexType stays "1" and the views keep whatever
     * state the layout gives them.
     */
    private void dogetExtra() {
        Bundle bundleExtra = getIntent().getBundleExtra("extra");
        if(null != bundleExtra){
            // If "type" is missing this is null, and TextUtils.equals(null, "1") is false, so the
            // t_ background is used.
            type = bundleExtra.getString("type");
            if(TextUtils.equals(type, "1")){
                mBtSexSubmit.setBackgroundResource(R.drawable.s_switch_to_teacher);
            }else {
                mBtSexSubmit.setBackgroundResource(R.drawable.t_switch_to_student);
            }

            String sex = bundleExtra.getString("sex");
            // Only "2" preselects the beauty row. Any other value, including null, selects the
            // handsome row; for example, sex "0" shows the first row highlighted and sets sexType
            // to "1".
            if (TextUtils.equals(sex,"2")){
                isWoman();
            }else {
                isMan();
            }
        }
    }

    /**
     * Launches the screen for a result, so the caller gets the saved sex back in onActivityResult
     * under requestCode. Callers must check for result code 1, since that is the only code this
     * screen sets.
     */
    public static void toModifySex(Activity context, int requestCode, String defsex,String type) {
        Intent intent = new Intent(context,S_ModifySexActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("sex",defsex);
        bundle.putString("type",type);
        intent.putExtra("extra",bundle);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Binds the title bar and both option rows, shows the title's right area, and makes this
     * activity the click listener for back, both rows and submit. It must run before any code that
     * touches these fields.
     */
    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);
        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg.setText(getString(R.string.s_modify_sex));
        mLlTitleRight.setVisibility(View.VISIBLE);
        mIvSexHandsome = (ImageView) findViewById(R.id.iv_sex_handsome);
        mtvSexHandsome = (TextView) findViewById(R.id.tv_sex_handsome);
        mTvSexBeauty = (TextView) findViewById(R.id.tv_sex_beauty);
        mIvSexBeauty = (ImageView) findViewById(R.id.iv_sex_beauty);
        mBtSexSubmit = (Button) findViewById(R.id.bt_sex_submit);
        mLlSexHandsome = (LinearLayout) findViewById(R.id.ll_sex_handsome);
        mLlSexBeauty = (LinearLayout) findViewById(R.id.ll_sex_beauty);

        mLlSexHandsome.setOnClickListener(this);
        mLlSexBeauty.setOnClickListener(this);
        mBtSexSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in assignViews reach this switch.
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.ll_sex_handsome:
                isMan();
                break;
            case R.id.ll_sex_beauty:
                isWoman();
                break;
            case R.id.bt_sex_submit:
                doCheckSex();
                break;
        }
    }

    /**
     * Shows a progress dialog and sends the current sexType. Both the success path and the error
     * path dismiss the dialog.
     */
    private void doCheckSex() {
        ShowDialog();
        KwHttp.api().doModifySex(BLApplication.getInstance().getAccessToken(),sexType)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<doModifySexBean>() {
                    @Override
                    public void onSuccess(doModifySexBean data) {
                        DissDialog();
                        if (data.getStatus() == 200){
                            Intent intent = new Intent();
                            // The result carries the sex the server reports back, not the local
                            // sexType.
                            intent.putExtra("sex",data.getData().getUserSex());
                            setResult(1,intent);
                            finish();
                        }else {
                            // On any status other than 200 the screen stays open and shows the
                            // message mapped from that status, so the user can try again.
                            ShowTs(Helper.getErrMsg(data.getStatus()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error the activity also stays open, so submit can be
                        // retried.
                        DissDialog();
                    }
                });
    }

    /**
     * isMan and isWoman mirror each other. Each sets sexType, then swaps the selected and
     * unselected icons and the register_text and s_hint colours, so only one row looks chosen.
     */
    private void isMan() {
        sexType = "1";
        mIvSexHandsome.setImageResource(R.mipmap.s_man_isselected);
        mIvSexBeauty.setImageResource(R.mipmap.s_woman_unselected);
        mtvSexHandsome.setTextColor(getResources().getColor(R.color.register_text));
        mTvSexBeauty.setTextColor(getResources().getColor(R.color.s_hint));
    }

    private void isWoman() {
        sexType = "2";
        mIvSexHandsome.setImageResource(R.mipmap.s_man_unselected);
        mIvSexBeauty.setImageResource(R.mipmap.s_woman_isselected);
        mTvSexBeauty.setTextColor(getResources().getColor(R.color.register_text));
        mtvSexHandsome.setTextColor(getResources().getColor(R.color.s_hint));
    }
}
