/*
 * Lays out a teacher detail screen as exactly two rows, an introduction section and an evaluation
 * section, without binding any data itself. When a row is bound, its inflated view goes to the
 * callback registered for that row type, and the host fills it in. The callbacks must be
 * registered before the rows are bound, or the rows stay as inflated until they are bound again.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allavex.borderless.R;

/**
 *  <p>
 *      老师详情
 */

public class S_TeacherDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinals serve as view type ids: 0 for the introduction row and 1 for evaluations.
     */
    public enum ITEM_TYPE {
        DETAIL_INFO,           //详情介绍
        DETAIL_RECYCLERVIEW    //评价
    }

    //接口
    public interface GetTeacherDetailView {
        void getTeacherDetailView(View view);
    }
    private GetTeacherDetailView mGetDetailView;
    /**
     * Stores the callback for the introduction row; a later call replaces it.
     */
    public void getTeacherDetailView(GetTeacherDetailView pGetTeacherDetailView) {
        this.mGetDetailView =pGetTeacherDetailView;
    }
    //接口
    public interface GetEvaluateView {
        void getEvaluateView(View view);
    }
    private GetEvaluateView mEvaluateView;
    /**
     * Stores the callback for the evaluation row; a later call replaces it.
     */
    public void getEvaluateView(GetEvaluateView pGetEvaluateView) {
        this.mEvaluateView =pGetEvaluateView;
    }

    private Context mContext;


    public S_TeacherDetailAdapter(Context pContext) {
        this.mContext =pContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than the introduction ordinal gets the evaluation layout.
        return viewType == ITEM_TYPE.DETAIL_INFO.ordinal() ?
                new DetailInfoHolder(LayoutInflater.from(mContext).inflate(R.layout.s_include_teacher_detail, parent, false)) :
                new EvaluateHolder(LayoutInflater.from(mContext).inflate(R.layout.s_teacher_detail_evaluate_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Does nothing if no callback is set for the row.
        if (holder instanceof DetailInfoHolder && mGetDetailView != null) {
            mGetDetailView.getTeacherDetailView(holder.itemView);
        }

        if (holder instanceof EvaluateHolder && mEvaluateView != null) {
            mEvaluateView.getEvaluateView(holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is the introduction, and every other position is the evaluation section.
        switch (position) {
            case 0:
                return ITEM_TYPE.DETAIL_INFO.ordinal();
            default:
                return ITEM_TYPE.DETAIL_RECYCLERVIEW.ordinal();
        }

    }

    class DetailInfoHolder extends RecyclerView.ViewHolder {
        public DetailInfoHolder(View itemView) {
            super(itemView);
        }
    }

    class EvaluateHolder extends RecyclerView.ViewHolder {

        public EvaluateHolder(View itemView) {
            super(itemView);
        }
    }


}
