/*
 * Lists service entries in a RecyclerView and falls back to a single empty-state row while the
 * list is empty. resetData and addData fill the backing list and trigger a full rebind.
 * getItemCount and getItemViewType both decide from the list size alone, so either every row is a
 * service row or the only row is the empty message. Each service row shows online status, a
 * service image, name, price, description and total time, and a tap opens S_TeacherDetailActivity
 * with the entry's user id.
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
import com.allavex.borderless.common.commonUtil.ToDateUtil;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.module.S_ServiceListBean;
import com.allavex.borderless.student.constant.S_Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：子Tab（热门服务）
 */
public class S_ServiceChildTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; row positions are direct indexes because there is no header or footer row.
     */
    private List<S_ServiceListBean.DataBean> mServiceList = new ArrayList<>();
    /**
     * Used for inflation, string lookups, image loading and starting the detail activity.
     */
    private Context mContext = null;

    public S_ServiceChildTabAdapter(Context context){
        this.mContext = context;
    }

    /**
     * A null or empty list is ignored instead of clearing the rows. So once data has been shown,
     * this method cannot bring the empty row back.
     */
    public void resetData(List<S_ServiceListBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            mServiceList.clear();
            mServiceList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows; null or empty input changes nothing.
     */
    public void addData(List<S_ServiceListBean.DataBean> list) {
        if (list != null && list.size() > 0) {
            mServiceList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Any view type other than ITEM's ordinal, which can only be EMPTY's, inflates the empty-state
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == ITEM_TYPE.ITEM.ordinal()
                ? new ServiceChildTabHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_hot_service, parent, false))
                : new S_CourseEmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_bindaccount_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The price text joins s_index_price, pricePerMinute, the converted price in parentheses,
        // a slash and s_index_minute. For example, 10 and 70 give the label, then "10(70)/", then
        // the minute label.
        if (holder instanceof ServiceChildTabHolder) {
            // A null entry has its row cleared and gets no click listener.
            if (mServiceList.get(position) == null) {
                ((ServiceChildTabHolder) holder).mStatusImg.setImageDrawable(null);
                ((ServiceChildTabHolder) holder).mServicePhotoImg.setImageDrawable(null);
                ((ServiceChildTabHolder) holder).mNameText.setText("");
                ((ServiceChildTabHolder) holder).mPriceText.setText("");
                ((ServiceChildTabHolder) holder).mContentText.setText("");
                ((ServiceChildTabHolder) holder).mBuyNumberText.setText("");
                // Clearing the listener stops a recycled row from still opening the previous
                // entry's teacher.
                holder.itemView.setOnClickListener(null);
                return;
            }
            //设置线上线下状态
            if("1".equals(mServiceList.get(position).getTeacherStatus())){
                //在线
                Helper.GlideIntImageView(mContext, R.mipmap.s_online_icon, ((ServiceChildTabHolder) holder).mStatusImg);
            }else{
                Helper.GlideIntImageView(mContext, R.mipmap.s_offline_icon, ((ServiceChildTabHolder) holder).mStatusImg);
            }
            //设置服务图片
            Helper.loadFilletImageView(mContext,7,mServiceList.get(position).getServiceImgUrl(), ((ServiceChildTabHolder) holder).mServicePhotoImg);
            //设置姓名
            ((ServiceChildTabHolder) holder).mNameText.setText(mServiceList.get(position).getUserNickname());
            //设置金额/客币
            ((ServiceChildTabHolder) holder).mPriceText.setText(mContext.getResources().getString(R.string.s_index_price) + mServiceList.get(position).getPricePerMinute() +"("+mServiceList.get(position).getConvertPrice() + ")/" + mContext.getResources().getString(R.string.s_index_minute));
            //设置内容
            ((ServiceChildTabHolder) holder).mContentText.setText(mServiceList.get(position).getServiceProfile());
            //设置服务总时长
            ((ServiceChildTabHolder) holder).mBuyNumberText.setText(ToDateUtil.secToTime(mServiceList.get(position).getServiceTotalTime()));
            // The final position is captured at bind time, and the entry is read from the list
            // again at tap time. The user id is sent as a string under S_Constant.TEACHER_ID.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, S_TeacherDetailActivity.class);
                    intent.putExtra(S_Constant.TEACHER_ID, String.valueOf(mServiceList.get(position).getUserId()));
                    mContext.startActivity(intent);
                }
            });
        }else if (holder instanceof S_CourseEmptyHolder){
            ((S_CourseEmptyHolder) holder).mTvEmpty.setText(mContext.getResources().getString(R.string.tips_no_more_service_info));
        }
    }

    /**
     * Reports one row for an empty list so that the empty message can show; otherwise there is one
     * row per entry.
     */
    @Override
    public int getItemCount() {
        return mServiceList.size() == 0 ? mServiceList.size() + 1 : mServiceList.size();
    }

    /**
     * View types are enum ordinals, EMPTY 0 and ITEM 1, which matches the comparison in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mServiceList.size() == 0 ? ITEM_TYPE.EMPTY.ordinal() :  ITEM_TYPE.ITEM.ordinal();
    }

    /**
     * Row kinds whose ordinals serve as the RecyclerView view-type ints.
     */
    public enum ITEM_TYPE {
        EMPTY,
        ITEM;
    }

    /**
     * Caches the views of one service row. mBuyNumberText is bound to time_textView and shows the
     * total service time formatted by ToDateUtil.secToTime.
     */
    class ServiceChildTabHolder extends RecyclerView.ViewHolder {

        private final ImageView mServicePhotoImg;
        private final TextView mNameText;
        private final TextView mPriceText;
        private final TextView mContentText;
        private final TextView mBuyNumberText;
        private final ImageView mStatusImg;

        public ServiceChildTabHolder(View itemView) {
            super(itemView);
            mServicePhotoImg = (ImageView) itemView.findViewById(R.id.head_photo_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.name_textView);
            mPriceText = (TextView) itemView.findViewById(R.id.price_textView);
            mContentText = (TextView) itemView.findViewById(R.id.content_textView);
            mBuyNumberText = (TextView) itemView.findViewById(R.id.time_textView);
            mStatusImg = (ImageView) itemView.findViewById(R.id.status_imageView);
        }
    }

    /**
     * Holder for the empty-state row; its text is set to tips_no_more_service_info on bind.
     */
    class S_CourseEmptyHolder extends RecyclerView.ViewHolder {

        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View v) {
            super(v);
            mTvEmpty = (TextView) v.findViewById(R.id.tv_empty);
        }
    }
}
