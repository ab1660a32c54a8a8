/*
 * Lists the user's bound accounts in a RecyclerView, showing one empty-state row when there are
 * none. resetData replaces all rows, and getItemCount and getItemViewType choose the empty row
 * from list size alone. Each account row shows an icon chosen by account type plus the account
 * number, and sends both row taps and taps on its submit text to the registered listener. Row
 * contents and click handlers are set only once a listener has been registered.
 */
package com.allavex.borderless.student.business.adapter.personal.settings;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.module.getAccountBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定账户的adapter
 */

public class S_BindAccountAdapter extends RecyclerView.Adapter{
    /**
     * Row type codes; EMPTY is returned only while the list is empty, so the two never mix.
     */
    private static final int ITEM = 0;
    private static final int EMPTY = 1;

    private Context context;
    private List<getAccountBean> getAccountBeanList;
    private onItemClickListener itemClickListener;

    public S_BindAccountAdapter(Context context) {
        getAccountBeanList = new ArrayList<>();
        this.context = context;
    }

    public void setItemClickListener(S_BindAccountAdapter.onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Copies the given rows into the adapter's own list and redraws; the argument must not be
     * null, as addAll throws on null.
     */
    public void resetData(List<getAccountBean> getAccountBeanList) {
        this.getAccountBeanList.clear();
        this.getAccountBeanList.addAll(getAccountBeanList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("加载类型...", "onCreateViewHolder: " + viewType);
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM) {
            Log.e("加载类型...", "onCreateViewHolder: s_item_bindaccount");
            holder = new S_BindAccountHolder(LayoutInflater.from(context).inflate(R.layout.s_item_bindaccount, parent, false));
        } else {
            Log.e("加载类型...", "onCreateViewHolder: s_item_bindaccount_empty");
            holder = new S_BindAccountEmptyHolder(LayoutInflater.from(context).inflate(R.layout.s_item_bindaccount_empty, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty holder holds no views to bind, so only account rows are handled here.
        if (holder instanceof S_BindAccountHolder) {
            // All of this row's binding sits inside this check, so with no listener set the row
            // keeps its layout's default icon and text and gets no click handlers.
            if (itemClickListener != null) {

                //item点击绑定
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row tap reports neither position nor account, only that a row was
                        // tapped.
                        itemClickListener.onItemClickListener();
                    }
                });

                final getAccountBean mAccountBean = getAccountBeanList.get(position);
                //加载账户类型(imageView)
                if (null != mAccountBean) {
                    // Types 1 and 2 each pick their own icon and every other type value falls to
                    // the third icon; the number text is set the same way in all three branches.
                    if (mAccountBean.getType() == 1) {
                        ((S_BindAccountHolder) holder).mCivBindPic.setImageResource(R.mipmap.ali_icon);
                        ((S_BindAccountHolder) holder).mTvBindNumber.setText(mAccountBean.getNumber());
                    } else if (mAccountBean.getType() == 2) {
                        ((S_BindAccountHolder) holder).mCivBindPic.setImageResource(R.mipmap.billing_wechat);
                        ((S_BindAccountHolder) holder).mTvBindNumber.setText(mAccountBean.getNumber());
                    } else {
                        ((S_BindAccountHolder) holder).mCivBindPic.setImageResource(R.mipmap.billing_paypal);
                        ((S_BindAccountHolder) holder).mTvBindNumber.setText(mAccountBean.getNumber());
                    }

                        ((S_BindAccountHolder) holder).mTvBindSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The submit text hands this row's account number to the listener.
                                itemClickListener.onSwitchBindStatus(mAccountBean.getNumber());
                            }
                        });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        Log.e("getitemCount","getItemCount: " + getAccountBeanList.size());
        // Returns 1 for an empty list so the empty-state row is shown, e.g. 0 accounts gives 1 and
        // 2 accounts gives 2.
        return getAccountBeanList.size() == 0 ? 1 : getAccountBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (getAccountBeanList.size() == 0) {
            Log.e("加载类型...", "getItemViewType: EMPTY");
            return EMPTY;
        } else {
            Log.e("加载类型...", "getItemViewType: ITEM");
            return ITEM;
        }
    }

    class S_BindAccountHolder extends RecyclerView.ViewHolder {

        private CircleImageView mCivBindPic;
        private TextView mTvBindType;
        private TextView mTvBindNumber;
        private TextView mTvBindSubmit;

        private void assignViews(View itemView) {

            mCivBindPic = (CircleImageView) itemView.findViewById(R.id.civ_bind_pic);
            mTvBindType = (TextView) itemView.findViewById(R.id.tv_bind_type);
            mTvBindNumber = (TextView) itemView.findViewById(R.id.tv_bind_number);
            mTvBindSubmit = (TextView) itemView.findViewById(R.id.tv_bind_submit);
        }

        public S_BindAccountHolder(View itemView) {
            super(itemView);


            assignViews(itemView);
        }
    }

    /**
     * Empty-state holder with no view references; nothing is bound to it.
     */
    class S_BindAccountEmptyHolder extends RecyclerView.ViewHolder {

        public S_BindAccountEmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for a tap anywhere on an account row and for a tap on that row's submit text, the
     * latter carrying the account number.
     */
    public interface onItemClickListener {
        /**点击item */
        void onItemClickListener();

        /**点击绑定按钮*/
        void onSwitchBindStatus(String Number);
    }
}
