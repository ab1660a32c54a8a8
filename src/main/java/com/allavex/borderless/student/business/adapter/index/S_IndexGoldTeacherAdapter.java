/*
 * Shows the gold-teacher section of the student index as a title row followed by at most six
 * teacher rows, taken from the list given to addGoldTeacherData. Row 0 is always the title, and
 * row p shows list entry p-1, so getItemViewType, getItemCount and onBindViewHolder all depend on
 * that one-row offset. The title's link and each teacher row both check isNoLogin first. When it
 * is set they open LoginActivity and finish the host activity. Otherwise the title switches the
 * main screen to the teacher tab and a row opens that teacher's detail screen.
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
import com.allavex.borderless.student.business.activity.S_MainActivity;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.module.S_IndexBean;
import com.allavex.borderless.student.constant.S_Constant;

import java.util.ArrayList;
import java.util.List;

public class S_IndexGoldTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List<S_IndexBean.DataBean.GoldTeachersBean> mGoldTeachersBeanList;
    /**
     * When true, every click in this section goes to the login screen instead of its normal
     * target.
     */
    private boolean isNoLogin;

    public S_IndexGoldTeacherAdapter(Activity context,boolean isNoLogin) {
        mGoldTeachersBeanList = new ArrayList<>();
        mContext = context;
        this.isNoLogin=isNoLogin;
    }

    /**
     * Keeps the caller's list itself rather than a copy, after emptying the previous one, then
     * redraws every row. The list must not be null, because getItemCount calls size on it.
     */
    public void addGoldTeacherData(List<S_IndexBean.DataBean.GoldTeachersBean> goldTeachersBeanList) {
        mGoldTeachersBeanList.clear();
        mGoldTeachersBeanList = goldTeachersBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the ITEM_TYPE ordinal from getItemViewType, so 0 inflates the title layout
        // and any other value inflates the teacher layout.
        return viewType == ITEM_TYPE.TITLE.ordinal() ?
                new TitleHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.s_item_news_gold_teacher_title, parent, false)) :
                new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_gold_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            //全部
            ((TitleHolder) holder).mAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing the host activity after starting login means pressing back from
                    // the login screen does not return here.
                    if (isNoLogin) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        mContext.finish();
                    }else {
                        S_MainActivity.checkFragment(S_Constant.TEACHER);  //切换导师页面
                    }
                }
            });
        }
        if (holder instanceof ItemHolder) {
            // Subtracts one to skip the title row, so position 1 reads entry 0. A null entry
            // leaves this row's views and click listener as they already were.
            if (mGoldTeachersBeanList.get(position - 1) != null) {
                // Status is compared as the text "1"; any other value, including null, shows the
                // offline icon.
                if ("1".equals(mGoldTeachersBeanList.get(position - 1).getTeacherStatus())) {
                    Helper.GlideIntImageView(mContext, R.mipmap.s_online_icon, ((ItemHolder) holder).mStatusImg);
                } else {
                    Helper.GlideIntImageView(mContext, R.mipmap.s_offline_icon, ((ItemHolder) holder).mStatusImg);
                }

                // The price line reads as the average course price, then the converted price in
                // brackets, a slash and the minute string. For example, 30 and 4.5 give "30(4.5)/"
                // followed by that string.
                Helper.loadFilletImageView(mContext, 7, mGoldTeachersBeanList.get(position - 1).getUserAvatarUrl()
                        , ((ItemHolder) holder).mHeadPhotoImg);
                ((ItemHolder) holder).mNameText.setText(mGoldTeachersBeanList.get(position - 1).getUserNickname());
                ((ItemHolder) holder).mPriceText.setText(mGoldTeachersBeanList.get(position - 1).getPriceAvgCourse()
                        + "(" + mGoldTeachersBeanList.get(position - 1).getConvertPrice() + ")/"
                        + mContext.getResources().getString(R.string.s_index_minute));
                ((ItemHolder) holder).mContentText.setText(mGoldTeachersBeanList.get(position - 1).getSignature());
                Helper.GlideUrlImageView(mContext, mGoldTeachersBeanList.get(position - 1).getLanguageUrl()
                        , ((ItemHolder) holder).mNationalFlagImg);
                ((ItemHolder) holder).mStarNumText.setText("" + mGoldTeachersBeanList.get(position - 1).getTeacherStarRank());
                // The listener captures the bound position and reads the list entry again only
                // when clicked.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNoLogin) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                            mContext.finish();
                        } else {
                            Intent intent = new Intent(mContext, S_TeacherDetailActivity.class);
                            // The teacher's user id is passed as a String extra under TEACHER_ID.
                            intent.putExtra(S_Constant.TEACHER_ID,
                                    String.valueOf(mGoldTeachersBeanList.get(position - 1).getUserId()));
                            mContext.startActivity(intent);
                        }

                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the title row and caps teachers at six. For example, 0 teachers give
        // 0 rows (no title either), 3 give 4 rows, and 10 give 7 rows showing only the first six.
        return mGoldTeachersBeanList.size() > 0 && mGoldTeachersBeanList.size() <= 6
                ? mGoldTeachersBeanList.size() + 1 : mGoldTeachersBeanList.size() > 6 ? 7 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type = ITEM_TYPE.ITEM.ordinal();
        // Only position 0 is the title; every other position is a teacher row.
        switch (position) {
            case 0:
                type = ITEM_TYPE.TITLE.ordinal();
                break;
        }
        return type;
    }

    /**
     * The ordinals serve as the int view types: TITLE is 0 and ITEM is 1.
     */
    public enum ITEM_TYPE {
        TITLE,
        ITEM
    }

    /**
     * Looks up the teacher row's views once, when the row is inflated, so each bind can reuse
     * them.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        private final ImageView mHeadPhotoImg;
        private final TextView mNameText;
        private final TextView mPriceText;
        private final TextView mContentText;
        private final ImageView mNationalFlagImg;
        private final TextView mStarNumText;
        private final ImageView mStatusImg;

        public ItemHolder(View itemView) {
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

    class TitleHolder extends RecyclerView.ViewHolder {

        private final TextView mAllText;

        public TitleHolder(View itemView) {
            super(itemView);
            mAllText = (TextView) itemView.findViewById(R.id.all_gold_teacher_textView);
        }
    }
}
