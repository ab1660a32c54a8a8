/*
 * Lets a teacher publish a service: they enter a price and a description and pick a service type,
 * then the three values are posted to the server. The price field's watcher rewrites awkward input
 * in place and shows a formatted price label, converted by the login data's coin rate when
 * currency type "1" is set. Changes to either field and the type chosen in the dialog all call
 * setIssueBtnStatus, so the publish button is enabled only when all three inputs pass jude. The
 * service types come from a request made once when the screen opens, and each later selection
 * dialog is built from that list.
 */
package com.allavex.borderless.teacher.business.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.CashierInputFilter;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.module.S_ServiceTypesBean;
import com.allavex.borderless.teacher.business.dialog.T_ServiceSelectDialog;
import com.allavex.borderless.teacher.business.module.T_IssueServiceBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发布服务
 */

public class T_IssueServiceActivity extends T_BaseActivity implements View.OnClickListener {


    private TextView mTitleText;
    private LinearLayout mBackLinearLayout, mRightMoneyLayout;
    private EditText mServicePriceDollarEdit, mServiceDescriptionEdit;
    private TextView mRMBText, mSelectServiceText, mWordNumChangeText;
    private Button mIssueBtn;
    /**
     * Starts as an empty list and is replaced with the server's list only when the fetch returns
     * at least one entry; a dialog opened before then gets the empty list.
     */
    private List<S_ServiceTypesBean.DataBean> mServiceTypeList = new ArrayList<>();
    /**
     * Zero means no service type has been chosen yet, and jude treats that as a reason to keep the
     * button disabled.
     */
    private int mServiceTypeId;
    private T_ServiceSelectDialog mServiceTypeDialog;


    /**
     * 输入框钱金额累加控制
     */
    InputFilter[] filters = {new CashierInputFilter()};



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_activity_issue_service);

        // Views must be looked up before initListener attaches listeners and watchers to them.
        initView();
        initListener();
        initMoneyBar();
        requestServiceTypes();
    }

    private void initView() {
        mTitleText = (TextView) findViewById(R.id.tv_title_msg);
        mTitleText.setText(R.string.t_issue_service);

        mBackLinearLayout = (LinearLayout) findViewById(R.id.ll_title_back);
        mRightMoneyLayout = (LinearLayout) findViewById(R.id.ll_title_right);
        mRightMoneyLayout.setVisibility(View.VISIBLE);
        mServicePriceDollarEdit = (EditText) findViewById(R.id.service_price_dollar_editText);

        mServicePriceDollarEdit.setFilters(filters);

        mRMBText = (TextView) findViewById(R.id.rmb_textView);
        // Currency type "1" selects the ¥ placeholder; any other type, or missing login data,
        // falls back to the $ placeholder.
        if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {
            if (Helper.getLoginBean().getData().getCurrencyType().equals("1")) {
                mRMBText.setText("(¥ 00.00)");
            } else {
                mRMBText.setText("($ 00.00)");
            }
        } else {
            mRMBText.setText("($ 00.00)");
        }
        mSelectServiceText = (TextView) findViewById(R.id.select_service_textView);
        mServiceDescriptionEdit = (EditText) findViewById(R.id.service_description_editText);
        mWordNumChangeText = (TextView) findViewById(R.id.word_number_change_textView);
        // Placeholder counter, replaced by the real description length on the first edit.
        mWordNumChangeText.setText("00/180");
        mIssueBtn = (Button) findViewById(R.id.issue_button);
    }

    private void initListener() {
        mBackLinearLayout.setOnClickListener(this);
        mSelectServiceText.setOnClickListener(this);
        mIssueBtn.setOnClickListener(this);

        mServicePriceDollarEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // The left side counts the digits after the point. For "1.234" that is 5 - 1 -
                    // 1 = 3, so the text is cut to subSequence(0, 4) = "1.23" and the cursor is
                    // moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // Setting the text again fires this watcher once more with the shortened
                        // value, so the later checks run again on the corrected text.
                        mServicePriceDollarEdit.setText(s);
                        mServicePriceDollarEdit.setSelection(s.length());
                    }
                    if (s.toString().trim().length() >= 2 && s.toString().trim().substring(s.toString().trim().length() - 2).equals(".")) {
                    }
                }
                // substring(0) is the whole trimmed text, so this matches only a lone ".", which
                // becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mServicePriceDollarEdit.setText(s);
                    mServicePriceDollarEdit.setSelection(2);
                }
                // A leading zero may only be followed by a point. For example "05" is cut back to
                // "0", while "0.5" is left alone.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1
                        && !s.toString().substring(1, 2).equals(".")) {
                    mServicePriceDollarEdit.setText(s.subSequence(0, 1));
                    mServicePriceDollarEdit.setSelection(1);
                } else if (mServicePriceDollarEdit.getText().toString().trim().length() == 0) {
                    if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {
                        if (Helper.getLoginBean().getData().getCurrencyType().equals("1")) {
                            mRMBText.setText("(¥ 00.00)");
                        } else {
                            mRMBText.setText("($ 00.00)");
                        }
                    } else {
                        mRMBText.setText("($ 00.00)");
                    }
                } else {
                    if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null) {
                        if (Helper.getLoginBean().getData().getCurrencyType().equals("1")) {
                            // The entered amount is multiplied by the coin rate and shown with two
                            // decimals. For example "12.5" with a rate of "6.5" gives 81.25, shown
                            // as "(¥ 81.25)".
                            mRMBText.setText("(¥ " + new DecimalFormat("#0.00").format(Double.valueOf(mServicePriceDollarEdit.getText().toString().trim()) * Double.valueOf(BLApplication.getInstance().getLoginBean().getData().getCoinRate())) + ")");
                        } else {
                            // In dollar mode the amount is only reformatted, so "3" is shown as
                            // "($ 3.00)".
                            mRMBText.setText("($ " + new DecimalFormat("#0.00").format(Double.valueOf(mServicePriceDollarEdit.getText().toString().trim())) + ")");
                        }
                    } else {
                        mRMBText.setText("($ " + new DecimalFormat("#0.00").format(Double.valueOf(mServicePriceDollarEdit.getText().toString().trim())) + ")");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setIssueBtnStatus();
            }
        });

        mServiceDescriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the current length over 180. It is updated on every change, so
                // the initial "00/180" becomes, for example, "5/180".
                mWordNumChangeText.setText(mServiceDescriptionEdit.getText().length() + "/180");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setIssueBtnStatus();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.issue_button:
                // The raw field texts are sent as they are. This is reachable only after
                // setIssueBtnStatus has enabled the button.
                issueService(mServicePriceDollarEdit.getText().toString(), mServiceDescriptionEdit.getText().toString());
                break;
            case R.id.select_service_textView:
                showServiceType();
                break;
        }
    }

    /**
     * This is called after every edit of either field and after a type is chosen, so the button
     * always reflects the latest combination of inputs.
     */
    private void setIssueBtnStatus() {
        if (!jude(mServicePriceDollarEdit.getText().toString(), mServiceDescriptionEdit.getText().toString())) {
            mIssueBtn.setEnabled(false);
            mIssueBtn.setBackgroundResource(R.drawable.not_issue_service_bg);
        } else {
            mIssueBtn.setEnabled(true);
            mIssueBtn.setBackgroundResource(R.drawable.register_role_teach_button_bg);
        }
    }

    /**
     * 判断输入金额和描述
     * 条件：金额
     */
    private boolean jude(String priceStr, String descriptionStr) {
        // Rejects an empty price or description, an unchosen type, and the zero spellings that the
        // price filter and watcher can leave, such as "0" or "0.00". Any non-zero amount, such as
        // "0.01", passes.
        if (priceStr.length() == 0 || mServiceTypeId == 0 || descriptionStr.length() == 0 || "0".equals(priceStr) || "0.".equals(priceStr) || "0.0".equals(priceStr) || "0.00".equals(priceStr)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 发布服务
     */
    private void issueService(final String priceStr, String descriptionStr) {
        // The progress dialog opened here is closed by DissDialog on both the success and the
        // error path.
        ShowDialog();
        KwHttp.api()
                .issueService(BLApplication.getInstance().getAccessToken(), priceStr, descriptionStr, mServiceTypeId)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<T_IssueServiceBean>() {
                    @Override
                    public void onSuccess(T_IssueServiceBean data) {
                        DissDialog();
                        // A 200 in the response body means success; any other status is turned
                        // into a message by Helper.getErrMsg.
                        if (data.getStatus() == 200) {
                            finish();
                            ShowTs(data.getMessage());
                            // After success, the cached teacher data takes the new price, so other
                            // screens reading the login bean see it without a new fetch. priceStr
                            // is final so this callback can capture it.
                            if (Helper.getLoginBean() != null && Helper.getLoginBean().getData() != null && Helper.getLoginBean().getData().getTeacher() != null)
                                Helper.getLoginBean().getData().getTeacher().setPriceAvgCourse(priceStr);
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


    /**
     * 获取服务类别
     */
    private void requestServiceTypes() {
        // This runs once from onCreate, and its result feeds every selection dialog opened later.
        ShowDialog();
        KwHttp.api()
                .getServiceTypes(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<S_ServiceTypesBean>() {
                    @Override
                    public void onSuccess(S_ServiceTypesBean data) {
                        DissDialog();
                        if (data.getStatus() == 200) {
                            // A null or empty result keeps the previous list, so the dialog never
                            // gets a null list from here.
                            if (data.getData() != null && data.getData().size() > 0) {
                                mServiceTypeList = data.getData();
                            }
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


    private void showServiceType() {
        // A new dialog is built on every click, so it always receives the current list reference.
        mServiceTypeDialog = new T_ServiceSelectDialog(this, getString(R.string.t_service_classify), mServiceTypeList);
        mServiceTypeDialog.showDialog();
        mServiceTypeDialog.setGravity(Gravity.RIGHT);
        // The selection stores the type id, closes the dialog and re-checks the button, since
        // choosing a type may complete the required inputs.
        mServiceTypeDialog.DialogListener(new T_ServiceSelectDialog.DialogListener() {
            @Override
            public void selectService(int serviceId, String serviceName) {
                mSelectServiceText.setText(serviceName);
                mServiceTypeId = serviceId;
                mServiceTypeDialog.cancelDialog();
                setIssueBtnStatus();
            }
        });
    }
}
