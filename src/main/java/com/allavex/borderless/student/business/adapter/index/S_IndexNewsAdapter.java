/*
 * Stacks the two index sections, gold teachers at row 0 and popular services at row 1. Each row
 * holds its own nested RecyclerView with a LinearLayoutManager and its own adapter. Data reaches
 * the nested adapters only when a holder is constructed: the constructor builds the nested adapter
 * and hands it the matching list from the DataBean stored by addData. So addData must be called
 * before the rows are created.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.borderless.R;
import com.allavex.borderless.student.business.module.S_IndexBean;

public class S_IndexNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private S_IndexBean.DataBean mDataBean;
    /**
     * Passed to both nested adapters when their holders are built.
     */
    private boolean isNoLogin=false;

    public S_IndexNewsAdapter(Activity context,boolean isNoLogin) {
        // Starts with an empty DataBean until addData supplies the real one.
        mDataBean = new S_IndexBean.DataBean();
        mContext = context;
        this.isNoLogin=isNoLogin;
    }

    /**
     * Replaces the stored bean without notifying, so rows already created keep the lists they were
     * given.
     */
    public void addData(S_IndexBean.DataBean dataBean){
        mDataBean=dataBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE.GOLD_TEACHER.ordinal() ?
                new GoldTeacherHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.s_item_gold_teachers_recyclerview, parent, false)) :
                new HotServiceHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.s_item_hot_service_recyclerview, parent, false));
    }

    /**
     * Nothing to bind, because each nested adapter is filled in its holder's constructor.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the gold-teacher row; any other position, which is only 1 given the count,
        // is the hot-service row.
        int type = ITEM_TYPE.HOT_SERVICE.ordinal();
        switch (position) {
            case 0:
                type = ITEM_TYPE.GOLD_TEACHER.ordinal();
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Always exactly two rows, one per section, whatever the data holds.
        return 2;
    }

    public enum ITEM_TYPE {
        GOLD_TEACHER,
        HOT_SERVICE
    }

    /**
     * A non-static inner class, so the constructor can read the outer adapter's mContext,
     * isNoLogin and mDataBean.
     */
    class GoldTeacherHolder extends RecyclerView.ViewHolder {

        private final RecyclerView mGoldTeacherRecyclerView;
        private S_IndexGoldTeacherAdapter mGoldTeacherAdapter;

        public GoldTeacherHolder(View itemView) {
            super(itemView);
            mGoldTeacherRecyclerView = (RecyclerView) itemView.findViewById(R.id.gold_teachers_recyclerView);
            mGoldTeacherRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mGoldTeacherAdapter = new S_IndexGoldTeacherAdapter(mContext,isNoLogin);
            mGoldTeacherRecyclerView.setAdapter(mGoldTeacherAdapter);
            mGoldTeacherAdapter.addGoldTeacherData(mDataBean.getGoldTeachers());
        }
    }

    class HotServiceHolder extends RecyclerView.ViewHolder {

        private final RecyclerView mHotServiceRecyclerView;
        private S_IndexHotServiceAdapter mHotServiceAdapter;

        public HotServiceHolder(View itemView) {
            super(itemView);
            mHotServiceRecyclerView = (RecyclerView) itemView.findViewById(R.id.hot_service_recyclerView);
            mHotServiceRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mHotServiceAdapter = new S_IndexHotServiceAdapter(mContext,isNoLogin);
            mHotServiceRecyclerView.setAdapter(mHotServiceAdapter);
            mHotServiceAdapter.addHotServiceData(mDataBean.getPopularServices());

        }
    }
}
