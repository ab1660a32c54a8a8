/*
 * Holds a list of notice items and binds each one to a row showing a rounded avatar, nickname,
 * time zone with a slice of the local time, creation time, sex icon and content. Callers append
 * with addNoticeData or replace with resetNoticeData; both ignore null or empty lists and then
 * refresh the whole list. Tapping a row whose user id is non-empty and differs from the logged-in
 * user's caches the nickname and avatar under that id in preferences, then opens ChatActivity for
 * it. An empty id shows a toast instead.
 */
package com.allavex.borderless.teacher.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allavex.borderless.R;
import com.allavex.borderless.common.application.BLApplication;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.huanxin.ChatActivity;
import com.allavex.borderless.common.huanxin.utils.AppSPUtils;
import com.allavex.borderless.teacher.business.module.T_NoticeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通告列表
 */

public class T_NoticeListAdapter extends RecyclerView.Adapter<T_NoticeListAdapter.S_ServiceHolder> {
    /**
     * Starts empty and is never reassigned, so getItemCount and binding can read it before any
     * data arrives.
     */
    private List<T_NoticeListBean.DataBean> mNoticeList = new ArrayList<>();
    private Context mContext;

    public T_NoticeListAdapter(Context context) {
        mContext = context;
    }

    public void addNoticeData(List<T_NoticeListBean.DataBean> dataBean) {
        if (dataBean != null && dataBean.size() > 0) {
            mNoticeList.addAll(dataBean);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list leaves the current items in place rather than clearing them.
     */
    public void resetNoticeData(List<T_NoticeListBean.DataBean> dataBean) {
        if (dataBean != null && dataBean.size() > 0) {
            mNoticeList.clear();
            mNoticeList.addAll(dataBean);
            notifyDataSetChanged();
        }
    }

    class S_ServiceHolder extends RecyclerView.ViewHolder {
        private ImageView mHeadPhotoImg;
        private ImageView mStatusImg;
        private ImageView mSexImg;
        private TextView mContentText;
        private TextView mNameText;
        private TextView mLocalNameTimeText;
        private TextView mCreateTimeText;

        private void assignViews(View itemView) {
            mHeadPhotoImg = (ImageView) itemView.findViewById(R.id.head_photo_imageView);
            mStatusImg = (ImageView) itemView.findViewById(R.id.status_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.name_textView);
            mSexImg = (ImageView) itemView.findViewById(R.id.sex_icon_imageView);
            mLocalNameTimeText = (TextView) itemView.findViewById(R.id.local_time_textView);
            mContentText = (TextView) itemView.findViewById(R.id.content_textView);
            mCreateTimeText = (TextView) itemView.findViewById(R.id.create_time_textView);
        }

        public S_ServiceHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }
    }

    @Override
    public S_ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new S_ServiceHolder(LayoutInflater.from(mContext).inflate(R.layout.t_item_service_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(final S_ServiceHolder holder, final int position) {
        if (mNoticeList.get(position) != null) {
            Helper.loadFilletImageView(mContext, 7, mNoticeList.get(position).getUserAvatarUrl(), holder.mHeadPhotoImg);

            holder.mNameText.setText(mNoticeList.get(position).getUserNickname());
            // Keeps the characters at indexes 6 through 10, five in all, so "abcdefghijkl" yields
            // "ghijk"; the string must be at least 11 characters long.
            String m_LocalTime = mNoticeList.get(position).getLocalTime().substring(6, 11);
            holder.mLocalNameTimeText.setText(mNoticeList.get(position).getTimeZoneName() + "(" + m_LocalTime + ")");
            holder.mCreateTimeText.setText(mNoticeList.get(position).getCreateTime());

            // "1" selects the male icon, and null or any other value selects the female one;
            // calling equals on the literal keeps a null sex value from throwing.
            if ("1".equals(mNoticeList.get(position).getUserSex())) {
                holder.mSexImg.setImageResource(R.mipmap.male_select_icon);
            } else {
                holder.mSexImg.setImageResource(R.mipmap.female_select_icon);
            }

            holder.mContentText.setText(mNoticeList.get(position).getNeedContent());
        }

        // A new listener is set on each bind and reads the item at the position captured at that
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNoticeList.get(position) == null) {
                    return;
                }
                String m_huanxinId = mNoticeList.get(position).getUserId();

                if (m_huanxinId.length() > 0) {
                    // Tapping a notice whose user id matches the logged-in user's does nothing.
                    if (!m_huanxinId.equals(BLApplication.getInstance()
                            .getLoginBean().getData().getUserId())) {
                        // 花名01,头像地址
                        AppSPUtils.setValueToPrefrences(m_huanxinId, mNoticeList.get(position).getUserNickname() + "," + mNoticeList.get(position).getUserAvatarUrl());
                        // The preference entry is written before ChatActivity starts, and the id
                        // is passed to it as the "userId" extra.
                        mContext.startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId", m_huanxinId));
                    }

                } else {
                    Toast.makeText(mContext, R.string.phone_number_not_exist, Toast.LENGTH_SHORT)
                            .show();
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // A list size is never negative, so this returns the size, which is 0 when the list is
        // empty.
        return mNoticeList.size() > 0 ? mNoticeList.size() : 0;
    }
}
