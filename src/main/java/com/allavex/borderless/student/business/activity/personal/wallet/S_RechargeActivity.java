/*
 * Runs a wallet recharge screen where the user types an amount or taps a preset, then picks
 * Alipay, WeChat or PayPal. Each payment click goes through switchStatu, which restyles the three
 * buttons, checks the token and amount in judge, and then asks the server through KwHttp for an
 * order that is handed to the matching payment SDK. A PayPal result returns through
 * onActivityResult and is sent back to the server in doSynPaypalOrderStatus. An Alipay result
 * returns from a worker thread through mHandler. The PayPal service is started in onCreate and
 * stopped in onDestroy, and a broadcast registered in onResume closes the screen.
 */
package com.allavex.borderless.student.business.activity.personal.wallet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.appConfig.PayPalConf;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.CashierInputFilter;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.common.module.doSynPaypalOrderBean;
import com.allavex.borderless.common.module.getPaypalOrderBean;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.module.S_AliPayBean;
import com.allavex.borderless.student.business.module.S_AliPayResult;
import com.allavex.borderless.student.business.module.S_WXPayBean;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalItem;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalPaymentDetails;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页面
 */
public class S_RechargeActivity extends S_BaseActivity implements View.OnClickListener {
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private LinearLayout mLlTitleRight;
    private TextView mTvTitleInteger;
    private TextView mTvTitleDecimal;
    private EditText mRlvRechargeInput;
    private TextView mTvRecharge10;
    private TextView mTvRecharge20;
    private TextView mTvRecharge50;
    private TextView mTvRecharge100;
    private TextView mTvRecharge200;
    private TextView mTvRecharge500;
    private Button mBtRechargePaypal;
    private Button mBtRechargeWechat;
    private Button mBtRechargeAli;
    /**
     * Created and registered the first time onResume runs; the null check keeps later resumes from
     * registering a second receiver.
     */
    private FinishPayActivityBroReceiver mFinishPayActivityBroReceiver;
    /**
     * Stays null until WXPay runs, which rebuilds it from the app id the server returns for each
     * WeChat order.
     */
    private IWXAPI api;//微信支付接口
    /**
     * Selects one of two button colour schemes: "1" uses the login_button_bg scheme and any other
     * value uses the t_switch_to_student scheme. dogetExtra overwrites it from the launch extra,
     * and a missing key gives null, which falls into the second scheme.
     */
    private String type = "1";

    /**
     * Applied to the amount field in assignViews before the text watcher is attached.
     */
    InputFilter[] filters = {new CashierInputFilter()};
    /**
     * Tag on the Message that aliPay posts, so handleMessage can tell the Alipay result apart from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;//阿里支付返回标记
    /**
     * Read from PayPalConf once, when the class is loaded.
     */
    private static final String CONFIG_CLIENT_ID = PayPalConf.getConfigClientIdLive();
    /**
     * A static configuration shared by every instance; startPayPalSer passes it to PayPalService.
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment("live")//线上环境
            .clientId(CONFIG_CLIENT_ID);
    /**
     * Holds the server's orderId from getPayPalInfo, used as the PayPal item name and SKU.
     * onActivityResult reads a separate local variable of the same name taken from PayPal's
     * response.
     */
    private String paymentId = null;//paypal订单号
    /**
     * Must run after setContentView, otherwise findViewById returns null; onCreate keeps that
     * order, and dogetExtra depends on the buttons assigned here.
     */
    private void assignViews() {
        mRlvRechargeInput = (EditText) findViewById(R.id.rlv_recharge_input);
        mBtRechargeAli = (Button) findViewById(R.id.bt_recharge_ali);
        mBtRechargeWechat = (Button) findViewById(R.id.bt_recharge_wechat);
        mBtRechargePaypal = (Button) findViewById(R.id.bt_recharge_paypal);
        mTvRecharge10 = (TextView) findViewById(R.id.tv_recharge_10);
        mTvRecharge20 = (TextView) findViewById(R.id.tv_recharge_20);
        mTvRecharge50 = (TextView) findViewById(R.id.tv_recharge_50);
        mTvRecharge100 = (TextView) findViewById(R.id.tv_recharge_100);
        mTvRecharge200 = (TextView) findViewById(R.id.tv_recharge_200);
        mTvRecharge500 = (TextView) findViewById(R.id.tv_recharge_500);
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mLlTitleRight = (LinearLayout) findViewById(R.id.ll_title_right);
        mTvTitleInteger = (TextView) findViewById(R.id.tv_title_integer);
        mTvTitleDecimal = (TextView) findViewById(R.id.tv_title_decimal);

        mTvTitleMsg.setText(R.string.s_rechatge_tips);

        mLlTitleBack.setOnClickListener(this);
        mTvRecharge10.setOnClickListener(this);
        mTvRecharge20.setOnClickListener(this);
        mTvRecharge50.setOnClickListener(this);
        mTvRecharge100.setOnClickListener(this);
        mTvRecharge200.setOnClickListener(this);
        mTvRecharge500.setOnClickListener(this);
        mBtRechargeAli.setOnClickListener(this);
        mBtRechargePaypal.setOnClickListener(this);
        mBtRechargeWechat.setOnClickListener(this);

        mRlvRechargeInput.setFilters(filters);
        // Normalises the amount as it is typed. Each setText call below fires this watcher again,
        // so every rule must leave text that passes on the second run without further change.
        mRlvRechargeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // The number of digits after the point is length − 1 − index of the point. For
                    // "12.345" the point is at 2, so 6 − 1 − 2 = 3 > 2, and the text is cut to
                    // index + 3 = 5 characters, giving "12.34". On the re-entry pass the count is
                    // 5 − 1 − 2 = 2, so no further cut happens.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mRlvRechargeInput.setText(s);
                        mRlvRechargeInput.setSelection(s.length());
                    }
                    if (s.toString().trim().substring(s.toString().trim().length() - 2).equals(".")) {
                    }
                }
                // Fires only when the whole trimmed text is exactly ".", turning it into "0." with
                // the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    //首位为小数点时补0
                    s = "0" + s;
                    mRlvRechargeInput.setText(s);
                    mRlvRechargeInput.setSelection(2);
                }

                // A leading zero followed by anything other than a point collapses the field to
                // "0": typing "05" leaves "0", while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1&&!s.toString().substring(1,2).equals(".")) {
                    mRlvRechargeInput.setText(s.subSequence(0, 1));
                    mRlvRechargeInput.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The PayPal service starts before the views are bound, and dogetExtra comes last because
        // it styles and hides buttons that assignViews looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_recharge);
        startPayPalSer();
        assignViews();
        dogetExtra();


    }

    /**
     * 根据传递的类型设置按钮样式，并根据用户币种显示可用的充值方式。
     */
    private void dogetExtra() {
        // The bundle is stored under "extra" by toRecharge. When it is absent, type keeps its
        // default of "1" and the first colour scheme stays in place.
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            type = bundle.getString("type");
            if (TextUtils.equals("1", type)) {
                mBtRechargeAli.setBackgroundResource(R.drawable.login_button_bg);
                mBtRechargeWechat.setTextColor(getResources().getColor(R.color.login_btn_bg));
                mBtRechargePaypal.setTextColor(getResources().getColor(R.color.login_btn_bg));
            } else {
                mBtRechargeAli.setBackgroundResource(R.drawable.t_switch_to_student);
                mBtRechargeWechat.setTextColor(getResources().getColor(R.color.s_recording_item));
                mBtRechargePaypal.setTextColor(getResources().getColor(R.color.s_recording_item));
            }
        }
        // Sets which payment methods are shown from the login data. A subUserId of "0" with
        // currency "1" shows all three. Currency "1" otherwise hides PayPal. Currency "2" shows
        // only PayPal. Any other currency, or missing login data, leaves the layout's own
        // visibility.
        if (BLApplication.getInstance().getLoginBean() != null) {
            if (BLApplication.getInstance().getLoginBean().getData() != null) {
                if (TextUtils.equals("0", BLApplication.getInstance().getLoginBean().getData().getSubUserId()) && TextUtils.equals("1", BLApplication.getInstance().getLoginBean().getData().getCurrencyType())) {
                    mBtRechargePaypal.setVisibility(View.VISIBLE);
                    mBtRechargeAli.setVisibility(View.VISIBLE);
                    mBtRechargeWechat.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("1", BLApplication.getInstance().getLoginBean().getData().getCurrencyType())) {
                    mBtRechargePaypal.setVisibility(View.GONE);
                    mBtRechargeAli.setVisibility(View.VISIBLE);
                    mBtRechargeWechat.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("2", BLApplication.getInstance().getLoginBean().getData().getCurrencyType())) {
                    mBtRechargePaypal.setVisibility(View.VISIBLE);
                    mBtRechargeAli.setVisibility(View.GONE);
                    mBtRechargeWechat.setVisibility(View.GONE);
                }
            }
        }
    }


    //启动充值页面
    public static void toRecharge(Context context, String type) {
        // Packs type into a nested bundle under key "extra", which is the exact shape dogetExtra
        // reads back.
        Intent intent = new Intent(context, S_RechargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        intent.putExtra("extra", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on resume rather than in onCreate. The receiver is kept for the
        // life of the activity and removed in onDestroy.
        if (mFinishPayActivityBroReceiver == null) {
            mFinishPayActivityBroReceiver = new FinishPayActivityBroReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with this action reach FinishPayActivityBroReceiver; the receiver
            // finishes the screen for any intent it gets.
            intentFilter.addAction("closeWXPayActivity");
            registerReceiver(mFinishPayActivityBroReceiver, intentFilter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_back:
                finish();
                break;
            // A preset replaces the field text and passes through the text watcher unchanged,
            // because none of its rules match whole numbers that do not start with zero.
            case R.id.tv_recharge_10:
                mRlvRechargeInput.setText("10");
                break;
            case R.id.tv_recharge_20:
                mRlvRechargeInput.setText("20");
                break;
            case R.id.tv_recharge_50:
                mRlvRechargeInput.setText("50");
                break;
            case R.id.tv_recharge_100:
                mRlvRechargeInput.setText("100");
                break;
            case R.id.tv_recharge_200:
                mRlvRechargeInput.setText("200");
                break;
            case R.id.tv_recharge_500:
                mRlvRechargeInput.setText("500");
                break;
            // A payment button starts payment only when login data exists and the account is not
            // the subUserId "0" / currency "1" combination. For that combination, or without login
            // data, the click does nothing. The same test guards all three payment buttons.
            case R.id.bt_recharge_ali:
                if (BLApplication.getInstance().getLoginBean() != null) {
                    if (BLApplication.getInstance().getLoginBean().getData() != null) {
                        if (!(TextUtils.equals("0", BLApplication.getInstance().getLoginBean().getData().getSubUserId()) && TextUtils.equals("1", BLApplication.getInstance().getLoginBean().getData().getCurrencyType()))) {
                            switchStatu(R.id.bt_recharge_ali);
                        }
                    }
                }
                break;
            case R.id.bt_recharge_wechat:
                if (BLApplication.getInstance().getLoginBean() != null) {
                    if (BLApplication.getInstance().getLoginBean().getData() != null) {
                        if (!(TextUtils.equals("0", BLApplication.getInstance().getLoginBean().getData().getSubUserId()) && TextUtils.equals("1", BLApplication.getInstance().getLoginBean().getData().getCurrencyType()))) {
                            switchStatu(R.id.bt_recharge_wechat);
                        }
                    }
                }
                break;
            case R.id.bt_recharge_paypal:
                if (BLApplication.getInstance().getLoginBean() != null) {
                    if (BLApplication.getInstance().getLoginBean().getData() != null) {
                        if (!(TextUtils.equals("0", BLApplication.getInstance().getLoginBean().getData().getSubUserId()) && TextUtils.equals("1", BLApplication.getInstance().getLoginBean().getData().getCurrencyType()))) {
                            switchStatu(R.id.bt_recharge_paypal);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void ShowDialogToSwitchCurrencyType() {

    }

    /**
     * 充值方式点击响应
     */
    private void switchStatu(int resId) {
        // The clicked button gets the highlighted background for the current type and white text,
        // the other two get the s_pay_for_paypal background and the scheme's text colour.
        // Restyling happens before judge, so the highlight changes even when validation fails and
        // no order is requested.
        switch (resId) {
            case R.id.bt_recharge_ali:
                if (TextUtils.equals("1", type)) {
                    mBtRechargeAli.setBackgroundResource(R.drawable.login_button_bg);
                    mBtRechargePaypal.setTextColor(getResources().getColor(R.color.login_btn_bg));
                    mBtRechargeWechat.setTextColor(getResources().getColor(R.color.login_btn_bg));
                } else {
                    mBtRechargePaypal.setTextColor(getResources().getColor(R.color.s_recording_item));
                    mBtRechargeWechat.setTextColor(getResources().getColor(R.color.s_recording_item));
                    mBtRechargeAli.setBackgroundResource(R.drawable.t_switch_to_student);
                }
                mBtRechargeAli.setTextColor(getResources().getColor(R.color.white));
                mBtRechargePaypal.setBackgroundResource(R.drawable.s_pay_for_paypal);
                mBtRechargeWechat.setBackgroundResource(R.drawable.s_pay_for_paypal);

                if (judge()) {
                    getAliPayOrder();
                }
                break;
            case R.id.bt_recharge_wechat:
                if (TextUtils.equals("1", type)) {
                    mBtRechargeWechat.setBackgroundResource(R.drawable.login_button_bg);
                    mBtRechargePaypal.setTextColor(getResources().getColor(R.color.login_btn_bg));
                    mBtRechargeAli.setTextColor(getResources().getColor(R.color.login_btn_bg));
                } else {
                    mBtRechargeWechat.setBackgroundResource(R.drawable.t_switch_to_student);
                    mBtRechargePaypal.setTextColor(getResources().getColor(R.color.s_recording_item));
                    mBtRechargeAli.setTextColor(getResources().getColor(R.color.s_recording_item));
                }
                mBtRechargeWechat.setTextColor(getResources().getColor(R.color.white));
                mBtRechargePaypal.setBackgroundResource(R.drawable.s_pay_for_paypal);
                mBtRechargeAli.setBackgroundResource(R.drawable.s_pay_for_paypal);

                if (judge()) {
                    getWXPayInfo();
                }
                break;
            case R.id.bt_recharge_paypal:
                //设置paypal点击监听

                if (TextUtils.equals("1", type)) {
                    mBtRechargePaypal.setBackgroundResource(R.drawable.login_button_bg);
                    mBtRechargeWechat.setTextColor(getResources().getColor(R.color.login_btn_bg));
                    mBtRechargeAli.setTextColor(getResources().getColor(R.color.login_btn_bg));
                } else {
                    mBtRechargePaypal.setBackgroundResource(R.drawable.t_switch_to_student);
                    mBtRechargeWechat.setTextColor(getResources().getColor(R.color.s_recording_item));
                    mBtRechargeAli.setTextColor(getResources().getColor(R.color.s_recording_item));
                }

                mBtRechargePaypal.setTextColor(getResources().getColor(R.color.white));
                mBtRechargeWechat.setBackgroundResource(R.drawable.s_pay_for_paypal);
                mBtRechargeAli.setBackgroundResource(R.drawable.s_pay_for_paypal);

                if (judge()) {
                    getPayPalInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * payPal订单
     */
    private void getPayPalInfo() {
        // The loading dialog shown here is dismissed in both callbacks. Spaces are stripped from
        // the amount only in this request; the Alipay and WeChat requests send the field text as
        // it is.
        ShowDialog();
        String orderPrice = mRlvRechargeInput.getText().toString().replace(" ","");
        KwHttp.api().getPayPalOrder(BLApplication.getInstance().getAccessToken(), orderPrice).compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<getPaypalOrderBean>() {
            @Override
            public void onSuccess(getPaypalOrderBean data) {
                DissDialog();
                // Status 200 is success, and any other status is turned into a message by
                // Helper.getErrMsg. A 200 with null data only dismisses the dialog and launches
                // nothing.
                if (data.getStatus() == 200) {
                    if (data.getData() != null) {
                        paymentId = data.getData().getOrderId();
                        Log.e(TAG, "onSuccess: " + paymentId);
                        // The charge uses the server's USD figure, not the typed amount, so the
                        // server decides the conversion into dollars.
                        PayPalPayment thingToBuy = new PayPalPayment(new BigDecimal(data.getData().getRechangeUSD()), "USD", "充值支付", PayPalPayment.PAYMENT_INTENT_SALE);
                        // A single item with quantity 1 at the full price, and shipping and tax of
                        // zero, make the subtotal equal the payment amount. For example, a
                        // rechangeUSD of "15.00" gives an item total of 15.00, and 15.00 + 0 + 0 =
                        // 15.00.
                        PayPalItem[] items =
                                {
                                        new PayPalItem(paymentId, 1, new BigDecimal(data.getData().getRechangeUSD()),
                                                "USD", paymentId)
                                };
                        BigDecimal subtotal = PayPalItem.getItemTotal(items);
                        BigDecimal shipping = new BigDecimal("0.0");
                        BigDecimal tax = new BigDecimal("0.0");
                        PayPalPaymentDetails paymentDetails = new PayPalPaymentDetails(shipping, subtotal, tax);
                        thingToBuy.items(items).paymentDetails(paymentDetails);
                        Intent intent = new Intent(S_RechargeActivity.this, com.paypal.android.sdk.payments.PaymentActivity.class);
                        intent.putExtra("com.paypal.android.sdk.payment", thingToBuy);
                        // Request code 0 is never checked on return; onActivityResult branches on
                        // resultCode alone.
                        startActivityForResult(intent, 0);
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

    /**
     * 开启payService
     */
    private void startPayPalSer() {
        // Gives PayPalService the static live configuration before any PaymentActivity is
        // launched; onDestroy stops it with a matching intent.
        Intent intent = new Intent(this, PayPalService.class);
        intent.putExtra("com.paypal.android.sdk.paypalConfiguration", config);
        startService(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK, the confirmation's JSON is read for the id inside its "response" object,
        // and that id is sent to the server for checking. The full payment JSON is only logged. A
        // JSONException is printed and skips the server sync.
        if (resultCode == Activity.RESULT_OK) {
            PaymentConfirmation confirm =
                    data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
            try {
                JSONObject jsonObject = confirm.toJSONObject();
                JSONObject response = jsonObject.getJSONObject("response");
                // This local id comes from PayPal's confirmation and shadows the paymentId field,
                // which holds the server's order id.
                String paymentId = response.getString("id");
                final String payment_json = confirm.getPayment().toJSONObject().toString();
                //去后台校验
                doSynPaypalOrderStatus(paymentId);
                Log.e(TAG, "paymentId: " + paymentId + ", payment_json: " + payment_json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            Log.i("paymentExample", "The user canceled.");
        } else if (resultCode == 2) {
            Log.i("paymentExample", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
        }
    }

    /**
     * 同步支付状态
     */
    private void doSynPaypalOrderStatus(final String paymentId) {
        // On status 200 the server's own message is shown. On a network error only the dialog is
        // closed and no toast appears, unlike the other three requests.
        ShowDialog();
        KwHttp.api().SynPalpalOrder(BLApplication.getInstance().getAccessToken(), paymentId).compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<doSynPaypalOrderBean>() {
            @Override
            public void onSuccess(doSynPaypalOrderBean data) {
                DissDialog();
                if (data.getStatus() == 200) {
                    //返回后台校验结果
                    ShowTs(data.getMessage());
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DissDialog();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from onResume and the service start from onCreate.
        unregisterReceiver(mFinishPayActivityBroReceiver);
        stopService(new Intent(this, PayPalService.class));
    }

    /**
     * 支付宝处理
     */
    public void aliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // string goes back to the UI through mHandler instead of touching views from this thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(S_RechargeActivity.this);
                String result = alipay.pay(payInfo, true);
                // The message carries what = SDK_PAY_FLAG and the raw result string in obj, which
                // handleMessage casts back to String.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The raw Alipay string is parsed into S_AliPayResult, and only its
                    // resultStatus decides which toast appears. This is a client-side notice only;
                    // no server call is made here.
                    S_AliPayResult payResult = new S_AliPayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ShowTs("支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status "8000" gets a "confirming" toast instead of success or
                            // failure, since the outcome is not yet final.
                            Toast.makeText(S_RechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(S_RechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取版本号
     */
    private String getAlipayVersion() {
        PayTask payTask = new PayTask(this);
        return payTask.getVersion();
    }

    /**
     * 支付宝下单
     */
    private void getAliPayOrder() {
        // The amount goes to the server as typed. A 200 response carries a signed order string
        // that is passed unchanged to aliPay; any other status is shown through Helper.getErrMsg.
        ShowTs("获取后台订单中....");
        ShowDialog();
        KwHttp.api().getAliPayOrder(BLApplication.getInstance().getAccessToken(), mRlvRechargeInput.getText().toString()).compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<S_AliPayBean>() {
            @Override
            public void onSuccess(S_AliPayBean data) {
                DissDialog();
                if (data.getStatus() == 200) {
                    ShowTs("获取后台签名订单成功....");
                    // Starts the worker thread and returns at once; the payment result arrives
                    // later in mHandler.
                    aliPay(data.getData().getOrderStr());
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
     * Every field except the fixed packageValue "Sign=WXPay" comes from the server's signed prepay
     * response. sendReq hands the request to the WeChat app. No result callback is handled in this
     * class; the screen closes when a "closeWXPayActivity" broadcast reaches
     * FinishPayActivityBroReceiver.
     */
    private void WXPay(String appID, String partnerId, String prepayId, String timeStamp, String nonceStr, String sign) {
        // A new IWXAPI is made per order, keyed by the app id in the server response, and stored
        // in api.
        api = WXAPIFactory.createWXAPI(this, appID, true);
        PayReq payReq = new PayReq();
        payReq.appId = appID;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;
        api.sendReq(payReq);

    }

    private boolean isPaySupported() {
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        Toast.makeText(this, "您的微信版本不支持支付", Toast.LENGTH_SHORT).show();
        return isPaySupported;

    }

    /**
     * 微信订单
     */
    private void getWXPayInfo() {
        // On success the WeChat request is sent before the dialog is dismissed. Every path through
        // both callbacks closes the dialog.
        ShowDialog();
        KwHttp.api().getWXPayInfo(BLApplication.getInstance().getAccessToken(), mRlvRechargeInput.getText().toString()).compose(RxUtils.testSchedulers()).subscribe(new SimpleNetAction<S_WXPayBean>() {
            @Override
            public void onSuccess(S_WXPayBean data) {
                // Only status 200 reads getData(); any other status shows the mapped error
                // message.
                if (data.getStatus() == 200) {
                    WXPay(data.getData().getAppid(), data.getData().getPartnerid(), data.getData().getPrepayid(), data.getData().getTimestamp(), data.getData().getNoncestr(), data.getData().getPaySign());
                    DissDialog();
                } else {
                    ShowTs(Helper.getErrMsg(data.getStatus()));
                    DissDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ShowTs(e.getMessage());
                DissDialog();
            }
        });
    }

    //判断数据
    private boolean judge() {
        // The token is checked before the amount, so a missing token hides the amount message.
        // Only emptiness is tested: any non-empty text the input filter and watcher allowed, such
        // as "0", passes to the order request.
        if (BLApplication.getInstance().getAccessToken().length() == 0) {
            ShowTs("token 为空...");
            return false;
        } else if (mRlvRechargeInput.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.please_input_money, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 关闭该界面广播
     */
    private class FinishPayActivityBroReceiver extends BroadcastReceiver {
        /**
         * Finishes the activity for any intent it receives; the filter registered in onResume
         * limits it to "closeWXPayActivity".
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
