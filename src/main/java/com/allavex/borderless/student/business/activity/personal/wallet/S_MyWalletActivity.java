/*
 * Shows the wallet screen: the balance split into unit, whole part and fraction, the withdrawable
 * and under-review amounts, and a short billing list. onCreate binds the views and then applies
 * the styling chosen by the "type" extra. onResume fetches the balance and the first billing
 * entries each time the screen comes to the foreground, so the figures are reloaded after the user
 * returns from the withdraw or recharge screens. Both requests send the application access token
 * and update the views from their success callbacks. The same "type" string is passed on to the
 * withdraw and recharge screens.
 */
package com.allavex.borderless.student.business.activity.personal.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kw13.network.RxUtils;
import com.kw13.network.SimpleNetAction;
import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.httpRequest.KwHttp;
import com.allavex.borderless.student.business.activity.S_BaseActivity;
import com.allavex.borderless.student.business.adapter.personal.wallet.S_WalletBillingAdapter;
import com.allavex.borderless.student.business.module.getBalanceBean;
import com.allavex.borderless.student.business.module.getWallBillingBean;

import java.util.List;

public class S_MyWalletActivity extends S_BaseActivity implements View.OnClickListener {
    private LinearLayout mLlTitleBack;
    private TextView mTvTitleMsg;
    private TextView mTvWalletMoney;
    private TextView mTvWalletFraction;
    private TextView mTvWalletWithdraw;
    private TextView mTvWalletWithdrawing;
    private TextView mTvWalletUnit;
    private Button mBtWalletWithdraw;
    private Button mBtWalletRecharge;
    private RecyclerView mRlvWalletBilling;
    /**
     * Value of "type" from the launch bundle; it stays null if no bundle was passed. dogetExtra
     * uses it to pick the styling, and onClick forwards it.
     */
    private String type;
    private TextView mTvWalletUseful;
    private S_WalletBillingAdapter sWalletBillingAdapter;
    /**
     * Offset and page size for the billing request. With index 0 and num 4 this screen asks for at
     * most the first four entries; the full list opens through the adapter's see-more callback.
     */
    private int index=0;
    private int num=4;

    /**
     * Looks up every view, sets the title and registers this activity as the click listener for
     * the back row and both buttons. It then attaches the billing adapter with a vertical linear
     * layout. It must run after setContentView, because findViewById searches the inflated layout.
     */
    private void assignViews() {
        mLlTitleBack = (LinearLayout) findViewById(R.id.ll_title_back);
        mTvTitleMsg = (TextView) findViewById(R.id.tv_title_msg);
        mTvWalletMoney = (TextView) findViewById(R.id.tv_wallet_money);
        mTvWalletFraction = (TextView) findViewById(R.id.tv_wallet_fraction);
        mTvWalletWithdraw = (TextView) findViewById(R.id.tv_wallet_withdraw);
        mTvWalletWithdrawing = (TextView) findViewById(R.id.tv_wallet_withdrawing);
        mTvWalletUnit = (TextView) findViewById(R.id.tv_wallet_unit);
        mBtWalletWithdraw = (Button) findViewById(R.id.bt_wallet_withdraw);
        mBtWalletRecharge = (Button) findViewById(R.id.bt_wallet_recharge);
        mRlvWalletBilling = (RecyclerView) findViewById(R.id.rlv_wallet_billing);
        mTvWalletUseful = (TextView) findViewById(R.id.tv_wallet_useful);

        mLlTitleBack.setOnClickListener(this);
        mTvTitleMsg.setText(R.string.s_person_my_wallet);
        mBtWalletRecharge.setOnClickListener(this);
        mLlTitleBack.setOnClickListener(this);
        mBtWalletWithdraw.setOnClickListener(this);

        sWalletBillingAdapter = new S_WalletBillingAdapter(this,true);
        mRlvWalletBilling.setLayoutManager(new LinearLayoutManager(this));
        mRlvWalletBilling.setAdapter(sWalletBillingAdapter);
        // The adapter reports a see-more request through this callback, which opens the full paged
        // billing screen.
        sWalletBillingAdapter.setOnClickListener(new S_WalletBillingAdapter.OnClickListener() {
            @Override
            public void onSeeMore() {
                S_MyWalletBillingActivity.toSeeBilling(S_MyWalletActivity.this);
            }
        });


    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_layout_wallet);
        assignViews();
        // dogetExtra restyles views that assignViews looks up, so it has to run after it.
        dogetExtra();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreate, so the balance and billing are
        // fetched again whenever the screen becomes visible.
        dogetBalance();
        dogetBilling();
    }

    /**
     * Fills the balance views from the list that Helper.Money2Array returns. Element 0 is compared
     * with "$" to choose "USD", and any other value gives "RMB"; element 1 becomes the whole part,
     * and element 2 is shown after a dot. For a list of "$", "12", "50" the views read USD, 12 and
     * .50. A null list or missing elements leave the matching views unchanged.
     */
    private void splitBalance( String balance ) {
        List<String> moneyArr = Helper.Money2Array( balance );
        if(moneyArr!=null){
            if(moneyArr.size()>0){
                if( moneyArr.get(0).equals("$")){
                    mTvWalletUnit.setText("USD");
                }else{
                    mTvWalletUnit.setText("RMB");
                }
            }

            if(moneyArr.size()>1){
                mTvWalletMoney.setText(moneyArr.get(1));
            }

            if(moneyArr.size()>2){
                mTvWalletFraction.setText("."+moneyArr.get(2));
            }
        }




    }

    /**
     * Shows the progress dialog and then requests the balance. The success and error callbacks
     * both dismiss the dialog, so it closes whatever the outcome.
     */
    private void dogetBalance(){
        ShowDialog();
        KwHttp.api().dogetBalance(BLApplication.getInstance().getAccessToken())
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getBalanceBean>() {
                    @Override
                    public void onSuccess(getBalanceBean data) {
                        DissDialog();
                        // Only status 200 updates the screen; any other status is turned into a
                        // message by Helper.getErrMsg and shown with ShowTs.
                        if(data.getStatus()==200){

                            getBalanceBean.DataBean dataBean = data.getData();
                            if(dataBean!=null){
                                // The withdrawable and under-review amounts are appended as-is to
                                // their label strings; only the main balance goes through
                                // splitBalance.
                                mTvWalletWithdraw.setText( getString(R.string.s_temp_can_withdraw)+dataBean.getCanWithDrawValue());

                                mTvWalletWithdrawing.setText( getString(R.string.s_temp_can_withdrawing) + dataBean.getReviewValue());

                                splitBalance( dataBean.getBalance() );

                                // Writes the new balance into the object returned by
                                // Helper.getLoginBean(), skipping the write when the login bean or
                                // its data is null.
                                if(Helper.getLoginBean()!=null && Helper.getLoginBean().getData()!=null){
                                    Helper.getLoginBean().getData().setBalance( dataBean.getBalance() );
                                }
                            }

                        }else{
                        ShowTs(Helper.getErrMsg( data.getStatus() ));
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
     * Requests billing entries with the fixed index and num. On status 200 the result goes to the
     * adapter. Unlike the balance request, this one shows no progress dialog.
     */
    private void dogetBilling(){
        KwHttp.api().dogetWallBilling(BLApplication.getInstance().getAccessToken(),index,num)
                .compose(RxUtils.testSchedulers())
                .subscribe(new SimpleNetAction<getWallBillingBean>() {
                    @Override
                    public void onSuccess(getWallBillingBean data) {
                        if(data.getStatus()==200){
                            // Each resume hands the latest first page to resetData, the same call
                            // the full billing screen uses for a refresh.
                            sWalletBillingAdapter.resetData(data.getData());

                        }else{
                            ShowTs(Helper.getErrMsg( data.getStatus() ));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ShowTs(e.getMessage());
                    }
                });
    }

    /**
     * Reads "type" from the "extra" bundle that toMyWalletActivity stores. Exactly "1" selects one
     * drawable, colour and label set; any other value, null included, selects the other set.
     * Without a bundle nothing is restyled and the layout defaults remain.
     */
    private void dogetExtra(){
        Bundle bundle = getIntent().getBundleExtra("extra");
        if( bundle!=null ){
            type = bundle.getString("type");
            if( TextUtils.equals( "1", type )){
                mBtWalletRecharge.setBackgroundResource(R.drawable.s_switch_to_teacher );

                mTvWalletUnit.setTextColor(getResources().getColor(R.color.s_money_color) );
                mTvWalletMoney.setTextColor(getResources().getColor(R.color.s_money_color) );
                mTvWalletFraction.setTextColor(getResources().getColor(R.color.s_money_color) );
                mTvWalletUseful.setText( R.string.s_my_useful_money );
            }else{
                mBtWalletRecharge.setBackgroundResource( R.drawable.t_switch_to_student );

                mTvWalletUnit.setTextColor(getResources().getColor(R.color.s_recording_item) );
                mTvWalletMoney.setTextColor(getResources().getColor(R.color.s_recording_item) );
                mTvWalletFraction.setTextColor(getResources().getColor(R.color.s_recording_item) );

                mTvWalletUseful.setText( R.string.t_personal_income );
            }
        }
    }

    /**
     * Wraps type in a bundle stored under "extra", the key dogetExtra reads, so starting the
     * screen through this method is what makes the styling apply.
     */
    public static void toMyWalletActivity(Context context, String type ){
        Intent MyWalletIntent = new Intent(context, S_MyWalletActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        MyWalletIntent.putExtra("extra",bundle);
        context.startActivity(MyWalletIntent);
    }


    /**
     * The back row finishes the activity; the two buttons open the withdraw and recharge screens,
     * passing the same type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_title_back:
                finish();
                break;
            case R.id.bt_wallet_withdraw:
                S_WithdrawActivity.toWithdrawActivity(this,type);
                break;
            case R.id.bt_wallet_recharge:
                S_RechargeActivity.toRecharge(this,type);
                break;
        }
    }
}
