/*
 * Builds a capped invite summary list for a RecyclerView: one header row with invite totals and a
 * color mode, up to five invite bill rows, and a trailing see-more row. Every row reads from the
 * single DataBean given to setHeadData, and getItemCount and getItemViewType work out the row
 * layout from its bill list. Taps on the header's two controls and on the see-more text all reach
 * this adapter's onClick, which forwards them by view id to the registered OnClickListener.
 * Register that listener before the header is bound, because setOnClickListener does not refresh
 * any row.
 */
package com.allavex.borderless.student.business.adapter.personal.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.student.business.module.getInviteBean;

import java.util.List;

/**
 * The adapter serves as the shared click handler for all rows, so forwarding a tap depends on the
 * view ids inside the inflated layouts matching the cases in onClick.
 */
public class S_InviteContainerAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int HEAD = 0;
    private static final int ITEM = 1;
    private static final int MORE = 2;
    private Context context;
    /**
     * Feeds both the header totals and the item rows; while it is null, getItemCount reports only
     * the header row.
     */
    private getInviteBean.DataBean headData;
    /**
     * Only the value "1" selects the first color and background pair in the header; null or any
     * other value gets the second pair.
     */
    private String type;
    private OnClickListener onClickListener;

    public S_InviteContainerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws every row, because the row count depends on this bean's bill list.
     */
    public void setHeadData(getInviteBean.DataBean headData) {
        this.headData = headData;
        notifyDataSetChanged();
    }

    public void resetType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Position 0 is checked first, so with a count of 1 the only row is the header. With an empty
     * bill list the count is 2, and the list shows the header and then see-more with no item rows.
     */
    @Override
    public int getItemViewType(int position) {
        Log.e("GETiTEMtYPE", "getItemViewType: get" + getItemCount());
        if (position == 0) {
            return HEAD;
        } else if (position == getItemCount() - 1) {
            return MORE;
        } else {
            return ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than HEAD or MORE falls through to the bill row layout.
        if (viewType == HEAD) {
            return new S_InviteHeadHolder(LayoutInflater.from(context).inflate(R.layout.s_item_head_invite, parent, false));
        } else if (viewType == MORE) {
            return new S_InviteMoreHolder(LayoutInflater.from(context).inflate(R.layout.s_item_wallet_billing_more, parent, false));
        }
        return new S_InviteItemHolder(LayoutInflater.from(context).inflate(R.layout.s_item_list_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof S_InviteHeadHolder) {
            if (TextUtils.equals("1", type)) {
                ((S_InviteHeadHolder) holder).mTvInviteMsg.setTextColor(context.getResources().getColor(R.color.login_btn_bg));
                ((S_InviteHeadHolder) holder).mTvInviteNow.setBackgroundResource(R.drawable.s_switch_to_teacher);
            } else {
                ((S_InviteHeadHolder) holder).mTvInviteMsg.setTextColor(context.getResources().getColor(R.color.register_text));
                ((S_InviteHeadHolder) holder).mTvInviteNow.setBackgroundResource(R.drawable.t_switch_to_student);
            }
            // With no data the header gets only its colors, and its count and money views keep
            // whatever text the layout or a recycled holder left.
            if (headData != null) {
                // A missing bill list shows zero, for example the detail label followed by "(0)",
                // while three bills show "(3)".
                if (headData.getInvitBills() != null) {
                    ((S_InviteHeadHolder) holder).mTvInviteNum.setText(context.getString(R.string.s_invite_detail) + "(" + headData.getInvitBills().size() + ")");
                } else {
                    ((S_InviteHeadHolder) holder).mTvInviteNum.setText(context.getString(R.string.s_invite_detail) + "(" + 0 + ")");
                }
                ((S_InviteHeadHolder) holder).mTvInviteCount.setText(headData.getInvitNum());
                // The result is read as a currency sign at index 0, an integer part at index 1 and
                // a decimal part at index 2, and the decimal gets a leading dot. Each view is set
                // only when its index exists, so a two-element list leaves the decimal view
                // unchanged.
                List<String> TotalHarvestArray = Helper.Money2Array(headData.getTotalHarvestValue());

                if (TotalHarvestArray != null) {
                    if (TotalHarvestArray.size() > 0) {
                        // Only the "￥" sign maps to the RMB label; any other first element is
                        // shown as USD.
                        if (TotalHarvestArray.get(0).equals("￥")) {
                            ((S_InviteHeadHolder) holder).mTvInviteCommissionUnit.setText("RMB");
                        } else {
                            ((S_InviteHeadHolder) holder).mTvInviteCommissionUnit.setText("USD");
                        }
                    }
                    if (TotalHarvestArray.size() > 1) {
                        ((S_InviteHeadHolder) holder).mTvInviteCommissionInteger.setText(TotalHarvestArray.get(1));
                    }
                    if (TotalHarvestArray.size() > 2) {
                        ((S_InviteHeadHolder) holder).mTvInviteCommissionDecimal.setText("." + TotalHarvestArray.get(2));
                    }
                    ((S_InviteHeadHolder) holder).mTvInviteCount.setText(headData.getInvitNum());
                }

                // Applies the same sign, integer and decimal split to the total mission amount and
                // writes it to the cash views.
                List<String> TotalMissionArray = Helper.Money2Array(headData.getTotalMission());
                Log.e("LHT", "onBindViewHolder: " + TotalMissionArray);
                if (TotalMissionArray != null) {
                    if (TotalMissionArray.size() > 0) {
                        if (TotalMissionArray.get(0).equals("￥")) {
                            ((S_InviteHeadHolder) holder).mTvInviteCashUnit.setText("RMB");
                        } else {
                            ((S_InviteHeadHolder) holder).mTvInviteCashUnit.setText("USD");
                        }
                    }
                    if (TotalMissionArray.size() > 1) {
                        ((S_InviteHeadHolder) holder).mTvInviteCashInteger.setText(TotalMissionArray.get(1));
                    }
                    if (TotalMissionArray.size() > 2) {
                        ((S_InviteHeadHolder) holder).mTvInviteCashDecimal.setText("." + TotalMissionArray.get(2));
                    }
                }
            }
            // Header taps are wired only if a listener exists at bind time. The see-more row is
            // wired unconditionally because onClick checks for a null listener itself.
            if (onClickListener != null) {
                ((S_InviteHeadHolder) holder).mTvInviteNow.setOnClickListener(this);
                ((S_InviteHeadHolder) holder).mTvInviteDetail.setOnClickListener(this);
            }
        } else if (holder instanceof S_InviteMoreHolder) {
            ((S_InviteMoreHolder) holder).mTvMore.setOnClickListener(this);
        } else if (holder instanceof S_InviteItemHolder) {
            // Rows 1 to count-2 map to bill index position-1. For example, 8 bills give a count of
            // 7: rows 1 to 5 show bills 0 to 4, row 6 is see-more, and later bills are not shown
            // here. The bill list cannot be null on this path, because getItemCount returns 1 in
            // that case, which leaves no item rows.
            if (headData != null) {
                getInviteBean.DataBean.InvitBillsBean bean = headData.getInvitBills().get(position - 1);
                if (bean != null) {
                    ((S_InviteItemHolder) holder).mTvInviteListTime.setText(bean.getCreateTime());
                    ((S_InviteItemHolder) holder).mTvInviteListName.setText(bean.getUserNickname());
                    ((S_InviteItemHolder) holder).mTvInviteListConsumption.setText(bean.getMoney());
                    ((S_InviteItemHolder) holder).mTvInviteListCommission.setText(bean.getMissionMoney());
                }
            }
        }
    }

    /**
     * Counts the header, the bills and the see-more row, capped at 7. Null data or a null bill
     * list gives 1, three bills give 3+2=5, and six or more bills give 7.
     */
    @Override
    public int getItemCount() {
        if (headData == null || headData.getInvitBills() == null) {
            return 1;
        }
        if (headData.getInvitBills() != null && headData.getInvitBills().size() > 5) {
            return 7;
        }
        return headData.getInvitBills().size() + 2;
    }

    /**
     * Dispatches by the clicked view's id. Unlisted ids, and any tap made while no listener is
     * registered, are ignored.
     */
    @Override
    public void onClick(View view) {
        if (onClickListener != null) {
            switch (view.getId()) {
                case R.id.tv_wallet_more:
                    onClickListener.onSeeMore();
                    break;
                case R.id.tv_invite_detail:
                    onClickListener.onSeeDetail();
                    break;
                case R.id.tv_invite_now:
                    onClickListener.onShowShare();
                    break;
            }
        }
    }

    /**
     * Receives the header detail tap, the header share button tap and the see-more tap, in the
     * order the cases appear in onClick.
     */
    public interface OnClickListener {
        void onSeeDetail();

        void onShowShare();

        void onSeeMore();
    }


    /**
     * Last-row holder. Its view id tv_wallet_more is the one onClick maps to onSeeMore.
     */
    class S_InviteMoreHolder extends RecyclerView.ViewHolder {
        private TextView mTvMore;

        public S_InviteMoreHolder(View itemView) {
            super(itemView);
            mTvMore = (TextView) itemView.findViewById(R.id.tv_wallet_more);
        }
    }

    /**
     * Header holder. The tv_invite_now and tv_invite_detail ids must match the cases in onClick
     * for taps to be forwarded.
     */
    class S_InviteHeadHolder extends RecyclerView.ViewHolder {

        private TextView mTvInviteNum;
        private TextView mTvInviteMsg;
        private TextView mTvInviteDetail;
        private Button mTvInviteNow;
        private TextView mTvInviteCount;
        private TextView mTvInviteCommissionInteger;
        private TextView mTvInviteCommissionUnit;
        private TextView mTvInviteCommissionDecimal;
        private TextView mTvInviteCashUnit;
        private TextView mTvInviteCashInteger;
        private TextView mTvInviteCashDecimal;

        private void assignViews(View view) {
            mTvInviteNum = (TextView) view.findViewById(R.id.tv_invite_detail_num);
            mTvInviteMsg = (TextView) view.findViewById(R.id.tv_invite_msg);
            mTvInviteDetail = (TextView) view.findViewById(R.id.tv_invite_detail);
            mTvInviteNow = (Button) view.findViewById(R.id.tv_invite_now);
            mTvInviteCount = (TextView) view.findViewById(R.id.tv_invite_count);
            mTvInviteCommissionInteger = (TextView) view.findViewById(R.id.tv_invite_commission_integer);
            mTvInviteCommissionUnit = (TextView) view.findViewById(R.id.tv_invite_commission_unit);
            mTvInviteCommissionDecimal = (TextView) view.findViewById(R.id.tv_invite_commission_decimal);
            mTvInviteCashUnit = (TextView) view.findViewById(R.id.tv_invite_cash_unit);
            mTvInviteCashInteger = (TextView) view.findViewById(R.id.tv_invite_cash_integer);
            mTvInviteCashDecimal = (TextView) view.findViewById(R.id.tv_invite_cash_decimal);
        }

        public S_InviteHeadHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }
    }


    /**
     * One bill row, showing the bean's time, nickname, money and mission money strings unchanged.
     */
    class S_InviteItemHolder extends RecyclerView.ViewHolder {

        private TextView mTvInviteListName;
        private TextView mTvInviteListTime;
        private TextView mTvInviteListConsumption;
        private TextView mTvInviteListCommission;

        private void assignViews(View view) {
            mTvInviteListName = (TextView) view.findViewById(R.id.tv_invite_list_name);
            mTvInviteListTime = (TextView) view.findViewById(R.id.tv_invite_list_time);
            mTvInviteListConsumption = (TextView) view.findViewById(R.id.tv_invite_list_consumption);
            mTvInviteListCommission = (TextView) view.findViewById(R.id.tv_invite_list_commission);
        }

        public S_InviteItemHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }
    }


}
