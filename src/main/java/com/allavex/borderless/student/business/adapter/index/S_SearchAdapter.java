/*
 * Shows teacher search results, one row per teacher with status, avatar, name, price, profile and
 * call time, and opens the teacher detail screen when a row is tapped. resetSearchData replaces
 * the results for a new query, addSearchData appends further pages and clearData empties the list.
 * All three redraw the whole list.
 */
package com.allavex.borderless.student.business.adapter.index;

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
import com.allavex.borderless.student.business.module.S_SearchBean;
import com.allavex.borderless.student.constant.S_Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     搜索结果老师列表
 */

public class S_SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<S_SearchBean.DataBean> mSearchDataList =new ArrayList<>();

    //刷新数据
    public void resetSearchData(List<S_SearchBean.DataBean> pDataBeans) {
        // Null or empty results are ignored, so a search that finds nothing keeps the previous
        // results on screen unless clearData is called.
        if (pDataBeans == null || pDataBeans.size() <= 0) {
            return;
        } else {
            mSearchDataList.clear();
            mSearchDataList.addAll(pDataBeans);
            notifyDataSetChanged();
        }
    }
    //加载更多
    public void addSearchData(List<S_SearchBean.DataBean> pDataBeans) {
        if (pDataBeans == null || pDataBeans.size() <= 0) {
            return;
        } else {
            mSearchDataList.addAll(pDataBeans);
            notifyDataSetChanged();
        }
    }
    //清除数据
    public void clearData() {
        // Unlike the other two methods, this empties the list with no condition.
        mSearchDataList.clear();
        notifyDataSetChanged();
    }

    public S_SearchAdapter(Context pContext) {
        this.mContext =pContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_hot_service, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only ItemHolder is ever created, so this check passes for every row.
        if (holder instanceof ItemHolder) {

            // A null entry leaves the row's views and click listener as they were last bound. For
            // a present entry, a status of "1" shows the online icon and any other value shows the
            // offline icon. The price line joins the average course price, the converted price in
            // parentheses, a slash and the minute string; for example, 30 and 4.5 give "30(4.5)/"
            // followed by that string.
            if (mSearchDataList.get(position) != null) {
                //老师状态
                if ("1".equals(mSearchDataList.get(position).getTeacherStatus())) {
                    Helper.GlideIntImageView(mContext, R.mipmap.s_online_icon, ((ItemHolder) holder).mStatusImg);
                } else {
                    Helper.GlideIntImageView(mContext, R.mipmap.s_offline_icon, ((ItemHolder) holder).mStatusImg);
                }
                //老师头像
                Helper.loadFilletImageView(mContext, 7, mSearchDataList.get(position).getUserAvatarUrl(), ((ItemHolder) holder).mHeadPhotoImg);
                //昵称
                ((ItemHolder) holder).mNameText.setText(mContext.getResources().getString(R.string.s_index_teacher) + " " + mSearchDataList.get(position).getUserNickname());
                //价格
                ((ItemHolder) holder).mPriceText.setText(mSearchDataList.get(position).getPriceAvgCourse() + "(" + mSearchDataList.get(position).getConvertPrice() + ")" + "/" + mContext.getResources().getString(R.string.s_index_minute));
                //内容
                ((ItemHolder) holder).mContentText.setText(mSearchDataList.get(position).getServiceProfile());
                //通话时长
                ((ItemHolder) holder).mTimeText.setText(mContext.getResources().getString(R.string.s_call_time) + ToDateUtil.secToTime(mSearchDataList.get(position).getTalkTotalTime()));


                // On tap, the listener reads the entry at the captured position and sends its user
                // id, as a string, to the teacher detail screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, S_TeacherDetailActivity.class);
                        intent.putExtra(S_Constant.TEACHER_ID, String.valueOf(mSearchDataList.get(position).getUserId()));
                        mContext.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // This is the same as returning the size, since a list size is never negative.
        return mSearchDataList.size() > 0 ? mSearchDataList.size() : 0;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView mHeadPhotoImg;
        private final TextView mNameText;
        private final TextView mPriceText;
        private final TextView mContentText;
        private final TextView mTimeText;
        private final ImageView mStatusImg;

        public ItemHolder(View itemView) {
            super(itemView);

            mHeadPhotoImg = itemView.findViewById(R.id.head_photo_imageView);
            mNameText = itemView.findViewById(R.id.name_textView);
            mPriceText = itemView.findViewById(R.id.price_textView);
            mContentText = itemView.findViewById(R.id.content_textView);
            mTimeText = itemView.findViewById(R.id.time_textView);
            mStatusImg = itemView.findViewById(R.id.status_imageView);
        }
    }

}
