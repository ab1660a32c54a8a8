/*
 * Feeds a RecyclerView a constant five rows, each inflated from the wallet billing item layout,
 * with every row using one view type. Each row's holder looks up its picture, message, time and
 * amount views once when it is built, so binding does not search the view tree again.
 */
package com.allavex.borderless.student.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.borderless.R;

public class S_WalletBillingAdapter extends RecyclerView.Adapter<S_WalletBillingAdapter.S_WalletBillingHolder> {

    private Context context;
    private static final int ITEM = 1;
    private static final int NO_MORE = 2;

    public S_WalletBillingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public S_WalletBillingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false lets the item root take layout params sized for the
        // RecyclerView while leaving the actual attach to the RecyclerView, which adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.s_item_wallet_billing, parent, false);
        return new S_WalletBillingHolder(view);
    }

    @Override
    public void onBindViewHolder(S_WalletBillingHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // The base adapter returns 0 for every position, so all five rows share one holder type
        // and onCreateViewHolder never branches.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return 5;
    }


    class S_WalletBillingHolder extends RecyclerView.ViewHolder {
        private ImageView mIvBillingPic;
        private TextView mIvBillingMsg;
        private TextView mIvBillingTime;
        private TextView mIvBillingMoney;

        public S_WalletBillingHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }

        /**
         * Each cast assumes the id names that widget type in the inflated layout; a different
         * widget throws ClassCastException when the holder is built.
         */
        private void assignViews(View itemView) {
            mIvBillingPic = (ImageView) itemView.findViewById(R.id.iv_billing_pic);
            mIvBillingMsg = (TextView) itemView.findViewById(R.id.iv_billing_msg);
            mIvBillingTime = (TextView) itemView.findViewById(R.id.iv_billing_time);
            mIvBillingMoney = (TextView) itemView.findViewById(R.id.iv_billing_money);
        }
    }

    class S_WalletMoreHolder extends RecyclerView.ViewHolder {
        private TextView mTvBillingMore;

        public S_WalletMoreHolder(View itemView) {
            super(itemView);
            mTvBillingMore = (TextView) itemView.findViewById(R.id.tv_wallet_more);
        }
    }
}
