/*
 * Shows the popular-services section of the student index as a title row with a "more" link,
 * followed by up to four service rows from the list given to addHotServiceData. Row 0 is the title
 * and row p binds list entry p-1, an offset that getItemCount, getItemViewType and
 * onBindViewHolder all assume. With isNoLogin set, every click opens LoginActivity and finishes
 * the host activity. Otherwise the title switches the main screen to the service tab and a row
 * opens the detail screen of the teacher offering that service.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.activity.reg_login.LoginActivity;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.common.commonUtil.ToDateUtil;
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.module.S_IndexBean;
import com.allavex.borderless.student.constant.S_Constant;

import java.util.ArrayList;
import java.util.List;

public class S_IndexHotServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List<S_IndexBean.DataBean.PopularServicesBean> mHotServiceBeanList;
    /**
     * When true, clicks lead to the login screen instead of the service tab or the teacher detail
     * screen.
     */
    private boolean isNoLogin;

    public S_IndexHotServiceAdapter(Activity context,boolean isNoLogin) {
        mHotServiceBeanList = new ArrayList<>();
        mContext = context;
        this.isNoLogin=isNoLogin;
    }

    /**
     * Holds the caller's list itself, not a copy, after clearing the old one, and redraws all
     * rows. A null list would fail when getItemCount calls size.
     */
    public void addHotServiceData(List<S_IndexBean.DataBean.PopularServicesBean> list) {
        mHotServiceBeanList.clear();
        mHotServiceBeanList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 (TITLE) inflates the title layout; any other value inflates the service row
        // layout.
        return viewType == ITEM_TYPE.TITLE.ordinal() ?
                new TitleHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.s_item_news_hot_service_title, parent, false)) :
                new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_hot_service, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).mMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing the host activity after starting login keeps back navigation from
                    // returning to this screen.
                    if (isNoLogin) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        mContext.finish();
                    } else {
                        S_MainActivity.checkFragment(S_Constant.SERVICE);  //切换服务页面
                    }
                }
            });
        }

        if (holder instanceof ItemHolder) {
            // Position minus one skips the title row. A null entry leaves the row's views and
            // listener untouched.
            if (mHotServiceBeanList.get(position - 1) != null) {
                // Only the exact text "1" counts as online; anything else, null included, shows
                // the offline icon.
                if ("1".equals(mHotServiceBeanList.get(position - 1).getTeacherStatus())) {
                    Helper.GlideIntImageView(mContext, R.mipmap.s_online_icon, ((ItemHolder) holder).mStatusImg);
                } else {
                    Helper.GlideIntImageView(mContext, R.mipmap.s_offline_icon, ((ItemHolder) holder).mStatusImg);
                }
                // The row picture is the service image, not the user's avatar. The price reads as
                // the per-minute price, then the converted price in brackets, a slash and the
                // minute string. The time text is the service total time passed through
                // ToDateUtil.secToTime.
                Helper.loadFilletImageView(mContext, 7, mHotServiceBeanList.get(position - 1).getServiceImgUrl(), ((ItemHolder) holder).mHeadPhotoImg);
                ((ItemHolder) holder).mNameText.setText(mHotServiceBeanList.get(position - 1).getUserNickname());
                ((ItemHolder) holder).mPriceText.setText(mHotServiceBeanList.get(position - 1).getPricePerMinute()
                        + "(" + mHotServiceBeanList.get(position - 1).getConvertPrice() + ")/"
                        + mContext.getResources().getString(R.string.s_index_minute));
                ((ItemHolder) holder).mContentText.setText(mHotServiceBeanList.get(position - 1).getServiceProfile());
                ((ItemHolder) holder).mTimeText.setText(ToDateUtil.secToTime(mHotServiceBeanList.get(position - 1).getServiceTotalTime()));
                // The bound position is captured, and the list is read again at click time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNoLogin) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            mContext.finish();
                        } else {
                            Intent intent = new Intent(mContext, S_TeacherDetailActivity.class);
                            // The detail screen is opened with the service owner's user id, sent
                            // as a String under TEACHER_ID.
                            intent.putExtra(S_Constant.TEACHER_ID,
                                    String.valueOf(mHotServiceBeanList.get(position - 1).getUserId()));
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the title row and caps services at four. For example, 0 services give
        // 0 rows, 2 give 3 rows, and 9 give 5 rows showing only the first four.
        return mHotServiceBeanList.size() > 0 && mHotServiceBeanList.size() <= 4
                ? mHotServiceBeanList.size() + 1 : mHotServiceBeanList.size() > 4 ? 5 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type = ITEM_TYPE.ITEM.ordinal();
        // Position 0 is the title; every other position is a service row.
        switch (position) {
            case 0:
                type = ITEM_TYPE.TITLE.ordinal();
                break;
        }
        return type;
    }

    /**
     * The ordinals act as view types: TITLE is 0 and ITEM is 1.
     */
    public enum ITEM_TYPE {
        TITLE,
        ITEM
    }

    /**
     * Caches the service row's views once per inflated row.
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
            mHeadPhotoImg = (ImageView) itemView.findViewById(R.id.head_photo_imageView);
            mNameText = (TextView) itemView.findViewById(R.id.name_textView);
            mPriceText = (TextView) itemView.findViewById(R.id.price_textView);
            mContentText = (TextView) itemView.findViewById(R.id.content_textView);
            mTimeText = (TextView) itemView.findViewById(R.id.time_textView);
            mStatusImg = (ImageView) itemView.findViewById(R.id.status_imageView);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        private final TextView mMoreText;

        public TitleHolder(View itemView) {
            super(itemView);
            mMoreText = (TextView) itemView.findViewById(R.id.more_hot_service_textView);
        }
    }
}
