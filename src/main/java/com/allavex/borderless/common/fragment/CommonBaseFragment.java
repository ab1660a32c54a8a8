/*
 * Base fragment that fills a balance bar in the title area each time it resumes, and offers shared
 * helpers for a progress dialog and short toasts. initMoneyBar looks up the title views in the
 * fragment's own layout, splits the logged-in user's balance into parts and shows them, and makes
 * the bar open the wallet screen. ShowDialog and DissDialog share progressDialog, so a new
 * progress dialog is created only after the previous one is closed.
 */
package com.allavex.borderless.common.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.student.business.activity.personal.wallet.S_MyWalletActivity;

import java.util.List;

public class CommonBaseFragment extends Fragment {
    /**
     * Dialog
     */
    protected ProgressDialog progressDialog;
    /**
     * These are looked up again in initMoneyBar on every resume. Any of them may be null if the
     * subclass layout lacks that id.
     */
    private LinearLayout mLlTitle;
    private TextView mTvTitleUnit;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Running on every resume refreshes the shown balance from the login data after returning
        // from another screen.
        initMoneyBar();
    }

    /**
     * init money bar
     */
    public void initMoneyBar() {
        // Nothing happens when the view is not yet created or no login data is loaded.
        if (getView() != null) {
            mLlTitle = (LinearLayout) getView().findViewById(R.id.ll_title_right);
            mTvTitleUnit = (TextView) getView().findViewById(R.id.tv_title_unit);
            mTvTitleInteger = (TextView) getView().findViewById(R.id.tv_title_integer);
            mTvTitleDecimal = (TextView) getView().findViewById(R.id.tv_title_decimal);
            if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {
                // Index 0 goes to the unit view, index 1 to the integer view, and index 2,
                // prefixed with a dot, to the decimal view.
                List<String> stringList = Helper.Money2Array(Helper.getLoginBean().getData().getBalance());
                if (mTvTitleUnit != null && stringList != null && stringList.size() > 0) {
                    mTvTitleUnit.setText(stringList.get(0));
                }

                // The integer part must parse as an int. At 1000 or more, only its first four
                // digits are shown and the decimal view shows an ellipsis, so parts "12345" and
                // "67" display as "1234...".
                if (mTvTitleInteger != null && stringList != null && stringList.size() > 1 && Integer.valueOf(stringList.get(1)) >= 1000) {
                    mTvTitleInteger.setText(stringList.get(1).substring(0, 4));
                    mTvTitleDecimal.setText("...");
                } else {
                    if (mTvTitleInteger != null && stringList != null && stringList.size() > 1) {
                        mTvTitleInteger.setText(stringList.get(1));
                    }
                    if (mTvTitleDecimal != null && stringList != null && stringList.size() > 2) {
                        mTvTitleDecimal.setText("." + stringList.get(2));
                    }
                }

                if (mLlTitle != null) {
                    mLlTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The wallet screen gets "2" for a teacher and "1" otherwise.
                            S_MyWalletActivity.toMyWalletActivity(getActivity(), BLApplication.getInstance().isTeacher() ? "2" : "1");
                        }
                    });
                }
            }
        }
    }

    /**
     * When show dialog.
     */
    protected void ShowDialog() {
        ShowDialog(null);
    }

    /**
     * When show dialog with string.
     *
     * @param msg the msg
     */
    protected void ShowDialog(String msg) {
        // A null or empty message falls back to the default loading string.
        String s = TextUtils.isEmpty(msg) ? getString(R.string.s_tab_ing) : msg;
        // Any dialog still showing is closed before a new one is created and replaces the field.
        DissDialog();
        progressDialog = ProgressDialog.show(getActivity(), null, s);
    }

    /**
     * When dissmiss dialog.
     */
    protected void DissDialog() {
        // Does nothing when no dialog was shown or it is already closed. The field keeps its
        // reference either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * ShowTs for short.
     *
     * @param msg the msg
     */
    protected void ShowTs(String msg) {
        // Toasts only while attached to an activity, because getActivity can be null otherwise.
        // Null or empty messages are ignored.
        if (this != null && isAdded()) {
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
