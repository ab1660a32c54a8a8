/*
 * Shows a list of teacher update notices and opens that teacher's detail screen when a row is
 * tapped. Callers load a fresh page with resetNoticeData and further pages with addNoticeData.
 * Both change the single list that getItemCount and onBindViewHolder read. Each row takes its
 * avatar, name, local time, sex and status from the notice's teacher, and its content and creation
 * time from the notice itself.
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
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.module.S_NoticeListBean;
import com.allavex.borderless.student.constant.S_Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 更新消息
 */

public class S_NoticeListAdapter extends RecyclerView.Adapter<S_NoticeListAdapter.S_ServiceHolder> {


    private Context mContext;
    /**
     * Backing list for all rows; it starts empty, so nothing shows until data is added.
     */
    private List<S_NoticeListBean.DataBean> mNoticeList = new ArrayList<>();

    public S_NoticeListAdapter(Context pContext) {
        this.mContext = pContext;
    }

    //加载更多
    public void addNoticeData(List<S_NoticeListBean.DataBean> pDataBeans) {
        // A null or empty page is ignored, so the list and display stay as they are.
        if (pDataBeans == null || pDataBeans.size() <= 0) {
            return;
        } else {
            mNoticeList.addAll(pDataBeans);
            notifyDataSetChanged();
        }
    }

    //刷新
    public void resetNoticeData(List<S_NoticeListBean.DataBean> pDataBeans) {
        // An empty or null refresh does not clear the list, so the previous rows stay on screen.
        if (pDataBeans == null || pDataBeans.size() <= 0) {
            return;
        } else {
            mNoticeList.clear();
            mNoticeList.addAll(pDataBeans);
            notifyDataSetChanged();
        }
    }

    @Override
    public S_ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.s_item_service_notice, parent, false);
        return new S_ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(S_ServiceHolder holder, final int position) {

        // A null entry leaves the holder's views as they were last bound.
        if (mNoticeList.get(position) != null) {
            // When the teacher is null these views are cleared, so a recycled holder does not keep
            // what it showed before.
            if (mNoticeList.get(position).getTeacher() != null) {
                Helper.loadFilletImageView(mContext, 7, mNoticeList.get(position).getTeacher().getUserAvatarUrl(), holder.mHeadPhotoImg);
                holder.mNameText.setText(mNoticeList.get(position).getTeacher().getUserNickname());
                // Keeps only the characters at indexes 6 through 10 of the local time string, five
                // characters in all, so the string must be at least 11 characters long or
                // substring throws.
                String mLocalTime = mNoticeList.get(position).getTeacher().getLocalTime().substring(6, 11);
                // The label joins the time zone name with that slice in parentheses; for example,
                // a zone name "X" and a slice "ABCDE" give "X(ABCDE)".
                holder.mLocalNameTimeText.setText(mNoticeList.get(position).getTeacher().getTimeZoneName() + "(" + mLocalTime + ")");
                holder.mCreateTimeText.setText(mNoticeList.get(position).getCreateTime());
                // Only an exact "1" picks the male icon; any other value, including null, picks
                // the female icon.
                if ("1".equals(mNoticeList.get(position).getTeacher().getUserSex())) {
                    holder.mSexImg.setImageResource(R.mipmap.male_select_icon);
                } else {
                    holder.mSexImg.setImageResource(R.mipmap.female_select_icon);
                }
                // The same rule holds for status: "1" shows the online icon and anything else
                // shows the offline icon.
                if ("1".equals(mNoticeList.get(position).getTeacher().getTeacherStatus())) {
                    holder.mStatusImg.setImageResource(R.mipmap.s_online_icon);
                } else {
                    holder.mStatusImg.setImageResource(R.mipmap.s_offline_icon);
                }
            } else {
                holder.mHeadPhotoImg.setImageDrawable(null);
                holder.mNameText.setText("");
                holder.mLocalNameTimeText.setText("");
                holder.mCreateTimeText.setText(mNoticeList.get(position).getCreateTime());
                holder.mSexImg.setImageDrawable(null);
                holder.mStatusImg.setImageDrawable(null);
            }

            //布局内容填充
            holder.mContentText.setText(mNoticeList.get(position).getAdvertContent());
        }


        // The listener is set on every bind and replaces the one from the row's previous use. When
        // the row is tapped, it reads the notice at the captured position and sends that notice's
        // user id, as a string, to the teacher detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, S_TeacherDetailActivity.class);
                intent.putExtra(S_Constant.TEACHER_ID, String.valueOf(mNoticeList.get(position).getUserId()));
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // This is the same as returning the size, since a list size is never negative.
        return mNoticeList.size() > 0 ? mNoticeList.size() : 0;
    }


    /**
     * Looks up the row's child views once per inflated row, so binding does not search for them
     * again.
     */
    class S_ServiceHolder extends RecyclerView.ViewHolder {

        private ImageView mHeadPhotoImg;   //头像
        private ImageView mStatusImg;      //老师状态
        private TextView mNameText;        //昵称
        private ImageView mSexImg;         //性别图标
        private TextView mLocalNameTimeText;     //本地时间段
        private TextView mContentText;           //内容
        private TextView mCreateTimeText;        //更新时间

        public S_ServiceHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }

        private void assignViews(View itemView) {
            mHeadPhotoImg = itemView.findViewById(R.id.head_photo_imageView);        //头像
            mStatusImg = itemView.findViewById(R.id.status_imageView);               //老师状态
            mNameText = itemView.findViewById(R.id.name_textView);                   //昵称
            mSexImg = itemView.findViewById(R.id.sex_icon_imageView);                //性别图标
            mLocalNameTimeText = itemView.findViewById(R.id.local_time_textView);    //本地时间段
            mContentText = itemView.findViewById(R.id.content_textView);             //内容
            mCreateTimeText = itemView.findViewById(R.id.create_time_textView);      //更新时间
        }
    }
}
