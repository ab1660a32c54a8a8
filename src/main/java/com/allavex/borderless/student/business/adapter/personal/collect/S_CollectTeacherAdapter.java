/*
 * Lists the user's collected teachers, or one placeholder row when there are none. resetData
 * replaces the list and addData appends to it, and both ignore null or empty input. resetData
 * always notifies, so clearing to empty brings up the placeholder, while addData notifies only
 * when it added something. Each teacher row shows a status icon, avatar, nickname, price line,
 * signature, language flag and star rank, and a click opens the teacher detail screen with the
 * user id as an extra. The view type depends only on whether the list is empty.
 */
package com.allavex.borderless.student.business.adapter.personal.collect;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.student.business.activity.S_TeacherDetailActivity;
import com.allavex.borderless.student.business.module.getFavorTeacherBean;
import com.allavex.borderless.student.constant.S_Constant;

import java.util.ArrayList;
import java.util.List;

/**
 *  @class_description 我的收藏页面 (老师)
 */

public class S_CollectTeacherAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Never null: set here and afterwards only cleared or appended to, so the null check in
     * onBindViewHolder always passes.
     */
    private List<getFavorTeacherBean.DataBean> mTeacherList = new ArrayList<>();

    /**
     * onCreateViewHolder inflates the teacher layout only for ITEM and the empty layout for any
     * other type.
     */
    private static final int EMPTY = 1;

    private static final int ITEM = 2;

    public S_CollectTeacherAdapter(Context context){
        mContext = context;
    }

    /**
     * 重置数据
     * @param data
     */
    public void resetData(List<getFavorTeacherBean.DataBean> data) {
        mTeacherList.clear();
        // Null or empty data leaves the list cleared, so the next layout pass shows the EMPTY row.
        if(data != null && data.size() > 0) {
            mTeacherList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 加载数据
     * @param data
     */
    public void addData(List<getFavorTeacherBean.DataBean> data){
        // With nothing to add there is no notify, so an empty page of results does not redraw the
        // list.
        if(data != null && data.size() > 0) {
            mTeacherList.addAll(data);
            notifyDataSetChanged();
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate with attachToRoot false; only ITEM gets the teacher layout.
        return viewType == ITEM? new TeacherChildTabHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_gold_teacher, parent, false))
                :new S_CourseEmptyHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_bindaccount_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TeacherChildTabHolder) {
            if(mTeacherList!=null && mTeacherList.size()>0){
                // "1".equals is null-safe, so a null or any other status shows the offline icon.
                if("1".equals(mTeacherList.get(position).getTeacherStatus())){
                    Helper.GlideIntImageView(mContext, R.mipmap.s_online_icon, ((TeacherChildTabHolder) holder).mStatusImg);
                }else{
                    Helper.GlideIntImageView(mContext, R.mipmap.s_offline_icon, ((TeacherChildTabHolder) holder).mStatusImg);
                }
                // Radius 7 goes with the avatar URL to Helper.loadFilletImageView. The price line
                // below joins the price label, ": ", the average course price, the converted price
                // in parentheses, "/" and the minute label. For example, 30 and 200 give "<price>:
                // 30(200)/<minute>".
                Helper.loadFilletImageView(mContext, 7, mTeacherList.get(position).getUserAvatarUrl(), ((TeacherChildTabHolder) holder).mHeadPhotoImg);
                ((TeacherChildTabHolder) holder).mNameText.setText(mTeacherList.get(position).getUserNickname());
                ((TeacherChildTabHolder) holder).mPriceText.setText(mContext.getString(R.string.s_index_price)
                        +": "+mTeacherList.get(position).getPriceAvgCourse()+"("+mTeacherList.get(position).getConvertPrice()+")/"
                        +mContext.getString(R.string.s_index_minute));
                ((TeacherChildTabHolder) holder).mContentText.setText(mTeacherList.get(position).getSignature());
                // The flag comes from the entry's language URL, and the star rank is turned into a
                // String by concatenating it with "".
                Helper.GlideUrlImageView(mContext, mTeacherList.get(position).getLanguageUrl(), ((TeacherChildTabHolder) holder).mNationalFlagImg);
                ((TeacherChildTabHolder) holder).mStarNumText.setText("" + mTeacherList.get(position).getTeacherStarRank());

                // The listener captures the final position and reads the list at that position
                // when the row is clicked, not when it is bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, S_TeacherDetailActivity.class);
                        // String.valueOf turns the user id into text for the TEACHER_ID extra.
                        intent.putExtra(S_Constant.TEACHER_ID, String.valueOf(mTeacherList.get(position).getUserId()));
                        mContext.startActivity(intent);
                    }
                });
            }
        }else if(holder instanceof S_CourseEmptyHolder){
            ((S_CourseEmptyHolder) holder).mTvEmpty.setText(mContext.getString(R.string.s_empty_course));
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty list gives 1 placeholder row; 4 teachers give 4 rows.
        return mTeacherList.size() == 0? mTeacherList.size()+1 :mTeacherList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (mTeacherList.size() == 0) {
            viewType = EMPTY;
            // Logs on every call under the tag "LHT", which means once per type lookup.
            Log.e("LHT", "getItemViewType: 加载类型 EMPTY");
        } else {
            viewType = ITEM;
            Log.e("LHT", "getItemViewType: 加载类型 ITEM");
        }
        return viewType;
    }

    /**
     * Views for one teacher row, looked up once when the holder is built.
     */
    class TeacherChildTabHolder extends RecyclerView.ViewHolder{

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
     * 空view
     */
    class S_CourseEmptyHolder extends RecyclerView.ViewHolder{

        /**
         * Placeholder text, set to the empty-course string on each bind.
         */
        private TextView mTvEmpty;

        public S_CourseEmptyHolder(View itemView) {
            super(itemView);
            mTvEmpty = (TextView)itemView.findViewById(R.id.tv_empty);
        }
    }
}
