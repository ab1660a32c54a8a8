/*
 * Shows at most three of a teacher's comments, each with the commenter's avatar, name, time and
 * text plus the teacher's reply. addEvaluateData swaps in a new list, and getItemCount limits the
 * display to the first three entries.
 */
package com.allavex.borderless.student.business.adapter.index;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allavex.borderless.R;
import com.allavex.borderless.common.commonUtil.Helper;
import com.allavex.borderless.student.business.module.S_TeacherDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 最近三条评价数据
 */

public class S_TeacherDetailEvaluateAdapter extends RecyclerView.Adapter<S_TeacherDetailEvaluateAdapter.EvaluateHolder> {

    private Context mContext;
    /**
     * Starts empty, so nothing shows until addEvaluateData is called.
     */
    private List<S_TeacherDetailBean.DataBean.AllComments> mEvaluateList =new ArrayList<>();

    public S_TeacherDetailEvaluateAdapter(Context pContext) {
        this.mContext =pContext;
    }

    public void addEvaluateData(List<S_TeacherDetailBean.DataBean.AllComments> pAllComments) {
        // Clears the list held so far, then holds the passed list object itself, not a copy, and
        // redraws every row.
        this.mEvaluateList.clear();
        this.mEvaluateList =pAllComments;
        notifyDataSetChanged();
    }


    @Override
    public EvaluateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluateHolder(LayoutInflater.from(mContext).inflate(R.layout.s_item_teacher_detail_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluateHolder holder, int position) {

        // A null entry leaves the row as it was last bound.
        if (mEvaluateList.get(position) != null) {

            //用户头像
            if (mEvaluateList.get(position).getComment() != null) {
                // These four views are set only when the comment part exists.
                Helper.GlideUrlImageView(mContext, mEvaluateList.get(position).getComment().getUserAvatarUrl(), holder.mEvaluateHeadPhotoImg);
                holder.mEvaluateNameText.setText(mEvaluateList.get(position).getComment().getUserNickname());
                holder.mEvaluateTimeText.setText(mEvaluateList.get(position).getComment().getCreateTime());
                holder.mEvaluateContentText.setText(mEvaluateList.get(position).getComment().getCommentContent());
            }
            //老师回复
            holder.mEvaluateReplyText.setText("");
            // The reply view was emptied just before this check, so a null or empty reply leaves
            // it blank instead of showing the reply from the row's previous use.
            if (mEvaluateList.get(position).getReplyComment() != null && !TextUtils.isEmpty(mEvaluateList.get(position).getReplyComment().getCommentContent())) {
                if (mEvaluateList.get(position).getReplyComment().getCommentContent().length() > 0) {
                    holder.mEvaluateReplyText.setText(mEvaluateList.get(position).getReplyComment().getCommentContent());
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A size from 1 to 3 shows every entry, 0 shows none, and a larger list of 8, for example,
        // shows only the first 3.
        return mEvaluateList.size() > 0 && mEvaluateList.size() <=3 ? mEvaluateList.size() : mEvaluateList.size() > 3 ? 3 : 0;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class EvaluateHolder extends RecyclerView.ViewHolder {

        private final CircleImageView mEvaluateHeadPhotoImg;
        private final TextView mEvaluateNameText;
        private final TextView mEvaluateTimeText;
        private final TextView mEvaluateContentText;
        private final TextView mEvaluateReplyText;

        public EvaluateHolder(View itemView) {
            super(itemView);

            this.mEvaluateHeadPhotoImg = itemView.findViewById(R.id.evaluate_head_photo_imageView);
            this.mEvaluateNameText = itemView.findViewById(R.id.evaluate_name_textView);
            this.mEvaluateTimeText = itemView.findViewById(R.id.evaluate_time_textView);
            this.mEvaluateContentText = itemView.findViewById(R.id.evaluate_content_textView);
            this.mEvaluateReplyText = itemView.findViewById(R.id.evaluate_reply_textView);
        }
    }
}
