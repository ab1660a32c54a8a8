/*
 * Shows a growing list of invite records in a RecyclerView, or a single placeholder row with a
 * no-list message when there are none. Callers replace the contents with resetDataBeanList or
 * append a page with addDataBeanList. Both copy the elements into the adapter's own list and
 * redraw everything. getItemCount and getItemViewType look only at whether that list is empty, so
 * the placeholder and record rows never appear together.
 */
package com.allavex.borderless.student.business.adapter.personal.invite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.module.getInviteListBean;

import java.util.ArrayList;
import java.util.List;

public class S_InvittListAdapter extends RecyclerView.Adapter {

    private static final int EMPTY = 1;
    private static final int ITEM = 2;
    private Context context;
    /**
     * The adapter owns this list and never replaces it, so the count and type checks need no null
     * guard.
     */
    private List<getInviteListBean.DataBean> dataBeanList = new ArrayList<>();

    public S_InvittListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clearing first drops the old rows. The argument must not be null, because ArrayList.addAll
     * throws NullPointerException on null. An empty argument switches the view to the placeholder
     * row.
     */
    public void resetDataBeanList(List<getInviteListBean.DataBean> dataBeanList) {
        this.dataBeanList.clear();
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so 10 records plus a page of 10 give 20 rows. The whole
     * list is redrawn rather than only the inserted range.
     */
    public void addDataBeanList(List<getInviteListBean.DataBean> dataBeanList) {
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            return new S_InviteItemHolder(LayoutInflater.from(context).inflate(R.layout.s_item_list_invite, parent, false));
        }
        // Any type other than ITEM inflates the placeholder layout.
        return new S_CourseEmptyHolder(LayoutInflater.from(context).inflate(R.layout.s_item_bindaccount_empty, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof S_InviteItemHolder) {
            getInviteListBean.DataBean dataBeen = dataBeanList.get(position);
            if (dataBeen != null) {
                ((S_InviteItemHolder) holder).mTvInviteListName.setText(dataBeen.getUserNickname());
                ((S_InviteItemHolder) holder).mTvInviteListTime.setText(dataBeen.getCreateTime());
                ((S_InviteItemHolder) holder).mTvInviteListCommission.setText(dataBeen.getMissionMoney());
                ((S_InviteItemHolder) holder).mTvInviteListConsumption.setText(dataBeen.getMoney());
            }
        } else if (holder instanceof S_CourseEmptyHolder) {
            ((S_CourseEmptyHolder) holder).mTvEmpty.setText(context.getString(R.string.s_not_list));
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder; otherwise there is one row per
        // record.
        return dataBeanList.size() == 0 ? dataBeanList.size() + 1 : dataBeanList.size();
    }

    /**
     * Every position gets the same type: EMPTY only when there are no records, which matches the
     * single placeholder row counted by getItemCount.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (dataBeanList.size() == 0) {
            Log.e("LHT", "getItemViewType: 加载类型 EMPTY");
            viewType = EMPTY;
        } else {
            Log.e("LHT", "getItemViewType: 加载类型 ITEM");
            viewType = ITEM;
        }

        return viewType;
    }


    /**
     * Placeholder holder. Its message is set from a string resource on each bind, not at
     * construction.
     */
    class S_CourseEmptyHolder extends RecyclerView.ViewHolder {

        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View itemView) {
            super(itemView);
            mTvEmpty = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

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
