/*
 * Lists teacher entries in a RecyclerView and shows one empty-state row while the list is empty.
 * Data arrives through resetData and addData, and each ends in a full rebind. The view type and
 * row count depend only on the list size. A teacher row shows online status, avatar, name, price,
 * signature, a language flag image and star rank, and a tap opens S_TeacherDetailActivity with the
 * teacher's user id.
 */
package com.allavex.borderless.student.business.adapter.teacher;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.module.S_TeacherListBean;
import com.allavex.borderless.student.constant.S_Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：子Tab（黄金老师）
 */
public class S_TeacherChildTabAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; RecyclerView positions are direct indexes into it.
     */
    private List<S_TeacherListBean.DataBean> mTeacherList = new ArrayList<>();
    private Context mContext = null;

    public S_TeacherChildTabAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Null or empty input is ignored instead of clearing the rows, so the empty row shows only
     * before the first non-empty list arrives.
     */
    public void resetData(List<S_TeacherListBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            mTeacherList.clear();
            mTeacherList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows; null or empty input does nothing.
     */
    public void addData(List<S_TeacherListBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            mTeacherList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Any view type other than ITEM's ordinal gets the empty-state layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE.ITEM.ordinal()
                ? new TeacherChildTabHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_gold_teacher, parent, false))
                : new S_CourseEmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_bindaccount_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Unlike the service list, the price text has no leading price label. It is
        // priceAvgCourse, the converted price in parentheses, a slash and s_index_minute; for
        // example, 25 and 175 give "25(175)/" followed by the minute label.
        if (holder instanceof TeacherChildTabHolder) {
            // A null entry is hidden and gets no click listener.
            if (mTeacherList.get(position) == null) {
                holder.itemView.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            // Visibility is restored here because a recycled holder may have been hidden earlier
            // for a null entry.
            holder.itemView.setVisibility(View.VISIBLE);
            //设置老师线上线下状态
            if("1".equals(mTeacherList.get(position).getTeacherStatus())){
                //在线
                Helper.GlideIntImageView(mContext, R.mipmap.s_online_icon, ((TeacherChildTabHolder) holder).mStatusImg);
            }else{
                Helper.GlideIntImageView(mContext, R.mipmap.s_offline_icon, ((TeacherChildTabHolder) holder).mStatusImg);
            }
            //设置用户头像
            Helper.loadFilletImageView(mContext,7,mTeacherList.get(position).getUserAvatarUrl(), ((TeacherChildTabHolder) holder).mHeadPhotoImg);
            //设置用户名
            ((TeacherChildTabHolder) holder).mNameText.setText(mTeacherList.get(position).getUserNickname());
            //设置用户每课时金额
            ((TeacherChildTabHolder) holder).mPriceText.setText(mTeacherList.get(position).getPriceAvgCourse()+ "("+mTeacherList.get(position).getConvertPrice() + ")/" + mContext.getResources().getString(R.string.s_index_minute));
            //设置用户签名
            ((TeacherChildTabHolder) holder).mContentText.setText(mTeacherList.get(position).getSignature());
            //设置用户国旗
            Helper.GlideUrlImageView(mContext, mTeacherList.get(position).getLanguageUrl(), ((TeacherChildTabHolder) holder).mNationalFlagImg);
            //设置用户星级
            ((TeacherChildTabHolder) holder).mStarNumText.setText(mTeacherList.get(position).getTeacherStarRank() + "");

            // The tap reads the list again at the bound position rather than using the entry seen
            // at bind time. The user id is sent as a string under S_Constant.TEACHER_ID.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, S_TeacherDetailActivity.class);
                    intent.putExtra(S_Constant.TEACHER_ID, String.valueOf(mTeacherList.get(position).getUserId()));
                    mContext.startActivity(intent);
                }
            });
        }else if (holder instanceof S_CourseEmptyHolder){
            ((S_CourseEmptyHolder) holder).mTvEmpty.setText(mContext.getResources().getString(R.string.tips_no_more_service_info));
        }
    }

    /**
     * One placeholder row when the list is empty, otherwise one row per teacher.
     */
    @Override
    public int getItemCount() {
        return mTeacherList.size() == 0 ? mTeacherList.size() + 1 : mTeacherList.size();
    }

    /**
     * Returns EMPTY's ordinal 0 for every position when the list is empty, otherwise ITEM's
     * ordinal 1.
     */
    @Override
    public int getItemViewType(int position) {
        return mTeacherList.size() == 0 ? ITEM_TYPE.EMPTY.ordinal() :  ITEM_TYPE.ITEM.ordinal();
    }

    /**
     * Row kinds whose ordinals are the view-type ints.
     */
    public enum ITEM_TYPE {
        EMPTY,
        ITEM;
    }

    /**
     * Caches the views of one teacher row. national_flag_imageView receives the languageUrl image,
     * and star_textView receives the star rank as text.
     */
    class TeacherChildTabHolder extends RecyclerView.ViewHolder {

        private final ImageView mHeadPhotoImg;
        private final TextView mNameText;
        private final TextView mPriceText;
        private final TextView mContentText;
        private final ImageView mNationalFlagImg;
        private final TextView mStarNumText;
        private final ImageView mStatusImg;

        public TeacherChildTabHolder(View itemView) {
            super(itemView);
            mHeadPhotoImg = (ImageView) itemView.findViewById(R.id.head_photo_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.name_textView);
            mPriceText = (TextView) itemView.findViewById(R.id.price_textView);
            mContentText = (TextView) itemView.findViewById(R.id.content_textView);
            mNationalFlagImg = (ImageView) itemView.findViewById(R.id.national_flag_imageView);
            mStarNumText = (TextView) itemView.findViewById(R.id.star_textView);
            mStatusImg = (ImageView) itemView.findViewById(R.id.status_imageView);
        }
    }

    /**
     * Empty-state holder; it shows tips_no_more_service_info, the same text the service list uses.
     */
    class S_CourseEmptyHolder extends RecyclerView.ViewHolder {

        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View v) {
            super(v);
            mTvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        }
    }
}
